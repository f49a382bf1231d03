/*
 * Adds only the static getGeneration to Item; it reads the stack's tag and counts a stack with no
 * tag at all as generation 0.
 */
package game.entity;

/**
 * An item whose copies count how far they are from the original, under "generation" in their
 * tag: 0 for the original, 1 for a copy of it, and so on.
 */
public class GenerationItem extends Item {
    public GenerationItem(Item.Builder builder) {
        super(builder);
    }

    public static int getGeneration(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        return tag != null ? tag.getInt("generation") : 0;
    }
}
