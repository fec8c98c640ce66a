// Minecraft stand-in: an old chunk's surface height and its one biome sample.
package net.minecraft.world.level.levelgen.blending;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public class BlendingData {
    final double height;
    public Holder<Biome> biome;

    private BlendingData(int minSection, int maxSection, Optional<double[]> heights) { height = heights.orElseThrow()[0]; }
    /**
     * Gives one sample at the given corner; Minecraft's visits each stored quart.
     */
    private void iterateBiomes(int x, int y, int z, BiomeConsumer consumer) { if (biome != null) consumer.consume(x, z, biome); }

    public interface BiomeConsumer {
        void consume(int x, int z, Holder<Biome> biome);
    }
}
