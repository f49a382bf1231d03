/*
 * One weighted option for RandomSelectorFeature: a supplier of a configured feature, plus the
 * chance (0..1) that the selector picks it when it reaches this entry.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.function.Supplier;

public class RandomFeatureEntry
{
    /**
     * The codec reads the feature through ConfiguredFeature.SUPPLIER_CODEC and builds the entry
     * with the private supplier constructor. A chance outside 0..1 fails to decode.
     */
    public static final Codec<RandomFeatureEntry> CODEC = RecordCodecBuilder.create((builder) ->
    {
        return builder.group(ConfiguredFeature.SUPPLIER_CODEC.fieldOf("feature").forGetter((entry) ->
        {
            return entry.feature;
        }), Codec.floatRange(0.0F, 1.0F).fieldOf("chance").forGetter((entry) ->
        {
            return entry.chance;
        })).apply(builder, RandomFeatureEntry::new);
    });
    public final float chance;
    public final Supplier<ConfiguredFeature<?, ?>> feature;

    private RandomFeatureEntry(Supplier<ConfiguredFeature<?, ?>> feature, float chance)
    {
        this.feature = feature;
        this.chance = chance;
    }

    /**
     * The supplier is resolved on every call, not when the entry is built.
     */
    public boolean place(GeneratorLevel level, ChunkGenerator generator, Random random, BlockPos pos)
    {
        return this.feature.get().place(level, generator, random, pos);
    }

    /**
     * Wraps an existing feature in a constant supplier, as ConfiguredFeature.withChance does.
     */
    public RandomFeatureEntry(ConfiguredFeature<?, ?> feature, float chance)
    {
        this(() ->
        {
            return feature;
        }, chance);
    }
}
