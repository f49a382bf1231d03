/*
 * Declares the compatibility check and the two texts that a list item exposes.
 */
package game.entity;

/**
 * Whether a list item can be taken as it is, and the texts that say why not.
 */
public interface Tooltip {
    boolean isCompatible();

    TextComponent getIncompatibleText();

    TextComponent getCompatibilityDescription();
}
