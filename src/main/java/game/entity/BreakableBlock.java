/*
 * Enchantment that accepts damageable items, plus a static success roll.
 */
package game.entity;

import java.util.Random;

public class BreakableBlock extends Enchantment {
    @Override
    public boolean canEnchant(ItemStack stack) {
        return stack.isDamageableItem() ? true : super.canEnchant(stack);
    }

    @Override
    public int getMinCostBase(int level) {
        return 5 + (level - 1) * 8;
    }

    @Override
    public int getMinLevel(){
        return 3;
    }

    protected BreakableBlock(Rarity rarityIn, EquipmentSlot2... slots) {
        super(rarityIn, EquipmentSlot.BREAKABLE, slots);
    }

    /**
     * Calls the parent's getMinCostBase, not the 5 + (level - 1) * 8 override above, then adds 50.
     */
    @Override
    public int getMinCost(int level) {
        return super.getMinCostBase(level) + 50;
    }

    /**
     * Holder items first fail 60% of the time. After that, nextInt(fortune + 1) > 0 succeeds with
     * odds fortune/(fortune + 1), for example 3/4 at fortune 3 and never at fortune 0.
     */
    public static boolean rollFortuneSuccess(ItemStack stack, int fortune, Random random) {
        if(stack.getItem() instanceof AbstractHolder) {
            if(random.nextFloat() < 0.6f) {
                return false;
            }
        }
        return random.nextInt(fortune + 1) > 0;
    }
}
