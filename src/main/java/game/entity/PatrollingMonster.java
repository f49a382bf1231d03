/*
 * A hostile mob base class that can patrol toward a block position, either as a leader or as a
 * follower. It keeps three pieces of state: the patrolling flag, the patrol target and the leader
 * flag. It saves and loads them as NBT tags, and setting a target or leadership switches
 * patrolling on. PatrolTargetGoal moves the mob: each time its path finishes, it either stops
 * patrolling when no other patrollers are near, lets a leader pick a fresh distant target, or
 * steps 10 blocks toward the target. A leader then pushes that step to nearby patrollers as their
 * own target.
 */
package game.entity;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;

public abstract class PatrollingMonster extends AbstractHostileMob {
   private boolean patrolling;
   private BlockPos patrolTarget;
   private boolean patrolLeader;

   @Override
   public boolean isDespawnAllowed(double distanceSq) {
      // 16384 is 128 squared, so a patrolling mob despawns only when it is more than 128 blocks
      // away.
      return !this.patrolling || distanceSq > 16384.0D;
   }

   public boolean isPatrolLeader() {
      return this.patrolLeader;
   }

   protected void setPatrolling(boolean patrolling) {
      this.patrolling = patrolling;
   }

   protected PatrollingMonster(EntityType<? extends PatrollingMonster> type, WorldBase level) {
      super(type, level);
   }

   public boolean hasPatrolTarget() {
      return this.patrolTarget != null;
   }

   public static boolean canPatrolSpawn(EntityType<? extends PatrollingMonster> type, WorldView level, SpawnType spawnType, BlockPos pos, Random random) {
      // Block light above 8 rules out the spawn before the shared spawn rules are checked.
      return level.getBrightness(LightType.BLOCK, pos) > 8 ? false : checkAnySpawnRules(type, level, spawnType, pos, random);
   }

   public BlockPos getPatrolTarget() {
      return this.patrolTarget;
   }

   /**
    * PatrolTargetGoal uses this as its filter for nearby patrollers; an override that returns
    * false keeps a mob out of the group.
    */
   public boolean resetCooldownTimer() {
      return true;
   }

   public void pickRandomPatrolTarget() {
      // Each of x and z moves by -500 to 499 blocks from the current position, and y stays the
      // same.
      this.patrolTarget = this.blockPosition().add(-500 + ((Random) this.entityFields[14]).nextInt(1000), 0, -500 + ((Random) this.entityFields[14]).nextInt(1000));
      this.patrolling = true;
   }

   public void setPatrolLeader(boolean patrolLeader) {
      this.patrolLeader = patrolLeader;
      this.patrolling = true;
   }

   @Override
   public void readExtraData(CompoundTag tag) {
      super.readExtraData(tag);
      // A missing PatrolTarget tag leaves the field as it was, which matches writeExtraData
      // leaving the tag out when there is no target.
      if (tag.contains("PatrolTarget")) {
         this.patrolTarget = NbtUtils.readBlockPos(tag.getCompound("PatrolTarget"));
      }

      this.patrolLeader = tag.getBoolean("PatrolLeader");
      this.patrolling = tag.getBoolean("Patrolling");
   }

   @Override
   public double getMountedYOffset() {
      return -0.45D;
   }

   @Override
   public Marker4 finalizeSpawn(WorldView level, DifficultyInstance difficulty, SpawnType spawnType, Marker4 spawnData, CompoundTag tag) {
      // Outside PATROL, EVENT and STRUCTURE spawns, a mob that may lead has a 6% chance to become
      // a leader.
      if (spawnType != SpawnType.PATROL && spawnType != SpawnType.EVENT && spawnType != SpawnType.STRUCTURE && ((Random) this.entityFields[14]).nextFloat() < 0.06F && this.canBecomePatrolLeader()) {
         this.patrolLeader = true;
      }

      if (this.isPatrolLeader()) {
         this.setItemSlot(EquipmentSlot2.HEAD, AbilityState.getLeaderBanner());
         // The leader's banner gets a drop chance of 2.0.
         this.setDropChance(EquipmentSlot2.HEAD, 2.0F);
      }

      if (spawnType == SpawnType.PATROL) {
         this.patrolling = true;
      }

      return super.finalizeSpawn(level, difficulty, spawnType, spawnData, tag);
   }

   @Override
   protected void initBehavior() {
      super.initBehavior();
      // The goal is given 0.7 as nearSpeed and 0.595 as farSpeed, and tick uses farSpeed for
      // leaders, so leaders move more slowly than their followers.
      this.goalSelector.addGoal(4, new PatrolTargetGoal<>(this, 0.7D, 0.595D));
   }

   @Override
   public void writeExtraData(CompoundTag tag) {
      super.writeExtraData(tag);
      // The tag is written only when a target exists, so a null target is never serialized.
      if (this.patrolTarget != null) {
         tag.put("PatrolTarget", NbtUtils.writeBlockPos(this.patrolTarget));
      }

      tag.putBoolean("PatrolLeader", this.patrolLeader);
      tag.putBoolean("Patrolling", this.patrolling);
   }

