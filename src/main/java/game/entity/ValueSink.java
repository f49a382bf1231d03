/*
 * Receives per-slot int values, single stacks and whole stack lists from a container menu.
 */
package game.entity;

public interface ValueSink {
    void onBlockUpdate(ContainerMenu2 menu, int slotId, int value);

    void onBlockStateChange(ContainerMenu2 menu, int id, ItemStack stack);

    void onPaletteUpdate(ContainerMenu2 menu, DefaultValueList<ItemStack> nonNullList);
}
