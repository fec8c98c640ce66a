/*
 * Makes sculk growth inside one structure produce only floor veins. It runs at the head of
 * SculkBlock.getRandomGrowthState and leaves the vanilla choice alone during world generation or
 * outside a ServerLevel. When the growth position lies in a piece of the structure, setting the
 * return value cancels the vanilla pick.
 */
package evvomex.thesift.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.SculkBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SculkBlock.class)
public abstract class CorruptedSculkGrowthMixin {
    @Inject(method = "getRandomGrowthState", at = @At("HEAD"), cancellable = true, require = 1)
    private void theSift$veinsOnly(
        LevelAccessor level, BlockPos pos, RandomSource random, boolean worldgen,
        CallbackInfoReturnable<BlockState> cir
    ) {
        // The pattern variable server is bound only when level is a ServerLevel, so every other
        // accessor falls through to vanilla.
        if (worldgen || !(level instanceof ServerLevel server)) {
            return;
        }

        // Looked up on every call; the null check below covers the case where the structure is not
        // registered.
        Structure lair = server.registryAccess()
            .lookupOrThrow(Registries.STRUCTURE)
            .getValue(Identifier.fromNamespaceAndPath("the_sift", "sculkers_lair"));

        // Inside the lair, sculk spreading only grows floor veins.
        if (lair != null && server.structureManager().getStructureWithPieceAt(pos, lair).isValid()) {
            // The vein's DOWN face property is switched on, so the vein lies on the block beneath
            // it.
            cir.setReturnValue(
                    Blocks.SCULK_VEIN.defaultBlockState()
                            .setValue(MultifaceBlock.getFaceProperty(Direction.DOWN), true)
            );
        }
    }
}
