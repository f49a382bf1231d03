package game.entity;

public interface PackedLightValue extends RegionView {
   long getPackedPosition();

   default int getLightLevel() {
      Dimension dimension = this.getDimension();
      return dimension.getMoonPhase(this.getPackedPosition());
   }

   default float getBrightness(float sunBrightness) {
      Dimension dimension = this.getDimension();
      return dimension.getSunBrightness(this.getPackedPosition());
   }

   /**
    * The moon level is used directly as an array index, so getMoonPhase must return a valid index
    * into MOON_BRIGHTNESS.
    */
   default float getBrightnessFromTable() {
      Dimension dimension = this.getDimension();
      int moonLevel = dimension.getMoonPhase(this.getPackedPosition());
      return DimensionType.MOON_BRIGHTNESS[moonLevel];
   }
}
