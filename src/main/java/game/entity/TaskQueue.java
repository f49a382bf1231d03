package game.entity;

import com.google.common.collect.Queues;

import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * A work queue of tasks of any kind, with ways to enqueue, retrieve, and check the status of a set of tasks.
 *
 */
public interface TaskQueue<T, F> {

	/** {@code true} if there are no currently waiting tasks, {@code false} otherwise */
	boolean isEmpty();

	/** Retrieves and removes the next task in the queue, returns {@code null} if there are no tasks. */
	F poll();

	/**
	 * Enqueues a new task for execution. The results of this operation depend on the
	 * implementation, typically is a return of whether the operation was successful but could
	 * always return {@code true} for unbound queues without the possibility for failure.
	 *
	 * @param task The new task to add to the queue
	 * @return {@code true} if the task was successfully added to the queue, {@code false} if
	 * there was an error adding it to the queue.
	 */
	boolean offer(T task);

	/**
	 * <p>A simple implementation of the {@link TaskQueue} that is entirely based on a
	 * {@link Queue}.</p>
	 */
	final class SimpleTaskQueue<T> implements TaskQueue<T, T> {

		 /** The internal state holder for the queue of tasks to be processed. */
		private final Queue<T> queue;

		/**
		 * The given queue is kept by reference and used directly. Its add() throws on a full
		 * bounded queue rather than returning false.
		 */
		public SimpleTaskQueue( Queue<T> queue) { this.queue = queue; }

		@Override
		public boolean offer(T task) { return this.queue.add(task); }

		@Override
		public T poll() { return this.queue.poll(); }

		@Override
		public boolean isEmpty() { return this.queue.isEmpty(); }
	}

	/**
	 * A {@link TaskQueue} of {@link PrioritizedTask}s backed by one concurrent queue per priority level
	 */
	final class PriorityTaskQueue implements TaskQueue<PrioritizedTask, Runnable> {
		// One concurrent queue per priority; polled in index order, so lower indices run first
       private final List<ConcurrentLinkedQueue<Runnable>> queues;

		/**
		 * numPriority fixes the valid priorities at 0 to numPriority-1. With 3, only 0, 1 and 2
		 * are accepted, and any other value makes offer throw IndexOutOfBoundsException.
		 */
		public PriorityTaskQueue(int numPriority) {
			this.queues = IntStream.range(0, numPriority).mapToObj( index -> Queues.<Runnable>newConcurrentLinkedQueue()).collect( Collectors.toList());
		}

		@Override
		public boolean offer(PrioritizedTask task) {
          int i = task.getPriority();
          this.queues.get(i).add(task);
          // Always true because the per-priority queues are unbounded.
          return true;
       }

		@Override
		public Runnable poll() {
           // Strict priority: a steady flow at index 0 can keep higher indices waiting
           // indefinitely. Polling is not atomic across the queues.
           for(ConcurrentLinkedQueue<Runnable> concurrentlinkedqueue : this.queues) {
              Runnable runnable = concurrentlinkedqueue.poll();
              if (runnable != null) {
                 return runnable;
              }
           }

           return null;
        }

		@Override
		public boolean isEmpty() { return this.queues.stream().allMatch(Collection::isEmpty); }
    }

	/**
	 * <p>A holder for a runnable task which will be processed eventually, this task has a priority
	 * associated which will determine at what point the task will be run.</p>
	 */
	final class PrioritizedTask implements Runnable {
		/**
		 * Stored as given; it is only range-checked when offered to a PriorityTaskQueue.
		 */
		private final int priority;
		private final Runnable task;

		public PrioritizedTask(int priority, Runnable task) {
          this.priority = priority;
          this.task = task;
       }

		@Override
		public void run() {
           this.task.run();
        }

		public int getPriority() {
          return this.priority;
       }
    }
}
