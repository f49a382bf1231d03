/*
 * Adds only getFilledCount to the crafting grid; the menu, size and change reporting all come from
 * CraftingContainer.
 */
package game.entity;

/**
 * The crafting grid under the name the player's inventory menu uses; see CraftingContainer.
 */
public class CraftingInventory extends CraftingContainer {
   public CraftingInventory(ContainerMenu2 menu, int width, int height) {
      super(menu, width, height);
   }

   /**
    * The width of the grid.
    */
   public int getFilledCount() {
      return this.getWidth();
   }
}
