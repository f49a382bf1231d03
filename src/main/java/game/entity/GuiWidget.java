/*
 * Keeps a widget's state in an Object array and reads and writes every property through slot
 * numbers taken from static tables, with boxing casts. The static tables are filled when the class
 * loads. The constructor calls initWidgetData to allocate and seed the array, then stores the
 * ScriptHandler transform that getTransformScale, getOffsetX, setFocused and isEnabled read.
 * getRect combines the subclass's position and size suppliers with two stored offsets.
 * getDisplayText chooses between a timed ScaledText and a fallback string.
 */
package game.entity;

import java.lang.invoke.MethodHandles;
import java.util.function.Supplier;

import ntf.native_.Loader;

/**
 * Base for widgets whose state sits in the data array, so subclasses supply only the position and
 * size suppliers.
 */
public abstract class GuiWidget {
    // Instance state; slot indices and constants are supplied by the native loader.
    public Object[] data;
    public static String[] volatile__3;
    /**
     * float__2 gives the slot index for every accessor and the array length. transient__2 supplies
     * the timestamps that getDisplayText compares and writes. protected__2 supplies the factors of
     * getOffsetX and the values seeded into slots.
     */
    public static int[] float__2;
    public static long[] transient__2;
    public static double[] instanceof__2;
    public static float[] protected__2;

    static {
        // Registration must come before the two native calls below. Every accessor indexes through
        // float__2, so the static tables must be filled before any instance is built.
        Loader.registerNativesForClass(276, GuiWidget.class);
        ntfLoader();
        ntfClinit();
    }

    public void setText(final ScaledText text) {
        this.data[float__2[0]] = text;
    }

    public void setMinWidth(final float minWidth) {
        this.data[float__2[1]] = minWidth;
    }

    public ScaledText getText() {
        // Null until a text has been stored, which getDisplayText takes as having no timed text; a
        // slot holding another type throws ClassCastException.
        return (ScaledText) this.data[float__2[2]];
    }

    public void setHidden(final boolean hidden) {
        this.data[float__2[3]] = hidden;
    }

    public float getOffsetX() {
        // The offset falls linearly as the transform scale rises. With a = protected__2[0] and b =
        // protected__2[1], scale 0 gives a and scale 1 gives a - b.
        return protected__2[0] - protected__2[1] * this.getTransformScale();
    }

    /**
     * The unchecked cast returns this for chaining, so a wrong T fails only where the caller
     * assigns the result.
     */
    public <T extends GuiWidget> T setPadding(final float padding) {
        this.data[float__2[4]] = padding;
        return (T) this;
    }

    public ScriptHandler getTransform() {
        // getTransformScale, setFocused and isEnabled all reach the transform through this slot,
        // so each throws NullPointerException while the slot is empty.
        return (ScriptHandler) this.data[float__2[5]];
    }

    public long getLastUpdate() {
        // The cast unboxes, so reading a slot that was never written throws NullPointerException.
        return (Long) this.data[float__2[6]];
    }

    /**
     * getRect asks this supplier afresh on every call, so a supplier that computes its point keeps
     * the rectangle current.
     */
    public abstract Supplier<Point> getPosition();

    public float getMargin() {
        // Unboxes like getLastUpdate, so an unwritten slot throws NullPointerException.
        return (Float) this.data[float__2[7]];
    }

    public FloatRect getRect() {
        // For position (10, 20), stored offsets 2 and 3 and size (50, 12), the result is
        // FloatRect(12, 23, 50, 12).
        final Point position = this.getPosition().get();
        final Point size = this.getSize().get();
        // Each call queries both suppliers again, so the result reflects current values. Position
        // is shifted by two stored offsets, while size is used as is.
        return new FloatRect(position.x + (Float) this.data[float__2[8]], position.y + (Float) this.data[float__2[9]], size.x, size.y);
    }

    public float getTransformScale() {
        // Reads the transform's current value, not the target that setFocused writes.
        return this.getTransform().getCurrent();
    }

    public void setFocused(final boolean mode) {
        final ScriptHandler transform = this.getTransform();
        // Every call, focused or not, resets the transform's target to the stored value before
        // switching its mode.
        transform.getTarget().setValue((Float) this.data[float__2[10]]);
        transform.setMode(mode);
    }

