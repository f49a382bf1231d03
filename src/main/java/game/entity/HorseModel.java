/*
 * Builds a model out of thin boxes: head, body, two arms, two legs, and four extra parts kept in
 * their own fields. Each frame, setAngles shows the arms only when the entity has arms, hides the
 * base plate part when hasNoBasePlate is true, and turns the ear and bridle parts to the entity's
 * body pose. setLivingAnimations turns the saddleFlap part by an interpolated yaw. bodyParts adds
 * the four extra parts to the parent's list, so they are drawn with the body.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

public class HorseModel extends ArmorStandModel {
   private final ModelPart2 leftEar;
   private final ModelPart2 rightEar;
   private final ModelPart2 saddleFlap;
   private final ModelPart2 bridle;

   /**
    * 0.017453292 is π/180, so the yaw interpolated in degrees by partial tick f2, between
    * fields[27] and fields[69], becomes radians and is negated. The other two axes are held at
    * zero.
    */
   @Override
public void setLivingAnimations(ArmorStand c, float f, float f1, float f2) {
      this.saddleFlap.rotationZ = 0.0F;
      this.saddleFlap.rotationY = 0.017453292F * -MathHelper.lerpRotation(f2, (Float)c.fields[27], (Float)c.fields[69]);
      this.saddleFlap.rotationX = 0.0F;
   }

   public HorseModel(float f) {
      // The texture sheet is 64x64. Each ModelPart2 below takes its (u, v) offset on that sheet,
      // and f inflates every box on all sides.
      super(f, 64, 64);
      this.head = new ModelPart2(this, 0, 0);
      // The head is a 2 × 7 × 2 upright stick above its pivot.
      this.head.addBoxExpanded(-1.0F, -7.0F, -1.0F, 2.0F, 7.0F, 2.0F, f);
      this.head.setOffset(0.0F, 0.0F, 0.0F);
      this.body = new ModelPart2(this, 0, 26);
      this.body.addBoxExpanded(-6.0F, 0.0F, -1.5F, 12.0F, 3.0F, 3.0F, f);
      this.body.setOffset(0.0F, 0.0F, 0.0F);
      this.rightArm = new ModelPart2(this, 24, 0);
      this.rightArm.addBoxExpanded(-2.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F, f);
      this.rightArm.setOffset(-5.0F, 2.0F, 0.0F);
      this.leftArm = new ModelPart2(this, 32, 16);
      // mirror flips the texture across this part. The right leg below uses it too.
      this.leftArm.mirror = true;
      this.leftArm.addBoxExpanded(0.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F, f);
      this.leftArm.setOffset(5.0F, 2.0F, 0.0F);
      this.leftLeg = new ModelPart2(this, 8, 0);
      this.leftLeg.addBoxExpanded(-1.0F, 0.0F, -1.0F, 2.0F, 11.0F, 2.0F, f);
      this.leftLeg.setOffset(-1.9F, 12.0F, 0.0F);
      this.rightLeg = new ModelPart2(this, 40, 16);
      this.rightLeg.mirror = true;
      this.rightLeg.addBoxExpanded(-1.0F, 0.0F, -1.0F, 2.0F, 11.0F, 2.0F, f);
      this.rightLeg.setOffset(1.9F, 12.0F, 0.0F);
      this.leftEar = new ModelPart2(this, 16, 0);
      this.leftEar.addBoxExpanded(-3.0F, 3.0F, -1.0F, 2.0F, 7.0F, 2.0F, f);
      this.leftEar.setOffset(0.0F, 0.0F, 0.0F);
      this.leftEar.visible = true;
      this.rightEar = new ModelPart2(this, 48, 16);
      this.rightEar.addBoxExpanded(1.0F, 3.0F, -1.0F, 2.0F, 7.0F, 2.0F, f);
      this.rightEar.setOffset(0.0F, 0.0F, 0.0F);
      this.bridle = new ModelPart2(this, 0, 48);
      this.bridle.addBoxExpanded(-4.0F, 10.0F, -1.0F, 8.0F, 2.0F, 2.0F, f);
      this.bridle.setOffset(0.0F, 0.0F, 0.0F);
      this.saddleFlap = new ModelPart2(this, 0, 32);
      // A 12 × 1 × 12 plate at y 11, pushed down 12 more by its offset.
      this.saddleFlap.addBoxExpanded(-6.0F, 11.0F, -6.0F, 12.0F, 1.0F, 12.0F, f);
      this.saddleFlap.setOffset(0.0F, 12.0F, 0.0F);
      // The inherited hat part is hidden and is never made visible again here.
      this.hat.visible = false;
   }

   @Override
   public void setAngles(ArmorStand horseentity, float f, float f1, float f2, float f3, float f4) {
      super.setAngles(horseentity, f, f1, f2, f3, f4);
      this.leftArm.visible = horseentity.hasArms();
      this.rightArm.visible = horseentity.hasArms();
      this.saddleFlap.visible = !horseentity.hasNoBasePlate();
      // Leg offsets are reset to the constructor values on every frame.
      this.rightLeg.setOffset(1.9F, 12.0F, 0.0F);
      this.leftLeg.setOffset(-1.9F, 12.0F, 0.0F);
      // The body pose's X goes to rotationZ and its Z to rotationX, here and for the other two
      // parts. The bridle gets the same three angles as both ears.
      this.leftEar.rotationZ = 0.017453292F * horseentity.getBodyPose().getX();
      this.leftEar.rotationY = 0.017453292F * horseentity.getBodyPose().getY();
      this.leftEar.rotationX = 0.017453292F * horseentity.getBodyPose().getZ();
      this.rightEar.rotationZ = 0.017453292F * horseentity.getBodyPose().getX();
      this.rightEar.rotationY = 0.017453292F * horseentity.getBodyPose().getY();
      this.rightEar.rotationX = 0.017453292F * horseentity.getBodyPose().getZ();
      this.bridle.rotationZ = 0.017453292F * horseentity.getBodyPose().getX();
      this.bridle.rotationY = 0.017453292F * horseentity.getBodyPose().getY();
      this.bridle.rotationX = 0.017453292F * horseentity.getBodyPose().getZ();
   }

   @Override
   public void transformToArm(HandSide humanoidarm, MatrixStack matrixstack) {
      ModelPart2 modelrenderer = this.getArmPart(humanoidarm);
      // The arm is made visible only for the parent's transform, and its previous visibility is
      // put back afterwards, so an arm hidden by setAngles stays hidden.
      boolean flag = modelrenderer.visible;
      modelrenderer.visible = true;
      super.transformToArm(humanoidarm, matrixstack);
      modelrenderer.visible = flag;
   }

   public HorseModel() {
      this(0.0F);
   }

   @Override
   protected Iterable<ModelPart2> bodyParts() {
      // The four extra parts come after the parent's parts.
      return Iterables.concat(super.bodyParts(), ImmutableList.of(this.leftEar, this.rightEar, this.bridle, this.saddleFlap));
   }

   @Override
public void applyLivingAnimations(ArmorStand t, float f, float f1, float f2) {
      this.setLivingAnimations(t, f, f1, f2);
   }
}
