package game.entity;

/**
 * A loot table as the validator looks it up by its id.
 */
public interface ResolvedItem {
}
