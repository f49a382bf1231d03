/*
 * Runs a reload directly on the calling thread as two chained calls, load and then apply, each
 * reaching a default chain of overridable hooks. Whatever runTask returns passes unchanged through
 * to finish.
 */
package game.entity;

/**
 * A reload done in two steps: the data is first read from the resources (load), then put to use
 * (apply). A task overrides one name of each step: load, createTask or runTask to read, and apply,
 * upload or finish to use what was read.
 */
public abstract class AbstractTask<T> implements ResourceReloadListener {
    @Override
    public void reload(Lookup lookup) {
        // Profiling is off: every step gets the no-op profiler.
        Profiler profiler = NoOpProfiler.INSTANCE;
        T data = this.load(lookup, profiler);
        this.apply(data, lookup, profiler);
    }

    protected T load(Lookup lookup, Profiler profiler) {
        return this.createTask(lookup, profiler);
    }

    protected T createTask(Lookup lookup, Profiler profiler) {
        return this.runTask(lookup, profiler);
    }

    protected T runTask(Lookup lookup, Profiler profiler) {
        // With no override the data is null, and apply receives null.
        return null;
    }

    protected void apply(T data, Lookup lookup, Profiler profiler) {
        this.upload(data, lookup, profiler);
    }

    protected void upload(T data, Lookup lookup, Profiler profiler) {
        this.finish(data, lookup, profiler);
    }

    protected void finish(T data, Lookup lookup, Profiler profiler) {
    }
}
