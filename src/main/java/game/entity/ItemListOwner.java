package game.entity;

/**
 * The menu that a page of entries belongs to.
 */
public interface ItemListOwner {
}
