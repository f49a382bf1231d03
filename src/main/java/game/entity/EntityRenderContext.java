package game.entity;

/**
 * A renderer as its layers see it: the model that the layers draw over, and the entity's texture.
 */
public interface EntityRenderContext<T extends Entity, M extends ModelBase<T>> extends Provider<T, M> {
}
