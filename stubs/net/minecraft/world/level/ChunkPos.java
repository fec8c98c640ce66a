// Minecraft stand-in: a chunk's position packed into a long.
package net.minecraft.world.level;

public class ChunkPos {
    public static long asLong(int x, int z) { return x & 0xFFFFFFFFL | (long) z << 32; }
    public static int getX(long pos) { return (int) pos; }
    public static int getZ(long pos) { return (int) (pos >> 32); }
}
