/*
 * Declares Marker9, an empty interface with no methods or constants.
 */
package game.entity;

public interface Marker9 {
}
