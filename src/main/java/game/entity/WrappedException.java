/*
 * Unchecked exception holding a crash report: its message is the report's text, its cause is the
 * report's own exception, and getCrashReport returns the report itself.
 */
package game.entity;

/**
 * Carries a crash report up to where the game reports it.
 */
public class WrappedException extends RuntimeException {
   private final CrashReport report;

   public WrappedException(CrashReport report) {
      super(report.toString(), report.getException());
      this.report = report;
   }

   public CrashReport getCrashReport() {
      return this.report;
   }
}
