// Minecraft stand-in.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;

/**
 * This holds only the server. Minecraft's CommandSourceStack also carries a position, a level, an
 * entity and permissions.
 */
public record CommandSourceStack(MinecraftServer getServer) {}
