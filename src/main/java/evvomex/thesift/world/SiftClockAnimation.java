/*
 * Declares one call that sets a clock to the from total, then eases it to the to total over the
 * following ticks.
 */
package evvomex.thesift.world;

import net.minecraft.core.Holder;
import net.minecraft.world.clock.WorldClock;

/** ServerClockManager implements this through SiftClockManagerMixin. */
public interface SiftClockAnimation {
    void theSift$animate(Holder<WorldClock> clock, long from, long to);
}
