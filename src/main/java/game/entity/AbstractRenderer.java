/*
 * Base for block-entity renderers that keeps one texture and one block-entity model type for the
 * TexturedModelHolder contract, and leaves drawing to the abstract render method. setModel stores
 * only the right side of the Either2 it receives. getModelSupplier wraps that value back as a
 * right, or returns null until setModel has run.
 */
package game.entity;

public abstract class AbstractRenderer<T extends BlockEntity> implements TexturedModelHolder
{
    protected final EntityRenderDispatcher context;
    private ResourceLocation texture;
    private BlockEntityType cachedModel;

    @Override
    public void setTexture(ResourceLocation texture)
    {
        this.texture = texture;
    }

    @Override
    public void setModel(Either2<EntityType, BlockEntityType> result)
    {
        this.cachedModel = result.getRight().get();
    }

    public abstract void render(T blockEntity, float partialTicks, MatrixStack matrix, BufferSupplier vertexConsumers, int light, int overlay);

    public AbstractRenderer(EntityRenderDispatcher context)
    {
        this.cachedModel = null;
        this.texture = null;
        this.context = context;
    }

    @Override
    public Either2<EntityType, BlockEntityType> getModelSupplier()
    {
        return this.cachedModel == null ? null : Either2.right(this.cachedModel);
    }

    @Override
    public ResourceLocation getTexture()
    {
        return this.texture;
    }

    public boolean shouldRender(T blockEntity)
    {
        return false;
    }
}
