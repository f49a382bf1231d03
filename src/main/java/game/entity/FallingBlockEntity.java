/*
 * Falling block entity that remembers the block state it carries and the position it was created
 * at. The position-based constructor sets both. The type-only constructor leaves the state null
 * and the origin at BlockPos.ZERO.
 */
package game.entity;

/**
 * A block that falls as an entity until it lands.
 */
public class FallingBlockEntity extends Entity {
   public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, WorldBase level) {
      super(type, level);
   }

   private BlockStateImpl blockState;
   /** The block the fall started from. */
   private BlockPos origin = BlockPos.ZERO;

   public FallingBlockEntity(WorldBase level, double x, double y, double z, BlockStateImpl state) {
      this(EntityType.FALLING_BLOCK, level);
      this.blockState = state;
      this.setPos(x, y, z);
      // The origin is taken from the spawn coordinates passed in, not from a block position.
      this.origin = new BlockPos(x, y, z);
   }

   public BlockPos getOrigin() {
      return this.origin;
   }

   public BlockStateImpl getBlockState() {
      return this.blockState;
   }

   /** Whether the block hurts the entities that it lands on. */
   private boolean hurtsEntities;

   public void setHurtsEntities(boolean hurtsEntities) {
      this.hurtsEntities = hurtsEntities;
   }
}
