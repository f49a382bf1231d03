/*
 * Gives default implementations that read and clear the dye colour in a stack's display tag, plus
 * a static mixer that blends dyes into a copy of a stack. The renderer defaults report no custom
 * model and no type, and ignore their setters.
 */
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
        // Both the display tag and its numeric color entry must exist; otherwise the no-tint value
        // comes back.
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
        // A stack without a display tag is left as it is; no tag is created.
        if (display != null) {
            display.remove("color");
        }
    }

    /**
     * Dyes a copy of the stack with the given dyes, mixed with the colour it already has: the
     * channels are averaged, then scaled so that the brightest channel is as bright as the colours
     * are on average. An empty list gives the copy unchanged.
     */
    static ItemStack addColorEntries(ItemStack stack, java.util.List<ColorEntry> dyes) {
        // The input stack is never changed; only the copy is dyed.
        ItemStack result = stack.copy();
        if (dyes.isEmpty()) {
            return result;
        }
        int red = 0;
        int green = 0;
        int blue = 0;
        int brightness = 0;
        int count = 0;
        CompoundTag display = result.getTagElement("display");
        // An existing colour counts as one more dye in the average.
        if (display != null && display.contains("color", 99)) {
            int color = display.getInt("color");
            int r = color >> 16 & 255;
            int g = color >> 8 & 255;
            int b = color & 255;
            red += r;
            green += g;
            blue += b;
            brightness += Math.max(r, Math.max(g, b));
            count++;
        }
        for (ColorEntry dye : dyes) {
            float[] components = dye.getColor().getColorComponents();
            // The float components scale to 0 to 255 and truncate.
            int r = (int) (components[0] * 255.0F);
            int g = (int) (components[1] * 255.0F);
            int b = (int) (components[2] * 255.0F);
            red += r;
            green += g;
            blue += b;
            brightness += Math.max(r, Math.max(g, b));
            count++;
        }
        float r = (float) red / count;
        float g = (float) green / count;
        float b = (float) blue / count;
        float max = Math.max(r, Math.max(g, b));
        // Example with no old colour and dyes (255, 0, 0) and (0, 0, 255): the averages are
        // (127.5, 0, 127.5) with a max of 127.5, the brightness is 510 / 2 = 255, and the scale is
        // 2.0, giving (255, 0, 255). All-black input gives a max of 0, and a scale of 0 avoids
        // dividing by zero.
        float scale = max == 0.0F ? 0.0F : (float) brightness / count / max;
        // The brightest scaled channel equals the average brightness, which is at most 255, so
        // every channel fits in 8 bits; the shifts pack them as 0xRRGGBB.
        int mixed = ((int) (r * scale) << 8 | (int) (g * scale)) << 8 | (int) (b * scale);
        result.getOrCreateTagElement("display").putInt("color", mixed);
        return result;
    }

    /**
     * Discards the location by default, so getEntityRenderDispatcherRef stays null unless both are
     * overridden.
     */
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

    /**
     * Discards the type by default, so getRenderer keeps returning null unless both are
     * overridden.
     */
    default void setCache(Either2<EntityType, BlockEntityType> type) {
    }
}
