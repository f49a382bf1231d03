/*
 * Lets callers refer to entities by this name, passing the type and level straight to Entity.
 */
package game.entity;

/**
 * The entity under the name that part of the callers use; it adds nothing to {@link Entity}.
 */
public abstract class Entity5 extends Entity {
   protected Entity5(EntityType<?> type, WorldBase level) {
      super(type, level);
   }
}
