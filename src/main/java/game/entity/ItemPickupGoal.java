/*
 * Behaviour task that claims a point of interest of one type for a mob whose target memories are
 * empty. canStart throttles searches through nextCheckTime. Each tick then looks for up to five
 * nearby positions with space and asks navigation for a path to them. A reached path stores the
 * target as a global position in itemMemory, fires the optional entity status and clears all retry
 * markers. Otherwise every unreachable candidate gets a RetryMarker, so later searches skip it for
 * a growing random delay. Markers whose last attempt was at least 400 ticks ago are dropped before
 * each search.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ItemPickupGoal extends BehaviorTask {
   private final PoiType poiType;
   private final MemoryModuleType<GlobalBlockPos> itemMemory;
   private final boolean onlyIfIdle;
   private final Optional<Byte> effectId;
   private final Long2ObjectMap<RetryMarker> retryMarkers = new Long2ObjectOpenHashMap<>();
   private long nextCheckTime;

   public ItemPickupGoal(PoiType poiType, MemoryModuleType<GlobalBlockPos> memory, boolean onlyIfIdle, Optional<Byte> effectId) {
      this(poiType, memory, memory, onlyIfIdle, effectId);
   }

   public ItemPickupGoal(PoiType poiType, MemoryModuleType<GlobalBlockPos> memory, MemoryModuleType<GlobalBlockPos> itemMemory, boolean onlyIfIdle, Optional<Byte> effectId) {
      super(memoryRequirements(memory, itemMemory));
      this.poiType = poiType;
      this.itemMemory = itemMemory;
      this.onlyIfIdle = onlyIfIdle;
      this.effectId = effectId;
   }

   /**
    * Both memories must be absent to run; when the same memory is passed twice it is added once,
    * because the builder rejects duplicate keys on build.
    */
   private static ImmutableMap<MemoryModuleType<?>, MemoryStatus> memoryRequirements(MemoryModuleType<GlobalBlockPos> memory, MemoryModuleType<GlobalBlockPos> itemMemory) {
      ImmutableMap.Builder<MemoryModuleType<?>, MemoryStatus> builder = ImmutableMap.builder();
      builder.put(memory, MemoryStatus.VALUE_ABSENT);
      if (itemMemory != memory) {
         builder.put(itemMemory, MemoryStatus.VALUE_ABSENT);
      }

      return builder.build();
   }

   protected boolean canStart(ServerWorld level, PathfinderMob mob) {
      // With onlyIfIdle set, baby mobs never start this task.
      if (this.onlyIfIdle && mob.isBaby()) {
         return false;
      } else if (this.nextCheckTime == 0L) {
         this.nextCheckTime = ((WorldBase) mob.fieldValues[26]).getSeed() + (long)level.random.nextInt(20);
         return false;
      } else {
         return level.getSeed() >= this.nextCheckTime;
      }
   }

   @Override
   protected boolean canUse(ServerWorld level, Entity2 entity) {
      return this.canStart(level, (PathfinderMob)entity);
   }

   @Override
   protected void tick(ServerWorld level, Entity2 entity, long gameTime) {
      this.pickUpItems(level, (PathfinderMob)entity, gameTime);
   }

   protected void pickUpItems(ServerWorld level, PathfinderMob mob, long gameTime) {
      // Reschedules the next search 20 to 39 ticks ahead, whether or not this one succeeds.
      this.nextCheckTime = gameTime + 20L + (long)level.getRandom().nextInt(20);
      PoiManager poiManager = level.getPoiManager();
      // A marker older than 400 ticks no longer blocks its position, so the position is treated as
      // new again.
      this.retryMarkers.long2ObjectEntrySet().removeIf((entry) -> {
         return !entry.getValue().hasRecentlyAttempted(gameTime);
      });
      // Unmarked positions pass. Marked ones pass only once ready, and passing schedules them
      // again, so each retry lengthens the back-off.
      Predicate<BlockPos> predicate = (pos) -> {
         RetryMarker marker = this.retryMarkers.get(pos.toLong());
         if (marker == null) {
            return true;
         } else if (!marker.isReady(gameTime)) {
            return false;
         } else {
            marker.schedule(gameTime);
            return true;
         }
      };
      // At most 5 of the sorted candidates within 48 blocks that still have space, collected into
      // a set.
      Set<BlockPos> set = poiManager.getSortedPositions(this.poiType.getMatcher(), predicate, mob.blockPosition(), 48, PoiManager.Availability.HAS_SPACE).limit(5L).collect(Collectors.toSet());
      NavigationPath path = mob.getNavigation().createPath(set, this.poiType.getMaxOccupants());
      if (path != null && path.isReached()) {
         BlockPos target = path.getTarget();
         poiManager.getTypeAt(target).ifPresent((type) -> {
            poiManager.findNearest(this.poiType.getMatcher(), (poiPos) -> {
               return poiPos.equals(target);
            }, target, 1);
            mob.getBrain().setMemory(this.itemMemory, GlobalBlockPos.create(level.dimension(), target));
            this.effectId.ifPresent((effectIdx) -> {
               level.onEntityStatus(mob, effectIdx);
            });
            // A success forgets all back-off so that later searches treat every position as fresh.
            this.retryMarkers.clear();
            PacketBroadcaster.sendBroadcast(level, target);
         });
      } else {
         // computeIfAbsent keeps the back-off of positions that already have a marker instead of
         // resetting it.
         for(BlockPos pos : set) {
            this.retryMarkers.computeIfAbsent(pos.toLong(), (posLong) -> {
               return new RetryMarker(((WorldBase) mob.fieldValues[26]).random, gameTime);
            });
         }
      }

   }

   /**
    * Per-position back-off: each schedule adds 40 to 79 ticks to the previous delay, capped at
    * 400; first delay 60, then 60 + 50 = 110, and so on.
    */
   static class RetryMarker {
      private final Random random;
      private int currentDelay;
      private long nextScheduledAttemptAt;
      private long previousAttemptAt;

      RetryMarker(Random random, long time) {
         this.random = random;
         this.schedule(time);
      }

      public void schedule(long time) {
         this.previousAttemptAt = time;
         int delay = this.currentDelay + this.random.nextInt(40) + 40;
         this.currentDelay = Math.min(delay, 400);
         this.nextScheduledAttemptAt = time + (long)this.currentDelay;
      }

      public boolean isReady(long time) {
         return time >= this.nextScheduledAttemptAt;
      }

      @Override
      public String toString() {
         return "RetryMarker{, previousAttemptAt=" + this.previousAttemptAt + ", nextScheduledAttemptAt=" + this.nextScheduledAttemptAt + ", currentDelay=" + this.currentDelay + '}';
      }

      /**
       * True while fewer than 400 ticks have passed since the last schedule; the goal prunes
       * markers for which this is false.
       */
      public boolean hasRecentlyAttempted(long time) {
         return time - this.previousAttemptAt < 400L;
      }
   }
}
