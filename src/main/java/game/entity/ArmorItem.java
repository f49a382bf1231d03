/*
 * Defines an item that, when used, starts a held use lasting up to 72000 ticks with the block
 * animation, and registers a dispenser behaviour for itself when constructed. A stack carrying a
 * BlockEntityTag gets a description id with the name of the colour stored under Base appended, and
 * tooltips come from ItemTooltips.
 */
package game.entity;

import java.util.List;

public class ArmorItem extends Item {
    public ArmorItem(Item.Builder pBuilder) {
        super(pBuilder);
        DispenserBlock.registerBehavior(this, AbstractHolder.DISPENSE_BEHAVIOR);
    }

    @Override
    public int getUseDuration(ItemStack pStack) {
        return 72000;
    }

    @Override
    public UseAction getUseAnimation(ItemStack pStack) {
        return UseAction.BLOCK;
    }

    @Override
    public String getDescriptionId(ItemStack pStack) {
        // Without a BlockEntityTag the parent's id is kept, so plain stacks share one description
        // id.
        return pStack.getTagElement("BlockEntityTag") != null ? this.getDescription() + "." + getBaseMaterial(pStack).getName() : super.getDescriptionId(pStack);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(WorldBase pLevel, Animal pPlayer, Hand pHand) {
        ItemStack itemstack = pPlayer.getItemInHand(pHand);
        pPlayer.startUsingItem(pHand);
        return InteractionResultHolder.consume(itemstack);
    }

    @Override
    public void appendHoverText(ItemStack pStack, WorldBase pLevel, List<TextComponent> pTooltip, ModeFlag pFlag) {
        ItemTooltips.appendTooltip(pStack, pTooltip);
    }

    public static DyeColor getBaseMaterial(ItemStack pStack) {
        // The tag is fetched with getOrCreateTagElement, so reading a stack that had no
        // BlockEntityTag adds one to it.
        return DyeColor.byIdSafe(pStack.getOrCreateTagElement("BlockEntityTag").getInt("Base"));
    }

    @Override
    public boolean canStackWith(ItemStack pStack, ItemStack pOther) {
        // An item in the PLANKS tag counts as compatible whatever the parent's rule says.
        return ItemTags.PLANKS.contains(pOther.getItem()) || super.canStackWith(pStack, pOther);
    }
}
