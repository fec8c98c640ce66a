// Minecraft stand-in: a clock, told apart by identity, and its time markers.
package net.minecraft.world.clock;

import java.util.*;

import net.minecraft.resources.ResourceKey;

public class WorldClock {
    public final Map<ResourceKey<ClockTimeMarker>, ClockTimeMarker> markers = new HashMap<>();
}
