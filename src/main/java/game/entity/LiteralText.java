package game.entity;

/**
 * Plain text under the name that some callers use; the text component itself is TextComponent2.
 */
public class LiteralText extends TextComponent2 {
    public LiteralText(String text) {
        super(text);
    }
}
