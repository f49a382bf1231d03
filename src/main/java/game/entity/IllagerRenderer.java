/*
 * An abstract base that fixes a mob renderer's model type to BipedArmsModel for illagers.
 * Subclasses pass the context, model and shadow radius straight through to MobRenderer.
 */
package game.entity;

/** The renderer of an illager: a mob renderer with the illager's arms model. */
public abstract class IllagerRenderer<T extends AbstractIllager> extends MobRenderer<T, BipedArmsModel<T>> {
    protected IllagerRenderer(RenderContext context, BipedArmsModel<T> model, float shadowRadius) {
        super(context, model, shadowRadius);
    }
}
