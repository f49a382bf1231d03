/*
 * Builds data fixers with directExecutor, whose execute body is empty, in place of whatever
 * executor the caller passes.
 */
package game.entity;

import com.mojang.datafixers.DataFixer;
import com.mojang.datafixers.DataFixerBuilder;

import java.util.concurrent.Executor;

public class SyncDataFixerBuilder extends DataFixerBuilder {
   private static final Executor directExecutor = (r) -> {
   };

   @Override
   public DataFixer build(Executor executor) {
      return super.build(directExecutor);
   }

   public SyncDataFixerBuilder(int dateVersion) {
      super(dateVersion);
   }
}
