/*
 * Shifts both coordinates down by one, so offsets 0 to 2 read a 3x3 window centred on the cell.
 */
package game.entity;

public interface MinusOneAxis extends AxisMapper {
   @Override
   default int toCell(int coordinate) {
      return coordinate - 1;
   }

   @Override
   default int toCellOffset(int coordinate) {
      return coordinate - 1;
   }
}
