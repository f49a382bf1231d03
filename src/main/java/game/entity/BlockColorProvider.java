package game.entity;

/**
 * Implementations map an item stack and a tint index to a tint color.
 */
public interface BlockColorProvider {
    /**
     * Gets the tint color for the given stack and tint index.
     **/
    int getColor(ItemStack stack, int tintIndex);
}
