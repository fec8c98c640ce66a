/*
 * Changes terrain and biome blending for chunks generated in the Sift dimension. Blender.of flags
 * each non-empty blender it returns for a region of that dimension, and every other hook checks
 * the flag, falling back to vanilla when it is false. For flagged blenders, the conversion from
 * height to offset becomes linear. Densities between 8-block layers are interpolated from those
 * layers, and biome lookups are handed to SiftBiomeTransition together with the blender's blending
 * data.
 */
package evvomex.thesift.mixin;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import evvomex.thesift.world.TheSiftDimension;
import evvomex.thesift.worldgen.SiftBiomeTransition;

import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.blending.BlendingData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Blender.class)
public abstract class SiftBlenderSamplingMixin {
    /**
     * False by default and set only by theSift$identifyDimension, so blenders built for other
     * dimensions behave as vanilla.
     */
    @Unique private boolean theSift$sift;
    @Shadow @Final private Long2ObjectOpenHashMap<BlendingData> heightAndBiomeBlendingData;
    @Shadow private static double heightToOffset(double height) { throw new AssertionError(); }

    @Inject(method = "of", at = @At("RETURN"), require = 1)
    private static void theSift$identifyDimension(WorldGenRegion region, CallbackInfoReturnable<Blender> cir) {
        // The empty blender is compared by identity and skipped, so that instance is never
        // flagged.
        if (region == null || !region.getLevel().dimension().equals(TheSiftDimension.LEVEL_KEY)
                || cir.getReturnValue() == Blender.empty()) return;
        ((SiftBlenderSamplingMixin) (Object) cir.getReturnValue()).theSift$sift = true;
    }

    @Redirect(method = "blendOffsetAndFactor(II)Lnet/minecraft/world/level/levelgen/blending/Blender$BlendingOutput;",
            at = @At(value = "INVOKE", target =
                    "Lnet/minecraft/world/level/levelgen/blending/Blender;heightToOffset(D)D"), require = 1)
    private double theSift$linearSurfaceOffset(double height) {
        // Height maps linearly onto the offset: 127.5 gives 0, 255.5 gives 1.0 and -0.5 gives
        // -1.0.
        return theSift$sift ? (height + 0.5 - 128.0) / 128.0 : heightToOffset(height);
    }

    @Inject(method = "blendDensity", at = @At("HEAD"), cancellable = true, require = 1)
    private void theSift$resampleDensity(DensityFunction.FunctionContext context, double density,
                                         CallbackInfoReturnable<Double> cir) {
        int y = context.blockY();
        // Layers at multiples of 8 run vanilla blending, which also stops the two nested
        // blendDensity calls below from recursing.
        if (!theSift$sift || (y & 7) == 0) return;
        // Interpolate linearly between the blended densities at the 8-block layers below and above.
        int lower = Math.floorDiv(y, 8) * 8;
        Blender self = (Blender) (Object) this;
        double below = self.blendDensity(new DensityFunction.SinglePointContext(context.blockX(), lower, context.blockZ()), density);
        double above = self.blendDensity(new DensityFunction.SinglePointContext(context.blockX(), lower + 8, context.blockZ()), density);
        // For y = 13 the layers are 8 and 16, and the result is below plus 5/8 of the difference.
        cir.setReturnValue(below + (above - below) * (y - lower) / 8.0);
    }

    @Inject(method = "blendBiome", at = @At("HEAD"), cancellable = true, require = 1)
    private void theSift$organicBiomeBoundary(int x, int y, int z, CallbackInfoReturnable<Holder<Biome>> cir) {
        // Replaces vanilla blendBiome entirely for flagged blenders.
        if (theSift$sift) cir.setReturnValue(SiftBiomeTransition.sample(heightAndBiomeBlendingData, x, y, z));
    }
}
