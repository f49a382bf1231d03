/*
 * The template is either a name, looked up through a StructureManager on every use, or a template
 * held directly. The processor list is a supplier read from Registries.statRegistry each time it
 * is used. Jigsaw lookup, bounding box and placement all get the template and apply the rotation
 * in new PlacementSettings; place also adds the chunk bounds and every processor.
 */
package game.entity;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A pool element built from one structure template, named or given directly, placed with the
 * processors of its processor list.
 */
public class SinglePoolElement extends StructurePoolElement {
    /**
     * Decoding always gives a name. Encoding works only for a name and throws
     * IllegalStateException for a template held directly, so such an element cannot be saved.
     */
    private static final Codec<Either<ResourceLocation, StructureTemplate>> TEMPLATE_CODEC = ResourceLocation.CODEC.comapFlatMap((location) -> DataResult.success(Either.left(location)), (template) -> template.left().orElseThrow(() -> new IllegalStateException("A template given directly has no name to save")));
    public static final Codec<SinglePoolElement> CODEC = RecordCodecBuilder.create((instance) -> {
        return instance.group(templateCodec(), processorsCodec(), projectionCodec()).apply(instance, SinglePoolElement::new);
    });
    protected final Either<ResourceLocation, StructureTemplate> template;
    protected final Supplier<ProcessorList> processors;

    protected SinglePoolElement(Either<ResourceLocation, StructureTemplate> template, Supplier<ProcessorList> processors, Sensor.Projection projection) {
        super(projection);
        this.template = template;
        this.processors = processors;
    }

    protected static <E extends SinglePoolElement> RecordCodecBuilder<E, Either<ResourceLocation, StructureTemplate>> templateCodec() {
        return TEMPLATE_CODEC.fieldOf("location").forGetter((element) -> element.template);
    }

    /** The processor list is saved as its name in the processor list registry, looked up when read. */
    protected static <E extends SinglePoolElement> RecordCodecBuilder<E, Supplier<ProcessorList>> processorsCodec() {
        // The supplier looks the name up again on each get, so a registry change shows at the next
        // call; encoding asks the registry for the key of the list the supplier gives at that
        // moment.
        return ResourceLocation.CODEC.<Supplier<ProcessorList>>xmap((location) -> () -> Registries.statRegistry.get(location), (processors) -> Registries.statRegistry.getKey(processors.get())).fieldOf("processors").forGetter((element) -> element.processors);
    }

    private StructureTemplate getTemplate(StructureManager manager) {
        // A named template is requested from the manager on every call; a directly held one is
        // returned as it is.
        return this.template.map(manager::createTemplate, Function.identity());
    }

    @Override
    public List<StructureTemplate.BlockInfo> getShuffledJigsawBlocks(StructureManager manager, BlockPos pos, BlockRotation rotation, Random random) {
        List<StructureTemplate.BlockInfo> jigsaws = this.getTemplate(manager).getRelatedBlockInfos(pos, new PlacementSettings().setRotation(rotation), Blocks2.jigsaw);
        // Shuffles the list in place with the caller's Random, so the same seed gives the same
        // jigsaw order; the list must be modifiable.
        Collections.shuffle(jigsaws, random);
        return jigsaws;
    }

    @Override
    public MutableBoundingBox getBoundingBox(StructureManager structureManager, BlockPos pos, BlockRotation rotation) {
        return this.getTemplate(structureManager).getBoundingBox(new PlacementSettings().setRotation(rotation), pos);
    }

    @Override
    public boolean place(StructureManager structureManager, GeneratorLevel level, StructureLookup structureFeature, ChunkGenerator chunkGenerator, BlockPos pos, BlockPos pivot, BlockRotation rotation, MutableBoundingBox chunkBounds, Random random, boolean strict) {
        PlacementSettings settings = new PlacementSettings().setRotation(rotation).setBoundingBox(chunkBounds);
        // Processors are added in list order, after the rotation and chunk bounds are set.
        for (Processor processor : this.processors.get().getProcessors()) {
            settings.addProcessor(processor);
        }
        return this.getTemplate(structureManager).placeBlocks(level, pos, pivot, settings, random, 2);
    }

    @Override
    public StructurePoolElementType<?> getType() {
        return StructurePoolElementType.SINGLE;
    }

    @Override
    public String toString() {
        return "Single[" + this.template + "]";
    }
}
