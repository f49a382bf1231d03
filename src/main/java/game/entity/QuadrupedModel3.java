/*
 * Builds a small four-legged model from eight parts and animates them each frame. The constructor
 * fixes each part's texture offset, box and pivot. setRotationAngles, reached through setupAnim,
 * sets the rotations from limb swing, age and head angles. headParts and bodyParts split the parts
 * into the two groups that TwoPartModel works with.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class QuadrupedModel3<T extends Entity> extends TwoPartModel<T>
{
    private final ModelPart2 head;
    private final ModelPart2 rightFrontLeg;
    private final ModelPart2 body;
    private final ModelPart2 rightEar;
    private final ModelPart2 leftEar;
    private final ModelPart2 leftFrontLeg;
    private final ModelPart2 leftHindLeg;
    private final ModelPart2 rightHindLeg;

    public QuadrupedModel3()
    {
        int i = 16;
        this.head = new ModelPart2(this, 0, 0);
        this.head.addBoxExpanded(-2.0F, -6.0F, -2.0F, 4.0F, 6.0F, 3.0F, 0.0F);
        this.head.setOffset(0.0F, 15.0F, -4.0F);
        // Both ears share the head's pivot at (0, 15, -4), so when setRotationAngles copies the
        // head's rotations to them they turn together with it.
        this.leftEar = new ModelPart2(this, 14, 0);
        this.leftEar.addBoxExpanded(-2.0F, -4.0F, -4.0F, 4.0F, 2.0F, 2.0F, 0.0F);
        this.leftEar.setOffset(0.0F, 15.0F, -4.0F);
        this.rightEar = new ModelPart2(this, 14, 4);
        this.rightEar.addBoxExpanded(-1.0F, -2.0F, -3.0F, 2.0F, 2.0F, 2.0F, 0.0F);
        this.rightEar.setOffset(0.0F, 15.0F, -4.0F);
        this.body = new ModelPart2(this, 0, 9);
        this.body.addBoxExpanded(-3.0F, -4.0F, -3.0F, 6.0F, 8.0F, 6.0F, 0.0F);
        this.body.setOffset(0.0F, 16.0F, 0.0F);
        // The hind legs share texture region (26, 0) and an identical box and differ only in pivot
        // x, -2 versus 1. The front legs share region (24, 13) and have mirrored box x-offsets.
        this.leftHindLeg = new ModelPart2(this, 26, 0);
        this.leftHindLeg.addBox(-1.0F, 0.0F, -3.0F, 3.0F, 5.0F, 3.0F);
        this.leftHindLeg.setOffset(-2.0F, 19.0F, 1.0F);
        this.rightHindLeg = new ModelPart2(this, 26, 0);
        this.rightHindLeg.addBox(-1.0F, 0.0F, -3.0F, 3.0F, 5.0F, 3.0F);
        this.rightHindLeg.setOffset(1.0F, 19.0F, 1.0F);
        this.leftFrontLeg = new ModelPart2(this, 24, 13);
        this.leftFrontLeg.addBox(0.0F, 0.0F, -3.0F, 1.0F, 4.0F, 6.0F);
        this.leftFrontLeg.setOffset(-4.0F, 13.0F, 0.0F);
        this.rightFrontLeg = new ModelPart2(this, 24, 13);
        this.rightFrontLeg.addBox(-1.0F, 0.0F, -3.0F, 1.0F, 4.0F, 6.0F);
        this.rightFrontLeg.setOffset(4.0F, 13.0F, 0.0F);
    }

    @Override
    protected Iterable<ModelPart2> headParts()
    {
        // The ears go with the head group, which matches the rotations they copy.
        return ImmutableList.of(this.head, this.leftEar, this.rightEar);
    }

    @Override
    protected Iterable<ModelPart2> bodyParts()
    {
        return ImmutableList.of(this.body, this.leftHindLeg, this.rightHindLeg, this.leftFrontLeg, this.rightFrontLeg);
    }

    @Override
    public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Degrees are converted to radians. A netHeadYaw of 90 gives a rotationY of about 1.571.
        this.head.rotationZ = headPitch * ((float)Math.PI / 180F);
        this.head.rotationY = netHeadYaw * ((float)Math.PI / 180F);
        this.leftEar.rotationZ = this.head.rotationZ;
        this.leftEar.rotationY = this.head.rotationY;
        this.rightEar.rotationZ = this.head.rotationZ;
        this.rightEar.rotationY = this.head.rotationY;
        // The body's z rotation is set to a quarter turn on every call, whatever the inputs are.
        this.body.rotationZ = ((float)Math.PI / 2F);
        // The hind legs follow a cosine with a phase shift of pi between them, so they move in
        // opposite directions. With limbSwingAmount 0.5 the swing reaches plus or minus 0.7
        // radians.
        this.leftHindLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.rightHindLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount;
        // The front legs take ageInTicks directly as an x angle, with opposite signs.
        this.leftFrontLeg.rotationX = ageInTicks;
        this.rightFrontLeg.rotationX = -ageInTicks;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        this.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
