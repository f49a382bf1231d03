/*
 * Answers fire immunity by delegating to the entity's own fireImmune.
 */
package game.entity;

public class EntityUtil {
   /**
    * Whether fire cannot hurt the entity: its type is immune to fire.
    */
   public static boolean isImmuneToFire(Entity2 entity) {
      return entity.fireImmune();
   }
}
