package game.entity;

import com.google.common.collect.ImmutableList;

/**
 * This is a bee model on a 64-by-64 texture. The constructor builds the part tree once. Each
 * frame, setLivingAnimations caches the roll amount and the stinger's visibility. setAngles then
 * poses the wings, legs, antennae and body for resting, flying or walking, and finally blends in
 * the roll.
 */
public class BeeModel<T extends Bee> extends TwoPartModel<T> {
    private final ModelPart2 body;
    private final ModelPart2 head;
    private final ModelPart2 frontLeg;
    private final ModelPart2 midLeg;
    private final ModelPart2 backLeg;
    private final ModelPart2 leftWing;
    private final ModelPart2 rightWing;
    private final ModelPart2 rightAntenna;
    private final ModelPart2 leftAntenna;
    private final ModelPart2 stinger;
    private float rollAmount;

    public BeeModel() {
        super(false, 24.0F, 0.0F);
        this.textureWidth = 64;
        this.textureHeight = 64;
        // Every part hangs off body, directly or through head. So bodyParts returning only body
        // renders them all, and headParts stays empty.
        this.body = new ModelPart2(this);
        this.body.setOffset(0.0F, 19.0F, 0.0F);
        this.head = new ModelPart2(this, 0, 0);
        this.head.setOffset(0.0F, 0.0F, 0.0F);
        this.body.addChild(this.head);
        // The head box is 7 by 7 by 10 and runs from z = -5 to z = 5. The stinger at z = 5 to 7
        // therefore sits at the rear.
        this.head.addBoxExpanded(-3.5F, -4.0F, -5.0F, 7.0F, 7.0F, 10.0F, 0.0F);
        this.stinger = new ModelPart2(this, 26, 7);
        // The width is zero, so the stinger is a flat plane, one unit tall and two long.
        this.stinger.addBoxExpanded(0.0F, -1.0F, 5.0F, 0.0F, 1.0F, 2.0F, 0.0F);
        this.head.addChild(this.stinger);
        this.leftAntenna = new ModelPart2(this, 2, 0);
        this.leftAntenna.setOffset(0.0F, -2.0F, -5.0F);
        // The antennae are mirror images across x = 0. The left one spans x = 1.5 to 2.5 and the
        // right one spans x = -2.5 to -1.5.
        this.leftAntenna.addBoxExpanded(1.5F, -2.0F, -3.0F, 1.0F, 2.0F, 3.0F, 0.0F);
        this.rightAntenna = new ModelPart2(this, 2, 3);
        this.rightAntenna.setOffset(0.0F, -2.0F, -5.0F);
        this.rightAntenna.addBoxExpanded(-2.5F, -2.0F, -3.0F, 1.0F, 2.0F, 3.0F, 0.0F);
        this.head.addChild(this.leftAntenna);
        this.head.addChild(this.rightAntenna);
        this.leftWing = new ModelPart2(this, 0, 18);
        this.leftWing.setOffset(-1.5F, -4.0F, -3.0F);
        this.leftWing.rotationZ = 0.0F;
        // ±0.2618 rad is about 15°, the resting spread that setAngles restores on the ground.
        this.leftWing.rotationY = -0.2618F;
        this.leftWing.rotationX = 0.0F;
        this.body.addChild(this.leftWing);
        // The height is zero, so the wing is a flat 9 by 6 sheet that reaches 9 units to the left
        // of its pivot. The right wing reaches 9 units to the right.
        this.leftWing.addBoxExpanded(-9.0F, 0.0F, 0.0F, 9.0F, 0.0F, 6.0F, 0.001F);
        this.rightWing = new ModelPart2(this, 0, 18);
        this.rightWing.setOffset(1.5F, -4.0F, -3.0F);
        this.rightWing.rotationZ = 0.0F;
        this.rightWing.rotationY = 0.2618F;
        this.rightWing.rotationX = 0.0F;
        // mirror flips the texture so the right wing reuses the same 0,18 region as the left.
        this.rightWing.mirror = true;
        this.body.addChild(this.rightWing);
        this.rightWing.addBoxExpanded(0.0F, 0.0F, 0.0F, 9.0F, 0.0F, 6.0F, 0.001F);
        this.frontLeg = new ModelPart2(this);
        this.frontLeg.setOffset(1.5F, 3.0F, -2.0F);
        this.body.addChild(this.frontLeg);
        // Legs are zero-depth planes, and their rotationZ sets how far they fold.
        this.frontLeg.addNamedBox("frontLegBox", -5.0F, 0.0F, 0.0F, 7, 2, 0, 0.0F, 26, 1);
        this.midLeg = new ModelPart2(this);
        this.midLeg.setOffset(1.5F, 3.0F, 0.0F);
        this.body.addChild(this.midLeg);
        this.midLeg.addNamedBox("midLegBox", -5.0F, 0.0F, 0.0F, 7, 2, 0, 0.0F, 26, 3);
        this.backLeg = new ModelPart2(this);
        this.backLeg.setOffset(1.5F, 3.0F, 2.0F);
        this.body.addChild(this.backLeg);
        this.backLeg.addNamedBox("backLegBox", -5.0F, 0.0F, 0.0F, 7, 2, 0, 0.0F, 26, 5);
    }

