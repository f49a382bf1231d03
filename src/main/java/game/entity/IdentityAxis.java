/*
 * Maps both coordinates to themselves, so samplers read the parent cell with the same coordinates.
 */
package game.entity;

public interface IdentityAxis extends AxisMapper {
   @Override
   default int toCellOffset(int coordinate) {
      return coordinate;
   }

   @Override
   default int toCell(int coordinate) {
      return coordinate;
   }
}
