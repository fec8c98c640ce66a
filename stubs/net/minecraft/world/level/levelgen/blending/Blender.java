// Minecraft stand-in: blends new terrain into a region's old chunks, with plain formulas of its own.
package net.minecraft.world.level.levelgen.blending;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.DensityFunction;

public class Blender {
    private static final Blender EMPTY = new Blender(new Long2ObjectOpenHashMap<>());
    private final Long2ObjectOpenHashMap<BlendingData> heightAndBiomeBlendingData;

    private Blender(Long2ObjectOpenHashMap<BlendingData> data) { heightAndBiomeBlendingData = data; }
    public static Blender empty() { return EMPTY; }
    public static Blender of(WorldGenRegion region) { return region == null || region.blendingData().isEmpty() ? EMPTY : new Blender(region.blendingData()); }

    public BlendingOutput blendOffsetAndFactor(int x, int z) {
        BlendingData data = heightAndBiomeBlendingData.get(ChunkPos.asLong(x >> 4, z >> 4));
        return data == null ? new BlendingOutput(1, 0) : new BlendingOutput(0, heightToOffset(data.height));
    }

    private static double heightToOffset(double height) { return Math.tanh((height - 128) / 64); }
    /**
     * Adds sin(y / 10) even without old chunks; Minecraft's empty blender returns the density
     * unchanged.
     */
    public double blendDensity(DensityFunction.FunctionContext context, double density) { return density + Math.sin(context.blockY() / 10.0); }
    /**
     * Always null here; Minecraft's returns the nearest old biome within reach.
     */
    public Holder<Biome> blendBiome(int x, int y, int z) { return null; }

    public record BlendingOutput(double alpha, double blendingOffset) {}
}
