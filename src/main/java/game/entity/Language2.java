/*
 * Keeps one shared language in a volatile field, so a language that setInstance stores on one
 * thread is seen by readers on any other. The language methods are abstract, and getVisualOrders
 * builds on getVisualOrder.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The current language: the translation of each key, the text direction, and the visual order
 * of text for drawing. Until a language is loaded the default one applies, which holds no
 * translations, so each key shows as itself, left to right.
 */
public abstract class Language2 {
    private static volatile Language2 instance = new Language2() {
        @Override
        public String getTranslation(String key) {
            return key;
        }

        @Override
        public boolean has(String key) {
            return false;
        }

        @Override
        public boolean isBidirectional() {
            return false;
        }

        @Override
        public Condition getVisualOrder(ComponentVisitor text) {
            // Returns a Condition that, when run with a sink, walks the text with an empty style
            // in its own order, with no reordering.
            return sink -> StringDecomposer.iterateComponent(text, Style.EMPTY, sink);
        }
    };

    public static Language2 getInstance() {
        return instance;
    }

    public static void setInstance(Language2 language) {
        instance = language;
    }

    /** The translation of the key, or the key itself when there is none. */
    public abstract String getTranslation(String key);

    public abstract boolean has(String key);

    /** True when the language reads right to left by default. */
    public abstract boolean isBidirectional();

    public abstract Condition getVisualOrder(ComponentVisitor text);

    /**
     * Builds one visual order per line in the same sequence, and an empty list gives an empty
     * list. Each entry comes from getVisualOrder, so a subclass changes both by overriding that
     * one method.
     */
    public List<Condition> getVisualOrders(List<? extends ComponentVisitor> lines) {
        List<Condition> orders = Lists.newArrayList();
        for (ComponentVisitor line : lines) {
            orders.add(this.getVisualOrder(line));
        }
        return orders;
    }

    /**
     * Gives exactly what getVisualOrders gives.
     */
    public List<Condition> reorder(List<? extends ComponentVisitor> lines) {
        return this.getVisualOrders(lines);
    }
}
