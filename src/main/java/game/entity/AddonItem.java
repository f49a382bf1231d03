package game.entity;

/**
 * An item that, crafted together with a base item, changes that base item.
 */
public interface AddonItem {
   /**
    * Returns the base stack with this add-on applied.
    */
   ItemStack applyTo(ItemStack base);
}
