package game.entity;

import ntf.native_.Loader;

public class DefaultStage implements RenderStage {

    // Values are stored by slot; the slot indices are read from the native-filled arrays.
    public Object[] slots;

    @Override
    public boolean isEnabled() {
        // ints[0] decides the result; any nonzero value means enabled.
        return ints[0] != 0;
    }

    @Override
    public BufferBuilder createBuffer(BufferBuilderStorage buffers, AbstractClientPlayer part) {
        // Uses the entity cutout layer keyed by the part's model key.
        return (BufferBuilder) buffers.getBuffer(BufferKeys.getEntityCutout(part.getModelKey()));
    }

    @Override
    public void render(AbstractClientPlayer model, int focusedPart, ModelPart2 partRenderer, MatrixStack matrices, BufferBuilderStorage buffers, int light, int overlay) {
        // Draws into the buffer stored in slots, not one from createBuffer. It always passes
        // RenderConstants.DEFAULT_UV, and the overlay argument is not used.
        partRenderer.render(matrices, (BufferBuilder) slots[ints[2]], light, RenderConstants.DEFAULT_UV);
    }

    public DefaultStage() {
        initSlots();
        // The slot is explicitly set to null after allocation.
        slots[ints[1]] = null;
    }

    public void initSlots() {
        if (slots == null) {
            slots = new Object[ints[3]];
        }
    }

    public static native void float__2();

    public static native void transient__2();

    public static native void instanceof__2();

    public static native void protected__2();

    public static native void super__2();

    public static native String class__6(String p0) throws Exception;

    public static native long class__7(long p0);

    public static native int class__8(int p0);

    private static native void ntfClinit();

    public static native void ntfLoader();

    public static String[] names;
    public static int[] ints;
    public static long[] longs;
    public static double[] doubles;
    public static float[] floats;
    static {
        Loader.registerNativesForClass(497, DefaultStage.class);
        ntfLoader();
        ntfClinit();
    }
}
