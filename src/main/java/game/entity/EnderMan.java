/*
 * Defines two synced values for the mob, the carried block and the stared-at flag, and reads them
 * back from the entity's synced data.
 */
package game.entity;

import java.util.Optional;

/**
 * A tall hostile mob that carries blocks and teleports.
 */
public class EnderMan extends Monster {
   private static final EntityDataKey<Optional<BlockStateImpl>> CARRIED_BLOCK = SynchedEntityData.createKey(EnderMan.class, PacketCodecs.optionalBlockState);
   /** Set while the mob is stared at and about to turn on the one who stares. */
   private static final EntityDataKey<Boolean> CREEPY = SynchedEntityData.createKey(EnderMan.class, PacketCodecs.bool);

   public EnderMan(EntityType<? extends EnderMan> type, WorldBase level) {
      super(type, level);
   }

   @Override
   protected void registerData() {
      // The super call runs first so the parent defines its own keys; these two start as no block
      // and false.
      super.registerData();
      ((SynchedEntityData) fields[9]).define(CARRIED_BLOCK, Optional.empty());
      ((SynchedEntityData) fields[9]).define(CREEPY, false);
   }

   /** The block the mob carries, or null when it carries none. */
   public BlockStateImpl getCarriedBlock() {
      // Slot 9 holds the synced data that the Entity constructor creates; an empty Optional comes
      // out as null.
      return ((SynchedEntityData) fields[9]).get(CARRIED_BLOCK).orElse(null);
   }

   /** Whether the mob is stared at and about to turn on the one who stares; its renderer shakes it then. */
   public boolean isCreepy() {
      return ((SynchedEntityData) fields[9]).get(CREEPY);
   }
}
