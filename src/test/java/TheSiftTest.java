/*
 * Checks that /time commands ease a clock to its new total over 40 ticks instead of jumping to it.
 * Also checks that terrain blending beside old chunks behaves differently in the Sift than in the
 * overworld. Both tests build their clocks and blenders through Example.
 */
import static org.junit.jupiter.api.Assertions.*;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.commands.TimeCommand;
import net.minecraft.server.level.*;
import net.minecraft.world.clock.*;
import net.minecraft.world.level.levelgen.blending.Blender;

import org.junit.jupiter.api.Test;

class TheSiftTest {
    @Test
    void timeCommandsAnimateTheClock() {
        // 4000 spread over 40 ticks is 100 a tick plus the clock's own 1, so the clock reads 1010
        // after 10 ticks.
        assertEquals("clock after /time set 4000 at 0, every 10 ticks: [0, 1010, 2020, 3030, 4040]", Example.clock());
        ServerClockManager clocks = new ServerClockManager();
        CommandSourceStack source = new CommandSourceStack(new MinecraftServer(clocks));
        Holder<WorldClock> clock = new Holder<>(new WorldClock()), other = new Holder<>(new WorldClock());
        ResourceKey<ClockTimeMarker> noon = new ResourceKey<>(null, Identifier.fromNamespaceAndPath("minecraft", "noon"));
        clock.value().markers.put(noon, new ClockTimeMarker(6000));
        clocks.setTotalTicks(other, 0);
        TimeCommand.setTotalTicks(source, clock, 4000);
        // Each command replaces the running animation, from where the clock stands: 2020, then 3060.
        for (int tick = 0; tick < 60; tick++, clocks.tick()) if (tick == 20) TimeCommand.addTime(source, clock, 1000);
        TimeCommand.setTimeToTimeMarker(source, clock, noon);
        // Adding 0 starts nothing, and the marker's animation goes on.
        for (int tick = 0; tick < 40; tick++, clocks.tick()) if (tick == 20) TimeCommand.addTime(source, clock, 0);
        // The marker animation starts at 3060 and has added the whole 2940 by its last step, plus
        // the clock's own 40 ticks.
        assertEquals(6040, clocks.getTotalTicks(clock));
        // This clock is never animated, so it only advances one per tick: 60 + 40.
        assertEquals(100, clocks.getTotalTicks(other));
    }

    @Test
    void siftTerrainBlendsItsOwnWay() {
        Blender sift = Example.blender(TheSiftDimension.LEVEL_KEY, 255.5), overworld = Example.blender(Example.OVERWORLD, 255.5);
        // The stub's tanh((h - 128) / 64) gives about -0.008 at 127.5 and about 0.96 at 255.5, so
        // an exact 0 and an exact 1 can only come from the Sift's own mapping.
        assertEquals(0, Example.blender(TheSiftDimension.LEVEL_KEY, 127.5).blendOffsetAndFactor(0, 0).blendingOffset());
        assertEquals(1, sift.blendOffsetAndFactor(0, 0).blendingOffset());
        assertTrue(resamples(sift));
        assertEquals(Example.OLD_FOREST, sift.blendBiome(1, 0, 1));
        assertNull(sift.blendBiome(40, 0, 40));
        // The overworld keeps the stand-in's own blending.
        assertNotEquals(1, overworld.blendOffsetAndFactor(0, 0).blendingOffset());
        assertFalse(resamples(overworld));
        assertNull(overworld.blendBiome(1, 0, 1));
        // A Sift region with no old chunks gets the shared empty blender, which stays unmarked.
        Blender.of(new WorldGenRegion(new ServerLevel(TheSiftDimension.LEVEL_KEY), new Long2ObjectOpenHashMap<>()));
        // Blender.of(null) returns the same shared empty blender, so this checks that the Sift
        // region above left it unchanged.
        assertFalse(resamples(Blender.of(null)));
    }

    /**
     * True when the density at y 13 sits on the straight line from y 8 to y 16, five eighths of
     * the way up; the stub's sin(y / 10) curve misses that line.
     */
    private static boolean resamples(Blender blender) {
        double below = Example.density(blender, 8), above = Example.density(blender, 16);
        return Example.density(blender, 13) == below + (above - below) * 5 / 8;
    }
}
