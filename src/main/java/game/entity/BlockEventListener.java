/*
 * Forwards only slot stack changes from a menu to the controller stored at entries[83] of the
 * holder, passing the stack and index; block and palette updates are ignored.
 */
package game.entity;

public class BlockEventListener implements ValueSink {
    private final Minecraft holder;

    public BlockEventListener(Minecraft holder) {
        this.holder = holder;
    }

    @Override
    public void onBlockUpdate(ContainerMenu2 menu, int index, int message) {
    }

    @Override
    public void onBlockStateChange(ContainerMenu2 menu, int index, ItemStack stack2) {
        ((PlayerInteractionController) holder.entries[83]).sendSlotUpdate(stack2, index);
    }

    @Override
    public void onPaletteUpdate(ContainerMenu2 menu, DefaultValueList<ItemStack> stacks) {
    }
}
