/*
 * Single-method interface; implementers return the key as a string.
 */
package game.entity;

/**
 * An option of a shader pack, whose tooltip lines are found under its translation key.
 */
public interface ShaderOption {
    String getTranslationKey();
}
