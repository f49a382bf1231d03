package game.entity;

public interface SlotRules extends ItemContainer
{
    boolean canApply(int index, ItemStack stack, Direction2 direction);

    int[] getSides(Direction2 pDirectionEnum);

    boolean canConnect(int index, ItemStack stack, Direction2 pDirectionIn);
}
