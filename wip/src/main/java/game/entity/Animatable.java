package game.entity;

/**
 * A cat, a tameable animal with a coat type.
 */
public class Animatable extends Mob2 {
   public Animatable(EntityType<? extends Animatable> type, WorldBase level) {
      super(type, level);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public boolean isLying() {
      return false;
   }
}
