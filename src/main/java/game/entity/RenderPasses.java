/*
 * Keeps static state for a two-pass item draw. beginPass starts the first pass, needsSecondPass
 * asks whether a second pass is wanted, beginSecondPass and endSecondPass bracket that pass, and
 * endPass resets everything. filterQuad and isDisabled read this state while the quads are drawn.
 */
package game.entity;

/**
 * Emissive item textures: parts of a texture that a resource pack marks to glow are drawn again,
 * full-bright, in a second pass after the item. This client reads no pack, so no texture has an
 * emissive part and no pass is active.
 */
public class RenderPasses {
    /** Whether a pack with emissive textures is loaded. */
    private static boolean active = false;
    private static boolean inPass;
    private static boolean secondPass;
    private static boolean emissiveSeen;

    private RenderPasses() {
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Clears the second-pass and seen flags, so state left by an earlier item does not carry into
     * this one.
     */
    public static void beginPass() {
        inPass = true;
        secondPass = false;
        emissiveSeen = false;
    }

    /**
     * The quad to draw in the current pass, or null to drop it: the first pass draws every quad,
     * the second only the emissive ones, of which there are none here.
     */
    public static QuadData filterQuad(QuadData quad) {
        // Outside a pass, every quad passes through unfiltered.
        if (!inPass) {
            return quad;
        }

        return secondPass ? null : quad;
    }

    /** Whether the first pass met a quad with an emissive part. */
    public static boolean needsSecondPass() {
        return emissiveSeen;
    }

    public static void beginSecondPass() {
        secondPass = true;
    }

    public static void endSecondPass() {
        secondPass = false;
    }

    public static void endPass() {
        // Resets all three flags, so filterQuad passes every quad again afterwards.
        inPass = false;
        secondPass = false;
        emissiveSeen = false;
    }

    /** True during the second pass: the glow is drawn without the enchantment foil. */
    public static boolean isDisabled() {
        return secondPass;
    }
}
