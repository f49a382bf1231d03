/*
 * Gives mobs a shared anger mechanism built on five abstract accessors: get, set and reset the
 * anger time, and get and set the persistent target UUID. The alias defaults (reinforcement count,
 * owner UUID, write and read target data, updateAnger) only forward to the anger methods. An
 * implementer therefore supplies those five and gets saving, loading and the per-update countdown.
 * tryReleaseHive does nothing unless the mob is a LivingEntity4, because it reads and clears that
 * type's target.
 */
package game.entity;

import java.util.UUID;

/**
 * A mob that stays angry at one entity for a while, and keeps the anger time and target when it
 * is saved. Part of the mobs name the time and target by other names; each pair below is one
 * value, which a mob gives under the anger name, and the other name hands on to it.
 */
public interface Angerable extends Alertable {
   void resetAngerTime();

   default void randomizeReinforcements() {
      this.resetAngerTime();
   }

   /** Told that it or one of its kind was hurt, the mob's anger starts again. */
   @Override
   default void alert() {
      this.resetAngerTime();
   }

   int getAngerTime();

   default int getReinforcementCount() {
      return this.getAngerTime();
   }

   void setAngerTime(int time);

   default void setReinforcementCount(int time) {
      this.setAngerTime(time);
   }

   UUID getPersistentAngerTarget();

   default UUID getOwnerUuid() {
      return this.getPersistentAngerTarget();
   }

   void setPersistentAngerTarget(UUID target);

   default void setOwnerUuid(UUID target) {
      this.setPersistentAngerTarget(target);
   }

   default void addAngerSaveData(CompoundTag tag) {
      tag.putInt("AngerTime", this.getAngerTime());
      // The target is written only when set, so a calm mob saves AngerTime alone and loading
      // leaves its stored target untouched.
      if (this.getPersistentAngerTarget() != null) {
         tag.putUUID("AngryAt", this.getPersistentAngerTarget());
      }
   }

   default void writeTargetData(CompoundTag tag) {
      this.addAngerSaveData(tag);
   }

   /** Restores the anger time and target; the target entity itself is found in the level. */
   default void readAngerSaveData(ServerWorld level, CompoundTag tag) {
      this.setAngerTime(tag.getInt("AngerTime"));
      if (tag.hasUUID("AngryAt")) {
         UUID target = tag.getUUID("AngryAt");
         this.setPersistentAngerTarget(target);
         // With no level the target UUID is still kept, but no live entity is set as the target.
         Entity entity = level != null ? level.getEntityByUuid(target) : null;
         // The live target is set only when this mob and the found entity both have the types
         // setTarget needs; otherwise only the UUID is restored.
         if (this instanceof LivingEntity4 && entity instanceof Entity2) {
            ((LivingEntity4)this).setTarget((Entity2)entity);
         }
      }
   }

   default boolean isAngry() {
      return this.getAngerTime() > 0;
   }

   /** Whether the mob is angry at this very entity. */
   default boolean isAngryAt(Entity2 entity) {
      return this.isAngry() && entity.getUUID().equals(this.getPersistentAngerTarget());
   }

   default void updateAnger(ServerWorld level, boolean forgetLost) {
      this.tryReleaseHive(level, forgetLost);
   }

   default void readTargetData(ServerWorld level, CompoundTag tag) {
      this.readAngerSaveData(level, tag);
   }

   /**
    * Updates the anger once: a new live target becomes the anger target and restarts the time,
    * and the time drops by one; when it runs out, or with forgetLost when the target is gone, the
    * mob forgets its anger and its target.
    */
   default void tryReleaseHive(ServerWorld level, boolean forgetLost) {
      if (!(this instanceof LivingEntity4)) {
         return;
      }
      LivingEntity4 mob = (LivingEntity4)this;
      Entity2 target = mob.getTarget();
      // Comparing UUIDs means a target that stays the same keeps its countdown instead of having
      // it reset on every update.
      if (target != null && target.isAlive() && !target.getUUID().equals(this.getPersistentAngerTarget())) {
         this.setPersistentAngerTarget(target.getUUID());
         this.resetAngerTime();
      }
      // Example: with anger time 1 and the same target, this drops the time to 0, and the block
      // below then clears the target.
      if (this.getAngerTime() > 0) {
         this.setAngerTime(this.getAngerTime() - 1);
      }
      // lost counts only when forgetLost is set; without it, a dead or missing target keeps the
      // anger until the time runs out.
      boolean lost = forgetLost && (target == null || !target.isAlive());
      // Requiring a stored target means a mob that has none skips the clearing, so setTarget(null)
      // is not repeated on every update.
      if (this.getPersistentAngerTarget() != null && (this.getAngerTime() == 0 || lost)) {
         this.setAngerTime(0);
         this.setPersistentAngerTarget(null);
         mob.setTarget(null);
      }
   }
}
