/*
 * Distinguishes the main hand from the off hand; no data or behaviour is attached.
 */
package game.entity;

/**
 * The hand that holds an item or makes a use: the main hand or the off hand.
 */
public enum Hand {
    MAIN_HAND,
    OFF_HAND;
}
