/*
 * Twelve box parts are built once in the constructor. Each frame, setLivingAnimations and
 * setRotationAngles (reached through setupAnim) write rotation angles into those parts, and render
 * pushes a scale and an offset onto the matrix stack and draws each part with its children. The
 * angles live on the parts, so render shows whatever pose the last setRotationAngles call left.
 * Head pitch and yaw turn the front group, and a sine of the entity's jump progress swings the
 * rest.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

/**
 * Three-dimensional model built from fixed parts. setRotationAngles poses the parts each frame,
 * and render draws them at one scale, or as two groups at different scales when the entity is
 * young.
 */
public class RabbitModel<T extends RabbitEntity> extends ModelBase<T> {
    /**
     * body is created here and every other part in the constructor. Each field is final, so it
     * must be assigned exactly once.
     */
    private final ModelPart2 body = new ModelPart2(this, 26, 24);
    private final ModelPart2 hatRod;
    private final ModelPart2 smallCore;
    private final ModelPart2 rodLeft;
    private final ModelPart2 rodLowerRight;
    private final ModelPart2 rodLowerLeft;
    private final ModelPart2 rodFrontLeft;
    private final ModelPart2 rodBig;
    private final ModelPart2 rodFrontRight;
    /**
     * Holds the jump sine: 0 when jump progress is 0 or 1, and 1 at 0.5. Both animation methods
     * write it, but only setRotationAngles reads it, right after its own write.
     */
    private float animationAngle;
    private final ModelPart2 rodBackRight;
    private final ModelPart2 head;
    private final ModelPart2 rodRight;

    /**
     * Argument order is z, y, x, not x, y, z.
     */
    private void setAngles(ModelPart2 parts, float z, float y, float x) {
        parts.rotationZ = z;
        parts.rotationY = y;
        parts.rotationX = x;
    }

    @Override
    public void setRotationAngles(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Time counted from the tick stored in data slot 19. That slot must hold an Integer, or
        // the cast throws ClassCastException.
        float f = ageInTicks - ((Integer) entityIn.dataValues[19]).intValue();
        // Degrees to radians. A head pitch of 90 gives about 1.5708.
        this.smallCore.rotationZ = headPitch * ((float) Math.PI / 180F);
        // The same pitch tilts all four parts that share the pivot (0, 16, -1), so smallCore and
        // the three front rods tip together.
        this.rodFrontLeft.rotationZ = headPitch * ((float) Math.PI / 180F);
        this.rodFrontRight.rotationZ = headPitch * ((float) Math.PI / 180F);
        this.rodBackRight.rotationZ = headPitch * ((float) Math.PI / 180F);
        this.smallCore.rotationY = netHeadYaw * ((float) Math.PI / 180F);
        // This yaw turns smallCore and rodFrontLeft about the shared pivot; the other two rods
        // copy smallCore's yaw with an offset added.
        this.rodFrontLeft.rotationY = netHeadYaw * ((float) Math.PI / 180F);
        // Reads smallCore.rotationY, so it must stay after the line that sets it. The offset of
        // π/12 (15°) matches the ±0.2617994 rest yaw given in the constructor.
        this.rodFrontRight.rotationY = this.smallCore.rotationY - ((float) Math.PI / 12F);
        this.rodBackRight.rotationY = this.smallCore.rotationY + ((float) Math.PI / 12F);
        // sin(progress·π) rises from 0 at progress 0 to 1 at 0.5 and falls back to 0 at 1. This
        // overwrites the value setLivingAnimations computed from partialTick.
        this.animationAngle = MathHelper.sin(entityIn.getJumpProgress(f) * (float) Math.PI);
        // Angle runs from -21° when animationAngle is 0 to 29° when it is 1.
        this.rodLeft.rotationZ = (this.animationAngle * 50.0F - 21.0F) * ((float) Math.PI / 180F);
        this.rodRight.rotationZ = (this.animationAngle * 50.0F - 21.0F) * ((float) Math.PI / 180F);
        // body and head take the same 50° swing as the side rods but without the -21° base, so
        // they lie flat at rest and tilt 50° at the peak of a jump.
        this.body.rotationZ = this.animationAngle * 50.0F * ((float) Math.PI / 180F);
        this.head.rotationZ = this.animationAngle * 50.0F * ((float) Math.PI / 180F);
        // Angle runs from -11° when animationAngle is 0 to -51° when it is 1.
        this.rodLowerLeft.rotationZ = (this.animationAngle * -40.0F - 11.0F) * ((float) Math.PI / 180F);
        this.rodLowerRight.rotationZ = (this.animationAngle * -40.0F - 11.0F) * ((float) Math.PI / 180F);
    }

