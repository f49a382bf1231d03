/*
 * Stores a category name and its details as ready-formatted "key: value" lines in insertion order.
 * All setDetail and addDetail overloads end in the same list, and static helpers format positions
 * for details.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * One part of a crash report: a name and the details given under it, each read when the report
 * is written.
 */
public class CrashReportCategory {
   private final String name;
   private final List<String> details = Lists.newArrayList();

   public CrashReportCategory(String name) {
      this.name = name;
   }

   public CrashReportCategory setDetail(String key, Object value) {
      // The value is turned into text here, so later changes to it are not seen; a null value
      // gives "key: null".
      this.details.add(key + ": " + value);
      return this;
   }

   /**
    * A detail whose value is worked out now; a failure to work it out is the detail instead.
    */
   public CrashReportCategory setDetail(String key, Callable<?> value) {
      try {
         // The callable runs now and only once, and its result goes through the Object overload.
         return this.setDetail(key, value.call());
      } catch (Throwable throwable) {
         return this.addThrowableDetail(key, throwable);
      }
   }

   public CrashReportCategory addDetail(String key, Object value) {
      return this.setDetail(key, value);
   }

   public CrashReportCategory addDetail(String key, Callable<?> value) {
      return this.setDetail(key, value);
   }

   public CrashReportCategory addThrowableDetail(String key, Throwable throwable) {
      // Example: an IllegalStateException with message "x" gives "key: failed with
      // java.lang.IllegalStateException: x".
      return this.setDetail(key, "failed with " + throwable);
   }

   public static String formatLocation(BlockPos pos) {
      return formatLocation(pos.getX(), pos.getY(), pos.getZ());
   }

   public static String formatLocation(int x, int y, int z) {
      // Locale.ROOT keeps the output the same whatever the system locale is.
      return String.format(Locale.ROOT, "%d, %d, %d", x, y, z);
   }

   public static String formatLocation(double x, double y, double z) {
      // Two decimals each, so 10.5, 64, -3.25 becomes "10.50, 64.00, -3.25".
      return String.format(Locale.ROOT, "%.2f, %.2f, %.2f", x, y, z);
   }

   /**
    * The block's state and position, when the state is known.
    */
   public static void populateBlockDetails(CrashReportCategory category, BlockPos pos, BlockStateImpl state) {
      // A null state skips the Block line, but the location is always added.
      if (state != null) {
         category.setDetail("Block", state);
      }
      category.setDetail("Block location", formatLocation(pos));
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder(this.name).append(':');
      for (String detail : this.details) {
         // Each detail is indented two spaces under the name line.
         builder.append("\n  ").append(detail);
      }
      return builder.toString();
   }
}