   public boolean canBecomePatrolLeader() {
      return true;
   }

   protected boolean isPatrolling() {
      return this.patrolling;
   }

   public void setPatrolTarget(BlockPos patrolTarget) {
      this.patrolTarget = patrolTarget;
      this.patrolling = true;
   }

   public static class PatrolTargetGoal<T extends PatrollingMonster> extends Goal2 {
      private final T mob;
      private final double nearSpeed;
      private final double farSpeed;
      /**
       * Starting at -1 means the first canUse is never held back; only a failed move in tick sets
       * a real cooldown.
       */
      private long cooldownUntil;

      public PatrolTargetGoal(T mob, double nearSpeed, double farSpeed) {
         this.mob = mob;
         this.nearSpeed = nearSpeed;
         this.farSpeed = farSpeed;
         this.cooldownUntil = -1L;
         this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
      }

      @Override
      public boolean canUse() {
         // The cooldown stays active while the world's game time is below cooldownUntil.
         boolean flag = ((WorldBase) this.mob.entityFields[26]).getGameTime() < this.cooldownUntil;
         // hasPatrolTarget being required here lets tick call getPatrolTarget without a null
         // check.
         return this.mob.isPatrolling() && this.mob.getTarget() == null && !this.mob.isVehicle() && this.mob.hasPatrolTarget() && !flag;
      }

      @Override
      public void start() {

      }

      @Override
      public void stop() {

      }

      @Override
      public void tick() {
         boolean flag = this.mob.isPatrolLeader();
         PathNavigation pathnavigator = this.mob.getNavigation();
         // The goal plans a new step only once the current path has finished.
         if (pathnavigator.isDone()) {
            List<PatrollingMonster> list = this.findNearbyPatrollers();
            // A patroller with no other patrollers within 16 blocks stops patrolling, and this
            // applies to leaders too.
            if (this.mob.isPatrolling() && list.isEmpty()) {
               this.mob.setPatrolling(false);
            } else if (flag && this.mob.getPatrolTarget().withinDistance(this.mob.position(), 10.0D)) {
               this.mob.pickRandomPatrolTarget();
            } else {
               // Head 10 blocks towards the target, veering off to the side
               Vec3 vector3d = Vec3.atBottomCenterOf(this.mob.getPatrolTarget());
               Vec3 vector3d1 = this.mob.position();
               Vec3 vector3d2 = vector3d1.subtract(vector3d);
               // The offset from the target to the mob is turned 90 degrees around Y and scaled by
               // 0.4, which moves the aim point sideways. For example, a mob 100 blocks from its
               // target aims at a point 40 blocks to the side of it.
               vector3d = vector3d2.yRot(90.0F).scale(0.4D).add(vector3d);
               // The aim direction is normalized and scaled to 10, so each step covers at most 10
               // blocks from the mob's position.
               Vec3 vector3d3 = vector3d.subtract(vector3d1).normalize().scale(10.0D).add(vector3d1);
               BlockPos blockpos = new BlockPos(vector3d3);
               // The step is moved onto the surface heightmap so the path ends on solid ground.
               blockpos = ((WorldBase) this.mob.entityFields[26]).getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, blockpos);
               if (!pathnavigator.moveTo(blockpos.getX(), blockpos.getY(), blockpos.getZ(), flag ? this.farSpeed : this.nearSpeed)) {
                  this.moveToRandomSpot();
                  // When no path is found, the mob wanders to a random spot and the goal then
                  // waits 200 game ticks before running again.
                  this.cooldownUntil = ((WorldBase) this.mob.entityFields[26]).getGameTime() + 200L;
               } else if (flag) {

                  for (PatrollingMonster patrollermonsterentity : list) {
                     // setPatrolTarget also turns patrolling on for each follower, so they all
                     // head for the leader's step.
                     patrollermonsterentity.setPatrolTarget(blockpos);
                  }
               }
            }
         }

      }

      private List<PatrollingMonster> findNearbyPatrollers() {
         // This searches a box grown by 16 blocks around the mob and leaves out the mob itself.
         return ((WorldBase) this.mob.entityFields[26]).getEntitiesOfClass(PatrollingMonster.class, this.mob.getBoundingBox().inflate(16.0D), (other) -> {
            return other.resetCooldownTimer() && !other.isSameAs(this.mob);
         });
      }

      private boolean moveToRandomSpot() {
         Random random = this.mob.getRandom();
         // Each of x and z is offset by -8 to 7 blocks and then snapped to the surface.
         BlockPos blockpos = ((WorldBase) this.mob.entityFields[26]).getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, this.mob.blockPosition().add(-8 + random.nextInt(16), 0, -8 + random.nextInt(16)));
         return this.mob.getNavigation().moveTo(blockpos.getX(), blockpos.getY(), blockpos.getZ(), this.nearSpeed);
      }
   }
}
