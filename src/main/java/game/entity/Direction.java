/*
 * Eight compass directions, each holding the one or two Direction2 faces it is made of; the
 * diagonals pair a north or south face with an east or west face.
 */
package game.entity;

import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Set;

public enum Direction {
   NORTH(Direction2.NORTH),
   NORTH_EAST(Direction2.NORTH, Direction2.EAST),
   EAST(Direction2.EAST),
   SOUTH_EAST(Direction2.SOUTH, Direction2.EAST),
   SOUTH(Direction2.SOUTH),
   SOUTH_WEST(Direction2.SOUTH, Direction2.WEST),
   WEST(Direction2.WEST),
   NORTH_WEST(Direction2.NORTH, Direction2.WEST);

   private final Set<Direction2> faces;

   private Direction(Direction2... faces) {
      // The immutable enum set lets getFaces return the same set without callers being able to
      // change it.
      this.faces = Sets.immutableEnumSet(Arrays.asList(faces));
   }

   public Set<Direction2> getFaces() {
      return this.faces;
   }

   /**
    * Each mask sets the bit at the constant's ordinal, so NORTH is 1 and NORTH_WEST, the eighth,
    * is 1 << 7 = 128; reordering the constants shifts every mask.
    */
   private static final int NORTH_WEST_MASK = 1 << NORTH_WEST.ordinal();
   private static final int WEST_MASK = 1 << WEST.ordinal();
   private static final int SOUTH_WEST_MASK = 1 << SOUTH_WEST.ordinal();
   private static final int SOUTH_MASK = 1 << SOUTH.ordinal();
   private static final int SOUTH_EAST_MASK = 1 << SOUTH_EAST.ordinal();
   private static final int EAST_MASK = 1 << EAST.ordinal();
   private static final int NORTH_EAST_MASK = 1 << NORTH_EAST.ordinal();
   private static final int NORTH_MASK = 1 << NORTH.ordinal();

}
