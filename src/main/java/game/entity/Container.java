package game.entity;

/**
 * The common type of everything that holds item stacks in slots; ItemContainer gives the slot
 * access.
 */
public interface Container {
}
