/*
 * Crafting recipe that turns a 3x3 grid of eight arrows around a centre potion into eight tipped
 * arrows. The result carries the potion and its custom effects.
 */
package game.entity;

public class PatternRecipe extends BaseRule {
   public PatternRecipe(ResourceLocation id) {
      super(id);
   }

   @Override
   public RecipeSerializer<?> getMenuType() {
      return RecipeSerializer.TIPPED_ARROW;
   }

   @Override
   public ItemStack assemble(CraftingContainer inventory) {
      // Index 1 + width is column 1, row 1; on a 3-wide grid that is index 4, the centre.
      ItemStack itemstack = inventory.getItem(1 + inventory.getWidth());
      if (itemstack.getItem() != Items.POTION) {
         return ItemStack.EMPTY;
      } else {
         // The output is always 8 arrows, matching the eight arrow slots.
         ItemStack itemstack1 = new ItemStack(Items.TIPPED_ARROW, 8);
         ItemUtils.setPotion(itemstack1, ItemUtils.getPotion(itemstack));
         ItemUtils.setCustomEffects(itemstack1, ItemUtils.getCustomEffects(itemstack));
         return itemstack1;
      }
   }

   @Override
   public boolean isValidSlot(int width, int height) {
      return width >= 2 && height >= 2;
   }

   @Override
   public boolean matches(CraftingContainer inventory, WorldBase world) {
      if (inventory.getWidth() == 3 && inventory.getHeight() == 3) {
         // i walks columns and j rows, giving slot i + j * width; any empty slot rejects the
         // recipe.
         for(int i = 0; i < inventory.getWidth(); ++i) {
            for(int j = 0; j < inventory.getHeight(); ++j) {
               ItemStack itemstack = inventory.getItem(i + j * inventory.getWidth());
               if (itemstack.isEmpty3()) {
                  return false;
               }

               Item item = itemstack.getItem();
               if (i == 1 && j == 1) {
                  if (item != Items.POTION) {
                     return false;
                  }
               } else if (item != Items.ARROW) {
                  return false;
               }
            }
         }

         return true;
      } else {
         return false;
      }
   }
}
