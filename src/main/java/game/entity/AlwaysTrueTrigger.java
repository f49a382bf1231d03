package game.entity;

/**
 * Item for which isFoil holds for every stack.
 */
public class AlwaysTrueTrigger extends Item {
   public AlwaysTrueTrigger(Item.Builder properties) {
      super(properties);
   }

   /**
    * Always returns true, whatever the stack.
    */
   @Override
   public boolean isFoil(ItemStack stack) {
      return true;
   }
}
