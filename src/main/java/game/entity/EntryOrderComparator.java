/*
 * Compares video modes one field after another, moving on only when the earlier fields are equal.
 */
package game.entity;

import java.util.Comparator;

/**
 * Orders video modes by width, then height, then refresh rate, smallest first.
 */
public class EntryOrderComparator implements Comparator<VideoMode> {
   @Override
   public int compare(VideoMode first, VideoMode second) {
      // Integer.compare is used instead of subtraction, which can overflow for values far apart.
      int result = Integer.compare(first.getWidth(), second.getWidth());
      if (result == 0) {
         result = Integer.compare(first.getHeight(), second.getHeight());
      }
      if (result == 0) {
         // Reached only when width and height are equal, e.g. 1920x1080 at 60 against 1920x1080 at
         // 144 gives a negative result, so 60 sorts first.
         result = Integer.compare(first.getRefreshRate(), second.getRefreshRate());
      }
      return result;
   }
}
