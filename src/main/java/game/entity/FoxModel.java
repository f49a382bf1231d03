/*
 * Builds a cuboid model of a head, body, two legs and two feet, and poses it from the entity's
 * state. The constructor fixes each part's texture origin, box and resting offset. The
 * four-argument setupAnim, reached through setLivingAnimations, resets most of what the postures
 * change, swings the legs for walking and then applies at most one posture. setupAngles, reached
 * through the six-argument setupAnim, adds head look, a sleeping bob, a crouching jitter and a
 * flap cycle. Between calls the model keeps only the parts' own fields and flapTime.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class FoxModel<T extends Fox>
extends TwoPartModel<T> {
    private final ModelPart2 rightLeg;
    private final ModelPart2 wattle;
    private final ModelPart2 leftEye;
    public final ModelPart2 head;
    private final ModelPart2 beak;
    private final ModelPart2 leftFoot;
    private final ModelPart2 body;
    private final ModelPart2 rightFoot;
    private final ModelPart2 rightEye;
    private final ModelPart2 leftLeg;
    /**
     * Phase counter for the flap swing: it starts at 0, grows by 0.67 on each setupAngles call in
     * the resetCooldownTimer state, and is never set back.
     */
    private float flapTime;

    @Override
    protected Iterable<ModelPart2> headParts() {
        return ImmutableList.of(this.head);
    }

    @Override
    protected Iterable<ModelPart2> bodyParts() {
        // The wattle is not listed because it is a child of body, as the eyes and beak are of
        // head, so each group reaches those parts through their parents.
        return ImmutableList.of(this.body, this.rightLeg, this.leftLeg, this.rightFoot, this.leftFoot);
    }

    public FoxModel() {
        super(true, 8.0f, 3.35f);
        this.textureWidth = 48;
        this.textureHeight = 32;
        this.head = new ModelPart2(this, 1, 5);
        this.head.addBox(-3.0f, -2.0f, -5.0f, 8.0f, 6.0f, 6.0f);
        this.head.setOffset(-1.0f, 16.5f, -3.0f);
        this.leftEye = new ModelPart2(this, 8, 1);
        this.leftEye.addBox(-3.0f, -4.0f, -4.0f, 2.0f, 2.0f, 1.0f);
        this.rightEye = new ModelPart2(this, 15, 1);
        this.rightEye.addBox(3.0f, -4.0f, -4.0f, 2.0f, 2.0f, 1.0f);
        this.beak = new ModelPart2(this, 6, 18);
        this.beak.addBox(-1.0f, 2.01f, -8.0f, 4.0f, 2.0f, 3.0f);
        // Eyes and beak are children of head, so they follow its offset and rotation; the wattle
        // follows body the same way.
        this.head.addChild(this.leftEye);
        this.head.addChild(this.rightEye);
        this.head.addChild(this.beak);
        this.body = new ModelPart2(this, 24, 15);
        this.body.addBox(-3.0f, 3.999f, -3.5f, 6.0f, 11.0f, 6.0f);
        this.body.setOffset(0.0f, 16.0f, -6.0f);
        float inflate = 0.001f;
        this.rightLeg = new ModelPart2(this, 13, 24);
        this.rightLeg.addBoxExpanded(2.0f, 0.5f, -1.0f, 2.0f, 6.0f, 2.0f, 0.001f);
        this.rightLeg.setOffset(-5.0f, 17.5f, 7.0f);
        this.leftLeg = new ModelPart2(this, 4, 24);
        this.leftLeg.addBoxExpanded(2.0f, 0.5f, -1.0f, 2.0f, 6.0f, 2.0f, 0.001f);
        this.leftLeg.setOffset(-1.0f, 17.5f, 7.0f);
        // Each foot uses the same texture origin as the leg on its side: 13, 24 on the right and
        // 4, 24 on the left.
        this.rightFoot = new ModelPart2(this, 13, 24);
        this.rightFoot.addBoxExpanded(2.0f, 0.5f, -1.0f, 2.0f, 6.0f, 2.0f, 0.001f);
        this.rightFoot.setOffset(-5.0f, 17.5f, 0.0f);
        this.leftFoot = new ModelPart2(this, 4, 24);
        this.leftFoot.addBoxExpanded(2.0f, 0.5f, -1.0f, 2.0f, 6.0f, 2.0f, 0.001f);
        this.leftFoot.setOffset(-1.0f, 17.5f, 0.0f);
        this.wattle = new ModelPart2(this, 30, 0);
        this.wattle.addBox(2.0f, 0.0f, -1.0f, 4.0f, 9.0f, 5.0f);
        this.wattle.setOffset(-4.0f, 15.0f, -1.0f);
        this.body.addChild(this.wattle);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        // Base pose: the body is turned a quarter turn (π/2) on Z and the wattle tipped to −3°,
        // and the posture branches below replace these.
        this.body.rotationZ = 1.5707964f;
        this.wattle.rotationZ = -0.05235988f;
        // Amplitude up to 1.4 rad, scaled by limbSwingAmount, with a period of about 9.4 units of
        // limbSwing. Right leg pairs with left foot and left leg with right foot; the π phase
        // swings the two pairs opposite each other.
        this.rightLeg.rotationZ = MathHelper.sin(limbSwing * 0.6662f) * 1.4f * limbSwingAmount;
        // At limbSwing ≈ 2.36 (0.6662 × 2.36 ≈ π/2) with limbSwingAmount 1, the right leg and left
        // foot reach +1.4 rad and the left leg and right foot −1.4. With limbSwingAmount 0 all
        // four stay at 0.
        this.leftLeg.rotationZ = MathHelper.sin(limbSwing * 0.6662f + 3.1415927f) * 1.4f * limbSwingAmount;
        this.rightFoot.rotationZ = MathHelper.sin(limbSwing * 0.6662f + 3.1415927f) * 1.4f * limbSwingAmount;
        this.leftFoot.rotationZ = MathHelper.sin(limbSwing * 0.6662f) * 1.4f * limbSwingAmount;
        // These resets undo offsets, rotations and visibility that a posture branch set on an
        // earlier call, since the part fields keep their values between calls.
        this.head.setOffset(-1.0f, 16.5f, -3.0f);
        this.head.rotationY = 0.0f;
        // rotationX takes the shake angle for this partial tick, and sleeping then zeroes it.
        // head.rotationZ is not among the resets, so outside the sleeping and sitting branches it
        // keeps whatever was last written to it, such as the look pitch from setupAngles.
        this.head.rotationX = entity.getShakeAngle(partialTicks);
        this.rightLeg.visible = true;
        this.leftLeg.visible = true;
        this.rightFoot.visible = true;
        this.leftFoot.visible = true;
        this.body.rotationX = 0.0f;
        this.body.setOffset(0.0f, 16.0f, -6.0f);
        this.rightLeg.setOffset(-5.0f, 17.5f, 7.0f);
        this.leftLeg.setOffset(-1.0f, 17.5f, 7.0f);
        // The branches are checked in this order, so an entity that is both crouching and sleeping
        // gets only the crouching pose, and sitting applies only when neither holds.
        if (entity.isCrouching()) {
            // Crouching tilts the body to 96° and lowers body and head by the shake offset.
            this.body.rotationZ = 1.6755161f;
            float shakeOffset = entity.getShakeOffset(partialTicks);
            this.body.setOffset(0.0f, 16.0f + entity.getShakeOffset(partialTicks), -6.0f);
            this.head.setOffset(-1.0f, 16.5f + shakeOffset, -3.0f);
            this.head.rotationY = 0.0f;
        } else if (entity.isSleeping()) {
            // Sleeping lays the body back a quarter turn on X and drops it to y 21.
            this.body.rotationX = -1.5707964f;
            this.body.setOffset(0.0f, 21.0f, -6.0f);
            this.wattle.rotationZ = -2.6179938f;
            // Young bodies sit further forward (z -2 instead of -6), with the wattle at 125°
            // instead of 150°.
            if (this.young) {
                this.wattle.rotationZ = -2.1816616f;
                this.body.setOffset(0.0f, 21.0f, -2.0f);
            }
            this.head.setOffset(1.0f, 19.49f, -3.0f);
            this.head.rotationZ = 0.0f;
            // The head is yawed to −120° (−2π/3), with its pitch and shake rotations zeroed.
            this.head.rotationY = -2.0943952f;
            this.head.rotationX = 0.0f;
            // Legs and feet are hidden while sleeping; the resets above make them visible again on
            // the next call.
            this.rightLeg.visible = false;
            this.leftLeg.visible = false;
            this.rightFoot.visible = false;
            this.leftFoot.visible = false;
        } else if (entity.isSitting()) {
            // Sitting tilts the body 30° on Z and raises it to y 9, and sets the wattle at 45°
            // with its z moved to −2.
            this.body.rotationZ = 0.5235988f;
            this.body.setOffset(0.0f, 9.0f, -3.0f);
            this.wattle.rotationZ = 0.7853982f;
            this.wattle.setOffset(-4.0f, 15.0f, -2.0f);
            this.head.setOffset(-1.0f, 10.0f, -0.25f);
            this.head.rotationZ = 0.0f;
            this.head.rotationY = 0.0f;
            if (this.young) {
                // The young sitting head is 3 higher on y and 3.5 lower on z than the adult value.
                this.head.setOffset(-1.0f, 13.0f, -3.75f);
            }
            // The legs fold to −75° and move to y 21.5, z 6.75, and the feet go to −15°, replacing
            // the walking swing set above.
            this.rightLeg.rotationZ = -1.3089969f;
            this.rightLeg.setOffset(-5.0f, 21.5f, 6.75f);
            this.leftLeg.rotationZ = -1.3089969f;
            this.leftLeg.setOffset(-1.0f, 21.5f, 6.75f);
            this.rightFoot.rotationZ = -0.2617994f;
            this.leftFoot.rotationZ = -0.2617994f;
        }
    }

    @Override
    public void setLivingAnimations(T entity, float limbSwing, float limbSwingAmount, float partialTicks) {
        // Routes the living-animation hook to the four-argument setupAnim, which does all the
        // posture work.
        this.setupAnim(entity, limbSwing, limbSwingAmount, partialTicks);
    }

    @Override
    public void setupAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The head follows the look direction only when not sleeping, crouching or in the
        // resetCooldownTimer state.
        if (!entity.isSleeping() && !entity.resetCooldownTimer() && !entity.isCrouching()) {
            // 0.017453292 is π/180: headPitch and netHeadYaw are in degrees, while the parts take
            // radians.
            this.head.rotationZ = headPitch * 0.017453292f;
            // For example, headPitch 30 gives 30 × 0.017453292 ≈ 0.524 rad on Z, and netHeadYaw
            // −90 gives ≈ −1.571 rad on Y.
            this.head.rotationY = netHeadYaw * 0.017453292f;
        }
        // Sleeping pins the head to Z 0 and yaw −120° on every call. The bob below first peaks
        // near ageInTicks 58, where 0.027 × 58 ≈ π/2, at 1/22 ≈ 0.045 rad.
        if (entity.isSleeping()) {
            this.head.rotationZ = 0.0f;
            this.head.rotationY = -2.0943952f;
            // Slow bob of at most 1/22 rad, with a period of about 233 ticks.
            this.head.rotationX = MathHelper.sin(ageInTicks * 0.027f) / 22.0f;
        }
        if (entity.isCrouching()) {
            // ±0.01 rad jitter that changes every tick; the feet get half of it.
            float wobble = MathHelper.sin(ageInTicks) * 0.01f;
            this.body.rotationY = wobble;
            this.rightLeg.rotationX = wobble;
            this.leftLeg.rotationX = wobble;
            this.rightFoot.rotationX = wobble / 2.0f;
            this.leftFoot.rotationX = wobble / 2.0f;
        }
        if (entity.resetCooldownTimer()) {
            float amplitude = 0.1f;
            // flapTime advances once per call rather than with ageInTicks, so the flap speed
            // follows how often this runs. The 0.1 rad swing overwrites any leg rotationZ already
            // set.
            this.flapTime += 0.67f;
            // Each call moves the phase by 0.67 × 0.4662 ≈ 0.312 rad, so a full flap takes about
            // 20 calls. Legs and feet pair off in opposite phase, as in the walking swing.
            this.rightLeg.rotationZ = MathHelper.sin(this.flapTime * 0.4662f) * amplitude;
            this.leftLeg.rotationZ = MathHelper.sin(this.flapTime * 0.4662f + 3.1415927f) * amplitude;
            this.rightFoot.rotationZ = MathHelper.sin(this.flapTime * 0.4662f + 3.1415927f) * amplitude;
            this.leftFoot.rotationZ = MathHelper.sin(this.flapTime * 0.4662f) * amplitude;
        }
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Routes the six-argument hook to setupAngles, which holds all the look and idle motion.
        this.setupAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
