package game.entity;

/**
 * A flying mob that circles above its target and swoops down on it.
 */
public class HoveringSwooper extends EquippedMob {
   public HoveringSwooper(EntityType<? extends HoveringSwooper> type, WorldBase level) {
      super(type, level);
   }
}
