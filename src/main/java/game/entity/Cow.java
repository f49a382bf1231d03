package game.entity;

/**
 * A cow, an animal that can be milked.
 */
public class Cow extends Mob2 {
   public Cow(EntityType<? extends Cow> type, WorldBase level) {
      super(type, level);
   }
}
