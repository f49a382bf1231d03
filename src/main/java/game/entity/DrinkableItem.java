package game.entity;

public class DrinkableItem extends Item
{
    public DrinkableItem(Item.Builder builder)
    {
        super(builder);
    }

    /**
     * How long it takes to use or consume an item
     */
    @Override
    public int getUseDuration(ItemStack stack)
    {
        return 32;
    }

    /**
     * returns the action that specifies what animation to play when the items is being used
     */
    @Override
    public UseAction getUseAnimation(ItemStack stack)
    {
        return UseAction.DRINK;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(WorldBase worldIn, Animal playerIn, Hand handIn)
    {
        return ItemInteractionHelper.getItemInteraction(worldIn, playerIn, handIn);
    }

    /**
     * Called when the player finishes using this Item (E.g. finishes eating.). Not called when the player stops using
     * the Item before the action is complete.
     */
    @Override
    public ItemStack finishUsing(ItemStack stack, WorldBase worldIn, Entity2 entityLiving)
    {
        // Only players get the trigger and the statistic. Any non-creative Animal still loses one
        // item.
        if (entityLiving instanceof Animal)
        {
            Animal playerentity = (Animal)entityLiving;
            Triggers.CONSUME_ITEM.trigger(playerentity, stack);
            playerentity.awardStat(StatList.used.get(this));
        }

        // slot 5 holds the abilities; the stack is only consumed outside creative mode
        if (entityLiving instanceof Animal && !((ChangeInfo)((Animal)entityLiving).dataSlots[5]).instabuild)
        {
            stack.shrink(1);
        }

        // Effects are cleared only on the server side.
        if (!worldIn.isClientSide)
        {
            entityLiving.clearEffects();
        }

        // When the last item is used up an empty bucket replaces it. Otherwise the stack comes
        // back and no bucket is given.
        return stack.isEmpty() ? new ItemStack(Items.BUCKET) : stack;
    }
}
