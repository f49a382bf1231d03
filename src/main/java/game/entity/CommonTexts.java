package game.entity;

/**
 * The texts that many screens share, such as the answers of a question and the labels of the
 * buttons that end a screen.
 */
public class CommonTexts {
    public static final TextComponent YES = new TranslatableText("gui.yes");
    public static final TextComponent NO = new TranslatableText("gui.no");
    public static final TextComponent CANCEL = new TranslatableText("gui.cancel");
    public static final TextComponent CONFIRM = new TranslatableText("gui.done");

    private CommonTexts() {
    }
}
