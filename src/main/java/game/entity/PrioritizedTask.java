/*
 * Wraps a Runnable with an integer priority; run only delegates, and the priority is stored for
 * whatever orders these tasks.
 */
package game.entity;

public class PrioritizedTask implements Runnable {
   private final int priority;
   private final Runnable task;

   public int getPriority() {
      return this.priority;
   }

   public PrioritizedTask(int priority, Runnable task) {
      this.priority = priority;
      this.task = task;
   }

   @Override
   public void run() {
      this.task.run();
   }
}
