/*
 * Builds a four-legged model on TwoPartModel by giving it the head as the head parts, and the
 * torso plus four legs as the body parts. The constructor passes the head and body placement
 * values to the superclass and creates six empty parts for subclasses to shape. setupAnim turns
 * the head from degrees and swings the legs by the cosine of limbSwing. render sends a
 * VertexConsumer buffer through the VertexConsumer overload, which calls the superclass's Buffer
 * render.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

/**
 * A model that stands on four legs: a head, a torso and two pairs of legs. The head is drawn as
 * the head part of a two-part model, the torso and the legs as its body. The code gives such a
 * model no shape of its own: the parts start empty, and each subclass builds them.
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
        this.head = new ModelPart2(this);
        this.torso = new ModelPart2(this);
        this.leftLeg = new ModelPart2(this);
        this.rightLeg = new ModelPart2(this);
        this.leftFrontLeg = new ModelPart2(this);
        this.rightFrontLeg = new ModelPart2(this);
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
        // A VertexConsumer goes to the overload below, so a subclass that overrides it gets the
        // call; that overload calls super, so no loop forms.
        if (buffer instanceof VertexConsumer) {
            this.render(matrices, (VertexConsumer) buffer, light, overlay, red, green, blue, alpha);
        } else {
            super.render(matrices, buffer, light, overlay, red, green, blue, alpha);
        }
    }

    @Override
    public void render(MatrixStack matrices, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        // Calls super, not this, with the Buffer type; this.render would go back to the dispatch
        // above and recurse.
        super.render(matrices, (Buffer) buffer, light, overlay, red, green, blue, alpha);
    }

    /**
     * The head follows the yaw and pitch, given in degrees; the legs swing with the limbs, each
     * leg half a turn out of phase with its neighbours.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Degrees become radians, so a 90° yaw gives π/2; the pitch drives rotationZ.
        this.head.rotationY = netHeadYaw * ((float) Math.PI / 180F);
        this.head.rotationZ = headPitch * ((float) Math.PI / 180F);
        // At limbSwingAmount 1, each leg swings between -1.4 and 1.4 radians as the cosine runs
        // from -1 to 1.
        this.leftLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        // Adding π flips the cosine's sign, so the right hind leg moves opposite the left. The
        // front legs repeat this crosswise, so diagonal legs move together.
        this.rightLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        this.leftFrontLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        this.rightFrontLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
    }
}
