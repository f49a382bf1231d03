/*
 * Item that, when used, moves the held stack into the equipment slot chosen for it if that slot is
 * empty, and passes otherwise. Constructing it registers the default dispenser behaviour for this
 * item.
 */
package game.entity;

public class FishingRodBehavior extends Item implements ItemFeature {
    public FishingRodBehavior(Builder pProperties) {
        super(pProperties);
        DispenserBlock.registerBehavior(this, AbstractHolder.DEFAULT_BEHAVIOR);
    }

    @Override
    public boolean canStackWith(ItemStack pStack1, ItemStack pStack2) {
        // Returns true for any first stack whenever the second stack is string.
        return pStack2.getItem() == Items.STRING;
    }

    public static boolean hasRemainingDurability(ItemStack pStack) {
        // True while two or more durability points remain. With a max of 64 it is true up to
        // damage 62.
        return pStack.getDamageValue() < pStack.getMaxDamage() - 1;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(WorldBase pLevel, Animal pPlayer, Hand pHand) {
        ItemStack itemstack = pPlayer.getItemInHand(pHand);
        EquipmentSlot2 equipmentslot = LivingEntity4.getEquipmentSlot(itemstack);
            if (pPlayer.getEquipment(equipmentslot).isEmpty3()) {
                // A copy goes into the slot and the held stack is emptied, so the item moves
                // rather than being duplicated.
                pPlayer.setEquipment(equipmentslot, itemstack.copy());
                itemstack.setCount(0);
                return InteractionResultHolder.sidedSuccess(itemstack, pLevel.isClientSideLevel());
            } else {
                return InteractionResultHolder.pass(itemstack);
            }
    }
}
