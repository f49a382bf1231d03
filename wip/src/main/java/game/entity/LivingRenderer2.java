package game.entity;

/**
 * The renderer of a mob: a living renderer with the mob's model and shadow size.
 */
public abstract class LivingRenderer2<T extends Entity2, M extends ModelBase<T>> extends LivingRenderer<T, M> {
    public LivingRenderer2(RenderContext context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }
}
