package game.entity;

/**
 * A hostile mob that carries a weapon.
 */
public class ArmedMonster extends Monster3 {
   public ArmedMonster(EntityType<? extends ArmedMonster> type, WorldBase level) {
      super(type, level);
   }
}
