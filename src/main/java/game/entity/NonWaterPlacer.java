package game.entity;

public class NonWaterPlacer extends ItemPlaceable {
   public NonWaterPlacer(Item.Builder builder) {
      super(EntityType.ITEM_FRAME, builder);
   }

   /**
    * Returns true if the feature can be placed with the given placer item
    */
   @Override
   protected boolean canUse(Animal player, Direction2 direction, ItemStack stack, BlockPos pos) {
      // Refused outside build height, or where the player may not use the item at that position
      // and face.
      return !WorldBase.isOutsideBuildHeight(pos) && player.mayUseItemAt(pos, direction, stack);
   }
}
