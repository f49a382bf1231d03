/*
 * Callback that updates an entity with a float step value.
 */
package game.entity;

public interface EntityAction {
 void update(Entity2 entity, float delta);
}
