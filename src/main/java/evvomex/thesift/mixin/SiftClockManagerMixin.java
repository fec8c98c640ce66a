package evvomex.thesift.mixin;

import java.util.HashMap;
import java.util.Map;

import evvomex.thesift.world.SiftClockAnimation;

import net.minecraft.core.Holder;
import net.minecraft.world.clock.ServerClockManager;
import net.minecraft.world.clock.WorldClock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerClockManager.class)
public abstract class SiftClockManagerMixin implements SiftClockAnimation {
    @Unique private static final int theSift$ANIMATION_TICKS = 40;
    /** Per clock: the ticks still to add and the ticks left to add them in. */
    @Unique private final Map<Holder<WorldClock>, long[]> theSift$animations = new HashMap<>();

    @Shadow public abstract long getTotalTicks(Holder<WorldClock> clock);
    @Shadow public abstract void setTotalTicks(Holder<WorldClock> clock, long ticks);

    @Override
    public void theSift$animate(Holder<WorldClock> clock, long from, long to) {
        // Nothing to run, so an animation already running goes on.
        if (from == to) return;
        setTotalTicks(clock, from);
        theSift$animations.put(clock, new long[] { to - from, theSift$ANIMATION_TICKS });
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void theSift$step(CallbackInfo ci) {
        // An even share of what is left, on top of the clock's own advance.
        theSift$animations.entrySet().removeIf(animation -> {
            long[] left = animation.getValue();
            long step = left[0] / left[1];
            setTotalTicks(animation.getKey(), getTotalTicks(animation.getKey()) + step);
            left[0] -= step;
            return --left[1] == 0;
        });
    }
}
