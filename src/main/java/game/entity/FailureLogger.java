/*
 * Logs a failure's name and described error: at error level when the failure is required,
 * otherwise at warn level with an optional prefix.
 */
package game.entity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FailureLogger implements TestListener {
  private static final Logger logger = LogManager.getLogger();

  @Override
  public void logFailure(EntityListener failure) {
    if (failure.isRequired()) {
      logger.error(failure.getName() + " failed! " + Util.describe(failure.getError()));
    } else {
      logger.warn("(optional) " + failure.getName() + " failed. " + Util.describe(failure.getError()));
    }
  }
}
