/*
 * A text component holding one fixed string: getText and getText2 both return it, copies carry
 * only that string, and equality adds the string comparison to the base class's check.
 */
package game.entity;

public class LiteralComponent extends BaseComponent {
    private final String text;

    /**
     * Shared instance with an empty string, typed as TextComponent.
     */
    public static final TextComponent EMPTY = new LiteralComponent("");

    public LiteralComponent(String s) {
        this.text = s;
    }

    @Override
    public BaseComponent createEmptyCopy() {
        return copyAsText();
    }

    public LiteralComponent copyAsText() {
        // Only the text is carried over; siblings and style are not copied, so both copy methods
        // return a bare component.
        return new LiteralComponent(this.text);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof LiteralComponent)) {
            return false;
        } else {
            LiteralComponent textComponent = (LiteralComponent) object;
            // Dereferences text, so a component built with null text throws here; the superclass
            // check covers everything besides text.
            return this.text.equals(textComponent.getText2()) && super.equals(object);
        }
    }

    @Override
    public StyleModifier plainCopy() {
        return copyAsText();
    }

    @Override
    public String toString() {
        // Unlike the copies, the string form shows siblings and style as well as the text.
        return "TextComponent{" +
                "text='" + this.text + '\'' +
                ", siblings=" + this.siblings +
                ", style=" + this.getStyle() +
                '}';
    }

    /**
     * Returns the same field as getText; equals calls this one on the other component.
     */
    public String getText2() {
        return text;
    }

    @Override
    public String getText() {
        return text;
    }
}
