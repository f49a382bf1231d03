/*
 * Builds a bat-shaped model: a head with two ear boxes, and a body carrying two wings that each
 * have a tip. setupAnim picks a hanging pose when the entity is resting and a flapping pose
 * otherwise. The resting pose flips the head and body by π and folds the wings. The flying pose
 * sways the body and swings the wings by cosine of the age. Only the head and body are roots, so
 * the wings render as the body's children.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class WingedModel extends CompositeModel<BatEntity> {
   private final ModelPart2 head;
   private final ModelPart2 leftWingTip;
   private final ModelPart2 leftWing;
   private final ModelPart2 rightWingTip;
   private final ModelPart2 rightWing;
   private final ModelPart2 body;

   /**
    * Sets this entity's model rotation angles
    */
   @Override
   public void setupAnim(BatEntity entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Each branch writes the head and wing offsets again, so switching pose does not keep the
      // other pose's offsets.
      if (entityIn.isResting()) {
         this.head.rotationZ = headPitch * ((float)Math.PI / 180F);
         // The yaw is taken from π because the head is flipped upside down by the rotation below.
         this.head.rotationY = (float)Math.PI - netHeadYaw * ((float)Math.PI / 180F);
         this.head.rotationX = (float)Math.PI;
         this.head.setOffset(0.0F, -2.0F, 0.0F);
         this.leftWing.setOffset(-3.0F, 0.0F, 3.0F);
         this.rightWing.setOffset(3.0F, 0.0F, 3.0F);
         this.body.rotationZ = (float)Math.PI;
         // These fixed angles are -π/20 for the wing roll, -2π/5 for the wing yaw and -11π/20 for
         // the tip yaw.
         this.leftWing.rotationZ = -0.15707964F;
         this.leftWing.rotationY = -1.2566371F;
         this.leftWingTip.rotationY = -1.7278761F;
         // The right side mirrors the left by negating the yaw values.
         this.rightWing.rotationZ = this.leftWing.rotationZ;
         this.rightWing.rotationY = -this.leftWing.rotationY;
         this.rightWingTip.rotationY = -this.leftWingTip.rotationY;
      } else {
         this.head.rotationZ = headPitch * ((float)Math.PI / 180F);
         this.head.rotationY = netHeadYaw * ((float)Math.PI / 180F);
         this.head.rotationX = 0.0F;
         this.head.setOffset(0.0F, 0.0F, 0.0F);
         this.leftWing.setOffset(0.0F, 0.0F, 0.0F);
         this.rightWing.setOffset(0.0F, 0.0F, 0.0F);
         // The body rolls about π/4 and sways by ±0.15, with a period of about 63 ticks.
         this.body.rotationZ = 0.7853982F + MathHelper.cos(ageInTicks * 0.1F) * 0.15F;
         this.body.rotationY = 0.0F;
         // At age 0 the cosine is 1, so the left wing sits at π/4 ≈ 0.785 and the right at -0.785.
         // The tips follow at half that angle, ±0.39.
         this.leftWing.rotationY = MathHelper.cos(ageInTicks * 1.3F) * (float)Math.PI * 0.25F;
         this.rightWing.rotationY = -this.leftWing.rotationY;
         this.leftWingTip.rotationY = this.leftWing.rotationY * 0.5F;
         this.rightWingTip.rotationY = -this.leftWing.rotationY * 0.5F;
      }

   }

   @Override
   public Iterable<ModelPart2> getModelParts() {
      return ImmutableList.of(this.head, this.body);
   }

   public WingedModel() {
      // Texture offsets below refer to a 64 by 64 sheet.
      this.textureWidth = 64;
      this.textureHeight = 64;
      this.head = new ModelPart2(this, 0, 0);
      this.head.addBox(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F);
      // Both ears share texture offset 24,0, and the second one is mirrored.
      ModelPart2 modelrenderer = new ModelPart2(this, 24, 0);
      modelrenderer.addBox(-4.0F, -6.0F, -2.0F, 3.0F, 4.0F, 1.0F);
      this.head.addChild(modelrenderer);
      ModelPart2 modelrenderer1 = new ModelPart2(this, 24, 0);
      modelrenderer1.mirror = true;
      modelrenderer1.addBox(1.0F, -6.0F, -2.0F, 3.0F, 4.0F, 1.0F);
      this.head.addChild(modelrenderer1);
      this.body = new ModelPart2(this, 0, 16);
      this.body.addBox(-3.0F, 4.0F, -3.0F, 6.0F, 12.0F, 6.0F);
      this.body.setTextureOffset(0, 34).addBox(-5.0F, 16.0F, 0.0F, 10.0F, 6.0F, 1.0F);
      this.leftWing = new ModelPart2(this, 42, 0);
      this.leftWing.addBox(-12.0F, 1.0F, 1.5F, 10.0F, 16.0F, 1.0F);
      this.leftWingTip = new ModelPart2(this, 24, 16);
      // The tip's pivot sits at the wing's outer edge, so the tip swings from the end of the wing.
      this.leftWingTip.setOffset(-12.0F, 1.0F, 1.5F);
      this.leftWingTip.addBox(-8.0F, 1.0F, 0.0F, 8.0F, 12.0F, 1.0F);
      this.rightWing = new ModelPart2(this, 42, 0);
      this.rightWing.mirror = true;
      this.rightWing.addBox(2.0F, 1.0F, 1.5F, 10.0F, 16.0F, 1.0F);
      this.rightWingTip = new ModelPart2(this, 24, 16);
      this.rightWingTip.mirror = true;
      this.rightWingTip.setOffset(12.0F, 1.0F, 1.5F);
      this.rightWingTip.addBox(0.0F, 1.0F, 0.0F, 8.0F, 12.0F, 1.0F);
      // Wings hang from the body and tips from the wings, so body rotation carries every part.
      this.body.addChild(this.leftWing);
      this.body.addChild(this.rightWing);
      this.leftWing.addChild(this.leftWingTip);
      this.rightWing.addChild(this.rightWingTip);
   }
}
