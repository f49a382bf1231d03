/*
 * Collects throwables so the first one is rethrown later, with each subsequent one attached to it
 * as suppressed.
 */
package game.entity;

public class ExceptionCollector<T extends Throwable>
{
    private T firstError;

    public void add(T t)
    {
        if (this.firstError == null)
            this.firstError = t;
        else
            this.firstError.addSuppressed(t);
    }

    public void rethrowIfAny() throws T
    {
        if (this.firstError != null)
            throw this.firstError;
    }
}
