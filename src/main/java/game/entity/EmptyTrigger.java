package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

public class EmptyTrigger extends TickThrottle<Entity2> {
   public EmptyTrigger() {
   }

   @Override
   public Set<MemoryModuleType<?>> getTargetTypes() {
      // It needs no memories, and onTick does nothing on each run.
      return ImmutableSet.of();
   }

   @Override
   protected void onTick(ServerWorld world, Entity2 entity) {
   }
}
