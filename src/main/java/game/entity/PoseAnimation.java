/*
 * Adds a pose layer and an animation layer to the pig model. setupPose reads swing, bob and sway
 * amounts from the animatable for the partial tick f3 and keeps them in fields. When swing is
 * zero, it also puts head, ear and front-leg angles back at rest. After the parent pose it applies
 * a fixed layout while the animatable is posing. setupAnim later blends the head, tail and hind
 * leg toward target angles, weighted by the stored amounts. setupPose must therefore run before
 * setupAnim in each frame, or setupAnim works with the previous frame's amounts.
 */
package game.entity;

public class PoseAnimation<T extends Animatable> extends PigModel<T> {
   private float swingAmount;
   private float bobAmount;
   private float swayAmount;
   public PoseAnimation(float scale) {
      super(scale);
      }

   @Override
   public void setupPose(T animatable, float f1, float f2, float f3) {
      this.swingAmount = animatable.getSwingAmount(f3);
      this.bobAmount = animatable.getBobAmount(f3);
      this.swayAmount = animatable.getSwayAmount(f3);
      // Parts bent by an earlier swing in setupAnim are reset only once swing is zero; this runs
      // before super.setupPose, which then builds on these values.
      if (this.swingAmount <= 0.0F) {
         this.head.rotationZ = 0.0F;
         this.head.rotationY = 0.0F;
         this.rightEar.rotationZ = 0.0F;
         this.rightEar.rotationY = 0.0F;
         this.leftEar.rotationZ = 0.0F;
         this.leftEar.rotationY = 0.0F;
         this.leftEar.rotationX = -1.2F;
         this.rightFrontLeg.rotationZ = 0.0F;
         this.leftFrontLeg.rotationZ = 0.0F;
         this.leftFrontLeg.rotationY = 0.0F;
         this.leftFrontLeg.rotationX = -1.1F;
         this.leftFrontLeg.offsetY = 18.0F;
      }

      super.setupPose(animatable, f1, f2, f3);
      // The += offsets add to whatever super.setupPose left, while the plain assignments replace
      // it outright; animationState is set to 3 as part of the same posing layout.
      if (animatable.isPosing()) {
         this.body.rotationZ = (float)Math.PI / 4F;
         this.body.offsetY += -4.0F;
         this.body.offsetZ += 5.0F;
         this.head.offsetY += -3.3F;
         this.head.offsetZ += 1.0F;
         this.tail.offsetY += 8.0F;
         this.tail.offsetZ += -2.0F;
         this.leftHindLeg.offsetY += 2.0F;
         this.leftHindLeg.offsetZ += -0.8F;
         this.tail.rotationZ = 1.7278761F;
         this.leftHindLeg.rotationZ = 2.670354F;
         this.rightEar.rotationZ = -0.15707964F;
         this.rightEar.offsetY = 16.1F;
         this.rightEar.offsetZ = -7.0F;
         this.leftEar.rotationZ = -0.15707964F;
         this.leftEar.offsetY = 16.1F;
         this.leftEar.offsetZ = -7.0F;
         this.rightFrontLeg.rotationZ = -1.5707964F;
         this.rightFrontLeg.offsetY = 21.0F;
         this.rightFrontLeg.offsetZ = 1.0F;
         this.leftFrontLeg.rotationZ = -1.5707964F;
         this.leftFrontLeg.offsetY = 21.0F;
         this.leftFrontLeg.offsetZ = 1.0F;
         this.animationState = 3;
      }

   }

   @Override
   public void setupAnim(T animatable, float f1, float f2, float f3, float f4, float f5) {
      super.setupAnim(animatable, f1, f2, f3, f4, f5);
      // Head angles blend by swingAmount as the weight, while ear and front-leg values are set
      // outright whenever swing is above zero.
      if (this.swingAmount > 0.0F) {
         this.head.rotationY = MathUtil.lerp(this.head.rotationY, -1.2707963F, this.swingAmount);
         this.head.rotationX = MathUtil.lerp(this.head.rotationX, 1.2707963F, this.swingAmount);
         this.rightEar.rotationZ = -1.2707963F;
         this.leftEar.rotationZ = -0.47079635F;
         this.leftEar.rotationY = -0.2F;
         this.leftEar.rotationX = -0.2F;
         this.rightFrontLeg.rotationZ = -0.4F;
         this.leftFrontLeg.rotationZ = 0.5F;
         this.leftFrontLeg.rotationY = -0.5F;
         this.leftFrontLeg.rotationX = -0.3F;
         this.leftFrontLeg.offsetY = 20.0F;
         // Tail and hind leg use bobAmount as the blend weight even though they sit inside the
         // swing check, so bob has no effect while swing is zero.
         this.tail.rotationZ = MathUtil.lerp(this.tail.rotationZ, 0.8F, this.bobAmount);
         this.leftHindLeg.rotationZ = MathUtil.lerp(this.leftHindLeg.rotationZ, -0.4F, this.bobAmount);
      }

      // Sway is checked on its own, so the head tilt applies with or without swing.
      if (this.swayAmount > 0.0F) {
         this.head.rotationZ = MathUtil.lerp(this.head.rotationZ, -0.58177644F, this.swayAmount);
      }

   }
}
