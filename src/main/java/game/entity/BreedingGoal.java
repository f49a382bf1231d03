/*
 * A villager brain behaviour that brings a villager and its villager BREED_TARGET together, waits
 * a random delay, then tries to spawn a baby and give it a home. The Entity2 overloads route each
 * call to the Villager versions: canStart and shouldContinue go through isSuitablePartner,
 * startTask calls stop(world, Villager, time) to set cooldownEnd4, and tick calls update. When the
 * deadline is reached, update calls finishBreeding, which claims a reachable HOME point of
 * interest, creates the offspring and stores that home in the baby's memory. The Entity2 stop
 * overload only erases BREED_TARGET. cooldownEnd4 is the one piece of state, held per behaviour
 * instance.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

public class BreedingGoal extends CooldownBehavior {
   /**
    * Tick deadline written at start by stop(world, villager, time). Before it, update only pushes
    * the pair and sometimes sends event 12. Once time reaches it, update finishes breeding, and
    * canContinue fails once time passes it.
    */
   private long cooldownEnd4;

   protected void resetTask(ServerWorld world, Villager villager, long time) {
      villager.getBrain().eraseMemory(MemoryModuleType.BREED_TARGET);
   }

   /**
    * True only when navigation returns a path to the candidate position and that path reports
    * isReached; PoiType.HOME.getMaxOccupants() is passed as the second argument.
    */
   private boolean isMatchingTarget(Villager villager, BlockPos blockPos) {
      NavigationPath path = villager.getNavigation().createPath(blockPos, PoiType.HOME.getMaxOccupants());
      return path != null && path.isReached();
   }

   /**
    * Used for both starting and continuing: BREED_TARGET must hold an entity of type villager,
    * hasMatchingTarget must agree for that memory, and both this villager and the target must
    * report canBreed.
    */
   private boolean isSuitablePartner(Villager villager) {
      Brain<?> brain = villager.getBrain();
      Optional optional = brain.getMemory(MemoryModuleType.BREED_TARGET).filter((ageableMob) -> {
         return ageableMob.getType() == EntityType.villager;
      });
      if (!optional.isPresent()) {
         return false;
      } else {
         return MobInteractionUtil.hasMatchingTarget(brain, MemoryModuleType.BREED_TARGET, EntityType.villager) && villager.canBreed() && ((AgeableMob)optional.get()).canBreed();
      }
   }

   /**
    * Takes a HOME point of interest within 48 of the villager's block position that also passes
    * isMatchingTarget, or gives an empty Optional; finishBreeding releases a taken position when
    * no baby results.
    */
   private Optional<BlockPos> findTarget(ServerWorld world, Villager villager) {
      return world.getPoiManager().take(PoiType.HOME.getMatcher(), (blockPos) -> {
         return this.isMatchingTarget(villager, blockPos);
      }, villager.blockPosition(), 48);
   }

   @Override
   protected boolean canStart(ServerWorld world, Entity2 entity2) {
      return this.canStart(world, (Villager)entity2);
   }

   /**
    * Pairs the position with the world's dimension and stores it as the baby's HOME memory.
    */
   private void deliverGift(ServerWorld world, Villager villager, BlockPos blockPos) {
      GlobalBlockPos globalpos = GlobalBlockPos.create(world.dimension(), blockPos);
      villager.getBrain().setMemory(MemoryModuleType.HOME, globalpos);
   }

   protected void update(ServerWorld world, Villager villager, long time) {
      // get() relies on BREED_TARGET still being present, which canContinue checks before each
      // tick.
      Villager villager1 = (Villager)villager.getBrain().getMemory(MemoryModuleType.BREED_TARGET).get();
      // Does nothing while the squared distance is above 5.0, about 2.24 blocks; exactly 5.0 still
      // counts as close.
      if (!(villager.distanceToSqr(villager1) > 5.0D)) {
         MobInteractionUtil.applyMutualPushes(villager, villager1, 0.5F);
         // At or after the deadline both digest food and breeding is tried; before it, about one
         // tick in 35 sends event 12 to both.
         if (time >= this.cooldownEnd4) {
            villager.digestFood();
            villager1.digestFood();
            this.finishBreeding(world, villager, villager1);
         } else if (villager.getRandomGenerator().nextInt(35) == 0) {
            world.broadcastEntityEvent(villager1, (byte)12);
            world.broadcastEntityEvent(villager, (byte)12);
         }

      }
   }

   /**
    * An empty result means createOffspring gave null; on success both parents get age 6000 and the
    * baby gets -24000, is placed at the first parent's position with zero rotation, added to the
    * world and sent event 12.
    */
   private Optional<Villager> breedWith(ServerWorld world, Villager villager, Villager villager1) {
      Villager villager2 = villager.createOffspring(world, villager1);
      if (villager2 == null) {
         return Optional.empty();
      } else {
         villager.setAge(6000);
         villager1.setAge(6000);
         villager2.setAge(-24000);
         villager2.moveTo(villager.getX(), villager.getY(), villager.getZ(), 0.0F, 0.0F);
         world.addEntity(villager2);
         world.broadcastEntityEvent(villager2, (byte)12);
         return Optional.of(villager2);
      }
   }

   @Override
   protected void startTask(ServerWorld world, Entity2 entity2, long time) {
      this.stop(world, (Villager)entity2, time);
   }

   /**
    * Fails at the first tick after cooldownEnd4 or once the partner stops being suitable.
    */
   protected boolean canContinue(ServerWorld world, Villager villager, long time) {
      return time <= this.cooldownEnd4 && this.isSuitablePartner(villager);
   }

   @Override
   protected void stop(ServerWorld world, Entity2 entity2, long time) {
      this.resetTask(world, (Villager)entity2, time);
   }

   protected void stop(ServerWorld world, Villager villager, long time) {
      AgeableMob ageablemob = (AgeableMob)villager.getBrain().getMemory(MemoryModuleType.BREED_TARGET).get();
      MobInteractionUtil.applyMutualPushes(villager, ageablemob, 0.5F);
      world.broadcastEntityEvent(ageablemob, (byte)18);
      world.broadcastEntityEvent(villager, (byte)18);
      // Sets the deadline 275 to 324 ticks ahead; for example, time 1000 with nextInt(50)
      // returning 20 gives 1295.
      this.cooldownEnd4 = time + (long)(275 + villager.getRandomGenerator().nextInt(50));
   }

   @Override
   protected void tick(ServerWorld world, Entity2 entity2, long time) {
      this.update(world, (Villager)entity2, time);
   }

   private void finishBreeding(ServerWorld world, Villager villager1, Villager villager2) {
      Optional<BlockPos> optional = this.findTarget(world, villager1);
      // No reachable home: event 13 goes to both and no baby is made.
      if (!optional.isPresent()) {
         world.broadcastEntityEvent(villager2, (byte)13);
         world.broadcastEntityEvent(villager1, (byte)13);
      } else {
         Optional<Villager> optional1 = this.breedWith(world, villager1, villager2);
         if (optional1.isPresent()) {
            this.deliverGift(world, optional1.get(), optional.get());
         } else {
            // The taken home is released and its position broadcast when no offspring was created.
            world.getPoiManager().release(optional.get());
            PacketBroadcaster.sendBroadcast(world, optional.get());
         }
      }

   }

   @Override
   protected boolean shouldContinue(ServerWorld world, Entity2 entity2, long time) {
      return this.canContinue(world, (Villager)entity2, time);
   }

   protected boolean canStart(ServerWorld world, Villager villager) {
      return this.isSuitablePartner(villager);
   }

   public BreedingGoal() {
      // Requires BREED_TARGET and VISIBLE_MOBS to be present, and passes 350 twice to the parent.
      super(ImmutableMap.of(MemoryModuleType.BREED_TARGET, MemoryStatus.VALUE_PRESENT, MemoryModuleType.VISIBLE_MOBS, MemoryStatus.VALUE_PRESENT), 350, 350);
   }
}
