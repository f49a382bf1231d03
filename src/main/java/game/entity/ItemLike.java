package game.entity;

/**
 * Something that stands for an item, under the name that Item uses; every one is a
 * PropertiesSupplier, whose getProperties gives the item.
 */
public interface ItemLike extends PropertiesSupplier {
}
