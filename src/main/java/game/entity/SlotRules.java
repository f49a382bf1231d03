/*
 * Per-face slot access for a container: getSides lists the slots reachable from a face, and two
 * checks govern insertion and extraction. The default methods forward to those checks.
 */
package game.entity;

public interface SlotRules extends ItemContainer
{
    boolean canApply(int index, ItemStack stack, Direction2 direction);

    int[] getSides(Direction2 pDirectionEnum);

    boolean canConnect(int index, ItemStack stack, Direction2 pDirectionIn);

    /**
     * Taking out through a face, under its other name.
     */
    default boolean canExtract(int index, ItemStack stack, Direction2 direction)
    {
        return this.canApply(index, stack, direction);
    }

    /**
     * Putting in through a face, under its other name.
     */
    default boolean canPlaceOnBlock(int index, ItemStack stack, Direction2 direction)
    {
        return this.canConnect(index, stack, direction);
    }
}
