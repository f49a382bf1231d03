package game.entity;

public abstract class ReentrantTaskQueue<R extends Runnable> extends TaskExecutor {
    /**
     * Counts nested runSafely calls; finally keeps the count balanced when a task throws.
     */
    private int depth;

    protected boolean shouldQueue() {
        // While any task is running, new tasks are queued instead of run inline.
        return this.isReentrant() || super.shouldQueue();
    }

    public ReentrantTaskQueue(String name) {
        super(name);
    }

    protected void runSafely(Runnable runnable) {
        ++this.depth;

        try {
            super.runSafely(runnable);
        } finally {
            --this.depth;
        }

    }

    protected boolean isReentrant() {
        return this.depth != 0;
    }
}
