/*
 * Defines the skeleton horse model: createRenderState builds a new UndeadHorseRenderer on the
 * game's shadow renderer, installs the given model cast to ModelCreature and uses innerModel as
 * shadow size; createRenderer delegates to it.
 */
package game.entity;

public class SkeletonHorseRenderer extends AbstractHorseRenderer {
    @Override
    public Renderable createRenderState(ArmPoseRenderer model, float innerModel) {
        EntityShadowRenderer renderer = Minecraft.getInstance().getShadowRenderer();
        UndeadHorseRenderer zombieRenderer = new UndeadHorseRenderer(renderer);
        zombieRenderer.model = (ModelCreature) model;
        zombieRenderer.shadowSize = innerModel;
        return zombieRenderer;
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float innerModel) {
        return this.createRenderState(model, innerModel);
    }

    public SkeletonHorseRenderer() {
        super(EntityType.SKELETON_HORSE, "skeleton_horse", 0.75f);
    }
}
