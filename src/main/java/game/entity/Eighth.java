/*
 * Gives the mod layer's users one object for its modules: the module list, toggling by key, the
 * filter manager, the debug overlay, the module holding the attack target and a config switch. The
 * default methods only forward to the abstract ones under other names. An implementer therefore
 * supplies getAll, getFilterManager, activateTabsWithIndex and the rest, and the aliases follow.
 * Config.getSettings likewise hands back the config itself.
 */
package game.entity;

import java.util.List;

/**
 * The module list of the mod layer, as its users reach it. TabManager holds it. Where it sits in
 * a hidden constant table the obfuscator's natives would fill that table; with the stand-in
 * runtime it stays null.
 */
public interface Eighth {
    Object[] instances = null;

    /**
     * The module list; getTabs returns exactly this result.
     */
    List<Tab> getAll();

    /** How far the modules lift the chat above its place on the HUD. */
    ScriptHandler getEighthValue();

    /** Toggles each module whose bind answers to that key. */
    void activateTabsWithIndex(int index);

    /** A key went down: the modules bound to it toggle. */
    default void update(int key) {
        // The key code is passed through unchanged, so update and activateTabsWithIndex behave the
        // same for any key.
        this.activateTabsWithIndex(key);
    }

    FilterManager getFilterManager();

    DebugOverlay getDebugOverlay();

    /** getFilterManager under the name that the HUD groups read it by. */
    default FilterManager getFilters() {
        return this.getFilterManager();
    }

    /** getAll under the name that the HUD groups read it by. */
    default List<Tab> getTabs() {
        return this.getAll();
    }

    /** The module that keeps the attack target. */
    HitState getHitState();

    /** The switch that the HUD widgets read before they draw their soft glow. */
    Config getConfig();

    /**
     * A single on/off switch. getSettings returns this same object, so both names reach the same
     * isEnabled.
     */
    interface Config {
        boolean isEnabled();

        /** The same switch under the name that the panel helper reads it by. */
        default Config getSettings() {
            return this;
        }
    }
}
