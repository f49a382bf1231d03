/*
 * A cancellable asynchronous load of a Singleton that reports its progress, completion and
 * failure.
 */
package game.entity;

import java.util.concurrent.CompletableFuture;

public interface AsyncLoader {
   void cancel();

   CompletableFuture<Singleton> loadAsync();

   float getProgress();

   boolean isLoaded();

   boolean isFailed();
}
