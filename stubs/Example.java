// The example: does the game's part for each job that is built, and prints what the mod made of it.
import java.util.*;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import evvomex.thesift.mixin.SiftBlendingDataInvoker;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.commands.TimeCommand;
import net.minecraft.server.level.*;
import net.minecraft.world.clock.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.blending.*;

public class Example {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("minecraft", "overworld"));
    public static final Holder<Biome> OLD_FOREST = new Holder<>(new Biome("old_forest"));

    public static void main(String[] args) {
        System.out.println(clock());
        for (ResourceKey<Level> dimension : List.of(TheSiftDimension.LEVEL_KEY, OVERWORLD)) {
            Blender blender = blender(dimension, 255.5);
            System.out.println(dimension.identifier() + ": offset for height 255.5 " + blender.blendOffsetAndFactor(0, 0).blendingOffset()
                    + ", density at y 13 " + density(blender, 13) + ", biome near the old sample " + blender.blendBiome(1, 0, 1) + ", far " + blender.blendBiome(40, 0, 40));
        }
    }

    public static String clock() {
        ServerClockManager clocks = new ServerClockManager();
        Holder<WorldClock> clock = new Holder<>(new WorldClock());
        TimeCommand.setTotalTicks(new CommandSourceStack(new MinecraftServer(clocks)), clock, 4000);
        List<Long> totals = new ArrayList<>();
        for (int tick = 0; tick <= 40; tick++, clocks.tick()) if (tick % 10 == 0) totals.add(clocks.getTotalTicks(clock));
        return "clock after /time set 4000 at 0, every 10 ticks: " + totals;
    }

    /** The blender of a region of the dimension, beside one old chunk at (0, 0) of the given height, with OLD_FOREST sampled at its corner. */
    public static Blender blender(ResourceKey<Level> dimension, double height) {
        BlendingData old = SiftBlendingDataInvoker.theSift$create(0, 16, Optional.of(new double[] { height }));
        old.biome = OLD_FOREST;
        Long2ObjectOpenHashMap<BlendingData> oldChunks = new Long2ObjectOpenHashMap<>();
        oldChunks.put(ChunkPos.asLong(0, 0), old);
        return Blender.of(new WorldGenRegion(new ServerLevel(dimension), oldChunks));
    }

    public static double density(Blender blender, int y) { return blender.blendDensity(new DensityFunction.SinglePointContext(0, y, 0), 0); }
}
