/*
 * Lists horse coat colours with numeric ids and looks them up by id.
 */
package game.entity;

import java.util.Arrays;
import java.util.Comparator;

public enum HorseColor {
   WHITE(0),
   CREAMY(1),
   CHESTNUT(2),
   BROWN(3),
   BLACK(4),
   GRAY(5),
   DARKBROWN(6);

   private final int colorId;
   /**
    * Sorting by id makes each array index equal its id, 0 to 6.
    */
   private static final HorseColor[] BY_ID = Arrays.stream(values()).sorted(Comparator.comparingInt(HorseColor::getId)).toArray((size) -> {
      return new HorseColor[size];
   });

   private HorseColor(int id) {
      this.colorId = id;
   }

   public static HorseColor byId(int id) {
      // Ids wrap: 9 gives 9 % 7 = 2, CHESTNUT. A negative id gives a negative index and throws.
      return BY_ID[id % BY_ID.length];
   }

   public int getId() {
      return this.colorId;
   }
}
