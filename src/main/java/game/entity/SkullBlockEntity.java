/*
 * Holds a head block's entity of the SKULL type, with static profile helpers that return the
 * object they are given, null included.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

/**
 * A head block's entity. Resolving an owner's name to a full profile asks the sign-in service,
 * which this program does not have, so a profile is handed back as it is given.
 */
public class SkullBlockEntity extends BlockEntity {
   public SkullBlockEntity() {
      super(BlockEntityType.SKULL);
   }

   public static GameProfile updateGameProfile(GameProfile profile) {
      return profile;
   }

   public static GameProfile fillProfile(GameProfile profile) {
      // Delegates to updateGameProfile, so both helpers return the same object they receive.
      return updateGameProfile(profile);
   }
}
