import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.commands.TimeCommand;
import net.minecraft.world.clock.*;

import org.junit.jupiter.api.Test;

class TheSiftTest {
    @Test
    void timeCommandsAnimateTheClock() {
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
        assertEquals(6040, clocks.getTotalTicks(clock));
        assertEquals(100, clocks.getTotalTicks(other));
    }
}
