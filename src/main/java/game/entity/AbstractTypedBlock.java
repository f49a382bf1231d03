/*
 * Abstract block that stores a skull type fixed at construction and reports itself as never
 * pathfindable. It creates a new SkullBlockEntity whenever a block entity is asked for.
 */
package game.entity;

public abstract class AbstractTypedBlock extends AbstractEntityBlock implements ItemFactory {
   private final SkullBlock.SkullType type;

   public boolean isPathfindable(BlockStateImpl state, BlockCollisionView world, BlockPos pos, PathNodeType type) {
      return false;
   }

   public AbstractTypedBlock(SkullBlock.SkullType skullTypeIn, BlockBehaviour.Properties2 propertiesIn) {
      super(propertiesIn);
      this.type = skullTypeIn;
   }

   public SkullBlock.SkullType getType() {
      return this.type;
   }

   /**
    * The world argument is ignored, and the stored type is not passed to the new block entity.
    */
   public BlockEntity create(BlockCollisionView world) {
      return new SkullBlockEntity();
   }
}
