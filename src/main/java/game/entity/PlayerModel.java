/*
 * Builds every outer layer and the cape in the constructor, then keeps them in step with the base
 * model. bodyParts adds the outer layers to what the base model draws, setAnglesForEntity copies
 * the base pose onto them, and setAllVisible switches them with the rest. The cape is drawn only
 * through renderCape. The arm swing passes through renderIfSwinging, the one hook a subclass can
 * override.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

/**
 * A humanoid model with a second layer (jacket, sleeves, pants) over the body, arms and legs that
 * follows them, and a cape. The code gives these parts no shape of their own: each outer layer
 * takes the box and texture place of the part it covers from the base model, inflated by a
 * further 0.5 as the base inflates the hat over the head, and the cape takes the body's. Nor does
 * it give slim arms a shape, so that flag changes nothing here.
 */
public class PlayerModel<T extends Entity2> extends ArmedHumanoidModel<T> {
    public final ModelPart2 leftSleeve;
    public final ModelPart2 rightSleeve;
    public final ModelPart2 leftPants;
    public final ModelPart2 rightPants;
    public final ModelPart2 jacket;
    private final ModelPart2 cloak;

    public PlayerModel(float size, boolean smallArms) {
        super(size);
        // For example, a size of 0 gives outer layers inflated by 0.5, and a size of 0.25 gives
        // 0.75.
        float outer = size + 0.5F;
        // The cape uses the body's texture place and box but is inflated by size alone, not by
        // outer.
        this.cloak = new ModelPart2(this, 16, 16);
        this.cloak.addBox(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, size);
        this.rightSleeve = new ModelPart2(this, 40, 16);
        this.rightSleeve.addBox(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, outer);
        // The sleeves sit at x -5 and x 5, 2 units down, with their boxes placed so each covers
        // its arm.
        this.rightSleeve.setOffset(-5.0F, 2.0F, 0.0F);
        this.leftSleeve = new ModelPart2(this, 40, 16);
        // mirror flips the left sleeve's texture so both sleeves can share texture place 40, 16.
        this.leftSleeve.mirror = true;
        this.leftSleeve.addBox(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, outer);
        this.leftSleeve.setOffset(5.0F, 2.0F, 0.0F);
        this.leftPants = new ModelPart2(this, 0, 16);
        this.leftPants.addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, outer);
        // The pants sit 12 units down at x -1.9 and x 1.9, and the right pair is mirrored to share
        // texture place 0, 16.
        this.leftPants.setOffset(-1.9F, 12.0F, 0.0F);
        this.rightPants = new ModelPart2(this, 0, 16);
        this.rightPants.mirror = true;
        this.rightPants.addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, outer);
        this.rightPants.setOffset(1.9F, 12.0F, 0.0F);
        this.jacket = new ModelPart2(this, 16, 16);
        this.jacket.addBox(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, outer);
    }

    @Override
    protected Iterable<ModelPart2> bodyParts() {
        // The outer layers come after the base parts, and the cape is left out, so it is drawn
        // only by renderCape.
        return Iterables.concat(super.bodyParts(), ImmutableList.of(this.leftPants, this.rightPants, this.leftSleeve, this.rightSleeve, this.jacket));
    }

    /** The swing of the attacking arm; a model may pose it otherwise and hand back to this one. */
    protected void renderIfSwinging(T entity, float partialTick) {
        // This calls super.animateSwing directly, because calling animateSwing would come back to
        // this method and never end.
        super.animateSwing(entity, partialTick);
    }

    @Override
    protected void animateSwing(T entity, float partialTick) {
        this.renderIfSwinging(entity, partialTick);
    }

    /** After the pose, each outer layer takes the pose of the part it covers. */
    @Override
    public void setAnglesForEntity(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setAnglesForEntity(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The copies run after the base pose is set, so each layer takes this frame's pose rather
        // than the last one.
        this.leftPants.copyPose(this.leftLeg);
        this.rightPants.copyPose(this.rightLeg);
        this.leftSleeve.copyPose(this.leftArm);
        this.rightSleeve.copyPose(this.rightArm);
        this.jacket.copyPose(this.body);
    }

    @Override
    public void setAllVisible(boolean visible) {
        super.setAllVisible(visible);
        this.leftSleeve.visible = visible;
        this.rightSleeve.visible = visible;
        this.leftPants.visible = visible;
        this.rightPants.visible = visible;
        this.jacket.visible = visible;
        // The cape is switched too, even though it is not among the body parts.
        this.cloak.visible = visible;
    }

    public void renderCape(MatrixStack matrices, Buffer buffer, int light, int overlay) {
        this.cloak.render(matrices, buffer, light, overlay);
    }
}
