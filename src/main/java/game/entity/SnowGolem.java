/*
 * Gives the snow golem one synced flag, whether it wears its pumpkin, which registerData defines
 * and hasHeadItem reads back.
 */
package game.entity;

/**
 * A snow golem, a made mob that throws snowballs at hostile mobs.
 */
public class SnowGolem extends PathfinderMob {
   /**
    * The key belongs to SnowGolem and uses the boolean codec, so the flag travels with the
    * entity's synced data.
    */
   private static final EntityDataKey<Boolean> HEAD_ITEM = SynchedEntityData.createKey(SnowGolem.class, PacketCodecs.bool);

   public SnowGolem(EntityType<? extends SnowGolem> type, WorldBase level) {
      super(type, level);
   }

   @Override
   protected void registerData() {
      // The parent's keys are defined first, and this key is added after them.
      super.registerData();
      // A golem is made with its pumpkin on.
      ((SynchedEntityData) fields[9]).define(HEAD_ITEM, true);
   }

   /** Whether the golem still wears its pumpkin. */
   public boolean hasHeadItem() {
      return ((SynchedEntityData) fields[9]).get(HEAD_ITEM);
   }
}