    @Override
    public void setLiveAngles(T entityIn, float limbSwing, float limbSwingAmount, float partialTicks) {
        // super goes to the parent's setLivingAnimations, not to this class's override, so the two
        // names do not call each other in a loop.
        super.setLivingAnimations(entityIn, limbSwing, limbSwingAmount, partialTicks);
        // rollAmount is cached here and read later by setAngles, so this must run first each
        // frame.
        this.rollAmount = entityIn.getRollProgress(partialTicks);
        // The stinger shows only while resetCooldownTimer() returns false.
        this.stinger.visible = !entityIn.resetCooldownTimer();
    }

    @Override
    public void setLivingAnimations(T entityIn, float limbSwing, float limbSwingAmount, float partialTicks) {
        this.setLiveAngles(entityIn, limbSwing, limbSwingAmount, partialTicks);
    }

    @Override
    protected Iterable<ModelPart2> headParts() {
        return ImmutableList.of();
    }

    @Override
    protected Iterable<ModelPart2> bodyParts() {
        return ImmutableList.of(this.body);
    }

    @Override
    public void setAngles(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Parts keep their angles between frames, so values that the branches below may leave
        // untouched are reset here.
        this.leftWing.rotationZ = 0.0F;
        this.leftAntenna.rotationZ = 0.0F;
        this.rightAntenna.rotationZ = 0.0F;
        this.body.rotationZ = 0.0F;
        this.body.offsetY = 19.0F;
        // Resting means on the ground and nearly still, with squared speed under 1e-7.
        boolean flag = entityIn.isOnGround() && entityIn.getDeltaMovement().lengthSqr() < 1.0E-7D;
        if (flag) {
            this.leftWing.rotationY = -0.2618F;
            this.leftWing.rotationX = 0.0F;
            this.rightWing.rotationZ = 0.0F;
            this.rightWing.rotationY = 0.2618F;
            this.rightWing.rotationX = 0.0F;
            this.frontLeg.rotationZ = 0.0F;
            this.midLeg.rotationZ = 0.0F;
            this.backLeg.rotationZ = 0.0F;
        } else {
            // This scales the age so the flap below runs at 2.1 radians per tick.
            float f = ageInTicks * 2.1F;
            this.leftWing.rotationY = 0.0F;
            // Flap amplitude is 0.15π, about 0.47 rad. At rate 2.1, one beat takes about 3 ticks.
            this.leftWing.rotationX = MathHelper.sin(f) * 3.1415927F * 0.15F;
            // leftWing.rotationZ was zeroed above, so this also zeroes the right wing's roll.
            this.rightWing.rotationZ = this.leftWing.rotationZ;
            this.rightWing.rotationY = this.leftWing.rotationY;
            // The sign is flipped so the two wings beat as mirror images.
            this.rightWing.rotationX = -this.leftWing.rotationX;
            // A quarter turn of π/4 tucks all three legs while the bee is airborne.
            this.frontLeg.rotationZ = 0.7853982F;
            this.midLeg.rotationZ = 0.7853982F;
            this.backLeg.rotationZ = 0.7853982F;
            this.body.rotationZ = 0.0F;
            this.body.rotationY = 0.0F;
            this.body.rotationX = 0.0F;
        }


        // When not flying, body rotation is cleared. If the entity is also not resting, a slow bob
        // is added with period 2π / 0.18, about 35 ticks.
        if (!entityIn.isFlying()) {
            this.body.rotationZ = 0.0F;
            this.body.rotationY = 0.0F;
            this.body.rotationX = 0.0F;
            if (!flag) {
                float f1 = MathHelper.sin(ageInTicks * 0.18F);
                // The body tilts 0.1 radians, plus or minus 0.025π (about 0.079).
                this.body.rotationZ = 0.1F + f1 * 3.1415927F * 0.025F;
                this.leftAntenna.rotationZ = f1 * 3.1415927F * 0.03F;
                this.rightAntenna.rotationZ = f1 * 3.1415927F * 0.03F;
                // The front leg swings 0.1π around π/8, and the back leg swings 0.05π around π/4.
                // The mid leg keeps the π/4 set in the flying branch.
                this.frontLeg.rotationZ = -f1 * 3.1415927F * 0.1F + 0.3926991F;
                this.backLeg.rotationZ = -f1 * 3.1415927F * 0.05F + 0.7853982F;
                // Body y stays within 18.1..19.9.
                this.body.offsetY = 19.0F - MathHelper.sin(ageInTicks * 0.18F) * 0.9F;
            }
        }

        if (this.rollAmount > 0.0F) {
            // Lerps the body roll toward 3.0915928 rad (π − 0.05) by rollAmount. A zero amount
            // skips this.
            this.body.rotationZ = AngleHelper.lerpAngle(this.body.rotationZ, 3.0915928F, this.rollAmount);
        }

    }

    @Override
    public void setupAnim(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // setupAnim is a second name for setAngles, so both names pose the model the same way.
        this.setAngles(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
