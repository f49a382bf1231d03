/*
 * Builds a six-part model on a 128 by 128 texture and poses it each frame from entity and
 * limb-swing values. The constructor creates head, body, two arms and two legs. The four-argument
 * setupAnim sets arm rotationZ from the entity's attack cooldown, then its attack timer, then limb
 * swing. The six-argument setupAnim turns head yaw and pitch plus leg swing into rotations.
 * getModelParts hands the parts out in a fixed order.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class HumanoidModel<T extends GolemEntity> extends CompositeModel<T>
{
	private final ModelPart2 rightArm;
	private final ModelPart2 leftLeg;
	private final ModelPart2 leftArm;
	private final ModelPart2 head;
	private final ModelPart2 rightLeg;
	private final ModelPart2 body;

    /**
     * The first positive counter wins: attack cooldown, then attack timer, else the walk swing;
     * partialTick only enters the cooldown case.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float partialTick)
    {
        int i = entity.getAttackCooldown();

        if (i > 0)
        {
            this.rightArm.rotationZ = -2.0F + 1.5F * MathHelper.triangleWave((float)i - partialTick, 10.0F);
            // Both arms get the same angle here, so they move together.
            this.leftArm.rotationZ = -2.0F + 1.5F * MathHelper.triangleWave((float)i - partialTick, 10.0F);
        }
        else
        {
            int j = entity.getAttackTimer();

            if (j > 0)
            {
                this.rightArm.rotationZ = -0.8F + 0.025F * MathHelper.triangleWave((float)j, 70.0F);
                // Only the right arm is raised; the left arm is held at zero.
                this.leftArm.rotationZ = 0.0F;
            }
            else
            {
                // The arms use opposite signs on the same wave, and limbSwingAmount scales the
                // whole angle; with limbSwingAmount 0 both arms end at 0.
                this.rightArm.rotationZ = (-0.2F + 1.5F * MathHelper.triangleWave(limbSwing, 13.0F)) * limbSwingAmount;
                this.leftArm.rotationZ = (-0.2F - 1.5F * MathHelper.triangleWave(limbSwing, 13.0F)) * limbSwingAmount;
            }
        }
    }

    @Override
    public void setLivingAnimations(T entity, float limbSwing, float limbSwingAmount, float partialTick)
    {
        this.setupAnim(entity, limbSwing, limbSwingAmount, partialTick);
    }

    @Override
    public Iterable<ModelPart2> getModelParts()
    {
        return ImmutableList.of(this.head, this.body, this.rightLeg, this.leftLeg, this.rightArm, this.leftArm);
    }

    public HumanoidModel()
    {
        final int i = 128;
        final int j = 128;
        this.head = (new ModelPart2(this)).setTextureSize(128, 128);
        // Head, body and arms sit at Y offset 0 - 7 = -7; the legs further down use 18 - 7 = 11.
        this.head.setOffset(0.0F, (float)(0 - 7), -2.0F);
        this.head.setTextureOffset(0, 0).addBoxExpanded(-4.0F, -12.0F, -5.5F, 8.0F, 10.0F, 8.0F, 0.0F);
        this.head.setTextureOffset(24, 0).addBoxExpanded(-1.0F, -5.0F, -7.5F, 2.0F, 4.0F, 2.0F, 0.0F);
        this.body = (new ModelPart2(this)).setTextureSize(128, 128);
        this.body.setOffset(0.0F, (float)(0 - 7), 0.0F);
        this.body.setTextureOffset(0, 40).addBoxExpanded(-9.0F, -2.0F, -6.0F, 18.0F, 12.0F, 11.0F, 0.0F);
        this.body.setTextureOffset(0, 70).addBoxExpanded(-4.5F, 10.0F, -3.0F, 9.0F, 5.0F, 6.0F, 0.5F);
        this.rightArm = (new ModelPart2(this)).setTextureSize(128, 128);
        this.rightArm.setOffset(0.0F, (float)(0 - 7), 0.0F);
        this.rightArm.setTextureOffset(60, 21).addBoxExpanded(-13.0F, -2.5F, -3.0F, 4.0F, 30.0F, 6.0F, 0.0F);
        this.leftArm = (new ModelPart2(this)).setTextureSize(128, 128);
        this.leftArm.setOffset(0.0F, (float)(0 - 7), 0.0F);
        this.leftArm.setTextureOffset(60, 58).addBoxExpanded(9.0F, -2.5F, -3.0F, 4.0F, 30.0F, 6.0F, 0.0F);
        this.rightLeg = (new ModelPart2(this, 0, 22)).setTextureSize(128, 128);
        this.rightLeg.setOffset(-4.0F, (float)(18 - 7), 0.0F);
        this.rightLeg.setTextureOffset(37, 0).addBoxExpanded(-3.5F, -3.0F, -3.0F, 6.0F, 16.0F, 5.0F, 0.0F);
        this.leftLeg = (new ModelPart2(this, 0, 22)).setTextureSize(128, 128);
        // The left leg reuses the right leg's box dimensions, with its texture mirrored and taken
        // from a different texture offset.
        this.leftLeg.mirror = true;
        this.leftLeg.setTextureOffset(60, 0).setOffset(5.0F, (float)(18 - 7), 0.0F);
        this.leftLeg.addBoxExpanded(-3.5F, -3.0F, -3.0F, 6.0F, 16.0F, 5.0F, 0.0F);
    }

    public ModelPart2 getRightArm()
    {
        return this.rightArm;
    }

    @Override
    public void setupRotations(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // degrees to radians
        this.head.rotationY = netHeadYaw * 0.017453292F;
        // Head pitch is applied to rotationZ, not rotationX.
        this.head.rotationZ = headPitch * 0.017453292F;
        // Legs swing in opposition: the same wave with factors -1.5 and 1.5, so at limbSwingAmount
        // 0 both are 0.
        this.rightLeg.rotationZ = -1.5F * MathHelper.triangleWave(limbSwing, 13.0F) * limbSwingAmount;
        this.leftLeg.rotationZ = 1.5F * MathHelper.triangleWave(limbSwing, 13.0F) * limbSwingAmount;
        this.rightLeg.rotationY = 0.0F;
        this.leftLeg.rotationY = 0.0F;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        this.setupRotations(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
