/*
 * Builds the smoker's menu by passing the smoker menu type, the smelting recipe type and the
 * smoker recipe book to AbstractInventoryMenu.
 */
package game.entity;

public class SmokerMenu extends AbstractInventoryMenu {
   public SmokerMenu(int syncId, DataHolder playerInventory, ItemContainer inventory, IndexedStore propertyDelegate) {
      super(MenuType.SMOKER, RecipeType.SMELTING, RecipeBookType.SMOKER, syncId, playerInventory, inventory, propertyDelegate);
   }
}
