/*
 * Reads values from the dimension at the packed position: getLightLevel returns its moon phase,
 * getBrightnessFromTable uses that phase as an index into MOON_BRIGHTNESS, and getBrightness
 * returns the dimension's sun brightness.
 */
package game.entity;

public interface PackedLightValue extends RegionView {
   long getPackedPosition();

   default int getLightLevel() {
      DimensionType dimension = this.getDimension();
      return dimension.getMoonPhase(this.getPackedPosition());
   }

   default float getBrightness(float sunBrightness) {
      DimensionType dimension = this.getDimension();
      return dimension.getSunBrightness(this.getPackedPosition());
   }

   default float getBrightnessFromTable() {
      DimensionType dimension = this.getDimension();
      int moonLevel = dimension.getMoonPhase(this.getPackedPosition());
      return DimensionType.MOON_BRIGHTNESS[moonLevel];
   }
}
