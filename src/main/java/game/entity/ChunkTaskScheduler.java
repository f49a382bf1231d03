/*
 * Orders chunk work per target mailbox and caps how many tasks each target has in flight. Jobs
 * told to a sorter mailbox and messages told to a releaser mailbox each go to the executor, which
 * updates the target's Queue and calls pump under this object's lock. pump sends the lowest-level
 * waiting job until the queue is empty or its held slots reach maxTasks. schedule changes the
 * level table that pump sorts by and pumps every target. A target must be one of the constructor's
 * mailboxes, matched by identity, before either factory is called for it.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2IntMap;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

/**
 * Hands chunk tasks to their mailboxes in order of the chunk's level (lowest first), at most
 * maxTasks at a time for each mailbox. A task of a slot-holding mailbox keeps its slot until a
 * release message for its chunk arrives. The bookkeeping runs on the given executor.
 */
public class ChunkTaskScheduler {
    /**
     * Keyed by identity, so only the very mailbox objects passed to the constructor find a queue;
     * an equal but distinct mailbox makes queueOf throw.
     */
    private final Map<Mailbox<?>, Queue> queues = new IdentityHashMap<>();
    /**
     * Levels set by schedule, by packed chunk position; they take precedence over a job's own
     * supplier, and entries stay after their jobs have left.
     */
    private final Long2IntMap levels = new Long2IntOpenHashMap();
    private final Executor executor;
    /**
     * Slot cap per target; at 0 or below pump sends nothing, even for a queue that holds no slots.
     */
    private final int maxTasks;

    public ChunkTaskScheduler(List<? extends Mailbox<?>> targets, Executor executor, int maxTasks) {
        this.executor = executor;
        this.maxTasks = maxTasks;
        // Every target gets its queue here; the map is added to nowhere else, so the set of
        // targets is fixed.
        for (Mailbox<?> target : targets) {
            this.queues.put(target, new Queue());
        }
    }

    /** A job for the chunk at pos, with the chunk's level when the job was made. */
    public static Job<Runnable> levelUpdate(Runnable task, long pos, IntSupplier level) {
        // The supplier is read at each pump scan, not here, and only while schedule has set no
        // level for pos.
        return new Job<>(task, pos, level);
    }

    /**
     * A release of the chunk's slot that then runs task; with clearQueue, the chunk's jobs that
     * still wait are dropped.
     */
    public static Message chunkTask(Runnable task, long pos, boolean clearQueue) {
        // pos is the chunk whose slot is freed, and whose waiting jobs clearQueue drops.
        return new Message(task, pos, clearQueue);
    }

    /** The mailbox whose jobs go to target in level order; holdsSlot keeps each slot until released. */
    public <T> Mailbox<Job<T>> createPrioritized(Mailbox<T> target, boolean holdsSlot) {
        // Throws IllegalArgumentException here, before any job is sent, for a mailbox not given to
        // the constructor.
        Queue queue = this.queueOf(target);
        // A second call for the same target overwrites the flag for all its jobs, waiting ones
        // included, since pump reads it at dispatch time.
        queue.holdsSlot = holdsSlot;
        // Each job is handed to the executor, which adds it and pumps under the lock; jobs arrive
        // in waiting in the order the executor runs these.
        return Mailbox.of("sorter " + target.getName(), (job) -> this.executor.execute(() -> this.submit(target, queue, job)));
    }

    /** The mailbox whose messages release slots of target and then run on target. */
    public Mailbox<Message> createMailbox(Mailbox<Runnable> target) {
        Queue queue = this.queueOf(target);
        // Messages go through the same executor as jobs, so a release and later jobs take effect
        // in the order the executor runs them.
        return Mailbox.of("releaser " + target.getName(), (message) -> this.executor.execute(() -> this.release(target, queue, message)));
    }

    /** Sets the chunk's level, by which its waiting jobs are ordered, and reports it to setLevel. */
    public void schedule(ChunkPos pos, IntSupplier currentLevel, int level, IntConsumer setLevel) {
        // Stored and all targets pumped under one lock, since the chunk may have jobs waiting in
        // any queue and its new level can change which job goes next.
        this.executor.execute(() -> {
            synchronized (this) {
                this.levels.put(pos.toLong(), level);
                for (Mailbox<?> target : this.queues.keySet()) {
                    this.pump(target);
                }
            }
            // setLevel runs outside the lock, after the pumps have told their tasks.
            setLevel.accept(level);
        });
    }

