package game.entity;

import ntf.native_.Loader;

/**
 * Holds the chart widgets and forwards drawing calls to the shared
 * {@link ClickContext}.
 */
public class ChartScene implements Notifier {

    public static Object[] sceneSlots;
    public static String[] sceneStrings;
    public static int[] sceneInts;
    public static long[] sceneLongs;
    public static double[] sceneDoubles;
    public static float[] sceneFloats;

    /**
     * Passes all five arguments to the ClickContext's renderGrid unchanged.
     */
    public void drawGrid(int bottomLabels, int leftLabels, int top, boolean right, boolean bottom) {
        ((ClickContext) sceneSlots[sceneInts[2]]).renderGrid(bottomLabels, leftLabels, top, right, bottom);
    }

    /**
     * Adds a fixed flag from sceneInts[4] to the arguments before delegating.
     */
    public void drawLabel(MatrixStack matrices, int countWidth, int originX) {
        ((ClickContext) sceneSlots[sceneInts[3]]).renderLabel(matrices, countWidth, originX, sceneInts[4] != 0);
    }

    public void drawHighlight(int x, int y, int scale) {
        ((ClickContext) sceneSlots[sceneInts[5]]).highlight(x, y, scale);
    }

    public ChartScene() {
        // A ClickContext must already be in sceneSlots; if it is null, setWidgets below throws
        // NullPointerException.
        ClickContext clickContext = (ClickContext) sceneSlots[sceneInts[6]];

        // The array length and each widget's position come from sceneInts, and any entry not
        // filled here stays null.
        WidgetParent[] widgets = new WidgetParent[sceneInts[7]];
        widgets[sceneInts[8]] = new StatusHud();
        widgets[sceneInts[9]] = new AreaGroup();
        widgets[sceneInts[10]] = new ColumnGroup();
        widgets[sceneInts[11]] = new LineGroup();
        clickContext.setWidgets(widgets);
    }

    static {
        // Class initialization registers this class with the Loader, then runs ntfLoader and
        // ntfClinit.
        Loader.registerNativesForClass(363, ChartScene.class);
        ChartScene.ntfLoader();
        ChartScene.ntfClinit();
    }

    public static native void class__7();

    public static native void volatile__4();

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native String class__8(String input) throws Exception;

    public static native long class__9(long input);

    public static native int class__10(int input);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
