/*
 * Static helpers that slider widgets call about a slider setting; the private constructor keeps
 * the class from being instantiated.
 */
package game.entity;

/**
 * What the option sliders ask about their option: whether it is sticky (a drag only marks the value
 * pending, and a click commits it), and the label of a pending value.
 */
public final class OptionFormatter {
    private OptionFormatter() {
    }

    /** No file marks an option sticky, so every slider commits its value as it moves. */
    public static boolean isSticky(SliderSetting option) {
        return false;
    }

    /** The label of a value not yet written: "key: value". */
    public static TextComponent format(SliderSetting option, double value) {
        // String.valueOf prints a double in Java's own form, so 0.5 shows as "0.5" and 2 shows as
        // "2.0".
        return option.genericValueLabel(new LiteralComponent(String.valueOf(value)));
    }
}
