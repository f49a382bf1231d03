/*
 * Runs a list of reloadables, each through a task factory, as one batch whose futures are exposed
 * as a loader. Each reloadable gets a synchronizer whose wrapAsync removes it from the pending set
 * on the game executor. When the set empties, the shared finished future completes, so that point
 * acts as a barrier for the whole batch. Each wrapped value also waits on the previous
 * reloadable's future, chaining them from taskCompleted onward. The work submitted through the
 * wrapped executors is counted, and getProgress turns those counts into a fraction.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class BatchTask<S>
implements AsyncLoader {
    protected final Lookup context;
    /**
     * The counters below update as tasks are submitted and finish, and only getProgress reads
     * them.
     */
    private final AtomicInteger doneCount;
    private int executedCount;
    protected final CompletableFuture<List<S>> allDone;
    final Set<AsyncReloadable> pending;
    private int queuedCount;
    private final int totalCount;
    private final AtomicInteger scheduledCount;
    protected final CompletableFuture<Singleton> finished;

    @Override
    public CompletableFuture<Singleton> loadAsync() {
        return this.allDone.thenApply(list -> Singleton.INSTANCE);
    }

    protected BatchTask(Executor backgroundExecutor, Executor gameExecutor, Lookup context, List<AsyncReloadable> entries, TaskFactory<S> factory, CompletableFuture<Singleton> taskCompleted) {
        this.finished = new CompletableFuture<>();
        this.scheduledCount = new AtomicInteger();
        this.doneCount = new AtomicInteger();
        this.context = context;
        this.totalCount = entries.size();
        // The scheduled counter starts at one and is matched by the done increment when
        // taskCompleted finishes, so the prerequisite counts as one background unit and
        // getProgress never divides by zero.
        this.scheduledCount.incrementAndGet();
        taskCompleted.thenRun(this.doneCount::incrementAndGet);
        List<CompletableFuture<S>> list2 = Lists.newArrayList();
        // Holds the previous link of the chain, so the first reloadable waits on taskCompleted and
        // each later one waits on the one before it.
        CompletableFuture completableFuture = taskCompleted;
        this.pending = Sets.newHashSet(entries);
        for (final AsyncReloadable reloadable : entries) {
            final CompletableFuture previousFuture = completableFuture;
            CompletableFuture<S> completableFuture2 = factory.create(new AsyncReloadable.Synchronizer(){

                @Override
                public <T> CompletableFuture<T> wrapAsync(T value) {
                    // Removal happens on the game executor; whichever reloadable empties the
                    // pending set completes finished, releasing every waiting wrapAsync result.
                    gameExecutor.execute(() -> {
                        BatchTask.this.pending.remove(reloadable);
                        if (BatchTask.this.pending.isEmpty()) {
                            BatchTask.this.finished.complete(Singleton.INSTANCE);
                        }
                    });
                    // Resolves to value only after every reloadable has synced and the preceding
                    // reloadable's future is done.
                    return BatchTask.this.finished.thenCombine(previousFuture, (ti, object) -> value);
                }
            }, context, reloadable, runnable -> {
                // Counts the runnable as scheduled before submitting it and as done after it runs,
                // so both sides of the progress ratio move together.
                this.scheduledCount.incrementAndGet();
                backgroundExecutor.execute(() -> {
                    runnable.run();
                    this.doneCount.incrementAndGet();
                });
            }, runnable -> {
                ++this.queuedCount;
                gameExecutor.execute(() -> {
                    runnable.run();
                    ++this.executedCount;
                });
            });
            list2.add(completableFuture2);
            completableFuture = completableFuture2;
        }
        this.allDone = ArrayUtil.allOf(list2);
    }

    @Override
    public boolean isFailed() {
        return this.allDone.isCompletedExceptionally();
    }

    @Override
    public boolean isLoaded() {
        return this.allDone.isDone();
    }

    public static BatchTask<Void> start(Lookup context, List<AsyncReloadable> entries, Executor backgroundExecutor, Executor gameExecutor, CompletableFuture<Singleton> taskCompleted) {
        // Calls reload with no-op profilers, passing the raw background executor and the counting
        // game-executor wrapper.
        return new BatchTask<Void>(backgroundExecutor, gameExecutor, context, entries, (synchronizer, context2, reloadable, executor, executor2) -> reloadable.reload(synchronizer, context2, NoOpProfiler.INSTANCE, NoOpProfiler.INSTANCE, backgroundExecutor, executor2), taskCompleted);
    }

    @Override
    public float getProgress() {
        // executed tasks count twice as much as finished reloaders
        int i = this.totalCount - this.pending.size();
        // Example: 2 reloadables with 1 pending gives i = 1; with done 3 of 3 scheduled and 1 of 2
        // queued executed, f = 6+2+1 = 9 and g = 6+4+2 = 12, so progress is 0.75.
        float f = this.doneCount.get() * 2 + this.executedCount * 2 + i * 1;
        float g = this.scheduledCount.get() * 2 + this.queuedCount * 2 + this.totalCount * 1;
        return f / g;
    }

    @Override
    public void cancel() {
        // Joining an exceptionally completed future rethrows its failure; otherwise nothing
        // happens.
        if (this.allDone.isCompletedExceptionally()) {
            this.allDone.join();
        }
    }

    /**
     * Builds one reloadable's future from its synchronizer and the two counting executors.
     */
    public static interface TaskFactory<S> {
        public CompletableFuture<S> create(AsyncReloadable.Synchronizer synchronizer, Lookup context, AsyncReloadable reloadable, Executor backgroundExecutor, Executor gameExecutor);
    }
}
