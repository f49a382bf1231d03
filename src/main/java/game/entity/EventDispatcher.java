/*
 * Resets tab binds in bulk. reset walks every tab that the Eighth holder's getAll returns and sets
 * each tab's kind back to the value its getPolicy reports.
 */
package game.entity;

import java.util.function.Consumer;

/**
 * The binds of the mod layer's tabs, as the keybind command lists and resets them: a tab whose
 * bind is reset goes back to the bind it was made with. It is reached only through a hidden
 * constant table, which the obfuscator's natives would fill; with the stand-in runtime it stays
 * null.
 */
public class EventDispatcher {
    public static Object[] objects;

    private final Eighth tabs;

    public EventDispatcher(Eighth tabs) {
        this.tabs = tabs;
    }

    public void forEachTab(Consumer<Tab> action) {
        this.tabs.getAll().forEach(action);
    }

    /**
     * Resets the bind of the tab that was clicked in the list.
     */
    public void openTab(Tab tab) {
        // Copies policy into kind, so running it twice leaves the same state as running it once.
        tab.setKind(tab.getPolicy());
    }

    public void reset() {
        this.forEachTab(this::openTab);
    }
}
