/*
 * Defines two operations, each carrying a lowercase name returned both as its serialized name and
 * by toString.
 */
package game.entity;

public enum Operation implements StringIdentifiable {
   COMPARE("compare"),
   SUBTRACT("subtract");

   private final String value;

   @Override
   public String getSerializedName() {
      return this.value;
   }

   @Override
   public String toString() {
      return this.value;
   }

   private Operation(String value) {
      this.value = value;
   }
}
