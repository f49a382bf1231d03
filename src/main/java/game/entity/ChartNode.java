package game.entity;

import java.util.function.Supplier;

import ntf.native_.Loader;

/**
 * Base class for a chart node.
 * <p>
 * A {@code ChartNode} owns a {@link NodeRenderer} that draws a titled
 * box behind the node. Subclasses implement {@link #isExpanded()} to
 * decide whether the node renders expanded.
 */
public abstract class ChartNode extends WidgetParent {

    public Object[] nodeSlots;
    public static String[] nodeStrings;
    public static int[] nodeInts;
    public static long[] nodeLongs;
    public static double[] nodeDoubles;
    public static float[] nodeFloats;

    public ChartNode(Supplier<Float> width, Supplier<Float> height, Supplier<Float> targetX,
            Supplier<Float> targetY) {
        // The renderer gets this before any subclass constructor body has run. NodeRenderer's
        // constructor only stores the node, so it reads no subclass state at this point.
        super(width, height, targetX, targetY);
        ensureNodeSlots();
        NodeRenderer renderer = new NodeRenderer(this);
        nodeSlots[nodeInts[2]] = renderer;
    }

    @Override
    public boolean isActive() {
        return nodeInts[0] != 0;
    }

    public abstract boolean isExpanded();

    @Override
    public String getTitle() {
        return getTitleKey();
    }

    public boolean isHighlighted() {
        return nodeInts[3] != 0;
    }

    /** The renderer under the name that some widgets reach it by. */
    public NodeRenderer getState() {
        // Returns the same object as getRenderer.
        return getRenderer();
    }

    public NodeRenderer getRenderer() {
        ensureNodeSlots();
        return (NodeRenderer) nodeSlots[nodeInts[1]];
    }

    @Override
    public void updateLayout() {
        getLayout().setExpanded(isExpanded());
    }

    @Override
    public boolean isVisible() {
        // When debug mode is on, any node that is not highlighted takes the fixed nodeInts[6]
        // answer, and expansion is never checked.
        if (((GameOptions) ((Minecraft) Notifier.slots[nodeInts[4]]).optionEntries[nodeInts[5]]).debugMode
                && !isHighlighted()) {
            return nodeInts[6] != 0;
        }
        // The nodeInts[8] low bit applies only when the node is neither expanded nor compact;
        // every other case uses nodeInts[7].
        return !isExpanded() && !getLayout().isCompact() ? (nodeInts[8] & 1) != 0 : (nodeInts[7] & 1) != 0;
    }

    @Override
    public boolean mouseClicked(ClickContext context, int mouseX, int mouseY) {
        // Only the coordinates are passed on; the click context is ignored.
        return getOwner().onClick(mouseX, mouseY);
    }

    /** Creates the slot array on first use. */
    public void ensureNodeSlots() {
        if (nodeSlots == null) {
            nodeSlots = new Object[nodeInts[9]];
        }
    }

    static {
        // Class initialization registers this class with the Loader, then runs ntfLoader and
        // ntfClinit.
        Loader.registerNativesForClass(387, ChartNode.class);
        ChartNode.ntfLoader();
        ChartNode.ntfClinit();
    }

    public static native void return__2();

    public static native void char__2();

    public static native void native__2();

    public static native void double__2();

    public static native void long__2();

    public static native String class__20(String input) throws Exception;

    public static native long class__21(long input);

    public static native int class__22(int input);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
