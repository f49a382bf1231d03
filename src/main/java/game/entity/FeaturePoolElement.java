/*
 * Jigsaw pool element that places one configured feature at the element's position. It reports no
 * jigsaw blocks, so nothing further attaches to it, and it reports a one-block bounding box at
 * pos. The codec reads the feature under the key "feature", together with the projection field
 * from projectionCodec, and builds the element through the constructor.
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

/**
 * A pool element that places a configured feature at its spot; it takes one block and has no
 * jigsaw blocks of its own.
 */
public class FeaturePoolElement extends StructurePoolElement {
    public static final Codec<FeaturePoolElement> CODEC = RecordCodecBuilder.create((instance) -> {
        return instance.group(ConfiguredFeature.SUPPLIER_CODEC.fieldOf("feature").forGetter((element) -> element.feature), projectionCodec()).apply(instance, FeaturePoolElement::new);
    });
    private final Supplier<ConfiguredFeature<?, ?>> feature;

    protected FeaturePoolElement(Supplier<ConfiguredFeature<?, ?>> feature, Sensor.Projection projection) {
        super(projection);
        this.feature = feature;
    }

    @Override
    public List<StructureTemplate.BlockInfo> getShuffledJigsawBlocks(StructureManager manager, BlockPos pos, BlockRotation rotation, Random random) {
        return Collections.emptyList();
    }

    @Override
    public MutableBoundingBox getBoundingBox(StructureManager structureManager, BlockPos pos, BlockRotation rotation) {
        // The min and max corners are both pos, so the box covers exactly that block. For example,
        // pos (4, 64, 9) gives a 1×1×1 box.
        return new MutableBoundingBox(pos.getX(), pos.getY(), pos.getZ(), pos.getX(), pos.getY(), pos.getZ());
    }

    @Override
    public boolean place(StructureManager structureManager, GeneratorLevel level, StructureLookup structureFeature, ChunkGenerator chunkGenerator, BlockPos pos, BlockPos pivot, BlockRotation rotation, MutableBoundingBox chunkBounds, Random random, boolean strict) {
        // The supplier is resolved only here. Rotation, pivot, chunk bounds and strict are
        // ignored, and the result is whatever the feature's place returns.
        return this.feature.get().place(level, chunkGenerator, random, pos);
    }

    @Override
    public StructurePoolElementType<?> getType() {
        return StructurePoolElementType.FEATURE;
    }

    @Override
    public String toString() {
        return "Feature[" + this.feature.get() + "]";
    }
}
