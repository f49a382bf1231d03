package game.entity;

/**
 * Layers swing, bob, sway and posing adjustments on top of PigModel. The three amounts are cached
 * in setupPose because setupAnim reads the fields, not its own arguments.
 */
public class PoseAnimation<T extends Animatable> extends PigModel<T> {
   private float swingAmount;
   private float bobAmount;
   private float swayAmount;
   public PoseAnimation(float scale) {
      super(scale);
      }

   @Override
   public void setupPose(T animatable, float f1, float f2, float f3) {
      // setupPose must run before setupAnim in the same frame. Otherwise setupAnim blends with the
      // previous frame's amounts.
      this.swingAmount = animatable.getSwingAmount(f3);
      this.bobAmount = animatable.getBobAmount(f3);
      this.swayAmount = animatable.getSwayAmount(f3);
      // These are the parts the swing branch of setupAnim overwrites. Resetting them when there is
      // no swing keeps the last swing pose from sticking.
      if (this.swingAmount <= 0.0F) {
         this.head.xRot = 0.0F;
         this.head.yRot = 0.0F;
         this.rightEar.xRot = 0.0F;
         this.rightEar.yRot = 0.0F;
         this.leftEar.xRot = 0.0F;
         this.leftEar.yRot = 0.0F;
         this.leftEar.zRot = -1.2F;
         this.rightFrontLeg.xRot = 0.0F;
         this.leftFrontLeg.xRot = 0.0F;
         this.leftFrontLeg.yRot = 0.0F;
         this.leftFrontLeg.zRot = -1.1F;
         this.leftFrontLeg.y = 18.0F;
      }

      // Super runs after the reset and before the posing offsets. The += lines add onto whatever
      // super set, so they must come after it.
      super.setupPose(animatable, f1, f2, f3);
      if (animatable.isPosing()) {
         // Math.PI / 4 is 45 degrees. This is an absolute rotation, while the positions below are
         // offsets.
         this.body.xRot = (float)Math.PI / 4F;
         this.body.y += -4.0F;
         this.body.z += 5.0F;
         this.head.y += -3.3F;
         this.head.z += 1.0F;
         this.tail.y += 8.0F;
         this.tail.z += -2.0F;
         this.leftHindLeg.y += 2.0F;
         this.leftHindLeg.z += -0.8F;
         this.tail.xRot = 1.7278761F;
         this.leftHindLeg.xRot = 2.670354F;
         this.rightEar.xRot = -0.15707964F;
         this.rightEar.y = 16.1F;
         this.rightEar.z = -7.0F;
         this.leftEar.xRot = -0.15707964F;
         this.leftEar.y = 16.1F;
         this.leftEar.z = -7.0F;
         // -1.5707964F is -PI / 2, a quarter turn on both front legs.
         this.rightFrontLeg.xRot = -1.5707964F;
         this.rightFrontLeg.y = 21.0F;
         this.rightFrontLeg.z = 1.0F;
         this.leftFrontLeg.xRot = -1.5707964F;
         this.leftFrontLeg.y = 21.0F;
         this.leftFrontLeg.z = 1.0F;
         this.animationState = 3;
      }

   }

   @Override
   public void setupAnim(T animatable, float f1, float f2, float f3, float f4, float f5) {
      super.setupAnim(animatable, f1, f2, f3, f4, f5);
      if (this.swingAmount > 0.0F) {
         // swingAmount is the lerp weight: 0 keeps super's rotation, 1 reaches the target. For
         // example, yRot 0 with swing 0.5 gives about -0.635.
         this.head.yRot = MathUtil.lerp(this.head.yRot, -1.2707963F, this.swingAmount);
         this.head.yRotAlt = MathUtil.lerp(this.head.yRotAlt, 1.2707963F, this.swingAmount);
         this.rightEar.xRot = -1.2707963F;
         this.leftEar.xRot = -0.47079635F;
         this.leftEar.yRot = -0.2F;
         this.leftEar.zRot = -0.2F;
         this.rightFrontLeg.xRot = -0.4F;
         this.leftFrontLeg.xRot = 0.5F;
         this.leftFrontLeg.yRot = -0.5F;
         this.leftFrontLeg.zRot = -0.3F;
         this.leftFrontLeg.y = 20.0F;
         // Tail and hind leg are weighted by bobAmount, but only while swingAmount is positive.
         this.tail.xRot = MathUtil.lerp(this.tail.xRot, 0.8F, this.bobAmount);
         this.leftHindLeg.xRot = MathUtil.lerp(this.leftHindLeg.xRot, -0.4F, this.bobAmount);
      }

      // Sway is applied whether or not there is any swing.
      if (this.swayAmount > 0.0F) {
         this.head.xRot = MathUtil.lerp(this.head.xRot, -0.58177644F, this.swayAmount);
      }

   }
}
