package evvomex.thesift.worldgen;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import evvomex.thesift.mixin.SiftBlendingDataInvoker;

import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.blending.BlendingData;

public final class SiftBiomeTransition {
    /** In quarts: beyond this, no old biome sample reaches. */
    private static final double MAX_DISTANCE = 8;

    /** The old biome sample nearest to quart (x, z), or null to keep the new terrain's own biome. */
    public static Holder<Biome> sample(Long2ObjectOpenHashMap<BlendingData> data, int x, int y, int z) {
        // Moved by up to a quart, by the position alone: the boundary bends, the same on every run.
        double px = x + Math.sin(z * 0.7), pz = z + Math.sin(x * 0.7);
        double[] nearest = { MAX_DISTANCE * MAX_DISTANCE };
        @SuppressWarnings("unchecked") Holder<Biome>[] biome = new Holder[1];
        data.forEach((chunk, blending) -> ((SiftBlendingDataInvoker) blending).theSift$biomes(
                ChunkPos.getX(chunk) << 2, y, ChunkPos.getZ(chunk) << 2, (sampleX, sampleZ, sample) -> {
                    double distance = (sampleX - px) * (sampleX - px) + (sampleZ - pz) * (sampleZ - pz);
                    if (distance <= nearest[0]) {
                        nearest[0] = distance;
                        biome[0] = sample;
                    }
                }));
        return biome[0];
    }
}
