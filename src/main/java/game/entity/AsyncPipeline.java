package game.entity;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * Reloadable resource pipeline whose execute builds one stage through createStage and returns that
 * stage's loadAsync future; addListener registers AsyncReloadable listeners, and close is narrowed
 * to throw no checked exception.
 */
public interface AsyncPipeline extends AutoCloseable, Lookup {
   @Override
   void close();

   default CompletableFuture<Singleton> execute(Executor backgroundExecutor, Executor mainExecutor, List<ResourcePack2> packs, CompletableFuture<Singleton> waitingFor) {
      // Mind the parameter order: packs moves from third place here to last in createStage, and
      // waitingFor moves forward one place.
      return this.createStage(backgroundExecutor, mainExecutor, waitingFor, packs).loadAsync();
   }

   AsyncLoader createStage(Executor backgroundExecutor, Executor mainExecutor, CompletableFuture<Singleton> waitingFor, List<ResourcePack2> packs);

   void addListener(AsyncReloadable listener);
}
