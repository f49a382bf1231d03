package game.entity;

import ntf.native_.Loader;

/**
 * Helper that draws a {@link ChartNode}'s backing box and title,
 * scaled by the node's scale.
 */
public class NodeRenderer {

    public Object[] rendererSlots;
    public static String[] rendererStrings;
    public static int[] rendererInts;
    public static long[] rendererLongs;
    public static double[] rendererDoubles;
    public static float[] rendererFloats;

    private void drawNode(MatrixStack matrices, float x, float y) {
        // The four frame colours are built from rendererFloats/rendererInts pairs through
        // ColorMath.toColorWithAlpha.
        ChartNode node = (ChartNode) rendererSlots[rendererInts[0]];
        int color1 = ColorMath.toColorWithAlpha(rendererFloats[0], rendererInts[1]);
        int color2 = ColorMath.toColorWithAlpha(rendererFloats[1], rendererInts[2]);
        int color3 = ColorMath.toColorWithAlpha(rendererFloats[2], rendererInts[3]);
        int color4 = ColorMath.toColorWithAlpha(rendererFloats[3], rendererInts[4]);
        float width = node.getWidth();
        // For a DualChartNode, the frame size comes from the ScriptHandler values that onLayout
        // stores.
        float height = node.computeContentHeight();
        // The title is centred at half the frame width, 2 units below the frame's top edge.
        GuiDrawUtil.drawWindowFrame(matrices, x, y, width, height, rendererInts[5], color1, color2, color3, color4,
                rendererInts[6] != 0);
        ((FontPreset) FontPreset.cache[rendererInts[7]]).getFontPreset11()
                .drawCenteredStringWithShadowFlags(matrices, node.getTitle(), x + width / 2.0F, y + 2.0F,
                (Integer) Palette.colors[rendererInts[8]], rendererInts[9] != 0);
    }

    public ChartNode getNode() {
        return (ChartNode) rendererSlots[rendererInts[10]];
    }

    public void drawWrapped(MatrixStack matrices, Runnable inner) {
        // The push here pairs with the pop at the end of this method.
        matrices.push();
        ChartNode node = (ChartNode) rendererSlots[rendererInts[11]];
        float scale = node.getScale();
        // Translation by (rendererFloats[4] − s)·c followed by scale s maps the centre c to
        // rendererFloats[4]·c. For example, with s = 0.5 and c = 100, the translation is
        // (rendererFloats[4] − 0.5)·100.
        double delta = rendererFloats[4] - scale;
        // The first axis uses getY plus half the width, matching the first coordinate passed to
        // drawNode below.
        double tx = delta * (node.getY() + node.getWidth() / 2.0F);
        double ty = delta * (node.getX() + node.computeContentHeight() / 2.0F);
        // The third translation component is fixed at rendererDoubles[0].
        matrices.translate(tx, ty, rendererDoubles[0]);
        matrices.scale(scale, scale, scale);
        this.drawNode(matrices, node.getY(), node.getX());
        // The caller's drawing runs inside the same transform, so the content scales with the
        // frame.
        inner.run();
        matrices.pop();
    }

    /** drawWrapped, with the frame's pointer state that the inner drawing does not need. */
    public void renderWrapped(MatrixStack matrices, Runnable inner, ClickContext context, int mouseX, int mouseY,
            boolean selected) {
        // The context, mouse position and selection flag are not used.
        drawWrapped(matrices, inner);
    }

    public NodeRenderer(ChartNode node) {
        ensureRendererSlots();
        // Only the node is stored; nothing is read from it here.
        rendererSlots[rendererInts[12]] = node;
    }

    /** Creates the slot array on first use. */
    public void ensureRendererSlots() {
        if (rendererSlots == null) {
            rendererSlots = new Object[rendererInts[13]];
        }
    }

    static {
        // Class initialization registers this class with the Loader, then runs ntfLoader and
        // ntfClinit.
        Loader.registerNativesForClass(294, NodeRenderer.class);
        NodeRenderer.ntfLoader();
        NodeRenderer.ntfClinit();
    }

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native String class__6(String input) throws Exception;

    public static native long class__7(long input);

    public static native int class__8(int input);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
