// Minecraft stand-in.
package net.minecraft.world.level.levelgen;

public interface DensityFunction {
    /**
     * Lacks getBlender(), which Minecraft's context has.
     */
    interface FunctionContext {
        int blockX();
        int blockY();
        int blockZ();
    }

    record SinglePointContext(int blockX, int blockY, int blockZ) implements FunctionContext {}
}
