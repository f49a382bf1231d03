/*
 * Adds one step to the chest's neighbour updates.
 */
package game.entity;

/**
 * The trapped chest's block entity: a chest whose viewer count is also a redstone signal, so the
 * block below is told of each change as well.
 */
public class ConfigurableEntity extends ChestBlockEntity {
   public ConfigurableEntity() {
      super(BlockEntityType.TRAPPED_CHEST);
   }

   @Override
   protected void updateNeighbors() {
      super.updateNeighbors();
      // After the usual updates, the neighbours around the block below are updated too, with this
      // chest's block named as the source.
      this.level.updateNeighborsAt(this.worldPosition.down(), this.getBlockState().getBlock());
   }
}
