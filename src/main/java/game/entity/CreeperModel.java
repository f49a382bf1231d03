/*
 * Builds a creeper's boxes once in the constructor: head, a larger hat shell, body and four legs,
 * each with a texture origin and a pivot. setupAnim forwards to setRotationAngles. That method
 * turns the head from yaw and pitch and swings the legs on a cosine of limbSwing. getModelParts
 * decides which parts are listed.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class CreeperModel<T extends Entity> extends CompositeModel<T> {
   private final ModelPart2 body;
   private final ModelPart2 head;
   private final ModelPart2 hat;
   private final ModelPart2 rightFrontLeg;
   private final ModelPart2 leftFrontLeg;
   private final ModelPart2 rightHindLeg;
   private final ModelPart2 leftHindLeg;

   @Override
   public Iterable<ModelPart2> getModelParts() {
      // The hat part is built but left out of this list.
      return ImmutableList.of(this.head, this.body, this.rightFrontLeg, this.leftFrontLeg, this.rightHindLeg, this.leftHindLeg);
   }

   public CreeperModel() {
      // Zero expansion gives the plain-sized model.
      this(0.0F);
   }

   /**
    * scaleFactor is passed to every box's expansion, and the hat adds 0.5 on top of it.
    */
   public CreeperModel(float scaleFactor) {
      // Shifts every part up by 6. Head and body sit at y = 6; the 12-tall body ends at 18, where
      // the 6-tall legs start, so the legs reach 24.
      int i = 6;
      this.head = new ModelPart2(this, 0, 0);
      // The head box runs from -8 to 0 above its pivot, so it sits on top of the body, which hangs
      // below the same pivot.
      this.head.addBoxExpanded(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, scaleFactor);
      this.head.setOffset(0.0F, (float)(12 - i), 0.0F);
      this.hat = new ModelPart2(this, 32, 0);
      // Same box as the head, expanded by an extra 0.5 and drawn from texture origin 32,0.
      this.hat.addBoxExpanded(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, scaleFactor + 0.5F);
      this.hat.setOffset(0.0F, (float)(12 - i), 0.0F);
      this.body = new ModelPart2(this, 16, 16);
      // The body runs from 0 to 12 below the pivot it shares with the head.
      this.body.addBoxExpanded(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, scaleFactor);
      this.body.setOffset(0.0F, (float)(12 - i), 0.0F);
      // All four legs share texture origin 0,16.
      this.rightFrontLeg = new ModelPart2(this, 0, 16);
      this.rightFrontLeg.addBoxExpanded(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, scaleFactor);
      // Leg pivots sit at y 18. Right legs are at x -2 and left legs at x 2; front legs are at z 4
      // and hind legs at z -4.
      this.rightFrontLeg.setOffset(-2.0F, (float)(24 - i), 4.0F);
      this.leftFrontLeg = new ModelPart2(this, 0, 16);
      this.leftFrontLeg.addBoxExpanded(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, scaleFactor);
      this.leftFrontLeg.setOffset(2.0F, (float)(24 - i), 4.0F);
      this.rightHindLeg = new ModelPart2(this, 0, 16);
      this.rightHindLeg.addBoxExpanded(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, scaleFactor);
      this.rightHindLeg.setOffset(-2.0F, (float)(24 - i), -4.0F);
      this.leftHindLeg = new ModelPart2(this, 0, 16);
      this.leftHindLeg.addBoxExpanded(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F, scaleFactor);
      this.leftHindLeg.setOffset(2.0F, (float)(24 - i), -4.0F);
   }

   /**
    * Sets this entity's model rotation angles
    */
   @Override
   public void setRotationAngles(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Converts degrees to radians. Yaw drives rotationY and pitch drives rotationZ.
      this.head.rotationY = netHeadYaw * ((float)Math.PI / 180F);
      this.head.rotationZ = headPitch * ((float)Math.PI / 180F);
      // Diagonal legs move together: right front with left hind, and the other pair shifted by π.
      // The swing amplitude is 1.4 × limbSwingAmount.
      this.rightFrontLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
      // Adding π flips the cosine's sign. With limbSwing 0 and amount 1, the right front leg is at
      // 1.4 radians and this one at -1.4.
      this.leftFrontLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount;
      this.rightHindLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount;
      this.leftHindLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
   }

   @Override
   public void setupAnim(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // setupAnim only delegates, so pose changes belong in setRotationAngles.
      this.setRotationAngles(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }
}
