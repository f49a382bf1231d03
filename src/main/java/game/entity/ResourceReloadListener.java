/*
 * Both methods have defaults, so an implementer needs to override neither; one that overrides
 * neither does nothing on reload.
 */
package game.entity;

/**
 * A part that reads what it needs from the resources, and reads it again when they are reloaded.
 * A listener overrides reload or onResourceManagerReload, which reload hands on to.
 */
public interface ResourceReloadListener {
    default void reload(Lookup lookup) {
        this.onResourceManagerReload(lookup);
    }

    default void onResourceManagerReload(Lookup lookup) {
    }
}
