/*
 * Adds a synced integer size, defaulting to 0, to an equipped mob.
 */
package game.entity;

/**
 * A flying mob that circles above its target and swoops down on it.
 */
public class HoveringSwooper extends EquippedMob {
   private static final EntityDataKey<Integer> SIZE = SynchedEntityData.createKey(HoveringSwooper.class, PacketCodecs.integer);

   public HoveringSwooper(EntityType<? extends HoveringSwooper> type, WorldBase level) {
      super(type, level);
   }

   @Override
   protected void registerData() {
      // The parent's entries are defined first, then SIZE is defined with 0 in the synced data
      // held at fields[9].
      super.registerData();
      ((SynchedEntityData) fields[9]).define(SIZE, 0);
   }

   /** How large the mob has grown; its body and bite grow with it. */
   public int getSize() {
      // Reads the synced value, which stays 0 until something sets it.
      return ((SynchedEntityData) fields[9]).get(SIZE);
   }
}
