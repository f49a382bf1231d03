/*
 * Furnace-type block entity with the smoker block entity type, its own menu and name key, and half
 * the usual fuel burn time.
 */
package game.entity;

public class SmokerBlock extends AbstractFurnaceTileEntity {
   @Override
      protected ContainerMenu2 createMenuInternal(int i, DataHolder inventory) {
         return new SmokerMenu(i, inventory, this, this.dataAccess);
      }

   public SmokerBlock() {
      super(BlockEntityType.SMOKER, RecipeType.SMELTING);
   }

   @Override
   protected TextComponent getDefaultName() {
      return new TranslatableText("container.smoker");
   }

   // Fuel burns twice as fast as in a regular furnace.
   @Override
   protected int getBurnTime(ItemStack stack) {
      // Integer division rounds down: 1600 becomes 800, and a burn time of 1 becomes 0.
      return super.getBurnTime(stack) / 2;
   }
}
