// Minecraft stand-in: what /time set, /time add and /time set <marker> do to a clock.
package net.minecraft.server.commands;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.clock.*;

public class TimeCommand {
    public static int setTotalTicks(CommandSourceStack source, Holder<WorldClock> clock, int ticks) { return set(source, clock, ticks); }
    public static int addTime(CommandSourceStack source, Holder<WorldClock> clock, int ticks) { return set(source, clock, source.getServer().clockManager().getTotalTicks(clock) + ticks); }
    public static int setTimeToTimeMarker(CommandSourceStack source, Holder<WorldClock> clock, ResourceKey<ClockTimeMarker> marker) { return set(source, clock, clock.value().markers.get(marker).ticks()); }

    /**
     * Sends no feedback, unlike Minecraft, which reports the result to the source.
     */
    private static int set(CommandSourceStack source, Holder<WorldClock> clock, long ticks) {
        source.getServer().clockManager().setTotalTicks(clock, ticks);
        return 1;
    }
}
