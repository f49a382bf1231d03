/*
 * Keeps a mob's memories in a map keyed by memory kind, and picks which activities are active from
 * that map. Only kinds given to the constructor can ever hold a value. Every write goes through
 * setMemoryInternal, which wraps the value in Memory with an expiry and stores an empty collection
 * as no value; tick counts timed memories down and drops them at zero. Activities are registered
 * with the memory states they need. Each switch rebuilds the active set as the core activities
 * plus one chosen activity, falling back to the default when the requirements fail.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * A mob's memories and activities. A memory may carry an expiry (in ticks); the brain forgets it
 * when the time is up. An activity becomes active only when the memories it needs are in the
 * state it asks for.
 */
public class Brain<E extends Entity2> {
   /**
    * An empty Optional means the kind is registered but holds nothing. A missing key means the
    * kind was never registered, which getMemory rejects and setMemoryInternal ignores.
    */
   private final Map<MemoryModuleType<?>, Optional<Memory<?>>> memories = new HashMap<>();
   private final Collection<?> sensors;
   /**
    * For each activity, the memory states that must all hold before it can be made active; an
    * activity absent here never passes the check.
    */
   private final Map<Activity, Set<Map.Entry<MemoryModuleType<?>, MemoryStatus>>> activityRequirements = new EnumMap<>(Activity.class);
   private final Map<Activity, List<?>> activityBehaviors = new EnumMap<>(Activity.class);
   /**
    * setCoreActivities replaces this field with the caller's set, so later changes to that set
    * show up on the next switch.
    */
   private Set<Activity> coreActivities = new HashSet<>();
   /**
    * Rebuilt from scratch on each switch; EnumSet iterates in the enum's declaration order.
    */
   private final Set<Activity> activeActivities = EnumSet.noneOf(Activity.class);
   /**
    * Used whenever a requested activity's requirements fail, and by useDefaultActivity.
    */
   private Activity defaultActivity = Activity.IDLE;

   public Brain(Collection<? extends MemoryModuleType<?>> memoryTypes, Collection<?> sensors) {
      for (MemoryModuleType<?> type : memoryTypes) {
         this.memories.put(type, Optional.empty());
      }
      this.sensors = sensors;
   }

   public static <E extends Entity2> BrainFactory<E> createFactory(Collection<? extends MemoryModuleType<?>> memoryTypes, Collection<?> sensors) {
      return new BrainFactory<>(memoryTypes, sensors);
   }

   public static <E extends Entity2> Provider<E> provider(Collection<? extends MemoryModuleType<?>> memoryTypes, Collection<?> sensors) {
      return new Provider<>(memoryTypes, sensors);
   }

   public boolean hasMemory(MemoryModuleType<?> type) {
      // False both for an unregistered kind and for a registered kind holding no value; unlike
      // getMemory it never throws.
      return this.memories.containsKey(type) && this.memories.get(type).isPresent();
   }

   public boolean isMemoryPresent(MemoryModuleType<?> type) {
      return this.hasMemory(type);
   }

   public boolean hasMemoryValue(MemoryModuleType<?> type) {
      return this.hasMemory(type);
   }

   public <U> boolean isMemoryValue(MemoryModuleType<U> type, U value) {
      // An absent memory gives false rather than comparing anything.
      return this.getMemory(type).map(value::equals).orElse(false);
   }

