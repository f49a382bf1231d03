package game.entity;

/**
 * The player under another of its names; see {@link Animal}.
 */
public abstract class Player extends Animal {
   protected Player(EntityType<?> type, WorldBase level) {
      super(type, level);
   }
}
