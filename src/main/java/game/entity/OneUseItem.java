/*
 * Treats a stack as depletable only when it holds exactly one item, and fixes the enchantment
 * value at 1.
 */
package game.entity;

public class OneUseItem extends Item {


    @Override
    public boolean canBeDepleted(ItemStack stack) {
        // A count of 2 or more returns false.
        return stack.getCount() == 1;
    }

    // Gets the item enchantability.
    @Override
    public int getEnchantmentValue() {
        return 1;
    }


    // Constructs an item.
    public OneUseItem(Item.Builder builder) {
        super(builder);
    }
}
