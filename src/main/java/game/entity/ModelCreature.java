/*
 * Builds and poses a multi-part creature model for AbstractTameableRideable entities. The
 * constructor gives head the tail and a top piece, gives body the ears and several decoration and
 * wing pieces, and creates two sets of four limbs: a normal set and a copy with a larger middle
 * per-axis expansion. setupAngles sets decoration and wing visibility from the entity's ready and
 * ridden state. setLiveAngles blends a standing, reared and eating pose, copies the normal limbs'
 * pose onto the copies, and shows the normal set for adults and the copies for children.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class ModelCreature<T extends AbstractTameableRideable> extends TwoPartModel<T> {
    protected final ModelPart2 head;
    protected final ModelPart2 body;
    private final ModelPart2 leftArm;
    private final ModelPart2 leftFlank;
    private final ModelPart2 rightArm;
    private final ModelPart2 leftLeg;
    private final ModelPart2 leftWing;
    private final ModelPart2 rightLeg;
    private final ModelPart2 rightFlank;
    private final ModelPart2 rightFlank2;
    private final ModelPart2 tail;
    /**
     * The five pieces whose visibility follows entity.isReady() in setupAngles.
     */
    private final ModelPart2[] decorations;
    /**
     * The two flat pieces on body, shown only while the entity is both ridden and ready.
     */
    private final ModelPart2[] wings;

    public ModelCreature(float pt) {
        super(true, 16.2F, 1.36F, 2.7272F, 2.0F, 20.0F);
        this.textureWidth = 64;
        this.textureHeight = 64;
        this.head = new ModelPart2(this, 0, 32);
        this.head.addBoxExpanded(-5.0F, -8.0F, -17.0F, 10.0F, 10.0F, 22.0F, 0.05F);
        this.head.setOffset(0.0F, 11.0F, 5.0F);
        this.body = new ModelPart2(this, 0, 35);
        this.body.addBox(-2.05F, -6.0F, -2.0F, 4.0F, 12.0F, 7.0F);
        // Rest tilt of 0.5235988 radians (30 degrees); setLiveAngles recomputes it every call.
        this.body.rotationZ = 0.5235988F;
        ModelPart2 middleBody = new ModelPart2(this, 0, 13);
        middleBody.addBoxExpanded(-3.0F, -11.0F, -2.0F, 6.0F, 5.0F, 7.0F, pt);
        ModelPart2 innerBody = new ModelPart2(this, 56, 36);
        innerBody.addBoxExpanded(-1.0F, -11.0F, 5.01F, 2.0F, 16.0F, 2.0F, pt);
        ModelPart2 aft = new ModelPart2(this, 0, 25);
        aft.addBoxExpanded(-2.0F, -11.0F, -7.0F, 4.0F, 5.0F, 5.0F, pt);
        this.body.addChild(middleBody);
        this.body.addChild(innerBody);
        this.body.addChild(aft);
        // The ears are attached to body, not head, and are not among the decorations, so
        // setupAngles never hides them.
        this.addEars(this.body);
        this.leftArm = new ModelPart2(this, 48, 21);
        this.leftArm.mirror = true;
        this.leftArm.addBoxExpanded(-3.0F, -1.01F, -1.0F, 4.0F, 11.0F, 4.0F, pt);
        this.leftArm.setOffset(4.0F, 14.0F, 7.0F);
        this.rightArm = new ModelPart2(this, 48, 21);
        this.rightArm.addBoxExpanded(-1.0F, -1.01F, -1.0F, 4.0F, 11.0F, 4.0F, pt);
        this.rightArm.setOffset(-4.0F, 14.0F, 7.0F);
        this.leftLeg = new ModelPart2(this, 48, 21);
        this.leftLeg.mirror = true;
        this.leftLeg.addBoxExpanded(-3.0F, -1.01F, -1.9F, 4.0F, 11.0F, 4.0F, pt);
        this.leftLeg.setOffset(4.0F, 6.0F, -12.0F);
        this.rightLeg = new ModelPart2(this, 48, 21);
        this.rightLeg.addBoxExpanded(-1.0F, -1.01F, -1.9F, 4.0F, 11.0F, 4.0F, pt);
        this.rightLeg.setOffset(-4.0F, 6.0F, -12.0F);
        float pt2 = 5.5F;
        this.leftFlank = new ModelPart2(this, 48, 21);
        this.leftFlank.mirror = true;
        // Same box and offset as leftArm, but with per-axis expansion pt, pt + 5.5, pt where
        // leftArm uses pt throughout; setLiveAngles copies leftArm's pose onto it and shows it
        // only for children.
        this.leftFlank.addBoxPerAxisExpanded(-3.0F, -1.01F, -1.0F, 4.0F, 11.0F, 4.0F, pt, pt + 5.5F, pt);
        this.leftFlank.setOffset(4.0F, 14.0F, 7.0F);
        // rightFlank2 pairs with rightArm, leftWing with leftLeg and rightFlank with rightLeg in
        // the same way.
        this.rightFlank2 = new ModelPart2(this, 48, 21);
        this.rightFlank2.addBoxPerAxisExpanded(-1.0F, -1.01F, -1.0F, 4.0F, 11.0F, 4.0F, pt, pt + 5.5F, pt);
        this.rightFlank2.setOffset(-4.0F, 14.0F, 7.0F);
        this.leftWing = new ModelPart2(this, 48, 21);
        this.leftWing.mirror = true;
        this.leftWing.addBoxPerAxisExpanded(-3.0F, -1.01F, -1.9F, 4.0F, 11.0F, 4.0F, pt, pt + 5.5F, pt);
        this.leftWing.setOffset(4.0F, 6.0F, -12.0F);
        this.rightFlank = new ModelPart2(this, 48, 21);
        this.rightFlank.addBoxPerAxisExpanded(-1.0F, -1.01F, -1.9F, 4.0F, 11.0F, 4.0F, pt, pt + 5.5F, pt);
        this.rightFlank.setOffset(-4.0F, 6.0F, -12.0F);
        this.tail = new ModelPart2(this, 42, 36);
        this.tail.addBoxExpanded(-1.5F, 0.0F, 0.0F, 3.0F, 14.0F, 4.0F, pt);
        this.tail.setOffset(0.0F, -5.0F, 2.0F);
        this.tail.rotationZ = 0.5235988F;
        this.head.addChild(this.tail);
        ModelPart2 top = new ModelPart2(this, 26, 0);
        top.addBoxExpanded(-5.0F, -8.0F, -9.0F, 10.0F, 9.0F, 9.0F, 0.5F);
        this.head.addChild(top);
        ModelPart2 left = new ModelPart2(this, 29, 5);
        left.addBoxExpanded(2.0F, -9.0F, -6.0F, 1.0F, 2.0F, 2.0F, pt);
        this.body.addChild(left);
        ModelPart2 right = new ModelPart2(this, 29, 5);
        right.addBoxExpanded(-3.0F, -9.0F, -6.0F, 1.0F, 2.0F, 2.0F, pt);
        this.body.addChild(right);
        ModelPart2 wing1 = new ModelPart2(this, 32, 2);
        wing1.addBoxExpanded(3.1F, -6.0F, -8.0F, 0.0F, 3.0F, 16.0F, pt);
        wing1.rotationZ = -0.5235988F;
        this.body.addChild(wing1);
        ModelPart2 wing2 = new ModelPart2(this, 32, 2);
        wing2.addBoxExpanded(-3.1F, -6.0F, -8.0F, 0.0F, 3.0F, 16.0F, pt);
        wing2.rotationZ = -0.5235988F;
        this.body.addChild(wing2);
        ModelPart2 foreRidgeBone = new ModelPart2(this, 1, 1);
        foreRidgeBone.addBoxExpanded(-3.0F, -11.0F, -1.9F, 6.0F, 5.0F, 6.0F, 0.2F);
        this.body.addChild(foreRidgeBone);
        ModelPart2 aftRidgeBone = new ModelPart2(this, 19, 0);
        aftRidgeBone.addBoxExpanded(-2.0F, -11.0F, -4.0F, 4.0F, 5.0F, 2.0F, 0.2F);
        this.body.addChild(aftRidgeBone);
        // middleBody, innerBody, aft and the ears are left out of this list, so they stay visible
        // whatever isReady returns.
        this.decorations = new ModelPart2[]{top, left, right, foreRidgeBone, aftRidgeBone};
        this.wings = new ModelPart2[]{wing1, wing2};
    }

    /**
     * This group holds only body; the other holds head and all eight limbs, so both limb sets are
     * always listed and the visibility flags from setLiveAngles choose between them.
     */
    @Override
    public Iterable<ModelPart2> headParts() {
        return ImmutableList.of(this.body);
    }

    @Override
    protected Iterable<ModelPart2> bodyParts() {
        return ImmutableList.of(this.head, this.leftArm, this.rightArm, this.leftLeg, this.rightLeg, this.leftFlank, this.rightFlank2, this.leftWing, this.rightFlank);
    }

    protected void addEars(ModelPart2 modelPart2) {
        ModelPart2 leftEar = new ModelPart2(this, 19, 16);
        leftEar.addBoxExpanded(0.55F, -13.0F, 4.0F, 2.0F, 3.0F, 1.0F, -0.001F);
        ModelPart2 rightEar = new ModelPart2(this, 19, 16);
        rightEar.addBoxExpanded(-2.55F, -13.0F, 4.0F, 2.0F, 3.0F, 1.0F, -0.001F);
        modelPart2.addChild(leftEar);
        modelPart2.addChild(rightEar);
    }

    @Override
    public void setupAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        boolean isReady = entity.isReady();
        boolean isRidden = entity.isBeingRidden();
        ModelPart2[] modelParts = this.decorations;
        int numModelParts = modelParts.length;

        int i;
        for (i = 0; i < numModelParts; ++i) {
            ModelPart2 decorationModel = modelParts[i];
            decorationModel.visible = isReady;
        }

        modelParts = this.wings;
        numModelParts = modelParts.length;

        for (i = 0; i < numModelParts; ++i) {
            ModelPart2 wingModel = modelParts[i];
            // Wings need both flags, decorations only isReady.
            wingModel.visible = isRidden && isReady;
        }

        // setLiveAngles sets head.offsetY to 0 or 10.8, so whichever of the two methods runs last
        // decides this value.
        this.head.offsetY = 11.0F;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.setupAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void setLiveAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks) {
        // The super call reaches TwoPartModel's setLivingAnimations, not the override below that
        // forwards here, so it does not recurse.
        super.setLivingAnimations(entity, limbSwing, limbSwingAmount, ageInTicks);
        // ageInTicks serves as the interpolation factor between each pair of values read from the
        // entity's arrays.
        float bodyYaw = MathHelper.interpolateRotation((Float) entity.rotationValues[32], (Float) entity.rotationValues[64], ageInTicks);
        float headYaw = MathHelper.interpolateRotation((Float) entity.rotationValues[26], (Float) entity.rotationValues[20], ageInTicks);
        float pitchDegrees = MathHelper.lerp(ageInTicks, (Float) entity.stateValues[8], (Float) entity.stateValues[68]);
        // Head yaw relative to body in degrees, clamped to ±20 before conversion to radians: 50
        // and 10 give 40, clamped to 20, about 0.349 radians.
        float yawDelta = headYaw - bodyYaw;
        float pitch = pitchDegrees * 0.017453292F;
        if (yawDelta > 20.0F) {
            yawDelta = 20.0F;
        }

        if (yawDelta < -20.0F) {
            yawDelta = -20.0F;
        }

        // Movement faster than 0.2 adds a pitch bob of up to 0.15 times limbSwingAmount radians.
        if (limbSwingAmount > 0.2F) {
            pitch += MathHelper.cos(limbSwing * 0.4F) * 0.15F * limbSwingAmount;
        }

        float interpEatAmount = entity.getInterpolatedEatAnim(ageInTicks);
        float interpRearAmount = entity.getRearAmount(ageInTicks);
        // Weight of the non-reared pose, used by the head, leg and arm blends.
        float interpRearAmount2 = 1.0F - interpRearAmount;
        float interpShakingAmount = entity.getInterpolatedStandAmount(ageInTicks);
        // Tests the eatAnimTicks field directly, not the interpolated eat amount.
        boolean eatAnimating = entity.eatAnimTicks != 0;
        float animTicks = (float) (Integer) entity.stateValues[19] + ageInTicks;
        // These rest values, and the rotationY and head.rotationZ set just after, are read back by
        // the blends below as the standing pose.
        this.body.offsetY = 4.0F;
        this.body.offsetZ = -12.0F;
        this.head.rotationZ = 0.0F;
        this.body.rotationZ = 0.5235988F + pitch;
        this.body.rotationY = yawDelta * 0.017453292F;
        // In water the swing phase advances at one fifth the speed.
        float swingSpeed = entity.isInWater() ? 0.2F : 1.0F;
        float legSwing = MathHelper.cos(swingSpeed * limbSwing * 0.6662F + 3.1415927F);
        float scaledLegSwing = legSwing * 0.8F * limbSwingAmount;
        // Standing tilt with a small shake, weighted by 1 - max(rear, eat), the same weight every
        // standing term below uses.
        float pitch2 = (1.0F - Math.max(interpRearAmount, interpEatAmount)) * (0.5235988F + pitch + interpShakingAmount * MathHelper.sin(animTicks) * 0.05F);
        // Fully reared gives 0.2618 + pitch, fully eating about 2.18 plus a small sway, and
        // neither gives pitch2 alone.
        this.body.rotationZ = interpRearAmount * (0.2617994F + pitch) + interpEatAmount * (2.1816616F + MathHelper.sin(animTicks) * 0.05F) + pitch2;
        this.body.rotationY = interpRearAmount * yawDelta * 0.017453292F + (1.0F - Math.max(interpRearAmount, interpEatAmount)) * this.body.rotationY;
        // With rear 1 the body sits at offsets -4, -4; with eat 1 at 11, -12; with neither at the
        // rest values 4, -12.
        this.body.offsetY = interpRearAmount * -4.0F + interpEatAmount * 11.0F + (1.0F - Math.max(interpRearAmount, interpEatAmount)) * this.body.offsetY;
        this.body.offsetZ = interpRearAmount * -4.0F + interpEatAmount * -12.0F + (1.0F - Math.max(interpRearAmount, interpEatAmount)) * this.body.offsetZ;
        // Fully reared tilts the head by -0.785 radians (-45 degrees); with rear 0 it stays at the
        // 0 set above.
        this.head.rotationZ = interpRearAmount * -0.7853982F + interpRearAmount2 * this.head.rotationZ;
        float rearArmPitch = 0.2617994F * interpRearAmount;
        float rearLegSwing = MathHelper.cos(animTicks * 0.6F + 3.1415927F);
        // Legs move from offsets 14, -10 when standing to 2, -6 when fully reared, and both legs
        // share them.
        this.leftLeg.offsetY = 2.0F * interpRearAmount + 14.0F * interpRearAmount2;
        this.leftLeg.offsetZ = -6.0F * interpRearAmount - 10.0F * interpRearAmount2;
        this.rightLeg.offsetY = this.leftLeg.offsetY;
        this.rightLeg.offsetZ = this.leftLeg.offsetZ;
        // Reared, the legs hang near -1.047 radians and paddle in opposite phase; standing, they
        // swing opposite each other by scaledLegSwing.
        float leftLegPitch = (-1.0471976F + rearLegSwing) * interpRearAmount + scaledLegSwing * interpRearAmount2;
        float rightLegPitch = (-1.0471976F - rearLegSwing) * interpRearAmount - scaledLegSwing * interpRearAmount2;
        // Arms swing opposite each other and against the legs on the same side, and the swing
        // fades as rearing rises, leaving only rearArmPitch at rear 1.
        this.leftArm.rotationZ = rearArmPitch - legSwing * 0.5F * limbSwingAmount * interpRearAmount2;
        this.rightArm.rotationZ = rearArmPitch + legSwing * 0.5F * limbSwingAmount * interpRearAmount2;
        this.leftLeg.rotationZ = leftLegPitch;
        this.rightLeg.rotationZ = rightLegPitch;
        // At limbSwingAmount 1 the tail tilts 0.75 radians further and moves by 1 on Y and 2 on Z.
        this.tail.rotationZ = 0.5235988F + limbSwingAmount * 0.75F;
        this.tail.offsetY = -5.0F + limbSwingAmount;
        this.tail.offsetZ = 2.0F + limbSwingAmount * 2.0F;
        if (eatAnimating) {
            // Wags side to side only while eatAnimTicks is nonzero; otherwise it is reset to 0.
            this.tail.rotationY = MathHelper.cos(animTicks * 0.7F);
        } else {
            this.tail.rotationY = 0.0F;
        }

        // The copies take the normal limbs' final offsets and rotations, so this must follow all
        // the limb posing above.
        this.leftFlank.offsetY = this.leftArm.offsetY;
        this.leftFlank.offsetZ = this.leftArm.offsetZ;
        this.leftFlank.rotationZ = this.leftArm.rotationZ;
        this.rightFlank2.offsetY = this.rightArm.offsetY;
        this.rightFlank2.offsetZ = this.rightArm.offsetZ;
        this.rightFlank2.rotationZ = this.rightArm.rotationZ;
        this.leftWing.offsetY = this.leftLeg.offsetY;
        this.leftWing.offsetZ = this.leftLeg.offsetZ;
        this.leftWing.rotationZ = this.leftLeg.rotationZ;
        this.rightFlank.offsetY = this.rightLeg.offsetY;
        this.rightFlank.offsetZ = this.rightLeg.offsetZ;
        this.rightFlank.rotationZ = this.rightLeg.rotationZ;
        // Adults show only the normal limbs and children only the copies.
        boolean isNotBaby = !entity.isChild();
        this.leftArm.visible = isNotBaby;
        this.rightArm.visible = isNotBaby;
        this.leftLeg.visible = isNotBaby;
        this.rightLeg.visible = isNotBaby;
        this.leftFlank.visible = !isNotBaby;
        this.rightFlank2.visible = !isNotBaby;
        this.leftWing.visible = !isNotBaby;
        this.rightFlank.visible = !isNotBaby;
        // Replaces the 11 set by setupAngles: 0 for adults, 10.8 for children.
        this.head.offsetY = isNotBaby ? 0.0F : 10.8F;
    }

    @Override
    public void setLivingAnimations(T entity, float limbSwing, float limbSwingAmount, float ageInTicks) {
        this.setLiveAngles(entity, limbSwing, limbSwingAmount, ageInTicks);
    }
}
