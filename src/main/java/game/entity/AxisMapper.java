/*
 * Declares how samplers map cell coordinates onto the parent area's coordinates.
 */
package game.entity;

public interface AxisMapper {
   int toCell(int coordinate);

   int toCellOffset(int coordinate);
}
