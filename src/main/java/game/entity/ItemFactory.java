package game.entity;

/**
 * This has a single abstract method, so a lambda can supply it.
 */
public interface ItemFactory {
   BlockEntity create(BlockCollisionView view);
}
