package game.entity;

/**
 * The player under the name that the client and server players extend; see {@link Animal}.
 */
public abstract class Player2 extends Player {
   protected Player2(EntityType<?> type, WorldBase level) {
      super(type, level);
   }
}
