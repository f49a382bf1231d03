package game.entity;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * An element of a structure pool that can be generated.
 */
public abstract class StructurePoolElement {
	/**
	 * Elements are serialized with an "element_type" field. getType picks the codec, so each
	 * subclass's type must supply a codec for that subclass.
	 */
	public static final Codec<StructurePoolElement> CODEC = Registry3.STRUCTURE_POOL_ELEMENT.dispatch("element_type", StructurePoolElement::getType, StructurePoolElementType::codec);
	/**
	 * This field is volatile so a projection set on one thread is seen by others. It may be null
	 * until set, in which case getProjection throws.
	 */
	private volatile Sensor.Projection projection;

	/**
	 * Generates this structure pool element at {@code pos}.
	 *
	 * @return whether the element has been placed
	 *
	 * @param structureManager structure manager
	 * @param level generator access to the world
	 * @param structureFeature the structures of the world
	 * @param chunkGenerator the chunk generator
	 * @param pos the position of the element
	 * @param pivot the counterpart block
	 * @param rotation the rotation to apply
	 * @param chunkBounds the chunk bounds
	 * @param random the random
	 * @param strict whether the structure has to be strictly placed, or not
	 */
	public abstract boolean place(StructureManager structureManager, GeneratorLevel level, StructureLookup structureFeature, ChunkGenerator chunkGenerator, BlockPos pos, BlockPos pivot, BlockRotation rotation, MutableBoundingBox chunkBounds, Random random, boolean strict);

	/**
	 * Creates the jigsaw blocks of a structure rotated by {@code rotation}
	 * located at {@code pos}.
	 *
	 * @return list of jigsaw block info
	 *
	 * @param manager structure manager
	 * @param pos structure position
	 * @param rotation rotation of the structure
	 * @param random random number generator
	 */
	public abstract List<StructureTemplate.BlockInfo> getShuffledJigsawBlocks(StructureManager manager, BlockPos pos, BlockRotation rotation, Random random);

	/**
	 * Gets the bounding box of the element placed at {@code pos} and rotated
	 * by {@code rotation}.
	 *
	 * @param structureManager the structure manager
	 * @param pos position of the structure
	 * @param rotation rotation to apply
	 */
	public abstract MutableBoundingBox getBoundingBox(StructureManager structureManager, BlockPos pos, BlockRotation rotation);

	/**
	 * Processes a jigsaw block with data {@code blockInfo} in the placed
	 * structure. Does nothing by default.
	 *
	 * @param levelReader the world
	 * @param blockInfo the structure info of the jigsaw block
	 * @param pos the position of the jigsaw block
	 * @param rotation the rotation of the jigsaw block
	 * @param random random number generator
	 * @param box the bounding box of the chunk for the jigsaw block to be
	 * loaded in
	 */
	public void handle(WorldView levelReader, StructureTemplate.BlockInfo blockInfo, BlockPos pos, BlockRotation rotation, Random random, MutableBoundingBox box) {
	}

	/**
	 * These factories defer the projection: each apply builds a new element with the given
	 * projection, except empty(), which returns one shared instance.
	 */
	public static Function<Sensor.Projection, FeaturePoolElement> feature(ConfiguredFeature<?, ?> feature) { return (projection) -> new FeaturePoolElement(() -> feature, projection); }

	/**
	 * This works like legacy but builds a SinglePoolElement; both use the ProcessorLists.EMPTY processors.
	 */
	public static Function<Sensor.Projection, SinglePoolElement> empty(String location) { return (projection) -> new SinglePoolElement(Either.left(new ResourceLocation(location)), () -> ProcessorLists.EMPTY, projection); }
	public static Function<Sensor.Projection, LegacySinglePoolElement> legacy(String location) { return (projection) -> new LegacySinglePoolElement(Either.left(new ResourceLocation(location)), () -> ProcessorLists.EMPTY, projection); }
	public static Function<Sensor.Projection, SinglePoolElement> single(String location, ProcessorList processors) { return (projection) -> new SinglePoolElement(Either.left(new ResourceLocation(location)), () -> processors, projection); }
	public static Function<Sensor.Projection, LegacySinglePoolElement> legacySingle(String location, ProcessorList processors) { return (projection) -> new LegacySinglePoolElement(Either.left(new ResourceLocation(location)), () -> processors, projection); }
	/**
	 * Every child is built with the list's own projection, and the children are rebuilt on each
	 * apply.
	 */
	public static Function<Sensor.Projection, ListPoolElement> list(List<Function<Sensor.Projection, ? extends StructurePoolElement>> elements) { return (projection) -> new ListPoolElement(elements.stream().map((listPoolElement) -> listPoolElement.apply(projection)).collect(Collectors.toList()), projection); }

	/**
	 * The projection argument is ignored.
	 */
	public static Function<Sensor.Projection, EmptyPlacement> empty() { return (projection) -> EmptyPlacement.INSTANCE; }

	/**
	 * Encoding reads through getProjection, so encoding an element whose projection is null
	 * throws.
	 */
	protected static <E extends StructurePoolElement> RecordCodecBuilder<E, Sensor.Projection> projectionCodec() { return Sensor.Projection.CODEC.fieldOf("projection").forGetter(StructurePoolElement::getProjection); }

	/**
	 * Gets the weight that defines how likely this element gets chosen for
	 * generation.
	 *
	 * @return generation weight
	 */
	public int getWeight() { return 1; }

	/**
	 * Gets the type of the structure pool element.
	 *
	 * @see StructurePoolElementType
	 */
	public abstract StructurePoolElementType<?> getType();

	/**
	 * A null projection is accepted here; getProjection throws until setProjection supplies one.
	 */
	protected StructurePoolElement(Sensor.Projection projection) { this.projection = projection; }

	public Sensor.Projection getProjection() {
		// The value is read once into a local so the null check and the return see the same value
		// while setProjection runs concurrently.
		Sensor.Projection projection = this.projection;
		if (projection == null)
			throw new IllegalStateException();
		return projection;
	}

	/**
	 * This mutates the element in place and returns it for chaining, so an element shared between
	 * pools changes for every holder.
	 */
	public StructurePoolElement setProjection(Sensor.Projection projection) {
		this.projection = projection;
		return this;
	}
}