    @Override
    public void setupAnim(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // setupAnim only forwards its arguments, so either entry point produces the same pose.
        this.setRotationAngles(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void setLivingAnimations(T entityIn, float limbSwing, float limbSwingAmount, float partialTick) {
        // The base class runs first, and only afterwards is the jump sine recomputed from
        // partialTick.
        super.setLivingAnimations(entityIn, limbSwing, limbSwingAmount, partialTick);
        // setRotationAngles recomputes this field from its own time value, so whichever of the two
        // runs later decides the pose.
        this.animationAngle = MathHelper.sin(entityIn.getJumpProgress(partialTick) * (float) Math.PI);
    }

    @Override
    public void render(MatrixStack bakeModelTransforms, VertexConsumer model, int i, int i1, float j, float f, float k, float l) {
        // Young entities draw two groups, each with its own scale and offset. Every pushPose must
        // be matched by a popPose so the caller's stack stays balanced.
        if (young) {
            float f4 = 1.5F;
            bakeModelTransforms.pushPose();
            // The first group (the two yawed rods, rodFrontLeft and smallCore) is drawn at about
            // 0.567 scale, moved 1.375 up and 0.125 along z in the scaled space.
            bakeModelTransforms.scale(0.56666666F, 0.56666666F, 0.56666666F);
            bakeModelTransforms.translate(0.0D, 1.375D, 0.125D);
            // Each part is drawn with its children under the current scale, with the consumer and
            // the six remaining arguments passed through unchanged.
            ImmutableList.of(this.rodFrontLeft, this.rodBackRight, this.rodFrontRight, this.smallCore).forEach((part) -> {
                part.renderHierarchy(bakeModelTransforms, model, i, i1, j, f, k, l);
            });
            bakeModelTransforms.popPose();
            // The pop before the second push discards the 0.567 scale and its offset, so the
            // second group starts from the caller's transform instead of compounding on the first.
            bakeModelTransforms.pushPose();
            // The remaining parts are drawn at 0.4 scale, moved 2.25 up.
            bakeModelTransforms.scale(0.4F, 0.4F, 0.4F);
            bakeModelTransforms.translate(0.0D, 2.25D, 0.0D);
            ImmutableList.of(this.body, this.head, this.rodLeft, this.rodRight, this.rodBig, this.rodLowerLeft, this.rodLowerRight, this.hatRod).forEach((part) -> {
                part.renderHierarchy(bakeModelTransforms, model, i, i1, j, f, k, l);
            });
            bakeModelTransforms.popPose();
        } else {
            bakeModelTransforms.pushPose();
            // The translate follows the scale, so its 1.0 is in scaled units.
            bakeModelTransforms.scale(0.6F, 0.6F, 0.6F);
            bakeModelTransforms.translate(0.0D, 1.0D, 0.0D);
            // ImmutableList.of has fixed-arity overloads only up to eleven elements. Twelve parts
            // need the varargs form, so an empty trailing array is passed and adds nothing.
            ImmutableList.of(this.body, this.head, this.rodLeft, this.rodRight, this.rodBig, this.rodLowerLeft, this.rodLowerRight, this.rodFrontLeft, this.rodFrontRight, this.rodBackRight, this.hatRod, this.smallCore, new ModelPart2[0]).forEach((part) -> {
                part.renderHierarchy(bakeModelTransforms, model, i, i1, j, f, k, l);
            });
            bakeModelTransforms.popPose();
        }

    }

    /**
     * Every part gets a texture offset, a box, a pivot, mirroring and a rest angle. -0.34906584 is
     * -20°, -0.17453292 is -10°, and ±0.2617994 is ±15° in radians.
     */
    public RabbitModel() {
        // body and head get identical boxes at mirrored pivots, x = 3 and x = -3, so the two sit
        // side by side.
        this.body.addBox(-1.0F, 5.5F, -3.7F, 2.0F, 1.0F, 7.0F);
        this.body.setOffset(3.0F, 17.5F, 3.7F);
        this.body.mirror = true;
        this.setAngles(this.body, 0.0F, 0.0F, 0.0F);
        this.head = new ModelPart2(this, 8, 24);
        this.head.addBox(-1.0F, 5.5F, -3.7F, 2.0F, 1.0F, 7.0F);
        this.head.setOffset(-3.0F, 17.5F, 3.7F);
        this.head.mirror = true;
        this.setAngles(this.head, 0.0F, 0.0F, 0.0F);
        // rodLeft and rodRight pair up at x = ±3 with the same box and the same -20° rest angle.
        // setRotationAngles replaces that angle with -21° to 29°.
        this.rodLeft = new ModelPart2(this, 30, 15);
        this.rodLeft.addBox(-1.0F, 0.0F, 0.0F, 2.0F, 4.0F, 5.0F);
        this.rodLeft.setOffset(3.0F, 17.5F, 3.7F);
        this.rodLeft.mirror = true;
        this.setAngles(this.rodLeft, -0.34906584F, 0.0F, 0.0F);
        this.rodRight = new ModelPart2(this, 16, 15);
        this.rodRight.addBox(-1.0F, 0.0F, 0.0F, 2.0F, 4.0F, 5.0F);
        this.rodRight.setOffset(-3.0F, 17.5F, 3.7F);
        this.rodRight.mirror = true;
        this.setAngles(this.rodRight, -0.34906584F, 0.0F, 0.0F);
        // rodBig is the largest box, pivoted at (0, 19, 8). setRotationAngles never touches it, so
        // it keeps this -20° rest angle on every frame.
        this.rodBig = new ModelPart2(this, 0, 0);
        this.rodBig.addBox(-3.0F, -2.0F, -10.0F, 6.0F, 5.0F, 10.0F);
        this.rodBig.setOffset(0.0F, 19.0F, 8.0F);
        this.rodBig.mirror = true;
        this.setAngles(this.rodBig, -0.34906584F, 0.0F, 0.0F);
        // The lower rods pair at x = ±3 with a -10° rest angle, which setRotationAngles replaces
        // with a value from -11° to -51°.
        this.rodLowerLeft = new ModelPart2(this, 8, 15);
        this.rodLowerLeft.addBox(-1.0F, 0.0F, -1.0F, 2.0F, 7.0F, 2.0F);
        this.rodLowerLeft.setOffset(3.0F, 17.0F, -1.0F);
        this.rodLowerLeft.mirror = true;
        this.setAngles(this.rodLowerLeft, -0.17453292F, 0.0F, 0.0F);
        this.rodLowerRight = new ModelPart2(this, 0, 15);
        this.rodLowerRight.addBox(-1.0F, 0.0F, -1.0F, 2.0F, 7.0F, 2.0F);
        this.rodLowerRight.setOffset(-3.0F, 17.0F, -1.0F);
        this.rodLowerRight.mirror = true;
        this.setAngles(this.rodLowerRight, -0.17453292F, 0.0F, 0.0F);
        // rodFrontLeft, rodFrontRight, rodBackRight and smallCore all share the pivot (0, 16, -1),
        // which lets pitch and yaw turn them as one group.
        this.rodFrontLeft = new ModelPart2(this, 32, 0);
        this.rodFrontLeft.addBox(-2.5F, -4.0F, -5.0F, 5.0F, 4.0F,  5.0F);
        this.rodFrontLeft.setOffset(0.0F, 16.0F, -1.0F);
        this.rodFrontLeft.mirror = true;
        this.setAngles(this.rodFrontLeft, 0.0F, 0.0F, 0.0F);
        this.rodFrontRight = new ModelPart2(this, 52, 0);
        this.rodFrontRight.addBox(-2.5F, -9.0F, -1.0F, 2.0F, 5.0F,  1.0F);
        this.rodFrontRight.setOffset(0.0F, 16.0F, -1.0F);
        this.rodFrontRight.mirror = true;
        // This ∓15° rest yaw is rewritten every frame as smallCore's yaw ∓ π/12. At zero head yaw
        // the posed value equals this rest value.
        this.setAngles(this.rodFrontRight, 0.0F, -0.2617994F, 0.0F);
        this.rodBackRight = new ModelPart2(this, 58, 0);
        this.rodBackRight.addBox(0.5F, -9.0F, -1.0F, 2.0F, 5.0F,  1.0F);
        this.rodBackRight.setOffset(0.0F, 16.0F, -1.0F);
        this.rodBackRight.mirror = true;
        this.setAngles(this.rodBackRight, 0.0F, 0.2617994F, 0.0F);
        // hatRod is never posed by setRotationAngles, so this -20° angle stays fixed.
        this.hatRod = new ModelPart2(this, 52, 6);
        this.hatRod.addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 2.0F);
        this.hatRod.setOffset(0.0F, 20.0F, 7.0F);
        this.hatRod.mirror = true;
        this.setAngles(this.hatRod, -0.3490659F, 0.0F, 0.0F);
        this.smallCore = new ModelPart2(this, 32, 9);
        this.smallCore.addBox(-0.5F, -2.5F, -5.5F, 1.0F, 1.0F, 1.0F);
        this.smallCore.setOffset(0.0F, 16.0F, -1.0F);
        this.smallCore.mirror = true;
        this.setAngles(this.smallCore, 0.0F, 0.0F, 0.0F);
    }
}
