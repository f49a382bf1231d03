/*
 * Server-side block entity, built with the daylight detector type, that notifies the neighbours
 * around its block when that block is a NeighborUpdater. This happens only when the level seed is
 * divisible by 20, and it is skipped when there is no level or the level is client-side.
 */
package game.entity;

public class TickingEntity extends BlockEntity implements TickableBlockEntity {
   @Override
   public void tick() {
       if (this.level == null || this.level.isClientSide) return;
       // The seed does not change between ticks, so either every tick passes this check or none
       // does.
       if (this.level.getSeed() % 20L == 0L) {
           BlockStateImpl blockState = this.getBlockState();
           Block block = blockState.getBlock();
           if (block instanceof NeighborUpdater) {
               NeighborUpdater.notifyNeighborsAround(blockState, this.level, this.worldPosition);
           }
       }
   }

   public TickingEntity() {
      super(BlockEntityType.DAYLIGHT_DETECTOR);
   }
}
