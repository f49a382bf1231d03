/*
 * Static text constants and one label helper; the private constructor prevents instances. DONE,
 * CLICK and DEFAULT_CONFIRM_TEXT are the same object as CONFIRM, so all four show the "gui.done"
 * translation.
 */
package game.entity;

/**
 * The texts that many screens share, such as the answers of a question and the labels of the
 * buttons that end a screen.
 */
public class CommonTexts {
    public static final TextComponent YES = new TranslatableText("gui.yes");
    public static final TextComponent NO = new TranslatableText("gui.no");
    public static final TextComponent CANCEL = new TranslatableText("gui.cancel");
    public static final TextComponent BACK = new TranslatableText("gui.back");
    public static final TextComponent CONFIRM = new TranslatableText("gui.done");
    public static final TextComponent DONE = CONFIRM;
    /** The label of the one button that ends a screen. */
    public static final TextComponent CLICK = CONFIRM;
    public static final TextComponent DEFAULT_CONFIRM_TEXT = CONFIRM;

    /** A toggle's label: "key: value", as the option sliders write theirs. */
    public static TextComponent createToggleLabel(String key, boolean enabled) {
        // The key is used as literal text and is not translated, and the boolean prints as true or
        // false: ("Sound", true) gives "Sound: true".
        return new LiteralComponent(key).append(new LiteralComponent(": " + enabled));
    }

    private CommonTexts() {
    }
}
