/*
 * Implementations decide expiry themselves; the interface keeps no state.
 */
package game.entity;

/**
 * An item that a handle manager keeps open: ticked with the manager, and closed once expired.
 */
public interface ManagedItem {
    void tick();

    boolean isExpired();
}
