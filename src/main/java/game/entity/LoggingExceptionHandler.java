/*
 * Handles uncaught exceptions by logging a fixed header line, then the thread's name together with
 * the throwable, to the supplied log4j logger.
 */
package game.entity;

import org.apache.logging.log4j.Logger;

public class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final Logger logger;

	@Override
	public void uncaughtException(final Thread thread, final Throwable throwable) {
		logger.error("Caught previously unhandled exception :");
		logger.error(thread.getName(), throwable);
	}

	public LoggingExceptionHandler(final Logger logger) {
		this.logger = logger;
	}
}
