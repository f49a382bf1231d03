/*
 * Builds a jointed humanoid of head, hat, body, two arms and two legs and poses it each frame from
 * an entity's state. The animate entry points (setLivingAnimations, animateModel) store
 * swingProgress first. The angle entry points (setupAnim, setAngles) then run setAnglesForEntity,
 * which reads it, so that call order matters. setAnglesForEntity resets the limbs to a walk cycle,
 * then applies riding, the per-arm ArmPose handlers, the attack swing, crouch offsets and a
 * swingProgress-weighted arm and leg cycle, and finally copies the head pose onto the hat.
 * copyFrom pushes this pose state into another model of the same kind.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.function.Function;

public class ArmedHumanoidModel<T extends Entity2>
extends TwoPartModel<T>
implements HasVector, HasArms {
    public ModelPart2 leftLeg;
    public ModelPart2 head;
    public ModelPart2 hat;
    public ModelPart2 body;
    public ModelPart2 leftArm;
    public ModelPart2 rightLeg;
    public ModelPart2 rightArm;
    /**
     * Read by setAnglesForEntity to choose crouched or standing offsets, and carried over by
     * copyFrom.
     */
    public boolean crouching;
    /**
     * Set from the entity in applyLivingAnimations. In setAnglesForEntity it is the blend weight,
     * where 0 means no effect, both for head rotationZ toward its target and for the 26-step arm
     * and leg cycle.
     */
    public float swingProgress;
    /**
     * Chooses the branch run by animateRightArm; the default EMPTY only zeroes the arm's
     * rotationY.
     */
    public ArmPose rightArmPose = ArmPose.EMPTY;
    public ArmPose leftArmPose = ArmPose.EMPTY;

    /**
     * Must run before setAnglesForEntity in a frame, since that method reads the swingProgress
     * stored here; h is the value passed on to getSwingProgress.
     */
    public void applyLivingAnimations(T livingEntity, float f, float g, float h) {
        this.swingProgress = livingEntity.getSwingProgress(h);
        super.setLivingAnimations(livingEntity, f, g, h);
    }

    @Override
    public void setLivingAnimations(T livingEntity, float f, float g, float h) {
        this.applyLivingAnimations(livingEntity, f, g, h);
    }

    /**
     * Starts with the superclass state, then copies both arm poses, the crouch flag and every
     * part's pose into other. Head and hat are copied separately because the hat is only synced to
     * the head at the end of setAnglesForEntity.
     */
    public void copyFrom(ArmedHumanoidModel<T> other) {
        super.copyModelStateTo(other);
        other.leftArmPose = this.leftArmPose;
        other.rightArmPose = this.rightArmPose;
        other.crouching = this.crouching;
        other.head.copyPose(this.head);
        other.hat.copyPose(this.hat);
        other.body.copyPose(this.body);
        other.rightArm.copyPose(this.rightArm);
        other.leftArm.copyPose(this.leftArm);
        other.leftLeg.copyPose(this.leftLeg);
        other.rightLeg.copyPose(this.rightLeg);
    }

    @Override
    public ModelPart2 getVector() {
        return this.head;
    }

    @Override
    public void setAngles(T entity, float f, float g, float h, float i, float j) {
        this.setAnglesForEntity(entity, f, g, h, i, j);
    }

    @Override
    public void setupAnim(T entity, float f, float g, float h, float i, float j) {
        this.setAngles(entity, f, g, h, i, j);
    }

    /**
     * Quadratic in f. setAnglesForEntity divides by easeCurve(14) = -714, so l = 7 gives -406 /
     * -714 ≈ 0.57 of the full sweep and l = 0 gives 0.
     */
    private float easeCurve(float f) {
        return -65.0f * f + f * f;
    }

    /**
     * Adjusts the arms for rightArmPose on top of the walk angles already set. BLOCK, ITEM and
     * THROW_SPEAR halve the current rotationZ and then subtract a fixed angle, so some walk swing
     * survives. BOW_AND_ARROW and the two crossbow poses also write the left arm, so their order
     * relative to animateLeftArm decides the final pose.
     */
    private void animateRightArm(T livingEntity) {
        switch (this.rightArmPose) {
            case EMPTY: {
                this.rightArm.rotationY = 0.0f;
                break;
            }
            case BLOCK: {
                this.rightArm.rotationZ = this.rightArm.rotationZ * 0.5f - 0.9424779f;
                this.rightArm.rotationY = -0.5235988f;
                break;
            }
            case ITEM: {
                this.rightArm.rotationZ = this.rightArm.rotationZ * 0.5f - 0.31415927f;
                this.rightArm.rotationY = 0.0f;
                break;
            }
            case THROW_SPEAR: {
                this.rightArm.rotationZ = this.rightArm.rotationZ * 0.5f - (float)Math.PI;
                this.rightArm.rotationY = 0.0f;
                break;
            }
            // Both arms track the head's rotationY and rotationZ around a base of -1.5707964. Here
            // the extra 0.4 rotationY goes on the left arm; animateLeftArm's version puts it on
            // the right arm.
            case BOW_AND_ARROW: {
                this.rightArm.rotationY = -0.1f + this.head.rotationY;
                this.leftArm.rotationY = 0.1f + this.head.rotationY + 0.4f;
                this.rightArm.rotationZ = -1.5707964f + this.head.rotationZ;
                this.leftArm.rotationZ = -1.5707964f + this.head.rotationZ;
                break;
            }
            case CROSSBOW_CHARGE: {
                ArmPoser.poseBowDraw(this.rightArm, this.leftArm, livingEntity, true);
                break;
            }
            case CROSSBOW_HOLD: {
                ArmPoser.poseCrossbowCharge(this.rightArm, this.leftArm, this.head, true);
            }
        }
    }

    /**
     * Uses BufferKeys::forTexture, no vertical shift and a 64 by 32 texture size; f inflates every
     * box.
     */
    public ArmedHumanoidModel(float f) {
        this(BufferKeys::forTexture, f, 0.0f, 64, 32);
    }

    /**
     * Does nothing while attackTime is 0 or less. The body twists by sin(sqrt(attackTime)·2π)·0.2,
     * mirrored for a left-hand attack: attackTime 0.125 gives sqrt 0.354, angle 2.22 and a twist
     * of about 0.159. The attacking arm is then pitched back by sin(h·π)·1.2 plus a head-dependent
     * term, where h = 1 - (1 - attackTime)^4. For example, attackTime 0.5 gives h = 0.9375 and a
     * sine of about 0.195.
     */
    protected void animateSwing(T livingEntity, float f) {
        if (this.attackTime <= 0.0f) {
            return;
        }
        HandSide arm = this.getAttackArm(livingEntity);
        ModelPart2 armPart = this.getArmPart(arm);
        float g = this.attackTime;
        this.body.rotationY = MathHelper.sin(MathHelper.sqrt(g) * ((float)Math.PI * 2)) * 0.2f;
        if (arm == HandSide.LEFT) {
            this.body.rotationY *= -1.0f;
        }
        // Both arm pivots are re-placed on a radius-5 circle turned with the body. This is why
        // setAnglesForEntity resets offsetX to -5 and 5 and offsetZ to 0 before calling this
        // method.
        this.rightArm.offsetZ = MathHelper.sin(this.body.rotationY) * 5.0f;
        this.rightArm.offsetX = -MathHelper.cos(this.body.rotationY) * 5.0f;
        this.leftArm.offsetZ = -MathHelper.sin(this.body.rotationY) * 5.0f;
        this.leftArm.offsetX = MathHelper.cos(this.body.rotationY) * 5.0f;
        this.rightArm.rotationY += this.body.rotationY;
        this.leftArm.rotationY += this.body.rotationY;
        this.leftArm.rotationZ += this.body.rotationY;
        g = 1.0f - this.attackTime;
        g *= g;
        g *= g;
        float h = 1.0f - g;
        float i = MathHelper.sin(h * (float)Math.PI);
        float j = MathHelper.sin(this.attackTime * (float)Math.PI) * -(this.head.rotationZ - 0.7f) * 0.75f;
        armPart.rotationZ = (float)((double)armPart.rotationZ - ((double)i * 1.2 + (double)j));
        armPart.rotationY += this.body.rotationY * 2.0f;
        armPart.rotationX += MathHelper.sin(this.attackTime * (float)Math.PI) * -0.4f;
    }

    @Override
    public void transformToArm(HandSide arm, MatrixStack matrixStack) {
        this.getArmPart(arm).applyTransform(matrixStack);
    }

    // Wraps the angle difference into [-PI, PI) before interpolating.
    protected float lerpAngle(float f, float g, float h) {
        // Example: f = 0.5, g = 3.0, h = -3.0. The difference -6.0 is below -π, so it wraps to
        // about 0.283 and the result is about 3.142, rather than the 0.0 a plain lerp gives.
        float i = (h - g) % 6.2831855f;
        if (i < -3.1415927f) {
            i += 6.2831855f;
        }
        if (i >= 3.1415927f) {
            i -= 6.2831855f;
        }
        return g + f * i;
    }

    /**
     * Mirror of animateRightArm for leftArmPose. BLOCK uses a positive rotationY instead of a
     * negative one, BOW_AND_ARROW puts the 0.4 offset on the right arm, and the ArmPoser helpers
     * get false where the right-arm version passes true.
     */
    private void animateLeftArm(T livingEntity) {
        switch (this.leftArmPose) {
            case EMPTY: {
                this.leftArm.rotationY = 0.0f;
                break;
            }
            case BLOCK: {
                this.leftArm.rotationZ = this.leftArm.rotationZ * 0.5f - 0.9424779f;
                this.leftArm.rotationY = 0.5235988f;
                break;
            }
            case ITEM: {
                this.leftArm.rotationZ = this.leftArm.rotationZ * 0.5f - 0.31415927f;
                this.leftArm.rotationY = 0.0f;
                break;
            }
            case THROW_SPEAR: {
                this.leftArm.rotationZ = this.leftArm.rotationZ * 0.5f - (float)Math.PI;
                this.leftArm.rotationY = 0.0f;
                break;
            }
            case BOW_AND_ARROW: {
                this.rightArm.rotationY = -0.1f + this.head.rotationY - 0.4f;
                this.leftArm.rotationY = 0.1f + this.head.rotationY;
                this.rightArm.rotationZ = -1.5707964f + this.head.rotationZ;
                this.leftArm.rotationZ = -1.5707964f + this.head.rotationZ;
                break;
            }
            case CROSSBOW_CHARGE: {
                ArmPoser.poseBowDraw(this.rightArm, this.leftArm, livingEntity, false);
                break;
            }
            case CROSSBOW_HOLD: {
                ArmPoser.poseCrossbowCharge(this.rightArm, this.leftArm, this.head, false);
            }
        }
    }

    /**
     * Returns every part except the head, including the hat. The head alone comes from headParts,
     * so each of the seven parts appears in exactly one of the two lists.
     */
    @Override
    protected Iterable<ModelPart2> bodyParts() {
        return ImmutableList.of(this.body, this.rightArm, this.leftArm, this.leftLeg, this.rightLeg, this.hat);
    }

    @Override
    public void animateModel(T entity, float f, float g, float h) {
        this.applyLivingAnimations(entity, f, g, h);
    }

    /**
     * f inflates each box, g is added to each part's vertical offset, and i and j set textureWidth
     * and textureHeight. The arms share the same two integers passed to ModelPart2, as do the
     * legs, and mirror is set on leftArm and rightLeg.
     */
    public ArmedHumanoidModel(Function<ResourceLocation, BufferKeys> function, float f, float g, int i, int j) {
        super(function, true, 16.0f, 0.0f, 2.0f, 2.0f, 24.0f);
        this.textureWidth = i;
        this.textureHeight = j;
        this.head = new ModelPart2(this, 0, 0);
        this.head.addBox(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f, f);
        this.head.setOffset(0.0f, 0.0f + g, 0.0f);
        this.hat = new ModelPart2(this, 32, 0);
        // The hat reuses the head box grown by a further 0.5, so it encloses the head.
        this.hat.addBox(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f, f + 0.5f);
        this.hat.setOffset(0.0f, 0.0f + g, 0.0f);
        this.body = new ModelPart2(this, 16, 16);
        this.body.addBox(-4.0f, 0.0f, -2.0f, 8.0f, 12.0f, 4.0f, f);
        this.body.setOffset(0.0f, 0.0f + g, 0.0f);
        this.rightArm = new ModelPart2(this, 40, 16);
        this.rightArm.addBox(-3.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, f);
        this.rightArm.setOffset(-5.0f, 2.0f + g, 0.0f);
        this.leftArm = new ModelPart2(this, 40, 16);
        this.leftArm.mirror = true;
        this.leftArm.addBox(-1.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, f);
        this.leftArm.setOffset(5.0f, 2.0f + g, 0.0f);
        this.leftLeg = new ModelPart2(this, 0, 16);
        this.leftLeg.addBox(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, f);
        this.leftLeg.setOffset(-1.9f, 12.0f + g, 0.0f);
        this.rightLeg = new ModelPart2(this, 0, 16);
        this.rightLeg.mirror = true;
        this.rightLeg.addBox(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, f);
        this.rightLeg.setOffset(1.9f, 12.0f + g, 0.0f);
    }

    /**
     * Lets subclasses choose the vertical shift and texture size while keeping the default buffer
     * function.
     */
    protected ArmedHumanoidModel(float f, float g, int i, int j) {
        this(BufferKeys::forTexture, f, g, i, j);
    }

    /**
     * Covers all seven parts, head included, unlike the two part lists.
     */
    public void setAllVisible(boolean visible) {
        this.head.visible = visible;
        this.hat.visible = visible;
        this.body.visible = visible;
        this.rightArm.visible = visible;
        this.leftArm.visible = visible;
        this.leftLeg.visible = visible;
        this.rightLeg.visible = visible;
    }

    @Override
    protected Iterable<ModelPart2> headParts() {
        return ImmutableList.of(this.head);
    }

    /**
     * f drives the limb cycle and g scales the swing amplitude. h is passed to animateSwing and
     * swayArms, and i and j, in degrees, become head.rotationY and head.rotationZ in radians.
     * Parts keep their values between frames, so every field a later branch touches is reset here
     * first. Skipping a reset would leave, say, a riding leg angle in place after riding ends.
     */
    public void setAnglesForEntity(T livingEntity, float f, float g, float h, float i, float j) {
        boolean rightHanded;
        // Fall flying counts only after more than four ticks. It forces head rotationZ to
        // -0.7853982 and damps the limb cycle below.
        boolean flying = livingEntity.getFallFlyingTicks() > 4;
        boolean swimming = livingEntity.isSwimming();
        this.head.rotationY = i * ((float)Math.PI / 180);
        if (flying) {
            this.head.rotationZ = -0.7853982f;
        } else if (this.swingProgress > 0.0f) {
            if (swimming) {
                this.head.rotationZ = this.lerpAngle(this.swingProgress, this.head.rotationZ, -0.7853982f);
            } else {
                this.head.rotationZ = this.lerpAngle(this.swingProgress, this.head.rotationZ, j * ((float)Math.PI / 180));
            }
        } else {
            this.head.rotationZ = j * ((float)Math.PI / 180);
        }
        this.body.rotationY = 0.0f;
        this.rightArm.offsetZ = 0.0f;
        this.rightArm.offsetX = -5.0f;
        this.leftArm.offsetZ = 0.0f;
        this.leftArm.offsetX = 5.0f;
        // k divides the limb swing and stays 1 outside flying. Flying with a squared speed of 0.4
        // gives 2, cubed to 8, so limbs swing an eighth as far. Anything under 0.2 clamps back to
        // 1, so the swing is never amplified.
        float k = 1.0f;
        if (flying) {
            Vec3 velocity = livingEntity.getVelocity();
            k = (float)velocity.lengthSquared() / 0.2f;
            k *= k * k;
        }
        if (k < 1.0f) {
            k = 1.0f;
        }
        // The right arm and right leg carry the +π phase, while the left arm and left leg do not.
        // g = 0 leaves all four at 0.
        this.rightArm.rotationZ = MathHelper.cos(f * 0.6662f + (float)Math.PI) * 2.0f * g * 0.5f / k;
        this.leftArm.rotationZ = MathHelper.cos(f * 0.6662f) * 2.0f * g * 0.5f / k;
        this.rightArm.rotationX = 0.0f;
        this.leftArm.rotationX = 0.0f;
        this.leftLeg.rotationZ = MathHelper.cos(f * 0.6662f) * 1.4f * g / k;
        this.rightLeg.rotationZ = MathHelper.cos(f * 0.6662f + (float)Math.PI) * 1.4f * g / k;
        this.leftLeg.rotationY = 0.0f;
        this.rightLeg.rotationY = 0.0f;
        this.leftLeg.rotationX = 0.0f;
        this.rightLeg.rotationX = 0.0f;
        // Riding adds to the arm angles, so the walk swing remains, but it replaces the leg angles
        // with fixed values.
        if (this.riding) {
            this.rightArm.rotationZ += -0.62831855f;
            this.leftArm.rotationZ += -0.62831855f;
            this.leftLeg.rotationZ = -1.4137167f;
            this.leftLeg.rotationY = 0.31415927f;
            this.leftLeg.rotationX = 0.07853982f;
            this.rightLeg.rotationZ = -1.4137167f;
            this.rightLeg.rotationY = -0.31415927f;
            this.rightLeg.rotationX = -0.07853982f;
        }
        this.rightArm.rotationY = 0.0f;
        this.leftArm.rotationY = 0.0f;
        // Example: a right-handed entity with leftArmPose BOW_AND_ARROW runs right then left, so
        // the left handler's two-arm pose is the one that stands.
        rightHanded = livingEntity.getMainArm() == HandSide.RIGHT;
        // The main arm is posed last unless the off arm has a two-handed pose.
        if (rightHanded != (rightHanded ? this.leftArmPose.isTwoHanded() : this.rightArmPose.isTwoHanded())) {
            this.animateLeftArm(livingEntity);
            this.animateRightArm(livingEntity);
        } else {
            this.animateRightArm(livingEntity);
            this.animateLeftArm(livingEntity);
        }
        // Runs after the arm poses, so the attack swing adds to whichever pose was chosen.
        this.animateSwing(livingEntity, h);
        // Both branches set the same offsets, so the standing values restore a model that crouched
        // last frame. The crouch adds 0.4 to arm rotationZ after the swing.
        if (this.crouching) {
            this.body.rotationZ = 0.5f;
            this.rightArm.rotationZ += 0.4f;
            this.leftArm.rotationZ += 0.4f;
            this.leftLeg.offsetZ = 4.0f;
            this.rightLeg.offsetZ = 4.0f;
            this.leftLeg.offsetY = 12.2f;
            this.rightLeg.offsetY = 12.2f;
            this.head.offsetY = 4.2f;
            this.body.offsetY = 3.2f;
            this.leftArm.offsetY = 5.2f;
            this.rightArm.offsetY = 5.2f;
        } else {
            this.body.rotationZ = 0.0f;
            this.leftLeg.offsetZ = 0.1f;
            this.rightLeg.offsetZ = 0.1f;
            this.leftLeg.offsetY = 12.0f;
            this.rightLeg.offsetY = 12.0f;
            this.head.offsetY = 0.0f;
            this.body.offsetY = 0.0f;
            this.leftArm.offsetY = 2.0f;
            this.rightArm.offsetY = 2.0f;
        }
        ArmPoser.swayArms(this.rightArm, this.leftArm, h);
        // Blends the arms through a 26-step cycle of f. Steps 0–14 sweep rotationX away from π
        // along easeCurve, 14–22 raise rotationZ to 1.5707964, and 22–26 lower it again. An
        // attacking arm gets weight 0 (m or n), so animateSwing's result stays. The left arm
        // blends with lerpAngle and the right with MathHelper.lerp. Example: l = 18 gives o = 0.5,
        // a rotationZ target of about 0.785, and rotationX targets of about 4.077 for the left arm
        // and 2.206 for the right.
        if (this.swingProgress > 0.0f) {
            float l = f % 26.0f;
            HandSide arm = this.getAttackArm(livingEntity);
            float m = arm == HandSide.RIGHT && this.attackTime > 0.0f ? 0.0f : this.swingProgress;
            float n = arm == HandSide.LEFT && this.attackTime > 0.0f ? 0.0f : this.swingProgress;
            if (l < 14.0f) {
                this.leftArm.rotationZ = this.lerpAngle(n, this.leftArm.rotationZ, 0.0f);
                this.rightArm.rotationZ = MathHelper.lerp(m, this.rightArm.rotationZ, 0.0f);
                this.leftArm.rotationY = this.lerpAngle(n, this.leftArm.rotationY, 3.1415927f);
                this.rightArm.rotationY = MathHelper.lerp(m, this.rightArm.rotationY, 3.1415927f);
                this.leftArm.rotationX = this.lerpAngle(n, this.leftArm.rotationX, (float)Math.PI + 1.8707964f * this.easeCurve(l) / this.easeCurve(14.0f));
                this.rightArm.rotationX = MathHelper.lerp(m, this.rightArm.rotationX, (float)Math.PI - 1.8707964f * this.easeCurve(l) / this.easeCurve(14.0f));
            } else if (l >= 14.0f && l < 22.0f) {
                float o = (l - 14.0f) / 8.0f;
                this.leftArm.rotationZ = this.lerpAngle(n, this.leftArm.rotationZ, 1.5707964f * o);
                this.rightArm.rotationZ = MathHelper.lerp(m, this.rightArm.rotationZ, 1.5707964f * o);
                this.leftArm.rotationY = this.lerpAngle(n, this.leftArm.rotationY, 3.1415927f);
                this.rightArm.rotationY = MathHelper.lerp(m, this.rightArm.rotationY, 3.1415927f);
                this.leftArm.rotationX = this.lerpAngle(n, this.leftArm.rotationX, 5.012389f - 1.8707964f * o);
                this.rightArm.rotationX = MathHelper.lerp(m, this.rightArm.rotationX, 1.2707963f + 1.8707964f * o);
            } else if (l >= 22.0f && l < 26.0f) {
                float o = (l - 22.0f) / 4.0f;
                this.leftArm.rotationZ = this.lerpAngle(n, this.leftArm.rotationZ, 1.5707964f - 1.5707964f * o);
                this.rightArm.rotationZ = MathHelper.lerp(m, this.rightArm.rotationZ, 1.5707964f - 1.5707964f * o);
                this.leftArm.rotationY = this.lerpAngle(n, this.leftArm.rotationY, 3.1415927f);
                this.rightArm.rotationY = MathHelper.lerp(m, this.rightArm.rotationY, 3.1415927f);
                this.leftArm.rotationX = this.lerpAngle(n, this.leftArm.rotationX, 3.1415927f);
                this.rightArm.rotationX = MathHelper.lerp(m, this.rightArm.rotationX, 3.1415927f);
            }
            // The legs blend by swingProgress toward a kick of amplitude 0.3 at a third of f's
            // rate, with the right leg shifted by π. Unlike the arms, no attack exception applies.
            float p = 0.3f;
            float o = 0.33333334f;
            this.rightLeg.rotationZ = MathHelper.lerp(this.swingProgress, this.rightLeg.rotationZ, 0.3f * MathHelper.cos(f * 0.33333334f + 3.1415927f));
            this.leftLeg.rotationZ = MathHelper.lerp(this.swingProgress, this.leftLeg.rotationZ, 0.3f * MathHelper.cos(f * 0.33333334f));
        }
        // Runs last so the hat follows every head change above.
        this.hat.copyPose(this.head);
    }

    /**
     * Returns the main arm when the hand value stored in livingFields[2] is MAIN_HAND, otherwise
     * the opposite arm.
     */
    protected HandSide getAttackArm(T livingEntity) {
        HandSide arm = livingEntity.getMainArm();
        return (Hand)livingEntity.livingFields[2] == Hand.MAIN_HAND ? arm : arm.getOpposite();
    }

    protected ModelPart2 getArmPart(HandSide arm) {
        return arm == HandSide.LEFT ? this.leftArm : this.rightArm;
    }

    /**
     * twoHanded is true only for BOW_AND_ARROW, CROSSBOW_CHARGE and CROSSBOW_HOLD;
     * setAnglesForEntity uses it to decide which arm handler runs last.
     */
    public static enum ArmPose {
        EMPTY(false),
        ITEM(false),
        BLOCK(false),
        BOW_AND_ARROW(true),
        THROW_SPEAR(false),
        CROSSBOW_CHARGE(true),
        CROSSBOW_HOLD(true);

        private final boolean twoHanded;

        public boolean isTwoHanded() {
            return this.twoHanded;
        }

        private ArmPose(boolean twoHanded) {
            this.twoHanded = twoHanded;
        }
    }
}
