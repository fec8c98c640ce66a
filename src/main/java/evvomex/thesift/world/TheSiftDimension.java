/*
 * Names the the_sift dimension as a key in the dimension registry; the test and Example build Sift
 * levels and blenders from this key.
 */
package evvomex.thesift.world;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class TheSiftDimension {
    public static final ResourceKey<Level> LEVEL_KEY =
            ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("the_sift", "the_sift"));
}
