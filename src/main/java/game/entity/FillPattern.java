/*
 * Enum of coat markings, looked up by numeric id through a table sorted by id. NONE is the only
 * constant, so byId returns NONE for every id; for example, byId(3) uses 3 % 1 = 0.
 */
package game.entity;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The markings on a horse's coat, kept in the second byte of its variant beside the color.
 */
public enum FillPattern {
   NONE(0);

   private final int id;
   /**
    * Sorted by id so that array index equals id, whatever the declaration order.
    */
   private static final FillPattern[] BY_ID = Arrays.stream(values()).sorted(Comparator.comparingInt(FillPattern::getId)).toArray((size) -> {
      return new FillPattern[size];
   });

   private FillPattern(int id) {
      this.id = id;
   }

   /** Ids wrap modulo the number of markings. */
   public static FillPattern byId(int id) {
      return BY_ID[id % BY_ID.length];
   }

   public int getId() {
      return this.id;
   }
}
