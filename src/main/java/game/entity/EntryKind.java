/*
 * Lets each kind of list item decorate the text shown for it.
 */
package game.entity;

/**
 * The kind of a list item, which marks the text shown for it.
 */
public interface EntryKind {
    TextComponent decorate(TextComponent text);
}
