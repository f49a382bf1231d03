/*
 * Builds and poses a humanoid model for AbstractIllager entities, made of a head (with a hidden
 * hat and a small extra box as children), a body, a crossed-arm piece, two legs and two separate
 * arms. The constructor sets each part's boxes, texture offsets and pivots, with every vertical
 * pivot shifted by yOffset. Each frame, setupAnim turns the head and places the crossed-arm piece.
 * It then poses the arms and legs, either in a fixed riding pose or with a walking swing. Next it
 * overrides the arms according to the entity's ArmPose. Last, it shows either the crossed-arm
 * piece or the two separate arms, never both.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class BipedArmsModel<T extends AbstractIllager> extends CompositeModel<T> implements HasVector, HasArm
{
    private final ModelPart2 rightArm;
    private final ModelPart2 body;
    private final ModelPart2 head;
    private final ModelPart2 hat;
    private final ModelPart2 arms;
    private final ModelPart2 rightLeg;
    private final ModelPart2 leftLeg;
    private final ModelPart2 leftArm;

    @Override
    public Iterable<ModelPart2> getModelParts()
    {
        // The hat is left out because it is a child of the head and is drawn with it. The
        // crossed-arm piece and both separate arms are all listed, and the visibility flags set at
        // the end of setupAnim decide which of them appear.
        return ImmutableList.of(this.head, this.body, this.rightLeg, this.leftLeg, this.arms, this.rightArm, this.leftArm);
    }

    @Override
    public ModelPart2 getVector()
    {
        return this.head;
    }

    @Override
    public void renderArm(HandSide side, MatrixStack matrices)
    {
        // Applies the chosen arm's pivot and rotation to the matrices, so whatever is drawn
        // afterwards with them follows that arm.
        this.getArm(side).applyTransform(matrices);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Yaw and pitch arrive in degrees, and 0.017453292 is π/180. A yaw of 90, for example,
        // becomes about 1.571 radians.
        this.head.rotationY = netHeadYaw * 0.017453292F;
        this.head.rotationZ = headPitch * 0.017453292F;
        this.arms.offsetY = 3.0F;
        this.arms.offsetZ = -1.0F;
        this.arms.rotationZ = -0.75F;

        // A fixed pose while riding. Both arms get -π/5 (about -0.628) on Z, and the legs mirror
        // each other on Y and X.
        if (this.riding)
        {
            this.rightArm.rotationZ = (-(float)Math.PI / 5F);
            this.rightArm.rotationY = 0.0F;
            this.rightArm.rotationX = 0.0F;
            this.leftArm.rotationZ = (-(float)Math.PI / 5F);
            this.leftArm.rotationY = 0.0F;
            this.leftArm.rotationX = 0.0F;
            this.rightLeg.rotationZ = -1.4137167F;
            this.rightLeg.rotationY = ((float)Math.PI / 10F);
            this.rightLeg.rotationX = 0.07853982F;
            this.leftLeg.rotationZ = -1.4137167F;
            this.leftLeg.rotationY = (-(float)Math.PI / 10F);
            this.leftLeg.rotationX = -0.07853982F;
        }
        else
        {
            // Walking swing. The right arm and left leg add π inside the cosine, so they move
            // opposite to the left arm and right leg. Arms swing by limbSwingAmount and legs by
            // 0.7 × limbSwingAmount. With limbSwing 0 and amount 1, the right arm gets -1.0, the
            // left arm 1.0, the right leg 0.7 and the left leg -0.7.
            this.rightArm.rotationZ = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 2.0F * limbSwingAmount * 0.5F;
            this.rightArm.rotationY = 0.0F;
            this.rightArm.rotationX = 0.0F;
            this.leftArm.rotationZ = MathHelper.cos(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
            this.leftArm.rotationY = 0.0F;
            this.leftArm.rotationX = 0.0F;
            this.rightLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
            this.rightLeg.rotationY = 0.0F;
            this.rightLeg.rotationX = 0.0F;
            this.leftLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount * 0.5F;
            this.leftLeg.rotationY = 0.0F;
            this.leftLeg.rotationX = 0.0F;
        }

        // Each branch below overwrites only the fields it sets. Anything it leaves alone, such as
        // rightArm.rotationX in the bow pose, keeps the value from the riding or walking step
        // above.
        AbstractIllager.ArmPose mob$armpose = entity.getArmPose();

        if (mob$armpose == AbstractIllager.ArmPose.ATTACKING)
        {
            // ATTACKING hands the arms to ArmPoser: poseSwordBlock when the main hand is empty,
            // and poseCrossbowHold otherwise.
            if (entity.getMainHandItem().isEmpty())
            {
                ArmPoser.poseSwordBlock(this.leftArm, this.rightArm, true, this.attackTime, ageInTicks);
            }
            else
            {
                ArmPoser.poseCrossbowHold(this.rightArm, this.leftArm, entity, this.attackTime, ageInTicks);
            }
        }
        else if (mob$armpose == AbstractIllager.ArmPose.SPELLCASTING)
        {
            // Both arm pivots move to x = ∓5 and z = 0. The arms wobble together by 0.25 ×
            // cos(ageInTicks × 0.6662), with rotationX mirrored at ±2.3561945.
            this.rightArm.offsetZ = 0.0F;
            this.rightArm.offsetX = -5.0F;
            this.leftArm.offsetZ = 0.0F;
            this.leftArm.offsetX = 5.0F;
            this.rightArm.rotationZ = MathHelper.cos(ageInTicks * 0.6662F) * 0.25F;
            this.leftArm.rotationZ = MathHelper.cos(ageInTicks * 0.6662F) * 0.25F;
            this.rightArm.rotationX = 2.3561945F;
            this.leftArm.rotationX = -2.3561945F;
            this.rightArm.rotationY = 0.0F;
            this.leftArm.rotationY = 0.0F;
        }
        else if (mob$armpose == AbstractIllager.ArmPose.BOW_AND_ARROW)
        {
            // The arms add the head's current rotation, so this relies on the head having been set
            // at the top of the method. The right arm's yaw is offset by -0.1 and the left arm's
            // by -0.4.
            this.rightArm.rotationY = -0.1F + this.head.rotationY;
            this.rightArm.rotationZ = (-(float)Math.PI / 2F) + this.head.rotationZ;
            this.leftArm.rotationZ = -0.9424779F + this.head.rotationZ;
            this.leftArm.rotationY = this.head.rotationY - 0.4F;
            this.leftArm.rotationX = ((float)Math.PI / 2F);
        }
        else if (mob$armpose == AbstractIllager.ArmPose.CROSSBOW_HOLD)
        {
            // CROSSBOW_HOLD calls poseCrossbowCharge with the head, and CROSSBOW_CHARGE calls
            // poseBowDraw with the entity.
            ArmPoser.poseCrossbowCharge(this.rightArm, this.leftArm, this.head, true);
        }
        else if (mob$armpose == AbstractIllager.ArmPose.CROSSBOW_CHARGE)
        {
            ArmPoser.poseBowDraw(this.rightArm, this.leftArm, entity, true);
        }
        else if (mob$armpose == AbstractIllager.ArmPose.CELEBRATING)
        {
            // Same pivots as spellcasting, but the wobble is only 0.05, and the right arm's
            // rotationX is 2.670354 rather than the mirror of the left arm's.
            this.rightArm.offsetZ = 0.0F;
            this.rightArm.offsetX = -5.0F;
            this.rightArm.rotationZ = MathHelper.cos(ageInTicks * 0.6662F) * 0.05F;
            this.rightArm.rotationX = 2.670354F;
            this.rightArm.rotationY = 0.0F;
            this.leftArm.offsetZ = 0.0F;
            this.leftArm.offsetX = 5.0F;
            this.leftArm.rotationZ = MathHelper.cos(ageInTicks * 0.6662F) * 0.05F;
            this.leftArm.rotationX = -2.3561945F;
            this.leftArm.rotationY = 0.0F;
        }

        // The separate arms are still posed above even when the crossed pose hides them.
        boolean flag = mob$armpose == AbstractIllager.ArmPose.CROSSED;
        this.arms.visible = flag;
        this.leftArm.visible = !flag;
        this.rightArm.visible = !flag;
    }

    /** The parts by index: head, hat, body, arms, right leg, left leg, right arm, left arm; null out of range. */
    public ModelPart2 getPart(int index)
    {
        // Unlike getModelParts, this includes the hat and puts the body before the crossed-arm
        // piece.
        switch (index)
        {
            case 0: return this.head;
            case 1: return this.hat;
            case 2: return this.body;
            case 3: return this.arms;
            case 4: return this.rightLeg;
            case 5: return this.leftLeg;
            case 6: return this.rightArm;
            case 7: return this.leftArm;
            default: return null;
        }
    }

    public ModelPart2 getHat()
    {
        return this.hat;
    }

    private ModelPart2 getArm(HandSide side)
    {
        return side == HandSide.LEFT ? this.leftArm : this.rightArm;
    }

    public BipedArmsModel(float scale, float yOffset, int textureWidth, int textureHeight)
    {
        // Every box is inflated by scale, and every part uses the same texture size.
        this.head = (new ModelPart2(this)).setTextureSize(textureWidth, textureHeight);
        this.head.setOffset(0.0F, 0.0F + yOffset, 0.0F);
        this.head.setTextureOffset(0, 0).addBoxExpanded(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, scale);
        this.hat = (new ModelPart2(this, 32, 0)).setTextureSize(textureWidth, textureHeight);
        // The hat is 12 tall against the head's 10 and is inflated by an extra 0.45. As a child of
        // the head it follows the head's rotation, and it starts hidden.
        this.hat.addBoxExpanded(-4.0F, -10.0F, -4.0F, 8.0F, 12.0F, 8.0F, scale + 0.45F);
        this.head.addChild(this.hat);
        this.hat.visible = false;
        // A 2×4×2 box taken from texture (24,0), pivoted 2 units above yOffset and attached to the
        // head so it turns with it.
        ModelPart2 modelrenderer = (new ModelPart2(this)).setTextureSize(textureWidth, textureHeight);
        modelrenderer.setOffset(0.0F, yOffset - 2.0F, 0.0F);
        modelrenderer.setTextureOffset(24, 0).addBoxExpanded(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F, scale);
        this.head.addChild(modelrenderer);
        this.body = (new ModelPart2(this)).setTextureSize(textureWidth, textureHeight);
        this.body.setOffset(0.0F, 0.0F + yOffset, 0.0F);
        this.body.setTextureOffset(16, 20).addBoxExpanded(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F, scale);
        // A second, 18-tall box from texture (0,38), inflated by an extra 0.5, drawn around the
        // 12-tall body box.
        this.body.setTextureOffset(0, 38).addBoxExpanded(-4.0F, 0.0F, -3.0F, 8.0F, 18.0F, 6.0F, scale + 0.5F);
        this.arms = (new ModelPart2(this)).setTextureSize(textureWidth, textureHeight);
        this.arms.setOffset(0.0F, 0.0F + yOffset + 2.0F, 0.0F);
        this.arms.setTextureOffset(44, 22).addBoxExpanded(-8.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F, scale);
        // The crossed-arm piece has three boxes: one on each side from texture (44,22), with the
        // right-hand one a mirrored child, plus an 8×4×4 bar from (40,38) between them.
        ModelPart2 modelrenderer1 = (new ModelPart2(this, 44, 22)).setTextureSize(textureWidth, textureHeight);
        modelrenderer1.mirror = true;
        modelrenderer1.addBoxExpanded(4.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F, scale);
        this.arms.addChild(modelrenderer1);
        this.arms.setTextureOffset(40, 38).addBoxExpanded(-4.0F, 2.0F, -2.0F, 8.0F, 4.0F, 4.0F, scale);
        this.rightLeg = (new ModelPart2(this, 0, 22)).setTextureSize(textureWidth, textureHeight);
        this.rightLeg.setOffset(-2.0F, 12.0F + yOffset, 0.0F);
        this.rightLeg.addBoxExpanded(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, scale);
        this.leftLeg = (new ModelPart2(this, 0, 22)).setTextureSize(textureWidth, textureHeight);
        // Mirroring lets the left leg reuse the right leg's texture region (0,22). The left arm
        // does the same with (40,46).
        this.leftLeg.mirror = true;
        this.leftLeg.setOffset(2.0F, 12.0F + yOffset, 0.0F);
        this.leftLeg.addBoxExpanded(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, scale);
        this.rightArm = (new ModelPart2(this, 40, 46)).setTextureSize(textureWidth, textureHeight);
        // The right arm's box spans x -3 to 1 and the left arm's spans -1 to 3, around pivots at x
        // = -5 and 5.
        this.rightArm.addBoxExpanded(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, scale);
        this.rightArm.setOffset(-5.0F, 2.0F + yOffset, 0.0F);
        this.leftArm = (new ModelPart2(this, 40, 46)).setTextureSize(textureWidth, textureHeight);
        this.leftArm.mirror = true;
        this.leftArm.addBoxExpanded(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, scale);
        this.leftArm.setOffset(5.0F, 2.0F + yOffset, 0.0F);
    }
}
