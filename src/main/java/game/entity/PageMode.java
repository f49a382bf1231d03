/*
 * Names three page modes, top, bottom and double, each reporting its lowercase label from getName,
 * getSerializedName and toString.
 */
package game.entity;

public enum PageMode implements StringIdentifiable {
   TOP("top"),
   BOTTOM("bottom"),
   DOUBLE("double");

   private final String label;

   PageMode(String label) {
      this.label = label;
   }

   @Override
   public String getName() {
      return this.label;
   }

   @Override
   public String getSerializedName() {
      return this.getName();
   }

   @Override
   public String toString() {
      return this.label;
   }
}
