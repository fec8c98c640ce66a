// Minecraft stand-in.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * This holds only the dimension key. Minecraft's ServerLevel also holds chunks, entities and its
 * server.
 */
public record ServerLevel(ResourceKey<Level> dimension) implements Level {}
