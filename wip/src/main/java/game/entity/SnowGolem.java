package game.entity;

/**
 * A snow golem, a made mob that throws snowballs at hostile mobs.
 */
public class SnowGolem extends PathfinderMob {
   public SnowGolem(EntityType<? extends SnowGolem> type, WorldBase level) {
      super(type, level);
   }
}
