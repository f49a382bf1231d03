/*
 * Runs work on one execution thread supplied by a subclass: execute, executeAsync and supplyAsync
 * run work at once on that thread but queue it from any other thread, and enqueue wakes the
 * thread. That thread pulls tasks through runOneTask, either in batches from drainTasks or while
 * waiting in runUntil, and runSafely logs exceptions from tasks. When budgeting is on, drainTasks
 * caps each batch using summed packet weights.
 */
package game.entity;

import com.google.common.collect.Queues;

import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class TaskExecutor implements Executor, Mailbox {
   private final String threadName;
   private final Queue taskQueue = Queues.newConcurrentLinkedQueue();
   private int nestingDepth;
   private static final Logger LOGGER = LogManager.getLogger();

   protected void idleWait() {
      // Briefly yield and park until new tasks arrive
      Thread.yield();
      // Parks for at most 100,000 ns (0.1 ms); enqueue unparks the thread sooner when a task
      // arrives.
      LockSupport.parkNanos("waiting for tasks", 100000L);
   }

   protected void clearQueue() {
      this.taskQueue.clear();
   }

   public int getPendingTaskCount() {
      return this.taskQueue.size();
   }

   public <V> CompletableFuture<V> supplyAsync(Supplier<V> supplierIn) {
      // On the execution thread the supplier runs at once and its value comes back already
      // completed; from elsewhere it is queued through execute and completes later.
      return this.shouldQueue() ? CompletableFuture.supplyAsync(supplierIn, this) : CompletableFuture.completedFuture(supplierIn.get());
   }

   protected boolean runOneTask() {
      Runnable runnable = (Runnable)this.taskQueue.peek();
      if (runnable == null) {
         return false;
      } else if (this.nestingDepth == 0 && !this.canRunNow(runnable)) {
         return false;
      } else {
          this.runSafely((Runnable)this.taskQueue.remove());
          return true;
      }
   }

   protected abstract Runnable wrapTask(Runnable runnable);

   // Relative cost of a queued packet task
   private double taskWeight(Runnable runnable) {
      // Plain tasks and other packet types weigh 0, so only these three packet kinds count toward
      // the budget.
      if (runnable instanceof PacketTask task) {
          Packet<?> packet = task.getPacket();
          if (packet instanceof StandardPacket)      return 1;
          else if (packet instanceof LightPacket)    return 0.2;
          else if (packet instanceof HeavyPacket)    return 2.6;
      }
      return 0;
   }

   protected boolean shouldQueue() {
      return !this.isOnExecutionThread();
   }

   protected TaskExecutor(String nameIn) {
      this.threadName = nameIn;
   }

   // Limit how many tasks run per call when budgeting is enabled
   protected void drainTasks() {
      int budget = Integer.MAX_VALUE;

      // Budgeting applies only when the config flag is set and this executor is the getInstance()
      // singleton; otherwise the loop runs until runOneTask returns false.
      if (Config.isTaskBudgetEnabled() && this == Minecraft.getInstance()) {
         budget = computeBudget();
      }

      while (this.runOneTask()) {
         if (--budget <= 0) {
            break;
         }
      }
   }

   public void executeBlocking(Runnable runnable) {
      if (!this.isOnExecutionThread()) {
         this.scheduleAsync(runnable).join();
      } else {
         runnable.run();
      }
   }

   @Override
   public void tell(Object task) {
      this.enqueue((Runnable)task);
   }

   public CompletableFuture<Void> executeAsync(Runnable runnable) {
      if (this.shouldQueue()) {
         return this.scheduleAsync(runnable);
      } else {
         runnable.run();
         return CompletableFuture.completedFuture((Void)null);
      }
   }

   @Override
   public void execute(Runnable runnable) {
      if (this.shouldQueue()) {
         this.enqueue(this.wrapTask(runnable));
      } else {
         runnable.run();
      }

   }

   protected abstract Thread getExecutionThread();

   public boolean isOnExecutionThread() {
      return Thread.currentThread() == this.getExecutionThread();
   }

   protected abstract boolean canRunNow(Runnable futureTask);

   private CompletableFuture<Void> scheduleAsync(Runnable runnable) {
      return CompletableFuture.supplyAsync(() -> {
         runnable.run();
         return null;
      }, this);
   }

   protected void runSafely(Runnable task) {
      try {
         task.run();
      } catch (Exception exception) {
         LOGGER.fatal("Error executing task on {}", this.getName(), exception);
         // Only an OutOfMemoryError carried as the cause is rethrown; any other exception is
         // logged and dropped.
         if (exception.getCause() instanceof OutOfMemoryError)
             throw (OutOfMemoryError) exception.getCause();
      }

   }

   public void runUntil(BooleanSupplier condition) {
      ++this.nestingDepth;

      try {
         while (!condition.getAsBoolean()) {
            if (!this.runOneTask()) {
               this.idleWait();
            }
         }
      } finally {
         --this.nestingDepth;
      }

   }

   private double totalWeight(Runnable[] tasks)
   {
      double total = 0;
      for (int i = 0; i < tasks.length; ++i) {
         total += taskWeight(tasks[i]);
      }
      return total;
   }

   private int countWithinBudget(Runnable[] tasks, double budget)
   {
      double total = 0;
      for (int i = 0; i < tasks.length; ++i) {
         total += taskWeight(tasks[i]);
         // The task that pushes the sum past the budget is still counted, hence i + 1.
         if (total > budget)
            return i + 1;
      }
      return tasks.length;
   }

   public void enqueue(Runnable task) {
      this.taskQueue.add(task);
      LockSupport.unpark(this.getExecutionThread());
   }

   private int computeBudget()
   {
      if (this.taskQueue.isEmpty())
         return 0;
      Runnable[] tasks = (Runnable[]) this.taskQueue.toArray(new Runnable[this.taskQueue.size()]);
      // Below a total weight of 5, such as four standard packets weighing 4, no cap applies.
      if (totalWeight(tasks) < 5) // don't bother with small loads
         return Integer.MAX_VALUE;
      // Integer arithmetic gives the weight budget: 30 tasks with divisor 10 give 10*30/10 = 30;
      // if all 30 are heavy packets at 2.6 each, the sum first exceeds 30 at the twelfth (31.2),
      // so 12 tasks run. A divisor below 1 is treated as 1.
      int budget = 10 * tasks.length / Math.max(Config.getTaskBudgetDivisor(), 1);
      return countWithinBudget(tasks, budget);
   }

   @Override
   public String getName() {
      return this.threadName;
   }
}
