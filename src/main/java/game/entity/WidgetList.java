/*
 * An ordered container of Element children, held as a list in one slot of the data array. Children
 * are appended in call order, renderAll draws them in that order, and dispatchMouseClick walks
 * them from the last added to the first. applyAlpha and applyMinWidth push one value to each
 * child's widget. Only the constructor calls initListData, so the other methods depend on
 * construction having created the array and list.
 */
package game.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ntf.native_.Loader;

public class WidgetList
{
    // Instance state; slot indices and constants are supplied by the native loader.
    public Object[] data;
    public static String[] volatile__3;
    public static int[] float__2;
    public static long[] transient__2;
    public static double[] instanceof__2;
    public static float[] protected__2;

    static {
        Loader.registerNativesForClass(448, WidgetList.class);
        ntfLoader();
        ntfClinit();
    }

    public WidgetList() {
        this.initListData();
        // A fresh ArrayList per instance means separate lists never share children.
        this.data[float__2[0]] = new ArrayList<Element>();
    }

    public void applyAlpha(final float alpha) {
        ((List<Element>) this.data[float__2[1]]).forEach(element -> element.getWidget().setAlpha(alpha));
    }

    /**
     * The body is empty, so calling it on this class has no effect.
     */
    public void onLayout() {
    }

    public boolean dispatchMouseClick(final ClickContext context, final int mouseX, final int mouseY, final int button, final boolean b) {
        // The scan starts at size minus float__2[3] and counts down to 0, so elements added later,
        // and drawn later by renderAll, are asked first.
        for (int i = ((List<Element>) this.data[float__2[2]]).size() - float__2[3]; i >= 0; --i) {
            final Element element = ((List<Element>) this.data[float__2[4]]).get(i);
            // An element is asked to handle the click only when its bounds contain the point. The
            // first element that reports handled ends the loop, so elements earlier in the list
            // are never asked.
            if (element.getBounds().contains(mouseX, mouseY) && element.mouseClicked(context, mouseX, mouseY, button, b)) {
                return float__2[5] != 0;
            }
        }
        return float__2[6] != 0;
    }

    public void renderAll(final MatrixStack matrixStack, final ClickContext context, final int mouseX, final int mouseY, final boolean b, final boolean skip) {
        // When skip is true, the method returns before touching the list, and nothing is drawn.
        if (skip) {
            return;
        }
        ((List<Element>) this.data[float__2[7]]).forEach(element -> element.render(matrixStack, context, mouseX, mouseY, b));
    }

    /**
     * Empty varargs add nothing, while passing a null array makes Arrays.asList throw
     * NullPointerException.
     */
    public void addChildren(final Element... children) {
        ((List<Element>) this.data[float__2[8]]).addAll(Arrays.asList(children));
    }

    public void applyMinWidth(final float width) {
        ((List<Element>) this.data[float__2[9]]).forEach(element -> element.getWidget().setMinWidth(width));
    }

    /**
     * Returns the stored list object itself, so changes the caller makes act directly on that
     * list.
     */
    public List<Element> getChildren() {
        return (List<Element>) this.data[float__2[10]];
    }

    /**
     * Allocates float__2[11] slots only when the array is still null.
     */
    public void initListData() {
        if (this.data == null) {
            this.data = new Object[float__2[11]];
        }
    }

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native void finally__2();

    public static native String class__8(String value) throws Exception;

    public static native long class__9(long value);

    public static native int class__10(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
