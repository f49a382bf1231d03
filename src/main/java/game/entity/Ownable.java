/*
 * Interface for mobs with an anger timer and a target UUID. Its defaults check anger and save and
 * restore both values under the tag keys "AngerTime" and "AngryAt". alert restarts the timer
 * through initEquipment.
 */
package game.entity;

import java.util.UUID;

/**
 * A mob that stays angry at one entity for a while, under the names that part of the mobs use:
 * the variant is the anger time and the owner the entity it is angry at. Both are kept when the
 * mob is saved.
 */
public interface Ownable extends Alertable {
   int getVariant();

   void setVariant(int time);

   UUID getOwnerUuid();

   void setOwnerUuid(UUID target);

   /** Starts the anger time anew. */
   void initEquipment();

   /** Told that it or one of its kind was hurt, the mob's anger starts again. */
   @Override
   default void alert() {
      this.initEquipment();
   }

   /** Whether the mob is angry at this very entity. */
   default boolean isAngryAt(Entity2 entity) {
      // Both conditions must hold: a timer above zero and a matching UUID. A null owner never
      // equals the entity's UUID.
      return this.getVariant() > 0 && entity.getUUID().equals(this.getOwnerUuid());
   }

   default void writeOwnerData(CompoundTag tag) {
      tag.putInt("AngerTime", this.getVariant());
      // No UUID is written when there is no target, so reading the tag back leaves the owner as it
      // was.
      if (this.getOwnerUuid() != null) {
         tag.putUUID("AngryAt", this.getOwnerUuid());
      }
   }

   /** Restores the anger time and target; the target entity itself is found in the level. */
   default void readOwnerData(ServerWorld level, CompoundTag tag) {
      this.setVariant(tag.getInt("AngerTime"));
      // Without this key, the stored owner UUID is left untouched rather than cleared.
      if (tag.hasUUID("AngryAt")) {
         UUID target = tag.getUUID("AngryAt");
         this.setOwnerUuid(target);
         // The UUID is kept even when the level is null or the entity is not found; in those cases
         // only the target is left unset.
         Entity entity = level != null ? level.getEntityByUuid(target) : null;
         // A target is set only when this mob is a LivingEntity4 and the entity found is an
         // Entity2.
         if (this instanceof LivingEntity4 && entity instanceof Entity2) {
            ((LivingEntity4)this).setTarget((Entity2)entity);
         }
      }
   }
}
