/*
 * Pairs each of three Block hooks with a second name. The overriding hook calls the named method,
 * and the named method calls Block's version. A subclass can therefore override either name. An
 * override of the named method must not call the overriding hook on this object, or the two would
 * call each other without end.
 */
package game.entity;

/**
 * A block that faces one of the six directions, held in its FACING property.
 */
public abstract class BaseBlock extends Block {
   public static final DirectionProperty FACING = BlockProperties.FACING;

   protected BaseBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   /** A player uses the block, under the name its subclasses use. */
   public InteractionResult place(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
      // The super call goes directly to Block's implementation, so with no override useItemOn does
      // not loop back here.
      return super.useItemOn(state, level, pos, player, hand, hit);
   }

   @Override
   public InteractionResult useItemOn(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player, Hand hand, BlockCacheResult hit) {
      // This sends the hook to place, so overriding place changes what a use of the block does.
      return this.place(state, level, pos, player, hand, hit);
   }

   /** Whether a mob may path through the block, under the name its subclasses use. */
   public boolean canReplace(BlockStateImpl state, BlockCollisionView level, BlockPos pos, PathNodeType type) {
      // This calls Block's pathfinding check directly, so it does not loop back into
      // isPathfindable.
      return super.isPathfindable(state, level, pos, type);
   }

   @Override
   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView level, BlockPos pos, PathNodeType type) {
      return this.canReplace(state, level, pos, type);
   }

   /** A player's first hit on the block, under the name its subclasses use. */
   public void postProcess(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player) {
      // This calls Block's implementation directly, so it does not loop back into
      // playerWillDestroy.
      super.playerWillDestroy(state, level, pos, player);
   }

   @Override
   public void playerWillDestroy(BlockStateImpl state, WorldBase level, BlockPos pos, Animal player) {
      this.postProcess(state, level, pos, player);
   }

   /** A number that a subclass may give under this name; 0 here, and nothing here reads it. */
   protected int getRadius() {
      return 0;
   }
}
