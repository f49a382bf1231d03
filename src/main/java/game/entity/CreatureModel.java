/*
 * Builds a textured box model from parts and poses it each frame from the entity's movement and
 * look angles. body is the root, with head and horn attached to it; head carries the mane and
 * torso carries lowerBody, while arms and the two legs have no parent. getModelParts lists only
 * the parentless parts, so head, mane, horn and lowerBody are reached through their parents.
 * setRotationAngles turns the body by yaw and pitch, sways it when an AbstractTrader reports a
 * positive resetCooldownTimer, and swings the legs in opposite phase.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class CreatureModel<T extends Entity> extends CompositeModel<T> implements HasVector, ModelVisibility {
   protected final ModelPart2 torso;
   protected final ModelPart2 mane;
   protected final ModelPart2 lowerBody;
   protected final ModelPart2 horn;
   protected final ModelPart2 arms;
   protected final ModelPart2 rightLeg;
   protected final ModelPart2 leftLeg;
   protected ModelPart2 head;
   protected ModelPart2 body;

   @Override
   public ModelPart2 getVector() {
      // Returns the root part, which also carries the head and horn.
      return this.body;
   }

   @Override
   public Iterable<ModelPart2> getModelParts() {
      return ImmutableList.of(this.body, this.torso, this.leftLeg, this.rightLeg, this.arms);
   }

   public CreatureModel(float scale) {
      // Defaults to a 64 by 64 texture.
      this(scale, 64, 64);
   }

   public CreatureModel(float scale, int textureWidth, int textureHeight) {
      float f = 0.5F;
      this.body = new ModelPart2(this).setTextureSize(textureWidth, textureHeight);
      this.body.setOffset(0.0F, 0.0F, 0.0F);
      this.body.setTextureOffset(0, 0).addBoxExpanded(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, scale);
      this.head = new ModelPart2(this).setTextureSize(textureWidth, textureHeight);
      this.head.setOffset(0.0F, 0.0F, 0.0F);
      // Same box as the body but grown by an extra 0.5, so it forms a slightly larger shell around
      // it, textured from 32,0.
      this.head.setTextureOffset(32, 0).addBoxExpanded(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F, scale + 0.5F);
      this.body.addChild(this.head);
      this.mane = new ModelPart2(this).setTextureSize(textureWidth, textureHeight);
      this.mane.setOffset(0.0F, 0.0F, 0.0F);
      this.mane.setTextureOffset(30, 47).addBoxExpanded(-8.0F, -8.0F, -6.0F, 16.0F, 16.0F, 1.0F, scale);
      // A quarter turn about Z.
      this.mane.rotationZ = (-(float)Math.PI / 2F);
      this.head.addChild(this.mane);
      this.horn = new ModelPart2(this).setTextureSize(textureWidth, textureHeight);
      this.horn.setOffset(0.0F, -2.0F, 0.0F);
      this.horn.setTextureOffset(24, 0).addBoxExpanded(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F, scale);
      this.body.addChild(this.horn);
      this.torso = new ModelPart2(this).setTextureSize(textureWidth, textureHeight);
      this.torso.setOffset(0.0F, 0.0F, 0.0F);
      this.torso.setTextureOffset(16, 20).addBoxExpanded(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F, scale);
      this.lowerBody = new ModelPart2(this).setTextureSize(textureWidth, textureHeight);
      this.lowerBody.setOffset(0.0F, 0.0F, 0.0F);
      this.lowerBody.setTextureOffset(0, 38).addBoxExpanded(-4.0F, 0.0F, -3.0F, 8.0F, 18.0F, 6.0F, scale + 0.5F);
      this.torso.addChild(this.lowerBody);
      this.arms = new ModelPart2(this).setTextureSize(textureWidth, textureHeight);
      this.arms.setOffset(0.0F, 2.0F, 0.0F);
      this.arms.setTextureOffset(44, 22).addBoxExpanded(-8.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F, scale);
      // The arms part holds three boxes, two 4x8x4 blocks at x -8 and x 4 (the second mirrored)
      // and an 8x4x4 bar between them, so all three move as one.
      this.arms.setTextureOffset(44, 22).addBoxExpandedMirrored(4.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F, scale, true);
      this.arms.setTextureOffset(40, 38).addBoxExpanded(-4.0F, 2.0F, -2.0F, 8.0F, 4.0F, 4.0F, scale);
      // Both legs take texture offset 0,22 from the constructor; rightLeg is mirrored so it reuses
      // that region flipped, and the two sit 2 either side of centre at height 12.
      this.leftLeg = new ModelPart2(this, 0, 22).setTextureSize(textureWidth, textureHeight);
      this.leftLeg.setOffset(-2.0F, 12.0F, 0.0F);
      this.leftLeg.addBoxExpanded(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, scale);
      this.rightLeg = new ModelPart2(this, 0, 22).setTextureSize(textureWidth, textureHeight);
      this.rightLeg.mirror = true;
      this.rightLeg.setOffset(2.0F, 12.0F, 0.0F);
      this.rightLeg.addBoxExpanded(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, scale);
   }

   @Override
   public void setAllVisible(boolean visible) {
      // Only body, head and mane change; torso, arms and legs keep their visibility.
      this.body.visible = visible;
      this.head.visible = visible;
      this.mane.visible = visible;
   }

   @Override
   public void setRotationAngles(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      boolean flag = false;
      // flag can be true only for an AbstractTrader, and then only when resetCooldownTimer returns
      // more than zero.
      if (entityIn instanceof AbstractTrader) {
         flag = ((AbstractTrader)entityIn).resetCooldownTimer() > 0;
      }

      // Degrees to radians, so a yaw of 90 gives about 1.571.
      this.body.rotationY = netHeadYaw * ((float)Math.PI / 180F);
      this.body.rotationZ = headPitch * ((float)Math.PI / 180F);
      if (flag) {
         this.body.rotationX = 0.3F * MathHelper.sin(0.45F * ageInTicks);
         // While flagged, the head pitch in rotationZ is overwritten with 0.4, and rotationX sways
         // by up to 0.3 with a period of about 14 ticks (2π / 0.45).
         this.body.rotationZ = 0.4F;
      } else {
         this.body.rotationX = 0.0F;
      }

      // Arm offsets and tilt are reset to the same constants every frame.
      this.arms.offsetY = 3.0F;
      this.arms.offsetZ = -1.0F;
      this.arms.rotationZ = -0.75F;
      // Amplitude is 0.7 times limbSwingAmount; the right leg adds π so it swings opposite, e.g.
      // at limbSwing 0 and amount 1 left is 0.7 and right -0.7.
      this.leftLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
      this.rightLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount * 0.5F;
      this.leftLeg.rotationY = 0.0F;
      this.rightLeg.rotationY = 0.0F;
   }

   @Override
   public void setupAnim(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      this.setRotationAngles(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }
}
