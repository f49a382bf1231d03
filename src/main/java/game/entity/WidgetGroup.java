/*
 * Keeps the varargs array it is given as widgets, so each index is the position of that argument.
 */
package game.entity;

/** A group of the click GUI's widgets, held by position. */
public class WidgetGroup {
    public final Object[] widgets;

    public WidgetGroup(Object... widgets) {
        this.widgets = widgets;
    }
}
