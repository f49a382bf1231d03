/*
 * Wraps one EntityListener, set once at construction.
 */
package game.entity;

public class ContainerHolder {
   private final EntityListener holder;

   public ContainerHolder(EntityListener holder) {
      this.holder = holder;
   }
}
