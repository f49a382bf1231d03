/*
 * Holds one chat macro: name and text are fixed at construction, while the author can be replaced
 * later through setAuthor, which returns this so calls can be chained.
 */
package game.entity;

/**
 * A chat macro: a name, the text it sends, and the key it is bound to.
 */
public class Macro {
    private final String name;
    private final String text;
    private Registry2.Variant author;

    public Macro(String name, String text, Registry2.Variant author) {
        this.name = name;
        this.text = text;
        this.author = author;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public Registry2.Variant getAuthor() {
        return author;
    }

    public Macro setAuthor(Registry2.Variant author) {
        this.author = author;
        return this;
    }
}
