package game.entity;

/**
 * A tall hostile mob that carries blocks and teleports.
 */
public class EnderMan extends Monster3 {
   public EnderMan(EntityType<? extends EnderMan> type, WorldBase level) {
      super(type, level);
   }
}