    // Shows the timed text while it is active, otherwise the given fallback text.
    public String getDisplayText(final String txt) {
        // Timed text wins only while lastUpdate exceeds transient__2[0]. When it expires, this
        // call still returns it and the fallback appears from the next call.
        if (this.getText() != null && this.getLastUpdate() > transient__2[0]) {
            // The text's width serves as a lifetime in milliseconds. With an update at 1000 and
            // width 500, the check trips at 1501.
            if (System.currentTimeMillis() - this.getLastUpdate() > this.getText().getWidth()) {
                this.setLastUpdate(transient__2[1]);
            }
            return this.getText().getText();
        }
        return txt;
    }

    public boolean isVisible() {
        // Unboxes a Boolean, so an unwritten slot throws NullPointerException rather than reading
        // as false.
        return (Boolean) this.data[float__2[11]];
    }

    public GuiWidget() {
        // The slot array must exist before the writes below. initWidgetData leaves an existing
        // array untouched.
        this.initWidgetData();
        this.data[float__2[12]] = protected__2[2];
        // This reads slot float__2[13], so initWidgetData must have filled it. The flag is true
        // when float__2[14] is nonzero.
        this.data[float__2[15]] = new ScriptHandler(((Float) this.data[float__2[13]]).floatValue(), float__2[14] != 0);
    }

    public void setLastUpdate(final long lastUpdate) {
        // Stored as a boxed Long; getDisplayText calls this with transient__2[1] to end a timed
        // text.
        this.data[float__2[16]] = lastUpdate;
    }

    public float getFadeSpeed() {
        return (Float) this.data[float__2[17]];
    }

    /**
     * Draws nothing here. Subclasses call super.render first and draw on top of it.
     */
    public void render(final MatrixStack matrixStack, final ClickContext context, final int mouseX, final int mouseY, final boolean b) {
    }

    public boolean isEnabled() {
        // Enabled state comes from the transform, not from the data array.
        return this.getTransform().isAbove();
    }

    public void setAlpha(final float alpha) {
        this.data[float__2[18]] = alpha;
    }

    /**
     * getRect uses the x and y of this point as width and height.
     */
    public abstract Supplier<Point> getSize();

    public float getMaxWidth() {
        return (Float) this.data[float__2[19]];
    }

    public void initWidgetData() {
        if (this.data == null) {
            // Runs only while data is null, so repeated calls never wipe slots already written.
            this.data = new Object[float__2[20]];
            this.data[float__2[21]] = protected__2[3];
            // Stored as a Boolean, true when float__2[23] is nonzero.
            this.data[float__2[22]] = float__2[23] != 0;
            // Stored as a boxed Long, the type that getLastUpdate unboxes.
            this.data[float__2[24]] = transient__2[2];
            this.data[float__2[25]] = protected__2[4];
            this.data[float__2[26]] = protected__2[5];
        }
    }

    public static native void continue__2();

    public static native void try__2();

    public static native void default__2();

    public static native void public__2();

    public static native void return__2();

    public static native String volatile__6(String value) throws Exception;

    public static native long volatile__7(long value);

    public static native int class__10(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();

    /**
     * A text paired with a width value, which getDisplayText treats as a lifetime in milliseconds.
     */
    public interface ScaledText
    {
        float getWidth();

        String getText();

        /**
         * Each call returns a new object that captures text and scale. The anonymous class's
         * static block, with its own native registration, runs once, on the first call.
         */
        public static ScaledText of(final String text, final float scale) {
            return new ScaledText() {
                // Inside the anonymous class these fields shadow GuiWidget's tables of the same
                // names. So float__2 here is a String array, and getWidth reads this class's own
                // super__2.
                public static String[] float__2;
                public static int[] transient__2;
                public static long[] instanceof__2;
                public static double[] protected__2;
                public static float[] super__2;

                static {
                    // The anonymous class has no literal to name, so the lookup class resolves to
                    // itself for registration.
                    Loader.registerNativesForClass(281, MethodHandles.lookup().lookupClass());
                    ntfLoader();
                    ntfClinit();
                }

                @Override
                public String getText() {
                    // Returns the captured string as given, so getDisplayText shows exactly what
                    // was passed to of.
                    return text;
                }

                @Override
                public float getWidth() {
                    // Width grows linearly with the factor given to of, so scale 2 doubles it.
                    return scale * super__2[0];
                }

                public static native void float__2();

                public static native void transient__2();

                public static native void instanceof__2();

                public static native void protected__2();

                public static native void super__2();

                public static native String class__4(String value) throws Exception;

                public static native long class__5(long value);

                public static native int class__6(int value);

                private static native void ntfClinit();

                public static native void ntfLoader();
            };
        }
    }
}
