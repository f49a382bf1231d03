/*
 * Builds entity collision checks on top of block lookups. getCollisionShapes joins the block
 * shapes from BlockCollisionSpliterator with the entity shapes from collisionShapesIn. The
 * clear-area and noCollision methods reduce such a stream to a test that every shape is empty, and
 * most of them are thin aliases routed to isAreaClearWith with an accept-all entity filter.
 */
package game.entity;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public interface EntityCollisionView extends BlockCollisionView {
   WorldBorder getWorldBorder();

   BlockCollisionView getChunkView(int chunkX, int chunkZ);

   default boolean isEntityBoxClear(Entity entity) {
      return this.isShapeFreeOfEntities(entity, VoxelShapes.fromBox(entity.getBoundingBox()));
   }

   /**
    * This default treats any shape as free of entities, so canPlaceBlockAt then depends only on
    * the block's own shape.
    */
   default boolean isShapeFreeOfEntities(Entity entity, VoxelShape shape) {
      return true;
   }

   default boolean isUnobstructed(Entity entity, AxisAlignedBox area) {
      return this.isAreaClearWith(entity, area, (e) -> true);
   }

   default boolean isEntityUnobstructed(Entity entity) {
      return this.isAreaClearWith(entity, entity.getBoundingBox(), (e) -> true);
   }

   default boolean isUnobstructed(AxisAlignedBox area) {
      return this.isAreaClear(area);
   }

   default boolean isAreaClear(AxisAlignedBox area) {
      return this.isAreaClearWith((Entity)null, area, (e) -> true);
   }

   /**
    * allMatch stops at the first non-empty shape; block shapes are tested before entity shapes
    * because they come first in the concatenated stream.
    */
   default boolean isAreaClearWith(Entity entity, AxisAlignedBox area, Predicate<Entity> filter) {
      return this.getCollisionShapes(entity, area, filter).allMatch(VoxelShape::isEmpty);
   }

   default Stream<VoxelShape> getCollisionShapes(Entity entity, AxisAlignedBox area, Predicate<Entity> filter) {
      return Stream.concat(this.iterateCollisions(entity, area), this.collisionShapesIn(entity, area, filter));
   }

   default Stream<VoxelShape> iterateCollisions(Entity entity, AxisAlignedBox area) {
      return StreamSupport.stream(new BlockCollisionSpliterator(this, entity, area), false);
   }

   /**
    * Behaves like iterateCollisions but also hands positionPredicate to the spliterator.
    */
   default Stream<VoxelShape> iterateBlockCollisions(Entity entity, AxisAlignedBox area, BiPredicate<BlockStateImpl, BlockPos> positionPredicate) {
      return StreamSupport.stream(new BlockCollisionSpliterator(this, entity, area, positionPredicate), false);
   }

   Stream<VoxelShape> collisionShapesIn(Entity entity, AxisAlignedBox area, Predicate<Entity> filter);

   default boolean blockCollisionsMatch(Entity entity, AxisAlignedBox area, BiPredicate<BlockStateImpl, BlockPos> positionPredicate) {
      return this.iterateBlockCollisions(entity, area, positionPredicate).allMatch(VoxelShape::isEmpty);
   }

   default boolean isFreeOfCollisions(Entity entity, AxisAlignedBox area) {
      return this.getCollisionShapes(entity, area, (e) -> true).allMatch(VoxelShape::isEmpty);
   }

   /**
    * An empty collision shape is always placeable; otherwise the shape, shifted by pos, must be
    * free of entities, with no entity excluded from that check.
    */
   default boolean canPlaceBlockAt(BlockStateImpl blockState, BlockPos pos, MobSpawnRule context) {
      VoxelShape shape = blockState.getCollisionShapeAt(this, pos, context);
      return shape.isEmpty() || this.isShapeFreeOfEntities((Entity)null, shape.move((double)pos.getX(), (double)pos.getY(), (double)pos.getZ()));
   }

   default Stream<VoxelShape> getCollisions(Entity entity, AxisAlignedBox area, Predicate<Entity> filter) {
      return this.getCollisionShapes(entity, area, filter);
   }

   default boolean noCollision(Entity entity, AxisAlignedBox area) {
      return this.isUnobstructed(entity, area);
   }
}
