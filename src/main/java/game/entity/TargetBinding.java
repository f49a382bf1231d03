package game.entity;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

import ntf.native_.Loader;

/**
 * Stores an option value that is a Registry2.Variant held behind a Supplier, together with a
 * BiConsumer handler. applyTarget stores a supplier returning the new target and then passes the
 * target and the fromPacket flag to the handler. Option's setValue and getValue go through
 * applyTarget and getTarget. Installing a custom supplier makes the value computed on each read.
 */
public class TargetBinding extends Option {
    public Object[] values;
    public static String[] stringPool;
    public static int[] intPool;
    public static long[] longPool;
    public static double[] doublePool;
    public static float[] floatPool;

    static {
        Loader.registerNativesForClass(192, TargetBinding.class);
        ntfLoader();
        ntfClinit();
    }

    public TargetBinding(String name, Registry2.Variant initialTarget) {
        super(name, initialTarget);
        initValues();
        // A do-nothing handler is stored so that a handler exists before setOnChange is called.
        BiConsumer<Registry2.Variant, Boolean> targetChangeHandler = (target, notifyListeners) -> {
        };
        values[intPool[1]] = targetChangeHandler;
        optionValues[intPool[2]] = name;
        // The initial target is captured in a lambda that returns it on every call.
        Supplier<Registry2.Variant> targetSupplier = () -> initialTarget;
        values[intPool[3]] = targetSupplier;
    }

    public TargetBinding setOnChange(BiConsumer<Registry2.Variant, Boolean> targetChangeHandler) {
        initValues();
        values[intPool[4]] = targetChangeHandler;
        return this;
    }

    public Registry2.Variant getTarget() {
        initValues();
        return ((Supplier<Registry2.Variant>) values[intPool[0]]).get();
    }

    public TargetBinding setTargetSupplier(Supplier<Registry2.Variant> targetSupplier) {
        initValues();
        values[intPool[7]] = targetSupplier;
        return this;
    }

    public void applyTarget(Registry2.Variant nextTarget, boolean fromPacket) {
        initValues();
        // The supplier is stored before the handler runs, so a handler that throws still leaves
        // the new supplier in place.
        Supplier<Registry2.Variant> targetSupplier = () -> nextTarget;
        values[intPool[5]] = targetSupplier;
        ((BiConsumer<Registry2.Variant, Boolean>) values[intPool[6]]).accept(nextTarget, fromPacket);
    }

    @Override
    public void setValue(Object newValue, boolean isServerSync) {
        // The cast throws ClassCastException for any other type, before anything is stored.
        this.applyTarget((Registry2.Variant) newValue, isServerSync);
    }

    @Override
    public Object getValue() {
        return this.getTarget();
    }

    // Creates the per-instance state storage on first use
    public void initValues() {
        if (values == null) {
            values = new Object[intPool[8]];
        }
    }

    public static native void boolean__2();

    public static native void continue__2();

    public static native void try__2();

    public static native void default__2();

    public static native void public__2();

    public static native String transient__3(String input) throws Exception;

    public static native long volatile__7(long value);

    public static native int volatile__8(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
