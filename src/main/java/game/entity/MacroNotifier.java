/*
 * A singleton whose notifyWithCallback adds a BAR element carrying the text, an empty second
 * string and 0, then runs the callback at once on the calling thread, after the element is already
 * in the list.
 */
package game.entity;

/** Shows a notice for a command that the player set to run, then runs what follows the notice. */
public class MacroNotifier {
    private static final MacroNotifier INSTANCE = new MacroNotifier();

    private MacroNotifier() {
    }

    public static MacroNotifier getInstance() {
        return INSTANCE;
    }

    /** Adds {@code text} to the given HUD list as a notice and then runs {@code callback}. */
    public void notifyWithCallback(HudElementList elements, String text, Runnable callback) {
        elements.addElement(new HudElement(ElementType.BAR, text, "", 0));
        callback.run();
    }
}
