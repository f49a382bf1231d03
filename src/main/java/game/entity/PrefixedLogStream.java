/*
 * Sends println(String) and println(Object) to a log4j info entry formatted as [prefix]: message,
 * while every other print method still writes to the wrapped stream.
 */
package game.entity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PrefixedLogStream extends PrintStream {
   protected final String prefix;
   protected static final Logger logger = LogManager.getLogger();

   @Override
   public void println(Object object) {
      this.logMessage(String.valueOf(object));
   }

   @Override
   public void println(String string) {
      this.logMessage(string);
   }

   public PrefixedLogStream(String prefix, OutputStream out) {
      super(out);
      this.prefix = prefix;
   }

   protected void logMessage(String message) {
      logger.info("[{}]: {}", this.prefix, message);
   }
}