   @SuppressWarnings("unchecked")
   public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
      // Throws for a kind not given to the constructor, so callers can tell an unknown kind from
      // one that is merely empty.
      Optional<Memory<?>> memory = this.memories.get(type);
      if (memory == null) {
         throw new IllegalStateException("Unregistered memory fetched: " + type);
      }
      // The cast is unchecked: it relies on the value stored under type being a U, which the typed
      // setters keep but setMemoryInternal, taking any object, does not check.
      return memory.map(m -> (U) m.value);
   }

   public <U> void setMemory(MemoryModuleType<U> type, U value) {
      // A null value erases the memory; otherwise Long.MAX_VALUE makes it permanent, because
      // Memory.tick skips that value.
      this.setMemoryInternal(type, Optional.ofNullable(value).map(v -> new Memory<>(v, Long.MAX_VALUE)));
   }

   public <U> void setMemory(MemoryModuleType<U> type, Optional<? extends U> value) {
      this.setMemoryInternal(type, value.map(v -> new Memory<>(v, Long.MAX_VALUE)));
   }

   public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long ticks) {
      // ticks is how many brain ticks the memory lasts: with 3 it goes to 2, 1, then 0 and is
      // dropped on the third tick; 0 or less is dropped on the next tick.
      this.setMemoryInternal(type, Optional.of(new Memory<>(value, ticks)));
   }

   public void setMemoryInternal(MemoryModuleType<?> type, Optional<?> memory) {
      // Writes to unregistered kinds are dropped without error, so the set of kinds is fixed at
      // construction.
      if (this.memories.containsKey(type)) {
         // Accepts either a ready Memory or a bare value; a bare value gets no expiry.
         Optional<Memory<?>> stored = memory.map(m -> m instanceof Memory ? (Memory<?>) m : new Memory<>(m, Long.MAX_VALUE));
         // An empty collection is stored as no value, so hasMemory is false for it and
         // VALUE_ABSENT requirements pass.
         if (stored.isPresent() && stored.get().value instanceof Collection && ((Collection<?>) stored.get().value).isEmpty()) {
            stored = Optional.empty();
         }
         this.memories.put(type, stored);
      }
   }

   public void eraseMemory(MemoryModuleType<?> type) {
      this.setMemoryInternal(type, Optional.empty());
   }

   public boolean checkMemory(MemoryModuleType<?> type, MemoryStatus status) {
      Optional<Memory<?>> memory = this.memories.get(type);
      if (memory == null) {
         return false;
      }
      // && binds tighter than ||, so this reads as three separate cases: REGISTERED passes for any
      // registered kind, whatever it holds.
      return status == MemoryStatus.REGISTERED || status == MemoryStatus.VALUE_PRESENT && memory.isPresent()
            || status == MemoryStatus.VALUE_ABSENT && !memory.isPresent();
   }

   public void setCoreActivities(Set<Activity> activities) {
      this.coreActivities = activities;
   }

   public void setDefaultActivity(Activity activity) {
      this.defaultActivity = activity;
   }

   public void addActivity(Activity activity, int priority, ImmutableList<?> behaviors) {
      // The activity is stored with no memory requirements, so it passes the check whenever it is
      // registered.
      this.addActivityAndRemoveMemoriesWhenStopped(activity, behaviors, ImmutableSet.of());
   }

   public void addActivityWithPriority(Activity activity, int priority, ImmutableList<?> behaviors) {
      this.addActivity(activity, priority, behaviors);
   }

   public void addActivityRequiringMemory(Activity activity, int priority, ImmutableList<?> behaviors, MemoryModuleType<?> memory) {
      // The single requirement is that memory holds a value; once it is erased or expires,
      // requests for this activity fall back to the default.
      this.addActivityAndRemoveMemoriesWhenStopped(activity, behaviors, ImmutableSet.of(new AbstractMap.SimpleImmutableEntry<>(memory, MemoryStatus.VALUE_PRESENT)));
   }

   private void addActivityAndRemoveMemoriesWhenStopped(Activity activity, List<?> behaviors, Set<Map.Entry<MemoryModuleType<?>, MemoryStatus>> requirements) {
      // Registering the same activity again replaces both its requirements and its behaviors.
      this.activityRequirements.put(activity, requirements);
      this.activityBehaviors.put(activity, behaviors);
   }

   public boolean isActive(Activity activity) {
      return this.activeActivities.contains(activity);
   }

   public boolean isActiveActivity(Activity activity) {
      return this.isActive(activity);
   }

   public Optional<Activity> getActiveActivity() {
      // setActiveActivity adds only one non-core activity; if the chosen one is itself core, this
      // finds none and returns empty.
      for (Activity activity : this.activeActivities) {
         if (!this.coreActivities.contains(activity)) {
            return Optional.of(activity);
         }
      }
      return Optional.empty();
   }

   public Optional<Activity> getFirstActivityNotCore() {
      return this.getActiveActivity();
   }

   public void useDefaultActivity() {
      this.setActiveActivity(this.defaultActivity);
   }

   public void resetToDefaultActivity() {
      this.useDefaultActivity();
   }

   private boolean activityRequirementsAreMet(Activity activity) {
      // An activity never registered through addActivity* is never met, so requesting it falls
      // back to the default.
      if (!this.activityRequirements.containsKey(activity)) {
         return false;
      }
      // Every requirement must hold; an empty set, as addActivity stores, is met.
      for (Map.Entry<MemoryModuleType<?>, MemoryStatus> requirement : this.activityRequirements.get(activity)) {
         if (!this.checkMemory(requirement.getKey(), requirement.getValue())) {
            return false;
         }
      }
      return true;
   }

   private void setActiveActivity(Activity activity) {
      // Clearing first means nothing from the previous switch carries over: only the core
      // activities and the one chosen activity remain.
      this.activeActivities.clear();
      this.activeActivities.addAll(this.coreActivities);
      this.activeActivities.add(activity);
   }

   public void setActiveActivityIfPossible(Activity activity) {
      if (this.activityRequirementsAreMet(activity)) {
         this.setActiveActivity(activity);
      } else {
         // The default itself is set without checking its requirements, and the current activity
         // is not kept.
         this.useDefaultActivity();
      }
   }

   public void tryActivate(Activity activity) {
      this.setActiveActivityIfPossible(activity);
   }

   public void setActiveActivityToFirstValid(List<Activity> activities) {
      // List order is priority: the first activity whose requirements hold wins and later ones are
      // not checked; an empty list, or one with none met, selects the default.
      for (Activity activity : activities) {
         if (this.activityRequirementsAreMet(activity)) {
            this.setActiveActivity(activity);
            return;
         }
      }
      this.useDefaultActivity();
   }

   public void setActiveActivityIfPossible(List<Activity> activities) {
      this.setActiveActivityToFirstValid(activities);
   }

   /** The day's schedule is not kept here; a tick only lets memories run out. */
   public void tickActivity(long dayTime, long gameTime) {
   }

   public void tick(WorldBase level, E entity) {
      this.forgetOutdatedMemories();
   }

   public void forgetOutdatedMemories() {
      // The entry's value is set in place while iterating instead of removing the key, so the kind
      // stays registered and the map is not structurally changed mid-loop.
      for (Map.Entry<MemoryModuleType<?>, Optional<Memory<?>>> entry : this.memories.entrySet()) {
         if (entry.getValue().isPresent()) {
            Memory<?> memory = entry.getValue().get();
            // Counts down before the check, so a memory set with n ticks is gone after n calls.
            memory.tick();
            if (memory.hasExpired()) {
               entry.setValue(Optional.empty());
            }
         }
      }
   }

   public Collection<?> getSensors() {
      return this.sensors;
   }

   /** A remembered value and the ticks it has left. */
   static final class Memory<T> {
      final T value;
      /**
       * Ticks left; Long.MAX_VALUE means the memory never expires.
       */
      long timeToLive;

      Memory(T value, long timeToLive) {
         this.value = value;
         this.timeToLive = timeToLive;
      }

      void tick() {
         if (this.timeToLive != Long.MAX_VALUE) {
            this.timeToLive--;
         }
      }

      boolean hasExpired() {
         return this.timeToLive <= 0L;
      }
   }

   /** Makes brains with the same memory kinds and sensors. */
   public static class BrainFactory<E extends Entity2> {
      private final Collection<? extends MemoryModuleType<?>> memoryTypes;
      private final Collection<?> sensors;

      /**
       * Keeps the collections it is given, so every brain made here holds the same sensors
       * collection object.
       */
      BrainFactory(Collection<? extends MemoryModuleType<?>> memoryTypes, Collection<?> sensors) {
         this.memoryTypes = memoryTypes;
         this.sensors = sensors;
      }

      public Brain<E> makeBrain() {
         // Each brain starts with all kinds registered and empty, IDLE as its default and nothing
         // active.
         return new Brain<>(this.memoryTypes, this.sensors);
      }

      /** A brain for the saved form, as parse. */
      public Brain<E> makeBrain(Object dynamic) {
         return this.parse(dynamic);
      }

      /** The saved memories are not read back; a loaded mob starts with a fresh brain. */
      public Brain<E> parse(Object dynamic) {
         return this.makeBrain();
      }
   }

   public static class Provider<E extends Entity2> extends BrainFactory<E> {
      Provider(Collection<? extends MemoryModuleType<?>> memoryTypes, Collection<?> sensors) {
         super(memoryTypes, sensors);
      }
   }
}
