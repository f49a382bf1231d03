/*
 * Wraps another ProgressListener so that each callback is queued as a task on a mailbox built over
 * the given executor, instead of running on the caller's thread.
 */
package game.entity;

import java.util.concurrent.Executor;

public class AsyncProgressListener implements ProgressListener {
   private final TaskMailbox<Runnable> mailbox;
   private final ProgressListener delegate;

   @Override
   public void onChunkStart(ChunkPos chunkPos) {
      // The lambda captures the position. The delegate call happens later, when the mailbox runs
      // the task.
      this.mailbox.tell(() -> {
         this.delegate.onChunkStart(chunkPos);
      });
   }

   @Override
   public void stop() {
      this.mailbox.tell(this.delegate::stop);
   }

   @Override
   public void onStatusChange(ChunkPos chunkPos, ChunkStatus chunkStatus) {
      this.mailbox.tell(() -> {
         this.delegate.onStatusChange(chunkPos, chunkStatus);
      });
   }

   public AsyncProgressListener(ProgressListener delegate, Executor executor) {
      this.delegate = delegate;
      this.mailbox = TaskMailbox.create(executor, "progressListener");
   }
}
