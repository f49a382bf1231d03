/*
 * Chest block entity that adds a neighbour update around the block below the chest after the
 * normal one.
 */
package game.entity;

public class TrappedChestBlockEntity extends ChestBlockEntity {
   public TrappedChestBlockEntity() {
      super(BlockEntityType.TRAPPED_CHEST);
   }

   @Override
   protected void updateNeighbors() {
      super.updateNeighbors();
      // Notifies the neighbours of the position below the chest, with the chest's block as the
      // source.
      this.level.updateNeighborsAt(this.worldPosition.down(), this.getBlockState().getBlock());
   }
}
