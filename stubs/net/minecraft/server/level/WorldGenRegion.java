// Minecraft stand-in: a level's region being generated, and the old chunks beside it.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.world.level.levelgen.blending.BlendingData;

public record WorldGenRegion(ServerLevel getLevel, Long2ObjectOpenHashMap<BlendingData> blendingData) {}
