/*
 * Maps item registry ids to color providers and answers tint color queries for stacks.
 * buildDefault registers providers for groups of items. getColor looks up the stack's item by id
 * and returns -1 when no provider is registered.
 */
package game.entity;

public class ItemColors {
    private final IndexedIdentityList<BlockColorProvider> colorMaps = new IndexedIdentityList<>(32);

    public static ItemColors buildDefault(ItemColorRegistry blockColors) {
        ItemColors itemColors = new ItemColors();
        // Only tint layer 0 uses the item's own color; higher layers return -1.
        itemColors.register((stack, tintIndex) -> tintIndex > 0 ? -1 : ((Renderable)stack.getItem()).getColor(stack), Items.DYEABLE_ITEM_1, Items.DYEABLE_ITEM_2, Items.DYEABLE_ITEM_3, Items.DYEABLE_ITEM_4, Items.DYEABLE_ITEM_5);
        // Samples the color map at a fixed point, the same for every tint index.
        itemColors.register((stack, tintIndex) -> ColorMap.getColor(0.5, 1.0), Blocks2.tallGrass, Blocks2.grassBlock);
        itemColors.register((stack, tintIndex) -> {
            int[] is;
            // Only tint layer 1 of a firework star is colored.
            if (tintIndex != 1) {
                return -1;
            }
            CompoundTag compoundTag = stack.getTagElement("Explosion");
            is = compoundTag != null && compoundTag.contains("Colors", 11) ? compoundTag.getIntArray("Colors") : null;
            if (is == null || is.length == 0) {
                // With no stored colors, a fixed fallback color is used.
                return 9079434;
            }
            if (is.length == 1) {
                return is[0];
            }
            // average of all explosion colors
            int i = 0;
            int j = 0;
            int k = 0;
            for (int l : is) {
                i += (l & 0xFF0000) >> 16;
                j += (l & 0xFF00) >> 8;
                k += (l & 0xFF) >> 0;
            }
            // Example: 0xFF0000 and 0x0000FF sum to red 255 and blue 255, which average to 127
            // each, giving 0x7F007F; integer division truncates.
            return i / is.length << 16 | j / is.length << 8 | k / is.length;
        }, Items.FIREWORK_STAR);
        itemColors.register((stack, tintIndex) -> tintIndex > 0 ? -1 : ItemUtils.getColor(stack), Items.TINTED_ITEM_1, Items.TINTED_ITEM_2, Items.TINTED_ITEM_3);
        for (SpawnEggItem item : SpawnEggItem.getEggs()) {
            // Each lambda captures its own egg, whose color depends on the tint index.
            itemColors.register((stack, tintIndex) -> item.getColor(tintIndex), item);
        }
        itemColors.register((stack, tintIndex) -> {
            BlockItem blockItem = (BlockItem)stack.getItem();
            // Delegates to the block color registry using the block's default state, with null
            // world and position.
            return blockColors.getStackColor(blockItem.getBlock().getDefaultState(), null, null, tintIndex);
        }, Blocks2.leaves1, Blocks2.leaves2, Blocks2.leaves3, Blocks2.leaves4, Blocks2.leaves5, Blocks2.leaves6, Blocks2.leaves7, Blocks2.leaves8, Blocks2.acaciaLeaves, Blocks2.leaves9, Blocks2.leaves10);
        // Only layer 0 is tinted here.
        itemColors.register((stack, tintIndex) -> tintIndex == 0 ? ItemUtils.getColor(stack) : -1, Items.TINTED_ITEM_4);
        // Layer 0 stays untinted; every other layer takes the map's color.
        itemColors.register((stack, tintIndex) -> tintIndex == 0 ? -1 : ItemMap.getMapColor(stack), Items.FILLED_MAP);
        return itemColors;
    }

    public int getColor(ItemStack stack, int tintIndex) {
        Item item = stack.getItem();
        // Lookup uses the item registry id, which must match the id register stored via
        // Item.getId.
        BlockColorProvider itemColorProvider = this.colorMaps.get(Registry3.ITEM.getId(item));
        return itemColorProvider == null ? -1 : itemColorProvider.getColor(stack, tintIndex);
    }

    public void register(BlockColorProvider provider, PropertiesSupplier ... items) {
        PropertiesSupplier[] itemConvertibleArray = items;
        int n = itemConvertibleArray.length;
        int n2 = 0;
        while (n2 < n) {
            PropertiesSupplier itemConvertible = itemConvertibleArray[n2];
            this.colorMaps.put(provider, Item.getId(itemConvertible.getProperties()));
            ++n2;
        }
    }
}
