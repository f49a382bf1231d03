/*
 * Item that reports every stack as foil, whatever the stack holds.
 */
package game.entity;

public class FoilItem extends Item {
   public FoilItem(Item.Builder builder) {
      super(builder);
   }

   @Override
   public boolean isFoil(ItemStack stack) {
      return true;
   }
}
