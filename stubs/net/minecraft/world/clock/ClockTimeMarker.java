// Minecraft stand-in.
package net.minecraft.world.clock;

public record ClockTimeMarker(long ticks) {}
