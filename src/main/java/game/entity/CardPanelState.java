/*
 * Holds a panel's flag array, the position of its last press, and a helper that draws a callback
 * inside the panel's own transform. submit pushes the matrix stack, applies the panel's
 * translation at its current animation factor, runs the callback and pops. Because of that
 * pairing, nothing the callback pushes or changes on the stack leaks out. schedule and renderLayer
 * both route straight to submit. get reports true as soon as any slot holds Boolean.TRUE.
 */
package game.entity;

import java.util.Arrays;

/**
 * The state of a card panel and the layer that its items draw into. The panel keeps its flags in
 * state, at the positions that its hidden table gives; drawing submitted to the layer is drawn
 * scaled with the panel about its centre, as the chart nodes' renderer does.
 */
public class CardPanelState {
    public final Object[] state;
    private final AbstractCardPanel panel;
    private final Tween tween = new Tween();

    public CardPanelState(AbstractCardPanel panel) {
        this.panel = panel;
        // The panel indexes state with indices from its own table, which stay below ints[67].
        this.state = new Object[AbstractCardPanel.ints[67]];
        // Every slot starts as Boolean.FALSE, so get stays false until the panel stores TRUE
        // somewhere; slots holding null or any other object are not counted either.
        Arrays.fill(this.state, Boolean.FALSE);
    }

    /** Whether any of the panel's flags is set: a panel that has been pressed open counts as placed. */
    public boolean get() {
        for (Object flag : this.state) {
            if (Boolean.TRUE.equals(flag)) {
                return true;
            }
        }
        return false;
    }

    public Tween getTween() {
        return this.tween;
    }

    /** Draws inner scaled with the panel; the stack is left as it was. */
    public void submit(MatrixStack matrices, Runnable inner) {
        matrices.push();
        this.panel.renderTranslated(matrices, this.panel.getAnimationFactor());
        inner.run();
        matrices.pop();
    }

    /** submit under the name that some items call it by. */
    public void schedule(MatrixStack matrices, Runnable inner) {
        this.submit(matrices, inner);
    }

    /** submit, with the frame's pointer state that the drawing itself does not need. */
    public void renderLayer(MatrixStack matrices, Runnable inner, ClickContext context, int mouseX, int mouseY,
            boolean hovered) {
        this.submit(matrices, inner);
    }

    /** Where the last press on the panel landed. */
    public static class Tween {
        private int x;
        private int y;
        private int button;

        /**
         * The context and mirrored flag are not kept; only the coordinates and button are stored,
         * overwriting the previous press.
         */
        public void pressAt(ClickContext context, int mouseX, int mouseY, int button, boolean mirrored) {
            this.x = mouseX;
            this.y = mouseY;
            this.button = button;
        }
    }
}
