package game.entity;

/**
 * This has a single abstract method, so a lambda can supply it.
 */
public interface ItemFactory {
   BlockEntity create(BlockCollisionView view);

   /**
    * create under the name that some blocks override.
    */
   default BlockEntity newBlockEntity(BlockCollisionView view) {
      return this.create(view);
   }
}
