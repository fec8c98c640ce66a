// Minecraft stand-in.
package net.minecraft.server;

import net.minecraft.world.clock.ServerClockManager;

/**
 * This holds only the clock manager. Minecraft's server also runs the levels, the players and the
 * network.
 */
public record MinecraftServer(ServerClockManager clockManager) {}
