package game.entity;

/**
 * Two roles share this name. An item that can be dyed: the colour the stack was dyed (kept as
 * "color" in its display tag, as the tooltip reads it), and washing it off. A renderer that a
 * custom model may stand in for: the location of that model and the type the renderer draws. An
 * implementer overrides what its role needs; the rest keep these defaults.
 */
public interface Renderable {
    /** The colour the stack was dyed; -1, no tint, when it was not dyed. */
    default int getColor(ItemStack stack) {
        CompoundTag display = stack.getTagElement("display");
        return display != null && display.contains("color", 99) ? display.getInt("color") : -1;
    }

    /** Whether the stack has a dye colour to wash off. */
    default boolean canFill(ItemStack stack) {
        CompoundTag display = stack.getTagElement("display");
        return display != null && display.contains("color", 99);
    }

    /** Washes the dye colour off the stack. */
    default void fill(ItemStack stack) {
        CompoundTag display = stack.getTagElement("display");
        if (display != null) {
            display.remove("color");
        }
    }

    default void setRenderer(ResourceLocation location) {
    }

    /** The texture of the custom model that stands in; null when none does. */
    default ResourceLocation getEntityRenderDispatcherRef() {
        return null;
    }

    /** The type that the renderer draws; null for what is no renderer. */
    default Either2<EntityType, BlockEntityType> getRenderer() {
        return null;
    }

    default void setCache(Either2<EntityType, BlockEntityType> type) {
    }
}
