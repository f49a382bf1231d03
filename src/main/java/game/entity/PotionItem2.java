/*
 * A drinkable item whose effects come from the potion stored on its stack through ItemUtils. The
 * creative tab lists one stack for each registered potion. Drinking applies the effects on the
 * server only, uses up one item unless the player is in instabuild mode, and leaves a glass
 * bottle. The stored potion also drives the item's name, tooltip and glint.
 */
package game.entity;

import java.util.List;

public class PotionItem2 extends Item {

    @Override
    public void fillItemCategory(EquipmentSlot tab, DefaultValueList<ItemStack> items) {
        if (this.isInCategory(tab)) {
            for(ComponentList potion : Registry3.POTION) {
                // Potions.EMPTY is skipped, so every other registered potion gets exactly one
                // stack.
                if (potion != Potions.EMPTY) {
                    items.add(ItemUtils.withPotion(new ItemStack(this), potion));
                }
            }
        }

    }

    @Override
    public ItemStack finishUsing(ItemStack stack, WorldBase level, Entity2 entity) {
        // A drinker that is not an Animal leaves playerentity null, so it still gets the effects
        // but no stat, no shrinking and no bottle in an inventory.
        Animal playerentity = entity instanceof Animal ? (Animal)entity : null;
        if (playerentity instanceof ServerPlayer) {
            Triggers.CONSUME_ITEM.trigger((ServerPlayer) playerentity, stack);
        }

        if (!level.isClientSide) {
            List<MobEffectInstance> list = ItemUtils.getMobEffects(stack);

            for(MobEffectInstance effectinstance : list) {
                if (effectinstance.getEffect().isInstantenous()) {
                    // Instant effects are applied once at a factor of 1.0, with the drinking
                    // player as both source arguments and the entity as the target.
                    effectinstance.getEffect().applyInstantenousEffect(playerentity, playerentity, entity, effectinstance.getAmplifier(), 1.0D);
                } else {
                    // Lasting effects are added as new instances built from the stored ones.
                    entity.addEffect(new MobEffectInstance(effectinstance));
                }
            }
        }

        if (playerentity != null) {
            playerentity.awardStat(StatList.ITEM_USED.get(this));
            if (!((ChangeInfo) playerentity.playerFields[5]).instabuild) {
                stack.shrink(1);
            }
        }

        // Example: a player drinking from a stack of 1 shrinks it to 0 and gets back a new glass
        // bottle, while a stack of 3 shrinks to 2, a bottle goes into the inventory, and the
        // 2-stack is returned. A non-player's stack is never shrunk, so it is returned as is.
        if (playerentity == null || !((ChangeInfo) playerentity.playerFields[5]).instabuild) {
            if (stack.isEmpty()) {
                return new ItemStack(Items.GLASS_BOTTLE);
            }

            if (playerentity != null) {
                ((Inventory) playerentity.playerFields[21]).add(new ItemStack(Items.GLASS_BOTTLE));
            }
        }

        return stack;
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        // Drinking takes 32 ticks.
        return 32;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(WorldBase level, Animal player, Hand hand) {
        return ItemInteractionHelper.getItemInteraction(level, player, hand);
    }

    @Override
    public UseAction getUseAnimation(ItemStack stack) {
        return UseAction.DRINK;
    }

    @Override
    public String getDescriptionId(ItemStack stack) {
        // The potion appends its own name to the item's description id plus ".effect.".
        return ItemUtils.getPotion(stack).appendName(getOrCreateDescriptionId() + ".effect.");
    }

    /**
     * Returns the default stack, carrying the default potion.
     */
    @Override
    public ItemStack getDefaultInstance() {
        return ItemUtils.withPotion(super.getDefaultInstance(), Potions.WATER);
    }

    public PotionItem2(Item.Builder builder) {
        super(builder);
    }

    @Override
    public void appendHoverText(ItemStack stack, WorldBase level, List<TextComponent> tooltip, ModeFlag flag) {
        ItemUtils.addPotionTooltip(stack, tooltip, 1.0F);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Any stored effect makes the item glint, even when the base item does not.
        return super.isFoil(stack) || !ItemUtils.getMobEffects(stack).isEmpty();
    }
}
