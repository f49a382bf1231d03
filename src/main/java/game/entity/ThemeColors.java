/*
 * Exposes the array held in Notifier.slots at class initialization as values; the private
 * constructor blocks instances.
 */
package game.entity;

/**
 * The colours of the client's theme, as the drawing helpers read them by index. They are kept in
 * the shared object table (see Notifier), here under the name values.
 */
public final class ThemeColors {
    public static Object[] values = Notifier.slots;

    private ThemeColors() {
    }
}
