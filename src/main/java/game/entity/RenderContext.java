package game.entity;

/**
 * What an entity renderer is made with: the manager that holds the renderers of every entity
 * type, hands them the camera and draws each entity through its own.
 */
public interface RenderContext {
}
