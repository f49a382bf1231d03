/*
 * Renders mobs at a uniform scale, passing 0.75 to the parent constructor. applyTransforms scales
 * the matrix stack before the parent's transforms run, so those transforms are scaled as well.
 */
package game.entity;

public abstract class ScaledRenderer<T extends AbstractTameableRideable, M extends ModelCreature<T>> extends MobRenderer<T, M> {
	private final float scale;

	public ScaledRenderer(EntityShadowRenderer context, M model, float scale) {
		super(context, model, 0.75f);
		this.scale = scale;
	}

	@Override
	protected void applyTransforms(T animal, MatrixStack matrices, float f) {
		matrices.scale(scale, scale, scale);
		super.applyTransforms(animal, matrices, f);
	}
}
