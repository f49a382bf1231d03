/*
 * Static holders that the colour code reads directly. Each accessor dereferences its field, so
 * mode, speed and enabled must be assigned before the first call, or that call throws
 * NullPointerException.
 */
package game.entity;

/**
 * The settings of the client's colour theme that the colour helpers read: the mode, the slider
 * that sets how fast animated colours cycle, and the colour settings, which are kept in the shared
 * object table (here under the name conditions). The module that owns these settings sets mode
 * and speed when it creates them.
 */
public final class Options {
    /**
     * Refers to the array that Notifier.slots held when this class was initialised, so element
     * writes through either name show in both.
     */
    public static Object[] conditions = Notifier.slots;
    public static StringChoice mode;
    public static FloatSlider speed;
    /** Whether the widgets draw their glow. */
    public static BooleanSetting enabled;

    private Options() {
    }

    public static String getMode() {
        return mode.getValue();
    }

    public static FloatSlider getBrightnessSlider() {
        return speed;
    }

    public static boolean isEnabled() {
        return enabled.isEnabled();
    }
}
