/*
 * Three chest kinds, each storing the VALUES index of its opposite: LEFT and RIGHT point at each
 * other, and SINGLE points at itself.
 */
package game.entity;

public enum ChestType implements StringIdentifiable {
   SINGLE("single", 0),
   LEFT("left", 2),
   RIGHT("right", 1);

   private final int oppositeId;
   private final String typeName;
   public static final ChestType[] VALUES = values();

   private ChestType(String typeName, int oppositeId) {
      this.typeName = typeName;
      this.oppositeId = oppositeId;
   }

   public ChestType getOpposite() {
      // Relies on the declaration order matching those indices.
      return VALUES[this.oppositeId];
   }

   @Override
   public String getSerializedName() {
      return this.typeName;
   }
}
