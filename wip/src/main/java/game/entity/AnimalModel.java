package game.entity;

import com.google.common.collect.ImmutableList;

/**
 * A model that stands on four legs: a head, a torso and two pairs of legs, the legs legHeight
 * sixteenths long. The head is drawn as the head part of a two-part model, the torso and the legs
 * as its body; a subclass may put other parts in their place.
 */
public abstract class AnimalModel<T extends Entity> extends TwoPartModel<T> {
    protected ModelPart2 head;
    protected ModelPart2 torso;
    protected ModelPart2 leftLeg;
    protected ModelPart2 rightLeg;
    protected ModelPart2 leftFrontLeg;
    protected ModelPart2 rightFrontLeg;

    protected AnimalModel(int legHeight, float scale, boolean scaleHead, float headY, float headZ, float headScale, float bodyScale, int bodyY) {
        super(scaleHead, headY, headZ, headScale, bodyScale, (float) bodyY);
        // The legs stand on the ground at 24; the torso and the head sit on top of them.
        float top = 24.0F - legHeight;
        this.head = new ModelPart2(this, 0, 0);
        this.head.addBoxExpanded(-4.0F, -4.0F, -8.0F, 8.0F, 8.0F, 8.0F, scale);
        this.head.setOffset(0.0F, top - 6.0F, -6.0F);
        this.torso = new ModelPart2(this, 28, 8);
        this.torso.addBoxExpanded(-5.0F, -10.0F, -7.0F, 10.0F, 16.0F, 8.0F, scale);
        this.torso.setOffset(0.0F, top - 7.0F, 2.0F);
        this.leftLeg = this.createLeg(-3.0F, top, 7.0F, legHeight, scale);
        this.rightLeg = this.createLeg(3.0F, top, 7.0F, legHeight, scale);
        this.leftFrontLeg = this.createLeg(-3.0F, top, -5.0F, legHeight, scale);
        this.rightFrontLeg = this.createLeg(3.0F, top, -5.0F, legHeight, scale);
    }

    private ModelPart2 createLeg(float x, float y, float z, int legHeight, float scale) {
        ModelPart2 leg = new ModelPart2(this, 0, 16);
        leg.addBoxExpanded(-2.0F, 0.0F, -2.0F, 4.0F, (float) legHeight, 4.0F, scale);
        leg.setOffset(x, y, z);
        return leg;
    }

    /** The parts drawn as the body: the torso and the four legs, in that order. */
    protected Iterable<ModelPart2> getChildModels() {
        return ImmutableList.of(this.torso, this.leftLeg, this.rightLeg, this.leftFrontLeg, this.rightFrontLeg);
    }

    @Override
    protected Iterable<ModelPart2> headParts() {
        return ImmutableList.of(this.head);
    }

    @Override
    protected Iterable<ModelPart2> bodyParts() {
        return this.getChildModels();
    }

    /** A buffer that writes vertex elements goes to the form a subclass may override. */
    @Override
    public void render(MatrixStack matrices, Buffer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        if (buffer instanceof VertexConsumer) {
            this.render(matrices, (VertexConsumer) buffer, light, overlay, red, green, blue, alpha);
        } else {
            super.render(matrices, buffer, light, overlay, red, green, blue, alpha);
        }
    }

    @Override
    public void render(MatrixStack matrices, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        super.render(matrices, (Buffer) buffer, light, overlay, red, green, blue, alpha);
    }

    /**
     * The head follows the yaw and pitch, given in degrees; the legs swing with the limbs, each
     * leg half a turn out of phase with its neighbours.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.head.rotationY = netHeadYaw * ((float) Math.PI / 180F);
        this.head.rotationZ = headPitch * ((float) Math.PI / 180F);
        this.leftLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.rightLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        this.leftFrontLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        this.rightFrontLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
    }
}
