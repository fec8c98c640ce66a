/*
 * Exposes BlendingData's constructor and its iterateBiomes method through Mixin invokers, so mod
 * code can build blending data and walk its biomes.
 */
package evvomex.thesift.mixin;

import java.util.Optional;

import net.minecraft.world.level.levelgen.blending.BlendingData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(BlendingData.class)
public interface SiftBlendingDataInvoker {
    @Invoker("<init>")
    static BlendingData theSift$create(
            int minSection, int maxSection, Optional<double[]> heights
    ) { throw new AssertionError(); }

    @Invoker("iterateBiomes")
    void theSift$biomes(int x, int y, int z, BlendingData.BiomeConsumer consumer);
}
