package game.entity;

/**
 * Exposes a location's offsets, its world, block state, block position and block entity.
 */
public interface EntityAccessor extends Offsets {
   @Override
   double getOffsetX();

   @Override
   double getOffsetY();

   ServerWorld getWorld();

   @Override
   double getOffsetZ();

   <T extends BlockEntity> T getComponent();

   BlockStateImpl getContainer();

   /**
    * The dispenser's block state, under the name that the dispense behaviours use.
    */
   default BlockStateImpl getBlockState() {
      return this.getContainer();
   }

   BlockPos getPosition();
}
