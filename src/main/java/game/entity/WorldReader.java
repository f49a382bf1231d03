/*
 * World read access combining entity lookup, region view and chunk filtering; each override
 * delegates explicitly to one parent's default, RegionView for transform and EntityLookup for
 * collision shapes and the entity-free shape check.
 */
package game.entity;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

public interface WorldReader extends EntityLookup, RegionView, ChunkFilterSet {
	@Override
	default BlockPos transform(Heightmap.Types types, BlockPos pos) {
		return RegionView.super.transform(types, pos);
	}

	@Override
	default Stream<VoxelShape> collisionShapesIn(Entity entity, AxisAlignedBox box, Predicate<Entity> predicate) {
		return EntityLookup.super.collisionShapesIn(entity, box, predicate);
	}

	RegistryAccess getChunkSource2();

	@Override
	default boolean isShapeFreeOfEntities(Entity entity, VoxelShape shape) {
		return EntityLookup.super.isShapeFreeOfEntities(entity, shape);
	}

	/**
	 * Looks up the biome at pos, then asks the biome registry from getChunkSource2 for its key,
	 * returning whatever Optional getResourceKey yields.
	 */
	default Optional<ResourceKey<Biome>> findRegistryEntry(BlockPos pos) {
		return this.getChunkSource2().getRegistry(Registry3.BIOME_REGISTRY).getResourceKey(this.getBiome(pos));
	}
}
