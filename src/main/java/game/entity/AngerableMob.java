/*
 * Provides the same anger countdown and save format as Angerable, but the implementer supplies
 * getTarget and setTarget itself, so no cast to a mob type is needed. Both interfaces use the
 * AngerTime and AngryAt keys, so data saved through one reads back through the other.
 * updatePersistentAnger is meant to run once per update and keeps the stored UUID, the countdown
 * and the live target in step.
 */
package game.entity;

import java.util.UUID;

/**
 * A mob that stays angry at one entity for a while: the anger time counts down each update, and
 * the anger target and time are kept when the mob is saved.
 */
public interface AngerableMob extends Alertable {
   int getAngerTime();

   void setRemainingPersistentAngerTime(int time);

   UUID getAngerTarget();

   void setAngerTarget(UUID target);

   void startPersistentAngerTimer();

   Entity2 getTarget();

   void setTarget(Entity2 target);

   /** Told that it or one of its kind was hurt, the mob's anger starts again. */
   @Override
   default void alert() {
      this.startPersistentAngerTimer();
   }

   default boolean isAngry() {
      return this.getAngerTime() > 0;
   }

   /** True for the entity that the mob is angry at, while the anger lasts. */
   default boolean isTargetValid(Entity2 entity) {
      return this.isAngry() && entity.getUUID().equals(this.getAngerTarget());
   }

   default void addPersistentAngerSaveData(CompoundTag tag) {
      tag.putInt("AngerTime", this.getAngerTime());
      if (this.getAngerTarget() != null) {
         tag.putUUID("AngryAt", this.getAngerTarget());
      }
   }

   default void readPersistentAngerSaveData(ServerWorld level, CompoundTag tag) {
      this.setRemainingPersistentAngerTime(tag.getInt("AngerTime"));
      if (tag.hasUUID("AngryAt")) {
         UUID target = tag.getUUID("AngryAt");
         this.setAngerTarget(target);
         Entity entity = level != null ? level.getEntityByUuid(target) : null;
         // Only the found entity's type is checked, because setTarget is declared on this
         // interface itself.
         if (entity instanceof Entity2) {
            this.setTarget((Entity2)entity);
         }
      }
   }

   /**
    * Updates the anger once: a new live target becomes the anger target and restarts the time,
    * and the time drops by one; when it runs out, or with forgetLost when the target is gone, the
    * mob forgets its anger and its target.
    */
   default void updatePersistentAnger(ServerWorld level, boolean forgetLost) {
      Entity2 target = this.getTarget();
      // A live target with a different UUID restarts the timer, while the same target keeps
      // counting down.
      if (target != null && target.isAlive() && !target.getUUID().equals(this.getAngerTarget())) {
         this.setAngerTarget(target.getUUID());
         this.startPersistentAngerTimer();
      }
      if (this.getAngerTime() > 0) {
         this.setRemainingPersistentAngerTime(this.getAngerTime() - 1);
      }
      // Example: with forgetLost true, a null target and a stored UUID, lost is true, so the anger
      // and the target are cleared even with time left.
      boolean lost = forgetLost && (target == null || !target.isAlive());
      if (this.getAngerTarget() != null && (this.getAngerTime() == 0 || lost)) {
         this.setRemainingPersistentAngerTime(0);
         this.setAngerTarget(null);
         this.setTarget(null);
      }
   }
}
