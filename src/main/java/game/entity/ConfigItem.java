package game.entity;

import java.util.function.Supplier;

import ntf.native_.Loader;

/**
 * Holds a text option's state, such as its label supplier, weight, entry field, callback, raw
 * value and flags, in one per-instance Object array. Each slot is chosen by an index from the
 * static intPool. Setters write a slot and return this for chaining, and getters read a slot and
 * cast it. The pools are never assigned in Java: the static block registers this class's natives
 * and runs the native initialisers, and that finishes before any constructor can read the pools.
 */
public class ConfigItem extends Option {
    public Object[] values;
    public static String[] stringPool;
    public static int[] intPool;
    public static long[] longPool;
    public static double[] doublePool;
    public static float[] floatPool;

    static {
        Loader.registerNativesForClass(252, ConfigItem.class);
        ntfLoader();
        ntfClinit();
    }

    public ConfigItem(String name, InputFilter callback) {
        // Delegates to the full constructor with stringPool[0] as the default text.
        this(name, stringPool[0], callback);
    }

    public ConfigItem(String s, String defaultValue, InputFilter onTextChange) {
        super(s, defaultValue);
        initValues();
        Float weight = floatPool[0];
        values[intPool[7]] = weight;
        this.setLabelSupplier(() -> s);
        this.setLabel(this.getLabelSupplier().get());
        // The stored Boolean decides the starting text: when it is true, stringPool[1] replaces
        // defaultValue, so defaultValue is kept only when it is false. Unboxing throws
        // NullPointerException if that slot is empty.
        String value = ((Boolean) values[intPool[8]]).booleanValue() ? stringPool[1] : defaultValue;
        values[intPool[9]] = value;
        values[intPool[10]] = onTextChange;
    }

    public ConfigItem setValue(Object newValue) {
        initValues();
        values[intPool[2]] = newValue;
        return this;
    }

    @Override
    public Object getValue() {
        // Yields the text form; getRawValue returns the stored object itself.
        return this.getValueText();
    }

    public void setEntry(TextField entry) {
        initValues();
        values[intPool[15]] = entry;
    }

    public TextField getEntry() {
        initValues();
        return (TextField) values[intPool[1]];
    }

    public InputFilter getCallback() {
        initValues();
        return (InputFilter) values[intPool[11]];
    }

    public ConfigItem markEnabled() {
        initValues();
        // The stored flag comes from intPool[13] != 0, not from a literal true.
        Boolean writing = intPool[13] != 0;
        values[intPool[14]] = writing;
        return this;
    }

    public String getValueText() {
        initValues();
        // Concatenating with "" turns a null slot into the text "null" instead of throwing.
        return "" + values[intPool[4]];
    }

    public Object getRawValue() {
        initValues();
        return values[intPool[12]];
    }

    public ConfigItem setWeight(float weight) {
        initValues();
        Float boxedWeight = weight;
        values[intPool[5]] = boxedWeight;
        return this;
    }

    public float getWeight() {
        initValues();
        // Unboxing throws NullPointerException if this slot was never filled.
        return (Float) values[intPool[6]];
    }

    public Supplier<String> getLabelSupplier() {
        initValues();
        return (Supplier<String>) values[intPool[3]];
    }

    public ConfigItem setLabelSupplier(Supplier<String> labelSupplier) {
        initValues();
        values[intPool[0]] = labelSupplier;
        return this;
    }

    // Creates the per-instance state storage on first use
    public void initValues() {
        // The null check makes repeated calls harmless, so every method here calls it first. The
        // array length and two seeded defaults, a Boolean and a Float, come from the pools.
        if (values == null) {
            values = new Object[intPool[16]];
            values[intPool[17]] = intPool[18] != 0;
            values[intPool[19]] = floatPool[1];
        }
    }

    public static native void char__2();

    public static native void native__2();

    public static native void double__2();

    public static native void long__2();

    public static native void package__2();

    public static native String transient__3(String input) throws Exception;

    public static native long volatile__6(long value);

    public static native int volatile__7(int value);

    private static native void ntfClinit();

    public static native void ntfLoader();
}
