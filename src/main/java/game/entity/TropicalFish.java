/*
 * A PathfinderMob subclass that adds only its constructor.
 */
package game.entity;

/**
 * A tropical fish, a small water mob.
 */
public class TropicalFish extends PathfinderMob {
   public TropicalFish(EntityType<? extends TropicalFish> type, WorldBase level) {
      super(type, level);
   }
}
