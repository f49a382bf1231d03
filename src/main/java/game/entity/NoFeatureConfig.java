/*
 * Empty config shared as the single INSTANCE. Its unit codec decodes to that instance and encodes
 * no fields.
 */
package game.entity;

import com.mojang.serialization.Codec;

public class NoFeatureConfig implements FeatureConfig
{
    public static final NoFeatureConfig INSTANCE = new NoFeatureConfig();
    public static final Codec<NoFeatureConfig> CODEC = Codec.unit(() ->
    {
        return INSTANCE;
    });
}
