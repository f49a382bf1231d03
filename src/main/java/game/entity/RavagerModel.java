/*
 * Builds the model's parts once in the constructor and poses them each frame in two passes.
 * setLivingAnimations moves the body and the snout from the attack, stun and roar timers.
 * setupAnim forwards to setRotationAngles for the head turn and the leg swing. The head, its two
 * side parts and the snout ride on body, so moving body carries them all; torso and the four legs
 * are separate roots returned by getModelParts. The two passes write different parts, so the order
 * between them does not change the result.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

/**
 * Model whose body carries the head, and the head carries the snout and two side parts; torso and
 * legs are separate roots.
 */
public class RavagerModel extends CompositeModel<RoaringMonster> {
   private final ModelPart2 head;
   private final ModelPart2 leftFrontLeg;
   private final ModelPart2 torso;
   private final ModelPart2 body;
   private final ModelPart2 snout;
   private final ModelPart2 rightFrontLeg;
   private final ModelPart2 rightHindLeg;
   private final ModelPart2 leftHindLeg;

   /**
    * Attack ticks take priority over stun, and stun over roar. Each branch writes the body offsets
    * and the snout rotation again on every call.
    */
   @Override
   public void setLivingAnimations(RoaringMonster entity, float limbSwing, float limbSwingAmount, float partialTick) {
      super.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTick);
      int i = entity.getStunTick();
      int j = entity.getRoarTick();
      int k = 20;
      int l = entity.getAttackTick();
      int i1 = 10;
      // While the attack timer runs, body is pushed along Z by f.
      if (l > 0) {
         // f is cubed and then scaled by 12. If clampedRatio gives 1, f is 1 and ends as 12; if it
         // gives 0, f is 0.5 and ends as 1.5.
         float f = (1.0F + MathHelper.clampedRatio((float)l - partialTick, 10.0F)) * 0.5F;
         f = f * f * f * 12.0F;
         // This branch never sets body.rotationZ, so this reads the value left from an earlier
         // frame.
         float f1 = f * MathHelper.sin(this.body.rotationZ);
         // With f at 12 this gives 5.5, the same as the resting value set below; with f at 1.5 it
         // gives -5.0.
         this.body.offsetZ = -6.5F + f;
         this.body.offsetY = -7.0F - f1;
         float f2 = MathHelper.sin(((float)l - partialTick) / 10.0F * 3.1415927F * 0.25F);
         this.snout.rotationZ = 1.5707964F * f2;
         // At l = 10 with no partial tick, the upper branch gives sin(1.5) × 0.4π, about 1.25 rad.
         if (l > 5) {
            // Above 5 ticks the snout swings with amplitude 0.4π; in the last five ticks it stays
            // within 0.05π.
            this.snout.rotationZ = MathHelper.sin(((float)(-4 + l) - partialTick) / 4.0F) * 3.1415927F * 0.4F;
         } else {
            // At l = 5 with no partial tick, this gives 0.05π × sin(π/2), about 0.157 rad.
            this.snout.rotationZ = 0.15707964F * MathHelper.sin(3.1415927F * ((float)l - partialTick) / 10.0F);
         }
      } else {
         float f3 = -1.0F;
         // Reads the body rotation before it is reset below, so the Y offset uses the previous
         // frame's tilt.
         float f4 = -1.0F * MathHelper.sin(this.body.rotationZ);
         // offsetX is zeroed first, so the stun sway below is its only source and it returns to 0
         // once the stun ends.
         this.body.offsetX = 0.0F;
         this.body.offsetY = -7.0F - f4;
         // 5.5 is the resting forward offset, equal to the attack offset at its largest f.
         this.body.offsetZ = 5.5F;
         boolean flag = i > 0;
         // 0.2199115 rad is 0.07π, about 12.6 degrees, applied only while stunned.
         this.body.rotationZ = flag ? 0.2199115F : 0.0F;
         // With neither stun nor roar, the snout rests at 0.01π, about 0.031 rad; stun opens it to
         // 0.05π.
         this.snout.rotationZ = 3.1415927F * (flag ? 0.05F : 0.01F);
         if (flag) {
            double d0 = (double)i / 40.0D;
            // d0 * 10 is i / 4, so the sideways sway repeats about every 25 stun ticks with
            // amplitude 3.
            this.body.offsetX = (float)Math.sin(d0 * 10.0D) * 3.0F;
         } else if (j > 0) {
            // The phase reaches π/4 at j = 0, so there the snout opens to about 1.11 rad (0.707 ×
            // π/2).
            float f5 = MathHelper.sin(((float)(20 - j) - partialTick) / 20.0F * 3.1415927F * 0.25F);
            this.snout.rotationZ = 1.5707964F * f5;
         }
      }

   }

   /**
    * The head is not listed because it hangs off body as a child.
    */
   @Override
   public Iterable<ModelPart2> getModelParts() {
      return ImmutableList.of(this.body, this.torso, this.rightHindLeg, this.leftHindLeg, this.rightFrontLeg, this.leftFrontLeg);
   }

   /**
    * Box texture offsets assume a 128×128 texture.
    */
   public RavagerModel() {
      this.textureWidth = 128;
      this.textureHeight = 128;
      int i = 16;
      float f = 0.0F;
      this.body = new ModelPart2(this);
      this.body.setOffset(0.0F, -7.0F, -1.5F);
      this.body.setTextureOffset(68, 73).addBoxExpanded(-5.0F, -1.0F, -18.0F, 10.0F, 10.0F, 18.0F, 0.0F);
      // Both head boxes use texture offset 0,0. The head is attached to body further down.
      this.head = new ModelPart2(this);
      this.head.setOffset(0.0F, 16.0F, -17.0F);
      this.head.setTextureOffset(0, 0).addBoxExpanded(-8.0F, -20.0F, -14.0F, 16.0F, 20.0F, 16.0F, 0.0F);
      this.head.setTextureOffset(0, 0).addBoxExpanded(-2.0F, -6.0F, -18.0F, 4.0F, 8.0F, 4.0F, 0.0F);
      // The two side parts are built alike, at x -10 and x 8, with the same tilt and texture
      // region; only the second one is mirrored.
      ModelPart2 modelrenderer = new ModelPart2(this);
      modelrenderer.setOffset(-10.0F, -14.0F, -8.0F);
      modelrenderer.setTextureOffset(74, 55).addBoxExpanded(0.0F, -14.0F, -2.0F, 2.0F, 14.0F, 4.0F, 0.0F);
      // 1.0995574 rad is 0.35π, 63 degrees about Z.
      modelrenderer.rotationZ = 1.0995574F;
      this.head.addChild(modelrenderer);
      ModelPart2 modelrenderer1 = new ModelPart2(this);
      // mirror flips the shared texture region 74,55 for the opposite side.
      modelrenderer1.mirror = true;
      modelrenderer1.setOffset(8.0F, -14.0F, -8.0F);
      modelrenderer1.setTextureOffset(74, 55).addBoxExpanded(0.0F, -14.0F, -2.0F, 2.0F, 14.0F, 4.0F, 0.0F);
      modelrenderer1.rotationZ = 1.0995574F;
      this.head.addChild(modelrenderer1);
      // snout is kept as a field because setLivingAnimations rotates it. The side parts stay
      // locals because nothing moves them after this.
      this.snout = new ModelPart2(this);
      this.snout.setOffset(0.0F, -2.0F, 2.0F);
      this.snout.setTextureOffset(0, 36).addBoxExpanded(-8.0F, 0.0F, -16.0F, 16.0F, 3.0F, 16.0F, 0.0F);
      this.head.addChild(this.snout);
      // Attaching the head to body makes body the single root for the head, the side parts and the
      // snout.
      this.body.addChild(this.head);
      // torso is not a child of body, so the offsets written to body leave it in place.
      this.torso = new ModelPart2(this);
      this.torso.setTextureOffset(0, 55).addBoxExpanded(-7.0F, -10.0F, -7.0F, 14.0F, 16.0F, 20.0F, 0.0F);
      this.torso.setTextureOffset(0, 91).addBoxExpanded(-6.0F, 6.0F, -7.0F, 12.0F, 13.0F, 18.0F, 0.0F);
      this.torso.setOffset(0.0F, 1.0F, 2.0F);
      // The legs are 37 units tall. The hind pair is built with 96,0 and the front pair with 64,0,
      // and each left leg is mirrored.
      this.rightHindLeg = new ModelPart2(this, 96, 0);
      this.rightHindLeg.addBoxExpanded(-4.0F, 0.0F, -4.0F, 8.0F, 37.0F, 8.0F, 0.0F);
      this.rightHindLeg.setOffset(-8.0F, -13.0F, 18.0F);
      this.leftHindLeg = new ModelPart2(this, 96, 0);
      this.leftHindLeg.mirror = true;
      this.leftHindLeg.addBoxExpanded(-4.0F, 0.0F, -4.0F, 8.0F, 37.0F, 8.0F, 0.0F);
      this.leftHindLeg.setOffset(8.0F, -13.0F, 18.0F);
      this.rightFrontLeg = new ModelPart2(this, 64, 0);
      this.rightFrontLeg.addBoxExpanded(-4.0F, 0.0F, -4.0F, 8.0F, 37.0F, 8.0F, 0.0F);
      this.rightFrontLeg.setOffset(-8.0F, -13.0F, -5.0F);
      this.leftFrontLeg = new ModelPart2(this, 64, 0);
      this.leftFrontLeg.mirror = true;
      this.leftFrontLeg.addBoxExpanded(-4.0F, 0.0F, -4.0F, 8.0F, 37.0F, 8.0F, 0.0F);
      this.leftFrontLeg.setOffset(8.0F, -13.0F, -5.0F);
   }

   /**
    * Yaw and pitch arrive in degrees and are converted by π/180 (0.017453292).
    */
   @Override
   public void setRotationAngles(RoaringMonster entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Head pitch drives rotationZ and yaw drives rotationY; 30 degrees of yaw becomes about
      // 0.524 rad.
      this.head.rotationZ = headPitch * 0.017453292F;
      this.head.rotationY = netHeadYaw * 0.017453292F;
      // Set to π/2 (90 degrees) on every call.
      this.torso.rotationZ = 1.5707964F;
      // With limbSwingAmount 1 the legs swing up to 0.4 rad, about 23 degrees; at 0 they stay
      // still.
      float f = 0.4F * limbSwingAmount;
      // Diagonal legs share a phase: right hind with left front, and left hind with right front
      // offset by π. The amplitude is 0.4 × limbSwingAmount.
      this.rightHindLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F) * f;
      // One full stride takes 2π / 0.6662, about 9.4 units of limbSwing.
      this.leftHindLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F + 3.1415927F) * f;
      this.rightFrontLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F + 3.1415927F) * f;
      this.leftFrontLeg.rotationZ = MathHelper.cos(limbSwing * 0.6662F) * f;
   }

   @Override
   public void setupAnim(RoaringMonster entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Only the rotation pass runs here; setLivingAnimations is a separate call. ageInTicks is
      // passed on but not read by setRotationAngles.
      this.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }
}
