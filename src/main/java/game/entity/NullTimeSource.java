/*
 * A singleton whose every method returns a fixed empty answer: zero for times and counts, false
 * for directory checks, and an empty list for files.
 */
package game.entity;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The storage of a profiler that records nothing: no time has passed and it holds no entries.
 */
public class NullTimeSource implements TimeSource {
   public static final NullTimeSource INSTANCE = new NullTimeSource();

   private NullTimeSource() {
   }

   @Override
   public long getWorldTime() {
      return 0L;
   }

   @Override
   public int getDayCount() {
      return 0;
   }

   @Override
   public List<FileEntry> listFiles(String string) {
      // Collections.emptyList is immutable, so a caller that tries to add to the result gets an
      // UnsupportedOperationException.
      return Collections.emptyList();
   }

   @Override
   public long getStartTime() {
      return 0L;
   }

   @Override
   public boolean isDirectoryEntry(File file) {
      return false;
   }

   @Override
   public int getTotalDays() {
      return 0;
   }
}
