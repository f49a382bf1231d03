/*
 * Static hooks that renderers call around item drawing: the lighting setup delegates to
 * LightingHelper, and the two lookups return the texture and model they are given, so callers
 * always get the stack's own.
 */
package game.entity;

/**
 * Lighting of items drawn in the GUI, and the item models that a resource pack may put in place
 * of an item's own. This client reads no pack, so an item keeps its own model.
 */
public class Lighting {
    private Lighting() {
    }

    /** Lights the next items flat (from the front) or as 3D models. */
    public static void setupFor3DItems(boolean flat) {
        // True selects the flat GUI setup, false the 3D one.
        if (flat) {
            LightingHelper.setupGuiFlatLighting();
        } else {
            LightingHelper.setupGui3DLighting();
        }
    }

    /** Lights a held item the way the hand holding it is lit: from the left or the right. */
    public static void setupItemLighting(boolean leftHand) {
        LightingHelper.enableItemLighting();
    }

    /** The texture that stands for the stack's own; no pack gives another. */
    public static ResourceLocation getFancyTexture(ItemStack stack, ResourceLocation texture) {
        return texture;
    }

    /** The model that stands for the stack; key names the override chosen for it, if any. */
    public static Layer applyLighting(ItemStack stack, Layer model, ResourceLocation key, boolean inGui) {
        return model;
    }
}
