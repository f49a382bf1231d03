/*
 * Maps Renderable's methods onto a texture and model pair: setRenderer and
 * getEntityRenderDispatcherRef forward to setTexture and getTexture, while setCache and
 * getRenderer forward to setModel and getModelSupplier. An implementer writes only those four,
 * with the model held as an Either2 of entity type or block entity type.
 */
package game.entity;

/**
 * A block entity renderer that a custom model may stand in for: the same role as a renderer's
 * side of Renderable, under the names the block entity renderers use.
 */
public interface TexturedModelHolder extends Renderable {
    void setTexture(ResourceLocation texture);

    void setModel(Either2<EntityType, BlockEntityType> model);

    Either2<EntityType, BlockEntityType> getModelSupplier();

    ResourceLocation getTexture();

    @Override
    default void setRenderer(ResourceLocation location) {
        this.setTexture(location);
    }

    @Override
    default ResourceLocation getEntityRenderDispatcherRef() {
        return this.getTexture();
    }

    @Override
    default Either2<EntityType, BlockEntityType> getRenderer() {
        return this.getModelSupplier();
    }

    @Override
    default void setCache(Either2<EntityType, BlockEntityType> type) {
        this.setModel(type);
    }
}
