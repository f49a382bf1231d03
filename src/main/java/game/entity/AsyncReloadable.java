/*
 * Declares a reload step that runs across a background executor and a game executor and returns a
 * future; getName defaults to the implementing class's simple name.
 */
package game.entity;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface AsyncReloadable
{
    default String getName()
    {
        return this.getClass().getSimpleName();
    }

    CompletableFuture<Void> reload(AsyncReloadable.Synchronizer synchronizer, Lookup resourceManager, Profiler preparationsProfiler, Profiler reloadProfiler, Executor backgroundExecutor, Executor gameExecutor);

    public interface Synchronizer
    {
        <T> CompletableFuture<T> wrapAsync(T item);
    }
}
