/*
 * Adds nothing to PlayerEntity: both constructors hand the type, level and, where given, the
 * profile up the chain, so all behaviour lives in the supertypes.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

/**
 * The player under the name that the client and server players extend; see {@link Animal}.
 */
public abstract class Player2 extends PlayerEntity {
   protected Player2(EntityType<?> type, WorldBase level) {
      super(type, level);
   }

   protected Player2(EntityType<?> type, WorldBase level, GameProfile profile) {
      super(type, level, profile);
   }
}