    public synchronized String getDebugStatus() {
        StringBuilder status = new StringBuilder();
        for (Map.Entry<Mailbox<?>, Queue> entry : this.queues.entrySet()) {
            if (status.length() > 0) {
                status.append(", ");
            }
            // Gives for example "a: 2 waiting, 1 running, b: 0 waiting, 0 running"; the order of
            // targets follows the identity map and is not fixed.
            status.append(entry.getKey().getName()).append(": ").append(entry.getValue().waiting.size()).append(" waiting, ").append(entry.getValue().holding.size()).append(" running");
        }
        return status.toString();
    }

    private synchronized Queue queueOf(Mailbox<?> target) {
        Queue queue = this.queues.get(target);
        if (queue == null) {
            throw new IllegalArgumentException("No such mailbox: " + target.getName());
        }
        return queue;
    }

    /**
     * Adding and pumping happen under the same lock that schedule and release take, which pump
     * relies on.
     */
    private synchronized <T> void submit(Mailbox<T> target, Queue queue, Job<T> job) {
        queue.waiting.add(job);
        this.pump(target);
    }

    private synchronized void release(Mailbox<Runnable> target, Queue queue, Message message) {
        if (message.clearQueue) {
            // Drops every waiting job of this chunk before the slot is freed, so the pump below
            // cannot send one of them.
            queue.waiting.removeIf((job) -> job.pos == message.pos);
        }
        // Removing a pos that holds no slot, as in a queue that does not hold slots, changes
        // nothing.
        queue.holding.remove(message.pos);
        // The message's task is told before pump, so it reaches target ahead of the jobs the freed
        // slot lets through.
        target.tell(message.task);
        this.pump(target);
    }

    /**
     * Not synchronized itself; every caller holds the lock on this scheduler. The unchecked cast
     * lets a Job<?> task be told to a Mailbox<?>, and holds because submit only queues jobs typed
     * for their target.
     */
    @SuppressWarnings("unchecked")
    private void pump(Mailbox<?> target) {
        Queue queue = this.queues.get(target);
        // A queue that does not hold slots never fills holding, so one call drains all its waiting
        // jobs.
        while (!queue.waiting.isEmpty() && queue.holding.size() < this.maxTasks) {
            Job<?> next = null;
            int nextLevel = Integer.MAX_VALUE;
            // Each pick rescans all waiting jobs. Example: A at pos 1 with level 5 set by schedule
            // and B at pos 2 whose supplier gives 3: B goes first, then A.
            for (Job<?> job : queue.waiting) {
                int level = this.levels.containsKey(job.pos) ? this.levels.get(job.pos) : job.level.getAsInt();
                // Only a strictly lower level replaces the pick, so the earliest waiting job wins
                // ties; next == null makes the first job count even at Integer.MAX_VALUE.
                if (next == null || level < nextLevel) {
                    next = job;
                    nextLevel = level;
                }
            }
            // Job does not override equals, so this removes that exact job and not another one for
            // the same chunk.
            queue.waiting.remove(next);
            if (queue.holdsSlot) {
                // A LongSet, so two sent jobs of one chunk share one entry: they count as a single
                // slot and a single release frees it.
                queue.holding.add(next.pos);
            }
            ((Mailbox<Object>)target).tell(next.task);
        }
    }

    private static final class Queue {
        /**
         * Jobs in arrival order; pump's scan breaks level ties by this order.
         */
        final List<Job<?>> waiting = new ArrayList<>();
        /**
         * Chunks whose sent task still holds a slot; its size is what pump compares with maxTasks.
         */
        final LongSet holding = new LongOpenHashSet();
        boolean holdsSlot;
    }

    /** A task for a mailbox, for the chunk at pos. */
    public static final class Job<T> {
        final T task;
        final long pos;
        final IntSupplier level;

        Job(T task, long pos, IntSupplier level) {
            this.task = task;
            this.pos = pos;
            this.level = level;
        }
    }

    /** A release of the chunk's slot and the task to run after it. */
    public static final class Message {
        final Runnable task;
        final long pos;
        final boolean clearQueue;

        Message(Runnable task, long pos, boolean clearQueue) {
            this.task = task;
            this.pos = pos;
            this.clearQueue = clearQueue;
        }
    }
}
