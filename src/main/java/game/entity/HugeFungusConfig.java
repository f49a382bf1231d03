/*
 * Holds no settings: the codec always decodes to the shared INSTANCE, so every use of this config
 * is the same object.
 */
package game.entity;

import com.mojang.serialization.Codec;

/**
 * Settings of the huge fungus feature. No file reads any of them, so it holds none: one shared
 * instance, saved as nothing.
 */
public class HugeFungusConfig implements FeatureConfig {
    public static final HugeFungusConfig INSTANCE = new HugeFungusConfig();
    public static final Codec<HugeFungusConfig> CODEC = Codec.unit(() -> INSTANCE);
}
