/*
 * Source of world time, day counts and directory listings; the defaults derive offsets by
 * subtraction, so 30 total days with a day count of 12 give a day offset of 18.
 */
package game.entity;

import java.io.File;
import java.util.List;

public interface TimeSource {
  long getWorldTime();

  int getDayCount();

  List<FileEntry> listFiles(String string);

  // Turns record-separator characters into dots
  static String normalizePath(String string) {
    return string.replace('\u001e', '.');
  }

  default int getDayOffset() {
    return this.getTotalDays() - this.getDayCount();
  }

  default long getTimeOffset() {
    return this.getWorldTime() - this.getStartTime();
  }

  long getStartTime();

  boolean isDirectoryEntry(File file);

  int getTotalDays();
}
