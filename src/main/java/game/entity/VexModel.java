/*
 * Poses the vex model each frame on top of the armed humanoid animation. The arms are raised while
 * the mob's flag is set, the left leg is tilted, and two flat paddle parts are offset from the
 * body and swayed over time. The constructor replaces the left leg, hides the right leg and the
 * hat, and builds the paddles. bodyParts adds the paddles to the parent's parts so they are drawn
 * with the body.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

public class VexModel extends ArmedHumanoidModel<Vex> {
    private final ModelPart2 leftPaddle;
    private final ModelPart2 rightPaddle;

    @Override
    public void setupAnim(Vex entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        if (entityIn.isMobIdle()) {
            // Both arms go up when the held stack reports isPaddling; otherwise only the dominant
            // arm is raised.
            if (entityIn.getPaddleState().isPaddling()) {
                // 4.712389 rad is 3π/2 (270°) and 3.7699115 is 1.2π (216°). These are set only
                // while the mob is idle.
                rightArm.rotationZ = 4.712389F;
                leftArm.rotationZ = 4.712389F;
            } else if (entityIn.getDominantArm() == HandSide.RIGHT) {
                rightArm.rotationZ = 3.7699115F;
            } else {
                leftArm.rotationZ = 3.7699115F;
            }
        }

        // Adds 0.2π (36°) to the value the parent left, so this must stay after super.setupAnim.
        leftLeg.rotationZ = leftLeg.rotationZ + ((float)Math.PI * 0.2F);

        leftPaddle.offsetZ = 2.0F;
        rightPaddle.offsetZ = 2.0F;
        leftPaddle.offsetY = 1.0F;
        rightPaddle.offsetY = 1.0F;
        // The left paddle sways ±0.05π around 0.15π (0.47123894). Its sine argument is ageInTicks
        // * 0.8, so one cycle takes about 7.85 ticks.
        leftPaddle.rotationY = 0.47123894F + MathHelper.sin(ageInTicks * 0.8F) * 3.1415927F * 0.05F;
        // The right paddle takes the negated yaw, so the two paddles swing as mirror images.
        rightPaddle.rotationY = -leftPaddle.rotationY;
        // These are fixed tilts of 0.15π (27°) each. The right paddle's X tilt is negated, like
        // its yaw, so the pair stays mirrored.
        rightPaddle.rotationX = -0.47123894F;
        rightPaddle.rotationZ = 0.47123894F;
        leftPaddle.rotationZ = 0.47123894F;
        leftPaddle.rotationX = 0.47123894F;
    }

    @Override
    protected Iterable<ModelPart2> bodyParts() {
        // The paddles are appended to the parent's parts, so they render and transform along with
        // the body.
        return Iterables.concat(super.bodyParts(), ImmutableList.of(leftPaddle, rightPaddle));
    }

    public VexModel() {
        super(0.0F, 0.0F, 64, 64);

        rightLeg.visible = false;
        hat.visible = false;

        // The parent's leftLeg is replaced after the super constructor, using texture offset 32,0.
        leftLeg = new ModelPart2(this, 32, 0);
        this.leftLeg.addBoxExpanded(-1.0F, -1.0F, -2.0F, 6.0F, 10.0F, 4.0F, 0.0F);
        this.leftLeg.setOffset(-1.9F, 12.0F, 0.0F);
        leftPaddle = new ModelPart2(this, 0, 32);
        leftPaddle.addBox(-20.0F, 0.0F, 0.0F, 20.0F, 12.0F, 1.0F);
        rightPaddle = new ModelPart2(this, 0, 32);
        // Both paddles share texture region 0,32. Mirroring the right one and extending its box
        // the opposite way from the pivot makes the pair symmetric.
        rightPaddle.mirror = true;
        rightPaddle.addBox(0.0F, 0.0F, 0.0F, 20.0F, 12.0F, 1.0F);
    }
}
