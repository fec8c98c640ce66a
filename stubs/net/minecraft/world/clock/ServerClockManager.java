// Minecraft stand-in: each clock's total ticks, advanced by one a tick.
package net.minecraft.world.clock;

import java.util.HashMap;

import net.minecraft.core.Holder;

public class ServerClockManager extends HashMap<Holder<WorldClock>, Long> {
    public long getTotalTicks(Holder<WorldClock> clock) { return getOrDefault(clock, 0L); }
    public void setTotalTicks(Holder<WorldClock> clock, long ticks) { put(clock, ticks); }
    public void tick() { replaceAll((clock, ticks) -> ticks + 1); }
}
