/*
 * Package-private enum of two constants that selects a boat-related movement mode.
 */
package game.entity;

enum BoatMovementMode {
   GO_TO_BOAT,
   GO_IN_BOAT_DIRECTION;
}
