// Minecraft stand-in.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.level.Level;

public class Registries {
    /**
     * The registry part is null here; Minecraft uses minecraft:root.
     */
    public static final ResourceKey<Registry<Level>> DIMENSION = new ResourceKey<>(null, Identifier.fromNamespaceAndPath("minecraft", "dimension"));
}
