/*
 * An abstract player layer over Player that passes both constructors through and adds waking up.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

/**
 * The player under the name that the client's packet handler uses; see {@link Animal}.
 */
public abstract class PlayerEntity extends Player {
   protected PlayerEntity(EntityType<?> type, WorldBase level) {
      super(type, level);
   }

   protected PlayerEntity(EntityType<?> type, WorldBase level, GameProfile profile) {
      super(type, level, profile);
   }

   /** Gets out of bed; this client keeps no count of the players that sleep. */
   public void wakeUp(boolean resetSleepTimer, boolean updateSleepingPlayers) {
      // Both flags are ignored, so every call only runs stopSleeping.
      this.stopSleeping();
   }
}
