/*
 * Sends each message to the logger together with the stream's prefix and the file and line of a
 * frame from the current call stack.
 */
package game.entity;

import java.io.OutputStream;

public class LogStream extends PrefixedLogStream
{
    public LogStream(String pfx, OutputStream parent)
    {
        super(pfx, parent);
    }

    @Override
    protected void logMessage(String message)
    {
        StackTraceElement[] astacktraceelement = Thread.currentThread().getStackTrace();
        // The frame is taken a fixed three levels into the stack trace, so the reported location
        // depends on the call depth between the writer and logMessage.
        StackTraceElement stacktraceelement = astacktraceelement[Math.min(3, astacktraceelement.length)];
        logger.info("[{}]@.({}:{}): {}", this.prefix, stacktraceelement.getFileName(), stacktraceelement.getLineNumber(), message);
    }
}
