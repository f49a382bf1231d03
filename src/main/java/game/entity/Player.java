/*
 * A thin abstract layer over Animal that passes both constructors straight up and adds no state or
 * behaviour of its own.
 */
package game.entity;

import com.mojang.authlib.GameProfile;

/**
 * The player under another of its names; see {@link Animal}.
 */
public abstract class Player extends Animal {
   protected Player(EntityType<?> type, WorldBase level) {
      super(type, level);
   }

   protected Player(EntityType<?> type, WorldBase level, GameProfile profile) {
      super(type, level, profile);
   }
}
