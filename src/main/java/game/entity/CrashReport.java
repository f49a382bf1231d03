/*
 * Collects a crash's title, exception and named categories. Callers add categories in order and
 * fill them with details, and toString joins everything into one text. forThrowable reuses the
 * report that a WrappedException already carries instead of building a new one.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * What went wrong when the game fails: a title, the exception, and categories of details about
 * what was being done.
 */
public class CrashReport {
   private final String title;
   private final Throwable exception;
   /**
    * Categories keep insertion order, which is the order toString prints them in.
    */
   private final List<CrashReportCategory> categories = Lists.newArrayList();

   public CrashReport(String title, Throwable exception) {
      this.title = title;
      this.exception = exception;
   }

   public static CrashReport forThrowable(Throwable exception, String title) {
      // For a WrappedException the given title is ignored and the wrapped report is returned as it
      // is.
      return exception instanceof WrappedException wrapped ? wrapped.getCrashReport() : new CrashReport(title, exception);
   }

   public static CrashReport makeCrashReport(Throwable exception, String title) {
      return forThrowable(exception, title);
   }

   public String getTitle() {
      return this.title;
   }

   public Throwable getException() {
      return this.exception;
   }

   public CrashReportCategory addCategory(String name) {
      // The new category is already attached, so details set on the returned object appear in the
      // report.
      CrashReportCategory category = new CrashReportCategory(name);
      this.categories.add(category);
      return category;
   }

   public CrashReportCategory makeCategory(String name) {
      return this.addCategory(name);
   }

   /**
    * The depth counts the stack frames of the reporting code, which this report does not keep.
    */
   public CrashReportCategory makeCategoryDepth(String name, int depth) {
      return this.addCategory(name);
   }

   /**
    * The title, the exception, then each category with its details.
    */
   @Override
   public String toString() {
      // Example: title "Ticking entity" with a NullPointerException gives "Ticking entity:
      // java.lang.NullPointerException", then each category on its own line.
      StringBuilder builder = new StringBuilder(this.title).append(": ").append(this.exception);
      for (CrashReportCategory category : this.categories) {
         builder.append('\n').append(category);
      }
      return builder.toString();
   }
}
