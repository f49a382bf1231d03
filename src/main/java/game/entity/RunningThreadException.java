/*
 * Offers one shared exception with no stack. fillInStackTrace, which the Throwable constructor
 * calls, is overridden to store an empty trace instead of walking the stack, so each throw of
 * INSTANCE shows no frames.
 */
package game.entity;

/**
 * Thrown to stop handling a packet on the network thread once it has been queued for the main
 * thread. One instance serves every throw, so it keeps no stack trace.
 */
public class RunningThreadException extends RuntimeException {
   public static final RunningThreadException INSTANCE = new RunningThreadException();

   private RunningThreadException() {
      this.setStackTrace(new StackTraceElement[0]);
   }

   @Override
   public synchronized Throwable fillInStackTrace() {
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }
}
