/*
 * Menu factory that also provides a display name as a text component.
 */
package game.entity;

public interface ShapeHolder extends MenuFactory {
    TextComponent getDisplayName();
}
