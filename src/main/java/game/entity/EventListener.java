/*
 * Listener contract with one callback per bind event; only the reset callback receives the
 * affected Tab.
 */
package game.entity;

/**
 * Told when module binds are reset, all cleared, or one is unset.
 */
public interface EventListener {
    void onBindReset(Tab tab);

    void onBindCleared();

    void onBindUnset();
}
