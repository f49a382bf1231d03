/*
 * Exposes an X, Y and Z offset as doubles, one per getter.
 */
package game.entity;

public interface Offsets {

    double getOffsetX();
    double getOffsetY();
    double getOffsetZ();

}
