/*
 * A bare holder: one public array whose elements are untyped, so every reader must cast what it
 * takes out.
 */
package game.entity;

/**
 * An inventory as the target HUD reads it: its compartments (the main slots, the armour, the off
 * hand), each a list of stacks, by index in one array.
 */
public class ItemStorage {
    public Object[] items;
}
