/*
 * Wraps a ConfigItem in a card row and routes clicks, releases, drags, typed characters and
 * rendering to a TextField that the constructor creates and registers back on that item. Every
 * handler defers to the superclass and then to the field, in an order that differs per event. The
 * boolean results come from the ints table rather than from literals. Rendering reads this row's
 * geometry first and then draws the field inside the panel state's submit call.
 */
package game.entity;

import ntf.native_.Loader;

/**
 * ListWidget shows a {@link game.entity.ConfigItem} and forwards input to an embedded {@link game.entity.TextField}.
 */
public class ListWidget extends AbstractCardItem {
    // Constant tables, filled in by native code.
    public static String[] strings;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;

    static {
        // Runs once during class initialization, so the tables that every handler below reads are
        // set up before any instance exists.
        Loader.registerNativesForClass(19, ListWidget.class);
        ntfLoader();
        ntfClinit();
    }

    private final AbstractCardPanel panel;
    private final ConfigItem model;
    private final TextField inputEntry;

    public ListWidget(AbstractCardPanel panel, ConfigItem model, float width, float height, float x, float y) {
        super(width, height, x, y);
        this.panel = panel;
        this.model = model;
        this.inputEntry = new TextField(this, model, TextField.Layout.SIZE_TEXT);
        // Hands the field back to the model, so the item and this widget share one TextField
        // instance.
        this.model.setEntry(this.inputEntry);
    }

    @Override
    public boolean handleClick(ClickContext context, int mouseX, int mouseY, int button, boolean force) {
        // Only button 0 presses that the superclass also accepts reach the text field. Any other
        // click returns the table flag without touching the field.
        if (button != 0 || !super.handleClick(context, mouseX, mouseY, button, force)) {
            return ints[4] != 0;
        }

        // The caller's force flag is not passed on; the field's last argument comes from the table
        // instead.
        this.inputEntry.canDrag(context, mouseX, mouseY, button, ints[2] != 0);
        return ints[3] != 0;
    }

    @Override
    public boolean handleRelease(ClickContext context, int mouseX, int mouseY, int button) {
        super.handleRelease(context, mouseX, mouseY, button);

        // The field is updated on every release, after the superclass has handled it, whatever the
        // button or position.
        this.inputEntry.update();
        return ints[6] != 0;
    }

    @Override
    public void render(MatrixStack matrices, ClickContext context, int mouseX, int mouseY) {
        super.render(matrices, context, mouseX, mouseY);

        // Geometry is captured in locals before the lambda is built, so the field draws with this
        // frame's values even if submit runs the lambda later.
        var drawX = this.getBottom();
        var drawY = this.computeTop();
        var dragX = this.getOffset();
        var dragY = this.getSize();

        this.getPanel().getState().submit(matrices, () -> {
            this.inputEntry.canHover(matrices, context, drawX, drawY, dragX, dragY, mouseX, mouseY, ints[11] != 0);
        });
    }

    @Override
    public void onAttach() {
        super.onAttach();

        this.inputEntry.invalidate();
    }

    @Override
    public float getValue() {
        return this.getSize();
    }

    @Override
    public Option<?> getOption() {
        return this.model;
    }

    @Override
    public AbstractCardPanel getPanel() {
        return this.panel;
    }

    @Override
    public boolean handleCharTyped(char typedChar, int keyCode) {
        // The field sees each typed character first, but only the superclass decides the returned
        // result.
        this.inputEntry.isFocusable(typedChar, keyCode);

        return super.handleCharTyped(typedChar, keyCode);
    }

    @Override
    public void handleDrag(int mouseX, int mouseY, int button) {
        this.inputEntry.isVisible(mouseX, mouseY, button);

        super.handleDrag(mouseX, mouseY, button);
    }

    @Override
    public FloatRect createBounds() {
        // The bounds keep the row's x and width, move the top up by floats[0] and shrink the
        // height by floats[1].
        return new FloatRect(
                this.getBottom(),
                this.computeTop() - floats[0],
                this.getOffset(),
                this.getSize() - floats[1]);
    }

    public static native void interface__2();

    public static native void new__2();

    public static native void final__2();

    public static native void short__2();

    public static native void throws__2();

    public static native String volatile__9(String value) throws Exception;

    public static native long volatile__10(long value);

    public static native int float__3(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
