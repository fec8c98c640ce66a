/*
 * Wraps chunk decoration so each placed feature runs inside protection and vegetation scopes, then
 * decorates camp ground once a chunk's biome decoration ends. Around every placeWithBiomeCheck
 * call, SiftCampProtection and SiftPortalVegetation each open a scope and return the prior value.
 * The finally block hands those values back in reverse order. After applyBiomeDecoration,
 * decorateCampGround receives the chunk's minimum block X and Z.
 */
package evvomex.thesift.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import evvomex.thesift.worldgen.SiftCampProtection;
import evvomex.thesift.worldgen.SiftPortalVegetation;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChunkGenerator.class)
public abstract class SiftCampDecorationMixin {
    @WrapOperation(
        method = "applyBiomeDecoration",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/level/levelgen/placement/PlacedFeature;"
                + "placeWithBiomeCheck(Lnet/minecraft/world/level/WorldGenLevel;"
                + "Lnet/minecraft/world/level/chunk/ChunkGenerator;"
                + "Lnet/minecraft/util/RandomSource;"
                + "Lnet/minecraft/core/BlockPos;)Z"
        )
    )
    private boolean sift$protectCamp(
        PlacedFeature instance,
        WorldGenLevel level,
        ChunkGenerator generator,
        RandomSource random,
        BlockPos origin,
        Operation<Boolean> original
    ) {
        // Holding the previous value lets an inner decoration restore the outer scope rather than
        // clear it.
        SiftCampProtection previous = SiftCampProtection.beginDecoration(level, origin);
        Boolean vegetation = SiftPortalVegetation.beginNatural(instance, level);
        // The finally block restores both scopes even when placement throws, so a failed feature
        // does not leave them active for later features.
        try {
            return original.call(instance, level, generator, random, origin);
        } finally {
            // Closed in the reverse of the order they were opened.
            SiftPortalVegetation.endNatural(vegetation);
            SiftCampProtection.endDecoration(previous);
        }
    }

    @Inject(method = "applyBiomeDecoration", at = @At("TAIL"))
    private void theSift$landscapeCampSoil(
        WorldGenLevel level, ChunkAccess chunk, StructureManager structures, CallbackInfo callback
    ) {
        ChunkPos pos = chunk.getPos();
        // Receives the chunk's corner: chunk (2, -1) passes 32 and -16.
        SiftCampProtection.decorateCampGround(level, pos.getMinBlockX(), pos.getMinBlockZ());
    }
}
