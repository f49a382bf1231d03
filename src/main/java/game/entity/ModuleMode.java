/*
 * Base for a mode object that a switching module hands its work to. It keeps the owning module,
 * and every hook defaults to doing nothing or approving, so a subclass overrides only what it
 * needs.
 */
package game.entity;

/**
 * One mode of a module that switches between modes. The module hands each event to the chosen
 * mode and asks it before it is enabled or disabled.
 *
 * @param <T> the module that owns the mode
 */
public class ModuleMode<T extends Tab> {
    /**
     * Set once at construction, so a mode always acts for the same module.
     */
    protected final T module;

    public ModuleMode(T module) {
        this.module = module;
    }

    /** Handles an event that the module received while this mode is chosen. */
    public void onEvent(ModuleBase event) {
    }

    /** Asked before the module is enabled; the module is enabled only when this returns true. */
    public boolean isLocked() {
        // Approving by default lets enabling go ahead unless a subclass objects.
        return true;
    }

    /** Asked before the module is disabled; the module is disabled only when this returns true. */
    public boolean isEnabled() {
        return true;
    }
}
