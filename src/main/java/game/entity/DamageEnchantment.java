/*
 * Type index 0 to 2 picks one entry from each parallel cost table and the Mode of target that gets
 * extra damage; type 2 also slows PRIMARY targets after a hit.
 */
package game.entity;

public class DamageEnchantment extends Enchantment {
    private static final String[] MOB_GROUPS = new String[]{"all", "undead", "arthropods"};
    private static final int[] COST_PER_LEVEL = new int[]{11, 8, 8};
    private static final int[] BASE_COST = new int[]{1, 5, 5};
    public final int type;
    private static final int[] COST_RANGE = new int[]{20, 20, 20};

    @Override
    public int getMinCost(int ench) {
        // Adds a flat 20 to the per-level base, so type 1 at level 3 gives 21 + 20 = 41.
        return getMinCostBase(ench) + COST_RANGE[this.type];
    }

    public DamageEnchantment(Enchantment.Rarity rarityIn, int typeIn, EquipmentSlot2... slots) {
        super(rarityIn, EquipmentSlot.WEAPON, slots);
        this.type = typeIn;
    }

    @Override
    public int getMinLevel() {
        return 5;
    }

    @Override
    public int getMinCostBase(int ench) {
        // Linear in level: type 1 at level 3 is 5 + 2 * 8 = 21; a type outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return BASE_COST[this.type] + (ench - 1) * COST_PER_LEVEL[this.type];
    }

    @Override
    public boolean isDifferentFrom(Enchantment ench) {
        return !(ench instanceof DamageEnchantment);
    }

    @Override
    public boolean canEnchant(ItemStack stack) {
        return stack.getItem() instanceof WeaponItem ? true : super.canEnchant(stack);
    }

    @Override
    public float getDamageBonus(int ench, Mode creature) {
        if (this.type == 0) {
            // Type 0 ignores the target: level 1 gives 1.0, level 3 gives 1.0 + 2 * 0.5 = 2.0.
            return 1.0F + (float) Math.max(0, ench - 1) * 0.5F;
        }

        if (this.type == 1 && creature == Mode.FALLBACK) {
            return (float) ench * 2.5F;
        }

        return this.type == 2 && creature == Mode.PRIMARY ? (float) ench * 2.5F : 0.0F;
    }

    @Override
    public void doPostAttack(Entity2 user, Entity target, int ench) {
        if (target instanceof Entity2 living) {
            if (this.type == 2 && living.getMode() == Mode.PRIMARY) {
                // Duration runs from 20 to 20 + 10 * ench - 1; ench must be positive or nextInt
                // throws.
                int i = 20 + user.getRandom().nextInt(10 * ench);
                living.addEffect(new EffectInstance(MobEffects.SLOWNESS, i, 3));
            }
        }
    }
}
