/*
 * Adds only a constructor that passes the key and arguments to TranslatableText.
 */
package game.entity;

/**
 * Translated text under the name that some callers use; see TranslatableText.
 */
public class TranslatableComponent extends TranslatableText {
    public TranslatableComponent(String key, Object... args) {
        super(key, args);
    }
}
