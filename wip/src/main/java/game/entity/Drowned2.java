package game.entity;

/**
 * A zombie of the water.
 */
public class Drowned2 extends Monster3 {
   public Drowned2(EntityType<? extends Drowned2> type, WorldBase level) {
      super(type, level);
   }
}
