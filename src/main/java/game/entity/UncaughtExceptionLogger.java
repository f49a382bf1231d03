/*
 * Thread exception handler that logs each exception a thread left uncaught, with its stack trace,
 * at error level on the given logger, whichever thread raised it.
 */
package game.entity;

import org.apache.logging.log4j.Logger;

public class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler
{
    private final Logger logger;

    @Override
    public void uncaughtException(Thread thread, Throwable e)
    {
        this.logger.error("Caught previously unhandled exception :", e);
    }

    public UncaughtExceptionLogger(Logger logger)
    {
        this.logger = logger;
    }
}
