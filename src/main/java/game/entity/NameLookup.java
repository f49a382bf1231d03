/*
 * A single-method lookup from a name to a client player, so a lambda can supply one.
 */
package game.entity;

/**
 * Finds a player by name among those that something holds; null when none has that name.
 */
public interface NameLookup {
    AbstractClientPlayer lookup(String name);
}
