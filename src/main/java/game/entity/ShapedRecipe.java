package game.entity;

/**
 * A crafting recipe whose ingredients must lie in a fixed pattern of the given width and height
 * in the crafting grid.
 */
public abstract class ShapedRecipe implements SlotSource<CraftingInventory> {
   private final int width;
   private final int height;

   protected ShapedRecipe(int width, int height) {
      this.width = width;
      this.height = height;
   }

   public int getWidth() {
      return this.width;
   }

   public int getHeight() {
      return this.height;
   }
}
