/*
 * Serial task runner: tell puts a task in the queue, and the mailbox submits itself to an executor
 * so that at most one run is active at a time. One atomic state word holds two flags, bit 1 for
 * closed and bit 2 for running, and every change goes through a compare-and-set loop. Each run
 * executes at most one queued task, clears the running flag and then submits itself again if tasks
 * remain. Closing only blocks further scheduling and leaves queued tasks where they are.
 */
package game.entity;

import it.unimi.dsi.fastutil.ints.Int2BooleanFunction;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TaskMailbox<T> implements AutoCloseable, Runnable, Mailbox<T>
{
    private final String name;
    private final Executor executor;
    public final TaskQueue queue;
    private static final Logger logger = LogManager.getLogger();
    /**
     * Zero means open and idle; 3 means closed and running at once.
     */
    private final AtomicInteger state = new AtomicInteger(0);
    
    private boolean trySetRunning()
    {
        int i;

        do
        {
            i = this.state.get();

            // Refuses when the mailbox is closed or already running, so only one caller wins the
            // flag and submits the mailbox.
            if ((i & 3) != 0)
            {
                return false;
            }
        }
        while (!this.state.compareAndSet(i, i | 2));

        return true;
    }

    /**
     * Loops until the running bit is removed without touching the closed bit, since -3 has every
     * bit set except bit 2.
     */
    private void clearRunning()
    {
        int i;

        do
        {
            i = this.state.get();
        }
        while (!this.state.compareAndSet(i, i & -3));
    }

    @Override
    public void close()
    {
        int i;

        do
        {
            // Sets the closed bit; a run already in progress finishes its task, but shouldSchedule
            // then stops any resubmission.
            i = this.state.get();
        }
        while (!this.state.compareAndSet(i, i | 1));
    }

    public TaskMailbox(TaskQueue queue, Executor executor, String name)
    {
        this.executor = executor;
        this.queue = queue;
        this.name = name;
    }

    private boolean shouldSchedule()
    {
        // Once closed, the mailbox never schedules; otherwise it schedules only when something is
        // queued.
        if ((this.state.get() & 1) != 0)
        {
            return false;
        }
        else
        {
            return !this.queue.isEmpty();
        }
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public void tell(T task)
    {
        // The task is offered first so that the schedule check sees it.
        this.queue.offer(task);
        this.scheduleIfNeeded();
    }

    @Override
    public void run()
    {
        try
        {
            // The predicate is true only for count 0, so drain runs at most one task per run.
            this.drain((count) -> {
                return count == 0;
            });
        }
        finally
        {
            // Running must be cleared before rescheduling, or trySetRunning would refuse and the
            // remaining tasks would wait for the next tell.
            this.clearRunning();
            this.scheduleIfNeeded();
        }
    }

    private boolean isRunning()
    {
        return (this.state.get() & 2) != 0;
    }

    private int drain(Int2BooleanFunction shouldContinue)
    {
        int i;

        for (i = 0; shouldContinue.get(i) && this.runNextTask(); ++i)
        {
            ;
        }

        return i;
    }

    private boolean runNextTask()
    {
        if (!this.isRunning())
        {
            return false;
        }
        else
        {
            Runnable runnable = (Runnable)this.queue.poll();

            if (runnable == null)
            {
                return false;
            }
            else
            {
                Thread thread = null;
                String s = null;

                // With debug thread names on, the worker thread carries the mailbox name while the
                // task runs.
                if (SharedConstants.debugThreadNames)
                {
                    thread = Thread.currentThread();
                    s = thread.getName();
                    thread.setName(this.name);
                }

                runnable.run();

                if (thread != null)
                {
                    thread.setName(s);
                }

                return true;
            }
        }
    }

    private void scheduleIfNeeded()
    {
        if (this.shouldSchedule() && this.trySetRunning())
        {
            try
            {
                // After a rejection the submit is tried once more, and if that second attempt is
                // also rejected the error is only logged.
                this.executor.execute(this);
            }
            catch (RejectedExecutionException rejectedexecutionexception)
            {
                try
                {
                    this.executor.execute(this);
                }
                catch (RejectedExecutionException rejectedexecutionexception1)
                {
                    logger.error("Cound not schedule mailbox", rejectedexecutionexception1);
                }
            }
        }
    }

    public static TaskMailbox<Runnable> create(Executor executor, String name)
    {
        // Default setup over an unbounded ConcurrentLinkedQueue, so tells may come from several
        // threads.
        return new TaskMailbox<>(new TaskQueue.SimpleTaskQueue<>(new ConcurrentLinkedQueue<>()), executor, name);
    }

    @Override
    public String toString()
    {
        // Prints the name, the raw state bits and whether the queue is empty; a state of 2, for
        // example, means open and running.
        return this.name + " " + this.state.get() + " " + this.queue.isEmpty();
    }
}
