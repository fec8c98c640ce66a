// The example: does the game's part for each job that is built, and prints what the mod made of it.
import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.commands.TimeCommand;
import net.minecraft.world.clock.*;

public class Example {
    public static void main(String[] args) {
        System.out.println(clock());
    }

    public static String clock() {
        ServerClockManager clocks = new ServerClockManager();
        Holder<WorldClock> clock = new Holder<>(new WorldClock());
        TimeCommand.setTotalTicks(new CommandSourceStack(new MinecraftServer(clocks)), clock, 4000);
        List<Long> totals = new ArrayList<>();
        for (int tick = 0; tick <= 40; tick++, clocks.tick()) if (tick % 10 == 0) totals.add(clocks.getTotalTicks(clock));
        return "clock after /time set 4000 at 0, every 10 ticks: " + totals;
    }
}
