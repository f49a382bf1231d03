package game.entity;

public class TextComponent2 extends BaseComponent {
    private final String text;

    public static final TextComponent EMPTY = new TextComponent2("");

    public TextComponent2(String s) {
        this.text = s;
    }

    @Override
    public BaseComponent createEmptyCopy() {
        return copyAsText();
    }

    public TextComponent2 copyAsText() {
        // Only the text is carried over; siblings and style are not copied, so both copy methods
        // return a bare component.
        return new TextComponent2(this.text);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof TextComponent2)) {
            return false;
        } else {
            TextComponent2 textComponent = (TextComponent2) object;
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
        return "TextComponent{" +
                "text='" + this.text + '\'' +
                ", siblings=" + this.siblings +
                ", style=" + this.getStyle() +
                '}';
    }

    public String getText2() {
        return text;
    }

    @Override
    public String getText() {
        return text;
    }
}
