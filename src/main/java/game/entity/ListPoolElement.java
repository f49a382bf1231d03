/*
 * Composite pool element that delegates to its children: jigsaw blocks come from the first child
 * only, the box is the union of all children, and placement runs them in list order. The list must
 * be non-empty, since getShuffledJigsawBlocks and getBoundingBox call get(0).
 */
package game.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Random;

/**
 * Several pool elements placed at the same spot; the first one's jigsaw blocks join the list to
 * other pieces, and the box covers them all.
 */
public class ListPoolElement extends StructurePoolElement {
    /**
     * Encodes the children under "elements" with the base element codec, so a list may nest other
     * list elements, plus the projection field from projectionCodec.
     */
    public static final Codec<ListPoolElement> CODEC = RecordCodecBuilder.create((instance) -> {
        return instance.group(StructurePoolElement.CODEC.listOf().fieldOf("elements").forGetter((element) -> element.elements), projectionCodec()).apply(instance, ListPoolElement::new);
    });
    private final List<StructurePoolElement> elements;

    public ListPoolElement(List<StructurePoolElement> elements, Sensor.Projection projection) {
        super(projection);
        this.elements = elements;
    }

    @Override
    public List<StructureTemplate.BlockInfo> getShuffledJigsawBlocks(StructureManager manager, BlockPos pos, BlockRotation rotation, Random random) {
        return this.elements.get(0).getShuffledJigsawBlocks(manager, pos, rotation, random);
    }

    @Override
    public MutableBoundingBox getBoundingBox(StructureManager structureManager, BlockPos pos, BlockRotation rotation) {
        // Seeds the box with the first child's, then encapsulates every child, the first included
        // again; for children spanning x 0..4 and 3..9 the result spans 0..9.
        MutableBoundingBox box = new MutableBoundingBox(this.elements.get(0).getBoundingBox(structureManager, pos, rotation));
        for (StructurePoolElement element : this.elements) {
            box.encapsulate(element.getBoundingBox(structureManager, pos, rotation));
        }
        return box;
    }

    @Override
    public boolean place(StructureManager structureManager, GeneratorLevel level, StructureLookup structureFeature, ChunkGenerator chunkGenerator, BlockPos pos, BlockPos pivot, BlockRotation rotation, MutableBoundingBox chunkBounds, Random random, boolean strict) {
        // Stops at the first child that fails and returns false; children placed before it are not
        // undone.
        for (StructurePoolElement element : this.elements) {
            if (!element.place(structureManager, level, structureFeature, chunkGenerator, pos, pivot, rotation, chunkBounds, random, strict)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public StructurePoolElementType<?> getType() {
        return StructurePoolElementType.LIST;
    }

    @Override
    public String toString() {
        return "List[" + this.elements + "]";
    }
}
