/*
 * Declares the logging and section calls of a profiler. combine joins two profilers into one that
 * forwards every abstract call to both, and skips the joining when either one is the no-op
 * instance.
 */
package game.entity;

import java.util.function.Supplier;

public interface Profiler {
   void info();

   void debug(String name);

   /**
    * If either argument is NoOpProfiler.INSTANCE (by identity), the other is returned unwrapped;
    * two no-ops give back two.
    */
   static Profiler combine(Profiler one, Profiler two) {
      // An identity check, so any other object that does nothing is still wrapped.
      if (one == NoOpProfiler.INSTANCE) {
         return two;
      } else {
         // Every call goes to one and then two. If one throws, two is skipped. A supplier may be
         // called by both.
         return two == NoOpProfiler.INSTANCE ? one : new Profiler() {
            @Override
            public void info() {
               one.info();
               two.info();
            }

            @Override
            public void debug(String name) {
               one.debug(name);
               two.debug(name);
            }

            @Override
            public void log(Supplier<String> supplier) {
               one.log(supplier);
               two.log(supplier);
            }

            @Override
            public void trace(Supplier<String> supplier) {
               one.trace(supplier);
               two.trace(supplier);
            }

            @Override
            public void fatal(String message) {
               one.fatal(message);
               two.fatal(message);
            }

            @Override
            public void error(String message) {
               one.error(message);
               two.error(message);
            }

            @Override
            public void flush() {
               one.flush();
               two.flush();
            }

            @Override
            public void clear() {
               one.clear();
               two.clear();
            }

            @Override
            public void warn(Supplier<String> supplier) {
               one.warn(supplier);
               two.warn(supplier);
            }
         };
      }
   }

   void warn(Supplier<String> supplier);

   void clear();

   void error(String message);

   void flush();

   void trace(Supplier<String> supplier);

   void fatal(String message);

   void log(Supplier<String> supplier);

   /**
    * The section calls map onto abstract methods: push with a name goes to fatal, push with a
    * supplier to trace, pop to clear, popPush to error and count to debug. The combined profiler
    * does not override these, so they reach both sides through those methods.
    */
   default void push(String name) {
      this.fatal(name);
   }

   default void push(Supplier<String> name) {
      // Passes the supplier itself on; whether it is ever called is up to trace.
      this.trace(name);
   }

   default void pop() {
      this.clear();
   }

   default void popPush(String name) {
      this.error(name);
   }

   default void count(String name) {
      this.debug(name);
   }
}
