/*
 * Exposes a single accessor, getItem, which returns the Item behind an implementing object.
 */
package game.entity;

/**
 * Gives the item that a stack is made of. Every PropertiesSupplier is one.
 */
public interface ItemPropertiesSupplier {
   Item getItem();
}
