/*
 * Only forwards its text to LiteralComponent; its copies come back as plain LiteralComponent, not
 * LiteralText.
 */
package game.entity;

/**
 * Plain text under the name that some callers use; the text component itself is LiteralComponent.
 */
public class LiteralText extends LiteralComponent {
    public LiteralText(String text) {
        super(text);
    }
}
