/*
 * Six-part entity model. The constructor places every box and the fixed arm angles once, and
 * getModelParts returns the parts in a fixed order. setupAnim forwards each frame to
 * setRotationAngles, which rewrites only the nose's yaw. Every box is grown by expand, and each
 * part takes its UV origin on the 32 by 32 texture.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

/**
 * Small model built from six fixed parts; only the nose moves once the model is built.
 */
public class SecondaryEntityModel<T extends Entity> extends TintedModel<T>
{
    private final ModelPart2 body;
    private final ModelPart2 leftArm;
    private final ModelPart2 nose;
    private final ModelPart2 rightArm;
    private final ModelPart2 tail;
    private final ModelPart2 head;

    @Override
    public void setRotationAngles(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // The amplitude factor is 1 on the ground.
        float f = 1.0F;

        // Off the ground the nose swing is 1.5 times wider.
        if (!entityIn.isOnGround())
        {
            f = 1.5F;
        }

        // Nose yaw follows cos(0.6 * ageInTicks), repeating about every 10.5 ticks. Its amplitude
        // is 0.45 on the ground and 0.675 (1.5 × 0.45) in the air.
        this.nose.rotationY = -f * 0.45F * MathHelper.cos(0.6F * ageInTicks);
    }

    @Override
    public void setupAnim(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        this.setRotationAngles(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    public SecondaryEntityModel(float expand)
    {
        this.textureWidth = 32;
        this.textureHeight = 32;
        int i = 19;
        this.head = new ModelPart2(this, 0, 20);
        this.head.addBoxExpanded(-1.0F, -3.0F, -3.0F, 2.0F, 6.0F, 6.0F, expand);
        // The head box spans y -3 to 3 around a pivot at 19, so it covers y 16 to 22 and z -3 to
        // 3.
        this.head.setOffset(0.0F, 19.0F, 0.0F);
        this.nose = new ModelPart2(this, 21, 16);
        // With zero width the nose is a flat 6 by 5 plane, and its pivot at z 3 puts it against
        // the head's back face.
        this.nose.addBoxExpanded(0.0F, -3.0F, 0.0F, 0.0F, 6.0F, 5.0F, expand);
        this.nose.setOffset(0.0F, 19.0F, 3.0F);
        this.leftArm = new ModelPart2(this, 2, 16);
        this.leftArm.addBoxExpanded(-2.0F, 0.0F, 0.0F, 2.0F, 2.0F, 0.0F, expand);
        // The arms hang at y 20, one unit to either side of the centre line.
        this.leftArm.setOffset(-1.0F, 20.0F, 0.0F);
        // The arms splay at a quarter turn of pi, and the right arm uses the negated angle to
        // mirror the left.
        this.leftArm.rotationY = ((float)Math.PI / 4F);
        this.rightArm = new ModelPart2(this, 2, 12);
        this.rightArm.addBoxExpanded(0.0F, 0.0F, 0.0F, 2.0F, 2.0F, 0.0F, expand);
        this.rightArm.setOffset(1.0F, 20.0F, 0.0F);
        this.rightArm.rotationY = -((float)Math.PI / 4F);
        this.body = new ModelPart2(this, 20, 11);
        // The body and tail are also zero-width 4 by 6 planes: the body spans y 12 to 16 and the
        // tail y 22 to 26, so they meet the head's top and bottom.
        this.body.addBoxExpanded(0.0F, -4.0F, 0.0F, 0.0F, 4.0F, 6.0F, expand);
        this.body.setOffset(0.0F, 16.0F, -3.0F);
        this.tail = new ModelPart2(this, 20, 21);
        this.tail.addBoxExpanded(0.0F, 0.0F, 0.0F, 0.0F, 4.0F, 6.0F, expand);
        this.tail.setOffset(0.0F, 22.0F, -3.0F);
    }

    /**
     * Returns the parts of this model
     */
    @Override
    public Iterable<ModelPart2> getModelParts()
    {
        return ImmutableList.of(this.head, this.nose, this.leftArm, this.rightArm, this.body, this.tail);
    }
}
