/*
 * Abstract GUI renderer base whose isPersistent always returns true.
 */
package game.entity;

public abstract class PersistentEntity extends AbstractGui implements Renderer {

   public boolean isPersistent() {
      return true;
   }


}
