/*
 * A brain behaviour that pairs an animal in love with a nearby mate of the configured entity type.
 * It spawns a child once the two are close and a delay has passed. canStart looks for a partner
 * among the nearest living entities, and start stores each animal as the other's breed target and
 * sets cooldownTime. tick pushes the pair together and breeds them within 3 blocks, and stop
 * clears the memories. Each Entity2 override casts to BreedableAnimal and forwards to a typed
 * overload.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

public class PairingBehavior extends CooldownBehavior {
   private final float speed;
   /**
    * The time from which breeding may happen. The behaviour keeps running only while time is no
    * later than this value, and stop resets it to 0.
    */
   private long cooldownTime;
   private final EntityType<? extends BreedableAnimal> entityType;

   protected boolean canStart(ServerWorld serverLevel, BreedableAnimal animal) {
      return animal.isInLove() && this.findNearbyPartner(animal).isPresent();
   }

   @Override
   protected void start(ServerWorld serverLevel, Entity2 animal, long l) {
      this.startPairing(serverLevel, (BreedableAnimal)animal, l);
   }

   protected void startPairing(ServerWorld serverLevel, BreedableAnimal animal, long time) {
      // The call to get() relies on canStart having found a partner; an empty result throws here.
      BreedableAnimal animalentity = this.findNearbyPartner(animal).get();
      animal.getBrain().setMemory(MemoryModuleType.BREED_TARGET, animalentity);
      animalentity.getBrain().setMemory(MemoryModuleType.BREED_TARGET, animal);
      MobInteractionUtil.applyMutualPushes(animal, animalentity, this.speed);
      // Adds a delay of 275 to 324, because nextInt(50) gives 0 to 49. For example, a start at
      // time 1000 with a roll of 10 gives a cooldownTime of 1285.
      this.cooldownTime = time + (long)(275 + animal.getRandom().nextInt(50));
   }

   @Override
   protected boolean shouldKeepRunning(ServerWorld serverLevel, Entity2 animal, long l) {
      return this.shouldKeepRunning(serverLevel, (BreedableAnimal)animal, l);
   }

   protected boolean shouldKeepRunning(ServerWorld serverLevel, BreedableAnimal animal, long time) {
      if (!this.hasPartnerMemory(animal)) {
         return false;
      } else {
         BreedableAnimal animalentity = this.getPartner(animal);
         return animalentity.canBreed() && animal.canMateWith(animalentity) && MobInteractionUtil.isTargetListed(animal.getBrain(), animalentity) && time <= this.cooldownTime;
      }
   }

   public PairingBehavior(EntityType<? extends BreedableAnimal> entityType, float speed) {
      // The behaviour needs a known list of nearest living entities and no existing breed target.
      // The look target and path only need to be registered.
      super(ImmutableMap.of(MemoryModuleType.NEAREST_LIVING_ENTITIES, MemoryStatus.VALUE_PRESENT, MemoryModuleType.BREED_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.LOOK_TARGET, MemoryStatus.REGISTERED, MemoryModuleType.PATH, MemoryStatus.REGISTERED), 325);
      this.entityType = entityType;
      this.speed = speed;
   }

   private Optional<? extends BreedableAnimal> findNearbyPartner(BreedableAnimal animal) {
      // Takes the first entity of exactly the configured type that this animal can mate with. The
      // call to get() assumes the memory is present, which the constructor's requirement for that
      // memory is meant to ensure.
      return animal.getBrain().getMemory(MemoryModuleType.NEAREST_LIVING_ENTITIES).get().stream().filter((entity) -> {
         return entity.getType() == this.entityType;
      }).map((entity) -> {
         return (BreedableAnimal)entity;
      }).filter(animal::canMateWith).findFirst();
   }

   @Override
   protected void stop(ServerWorld serverLevel, Entity2 animal, long l) {
      this.stop(serverLevel, (BreedableAnimal)animal, l);
   }

   @Override
   protected boolean canStart(ServerWorld serverLevel, Entity2 animal) {
      return this.canStart(serverLevel, (BreedableAnimal)animal);
   }

   private boolean hasPartnerMemory(BreedableAnimal animal) {
      Brain<?> brain = animal.getBrain();
      // The stored target's type is checked as well, so a breed target of another type ends the
      // behaviour.
      return brain.isMemoryPresent(MemoryModuleType.BREED_TARGET) && brain.getMemory(MemoryModuleType.BREED_TARGET).get().getType() == this.entityType;
   }

   @Override
   protected void tick(ServerWorld serverLevel, Entity2 animal, long l) {
      this.tickPairing(serverLevel, (BreedableAnimal)animal, l);
   }

   /**
    * Clears only this animal's breed, look and path memories, not the partner's.
    */
   protected void stop(ServerWorld serverLevel, BreedableAnimal animal, long time) {
      animal.getBrain().eraseMemory(MemoryModuleType.BREED_TARGET);
      animal.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
      animal.getBrain().eraseMemory(MemoryModuleType.PATH);
      this.cooldownTime = 0L;
   }

   private BreedableAnimal getPartner(BreedableAnimal animal) {
      return (BreedableAnimal)animal.getBrain().getMemory(MemoryModuleType.BREED_TARGET).get();
   }

   protected void tickPairing(ServerWorld serverLevel, BreedableAnimal parent, long time) {
      BreedableAnimal other = this.getPartner(parent);
      MobInteractionUtil.applyMutualPushes(parent, other, this.speed);
      // After the child spawns, both breed targets are erased, so the next shouldKeepRunning check
      // returns false.
      if (parent.isCloserThan(other, 3.0D) && time >= this.cooldownTime) {
         parent.spawnChild(serverLevel, other);
         parent.getBrain().eraseMemory(MemoryModuleType.BREED_TARGET);
         other.getBrain().eraseMemory(MemoryModuleType.BREED_TARGET);
      }

   }
}
