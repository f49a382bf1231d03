/*
 * Builds an eight-legged model from a head, a neck and a body with four legs on each side, and
 * poses it from walk and look values. Each leg is a 16 by 2 by 2 box pivoted 4 units out from the
 * centre line at height 15. Left legs extend toward +X from the pivot and right legs toward -X.
 * setupAnim forwards to setRotationAngles, which first resets every angle to a fixed splayed
 * stance and then adds the walking motion, so angles never build up between calls. getModelParts
 * returns all eleven parts.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class SpiderModel<T extends Entity> extends CompositeModel<T> {
   private final ModelPart2 leftHindLeg;
   private final ModelPart2 rightFrontLeg;
   private final ModelPart2 leftMiddleHindLeg;
   private final ModelPart2 rightMiddleHindLeg;
   private final ModelPart2 rightHindLeg;
   private final ModelPart2 neck;
   private final ModelPart2 leftMiddleFrontLeg;
   private final ModelPart2 head;
   private final ModelPart2 leftFrontLeg;
   private final ModelPart2 rightMiddleFrontLeg;
   private final ModelPart2 body;

   public SpiderModel() {
      float expansion = 0.0F;
      int pivotY = 15;
      this.head = new ModelPart2(this, 32, 4);
      // The 8-unit head cube reaches from z -8 to 0 of its pivot, which sits 3 units ahead of the
      // neck.
      this.head.addBoxExpanded(-4.0F, -4.0F, -8.0F, 8.0F, 8.0F, 8.0F, 0.0F);
      this.head.setOffset(0.0F, 15.0F, -3.0F);
      this.neck = new ModelPart2(this, 0, 0);
      this.neck.addBoxExpanded(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, 0.0F);
      this.neck.setOffset(0.0F, 15.0F, 0.0F);
      this.body = new ModelPart2(this, 0, 12);
      // The body is centred 9 units behind the neck and its 12-unit length runs from z 3 to 15,
      // starting where the neck's z -3 to 3 ends.
      this.body.addBoxExpanded(-5.0F, -4.0F, -6.0F, 10.0F, 8.0F, 12.0F, 0.0F);
      this.body.setOffset(0.0F, 15.0F, 9.0F);
      this.rightFrontLeg = new ModelPart2(this, 18, 0);
      // Right legs span x -15 to 1 from their pivot. The pivots step from z 2 for the front pair
      // down to z -1 for the hind pair.
      this.rightFrontLeg.addBoxExpanded(-15.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, 0.0F);
      this.rightFrontLeg.setOffset(-4.0F, 15.0F, 2.0F);
      this.leftFrontLeg = new ModelPart2(this, 18, 0);
      // Left legs mirror the right ones, spanning x -1 to 15.
      this.leftFrontLeg.addBoxExpanded(-1.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, 0.0F);
      this.leftFrontLeg.setOffset(4.0F, 15.0F, 2.0F);
      this.rightMiddleFrontLeg = new ModelPart2(this, 18, 0);
      this.rightMiddleFrontLeg.addBoxExpanded(-15.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, 0.0F);
      this.rightMiddleFrontLeg.setOffset(-4.0F, 15.0F, 1.0F);
      this.leftMiddleFrontLeg = new ModelPart2(this, 18, 0);
      this.leftMiddleFrontLeg.addBoxExpanded(-1.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, 0.0F);
      this.leftMiddleFrontLeg.setOffset(4.0F, 15.0F, 1.0F);
      this.rightMiddleHindLeg = new ModelPart2(this, 18, 0);
      this.rightMiddleHindLeg.addBoxExpanded(-15.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, 0.0F);
      this.rightMiddleHindLeg.setOffset(-4.0F, 15.0F, 0.0F);
      this.leftMiddleHindLeg = new ModelPart2(this, 18, 0);
      this.leftMiddleHindLeg.addBoxExpanded(-1.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, 0.0F);
      this.leftMiddleHindLeg.setOffset(4.0F, 15.0F, 0.0F);
      this.rightHindLeg = new ModelPart2(this, 18, 0);
      this.rightHindLeg.addBoxExpanded(-15.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, 0.0F);
      this.rightHindLeg.setOffset(-4.0F, 15.0F, -1.0F);
      this.leftHindLeg = new ModelPart2(this, 18, 0);
      this.leftHindLeg.addBoxExpanded(-1.0F, -1.0F, -1.0F, 16.0F, 2.0F, 2.0F, 0.0F);
      this.leftHindLeg.setOffset(4.0F, 15.0F, -1.0F);
   }

   @Override
   public Iterable<ModelPart2> getModelParts() {
      return ImmutableList.of(this.head, this.neck, this.body, this.rightFrontLeg, this.leftFrontLeg, this.rightMiddleFrontLeg, this.leftMiddleFrontLeg, this.rightMiddleHindLeg, this.leftMiddleHindLeg, this.rightHindLeg, this.leftHindLeg);
   }

   @Override
   public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Look angles arrive in degrees and become radians. Pitch drives the head's Z rotation here.
      this.head.rotationY = netHeadYaw * ((float)Math.PI / 180F);
      this.head.rotationZ = headPitch * ((float)Math.PI / 180F);
      float quarterTurn = ((float)Math.PI / 4F);
      // In the base stance the front and hind pairs tilt by pi/4 about X and the middle pairs by
      // 0.58119464, with opposite signs on the right and left sides.
      this.rightFrontLeg.rotationX = -((float)Math.PI / 4F);
      this.leftFrontLeg.rotationX = ((float)Math.PI / 4F);
      this.rightMiddleFrontLeg.rotationX = -0.58119464F;
      this.leftMiddleFrontLeg.rotationX = 0.58119464F;
      this.rightMiddleHindLeg.rotationX = -0.58119464F;
      this.leftMiddleHindLeg.rotationX = 0.58119464F;
      this.rightHindLeg.rotationX = -((float)Math.PI / 4F);
      this.leftHindLeg.rotationX = ((float)Math.PI / 4F);
      float zero = -0.0F;
      float eighthTurn = 0.3926991F;
      // About Y, front and hind pairs take pi/4 with opposite signs and the middle pairs take
      // 0.3926991, again mirrored between sides.
      this.rightFrontLeg.rotationY = ((float)Math.PI / 4F);
      this.leftFrontLeg.rotationY = -((float)Math.PI / 4F);
      this.rightMiddleFrontLeg.rotationY = 0.3926991F;
      this.leftMiddleFrontLeg.rotationY = -0.3926991F;
      this.rightMiddleHindLeg.rotationY = -0.3926991F;
      this.leftMiddleHindLeg.rotationY = 0.3926991F;
      this.rightHindLeg.rotationY = -((float)Math.PI / 4F);
      this.leftHindLeg.rotationY = ((float)Math.PI / 4F);
      // The four swings share one sine at twice the stride rate, phase-shifted by 0, pi, pi/2 and
      // 1.5 pi so the pairs move out of step. The amplitude is 0.4 times limbSwingAmount, so with
      // an amount of 0 the legs hold the base stance.
      float frontSwing = -(MathHelper.sin(limbSwing * 0.6662F * 2.0F + 0.0F) * 0.4F) * limbSwingAmount;
      float middleFrontSwing = -(MathHelper.sin(limbSwing * 0.6662F * 2.0F + (float)Math.PI) * 0.4F) * limbSwingAmount;
      float middleHindSwing = -(MathHelper.sin(limbSwing * 0.6662F * 2.0F + ((float)Math.PI / 2F)) * 0.4F) * limbSwingAmount;
      float hindSwing = -(MathHelper.sin(limbSwing * 0.6662F * 2.0F + ((float)Math.PI * 1.5F)) * 0.4F) * limbSwingAmount;
      // Lift uses a cosine at the plain stride rate with the same phase shifts, and the absolute
      // value keeps it at or above 0. With limbSwing 0 and amount 1, frontLift is 0.4 and
      // middleHindLift is about 0.
      float frontLift = Math.abs(MathHelper.cos(limbSwing * 0.6662F + 0.0F) * 0.4F) * limbSwingAmount;
      float middleFrontLift = Math.abs(MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 0.4F) * limbSwingAmount;
      float middleHindLift = Math.abs(MathHelper.cos(limbSwing * 0.6662F + ((float)Math.PI / 2F)) * 0.4F) * limbSwingAmount;
      float hindLift = Math.abs(MathHelper.cos(limbSwing * 0.6662F + ((float)Math.PI * 1.5F)) * 0.4F) * limbSwingAmount;
      // Each side gets the swing with the opposite sign, so every pair stays mirror-symmetric.
      this.rightFrontLeg.rotationY += frontSwing;
      this.leftFrontLeg.rotationY += -frontSwing;
      this.rightMiddleFrontLeg.rotationY += middleFrontSwing;
      this.leftMiddleFrontLeg.rotationY += -middleFrontSwing;
      this.rightMiddleHindLeg.rotationY += middleHindSwing;
      this.leftMiddleHindLeg.rotationY += -middleHindSwing;
      this.rightHindLeg.rotationY += hindSwing;
      this.leftHindLeg.rotationY += -hindSwing;
      // Lift is added the same way on top of the base X tilt, with the left sign flipped.
      this.rightFrontLeg.rotationX += frontLift;
      this.leftFrontLeg.rotationX += -frontLift;
      this.rightMiddleFrontLeg.rotationX += middleFrontLift;
      this.leftMiddleFrontLeg.rotationX += -middleFrontLift;
      this.rightMiddleHindLeg.rotationX += middleHindLift;
      this.leftMiddleHindLeg.rotationX += -middleHindLift;
      this.rightHindLeg.rotationX += hindLift;
      this.leftHindLeg.rotationX += -hindLift;
   }

   @Override
   public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      this.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }
}
