/*
 * Its codec reads and writes one boolean field, is_beached, and a missing field decodes as false;
 * xmap decodes through the constructor and encodes from the field.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * A shipwreck: whether it lies beached on the shore rather than on the sea floor.
 */
public class ShipwreckConfig implements FeatureConfig {
    public static final Codec<ShipwreckConfig> CODEC = Codec.BOOL.fieldOf("is_beached").orElse(false).xmap(ShipwreckConfig::new, (config) -> config.isBeached).codec();
    public final boolean isBeached;

    public ShipwreckConfig(boolean isBeached) {
        this.isBeached = isBeached;
    }
}
