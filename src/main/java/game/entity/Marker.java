/*
 * Declares an empty marker interface with no members.
 */
package game.entity;

public interface Marker {
}
