package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

public class EmptyTrigger extends TickThrottle<Entity2> {
   public EmptyTrigger() {
   }

   @Override
   public Set<MemoryModuleType<?>> getTargetTypes() {
      // It needs no memories, and process does nothing on each run.
      return ImmutableSet.of();
   }

   @Override
   protected void process(ServerWorld world, Entity2 entity) {
   }
}
