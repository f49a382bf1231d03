/*
 * Furnace inventory menu whose two constructors both pass the furnace menu type, the smelting
 * recipe type and the furnace recipe book type to the shared superclass.
 */
package game.entity;

public class FurnaceMenu2 extends AbstractInventoryMenu {
   public FurnaceMenu2(int syncId, DataHolder playerInventory, ItemContainer inventory, IndexedStore propertyDelegate) {
      super(MenuType.FURNACE, RecipeType.SMELTING, RecipeBookType.FURNACE, syncId, playerInventory, inventory, propertyDelegate);
   }

   public FurnaceMenu2(int syncId, DataHolder playerInventory) {
      super(MenuType.FURNACE, RecipeType.SMELTING, RecipeBookType.FURNACE, syncId, playerInventory);
   }
}
