/*
 * Builds and animates a box model textured from a 128 by 64 sheet. It has a body with the head
 * panel attached, a neck carrying two arms and two horns, and four legs. setupAnim calls
 * setRotationAngles, which swings the arms and legs with the walk cycle and turns the neck with
 * the head yaw. It also bends the neck by an attack progress derived from the entity's attack
 * cooldown.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class ModelQuadruped<T extends LivingEntity4 & AttackHelper> extends TwoPartModel<T> {
   private final ModelPart2 rightHindLeg;
   private final ModelPart2 head;
   private final ModelPart2 body;
   private final ModelPart2 rightArm;
   private final ModelPart2 rightFrontLeg;
   private final ModelPart2 neck;
   private final ModelPart2 leftHindLeg;
   private final ModelPart2 leftFrontLeg;
   private final ModelPart2 leftArm;

   @Override
   protected Iterable<ModelPart2> bodyParts() {
      return ImmutableList.of(this.body, this.leftHindLeg, this.rightHindLeg, this.rightFrontLeg, this.leftFrontLeg);
   }

   @Override
   public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // The arms start from the rest angles set in the constructor and move in opposite directions
      // by limbSwingAmount times cos(limbSwing).
      this.leftArm.rotationX = -0.69813174F - limbSwingAmount * MathHelper.cos(limbSwing);
      this.rightArm.rotationX = 0.69813174F + limbSwingAmount * MathHelper.cos(limbSwing);
      this.neck.rotationY = netHeadYaw * ((float)Math.PI / 180F);
      // Attack progress peaks mid-cooldown. Cooldown 0 gives 1 - 10/10 = 0, cooldown 5 gives 1 -
      // 0/10 = 1, and cooldown 10 gives 0 again.
      float attackProgress = 1.0F - MathHelper.abs(10 - 2 * entity.getAttackCooldown()) / 10.0F;
      // At progress 0 the neck roll equals its constructor value 0.87266463, and it moves toward
      // -0.34906584 as the attack peaks.
      this.neck.rotationZ = MathHelper.lerp(attackProgress, 0.87266463F, -0.34906584F);
      // Only babies move the neck offset with the attack. Adults keep a neck offset of 2 and use
      // head offsetZ -7 instead of -3.
      if (entity.isBaby()) {
         this.neck.offsetY = MathHelper.lerp(attackProgress, 2.0F, 5.0F);
         this.head.offsetZ = -3.0F;
      } else {
         this.neck.offsetY = 2.0F;
         this.head.offsetZ = -7.0F;
      }

      float legSwingScale = 1.2F;
      this.leftHindLeg.rotationZ = MathHelper.sin(limbSwing) * 1.2F * limbSwingAmount;
      // Adding π flips the sine's sign, so the two hind legs swing in opposite directions, each
      // scaled by 1.2 and limbSwingAmount.
      this.rightHindLeg.rotationZ = MathHelper.sin(limbSwing + (float)Math.PI) * 1.2F * limbSwingAmount;
      // rightFrontLeg, placed at x -5, copies rightHindLeg at x 4, and leftFrontLeg at x 5 copies
      // leftHindLeg at x -4. So each front leg moves with the hind leg on the other side of x 0.
      this.rightFrontLeg.rotationZ = this.rightHindLeg.rotationZ;
      this.leftFrontLeg.rotationZ = this.leftHindLeg.rotationZ;
   }

   @Override
   public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      this.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }

   @Override
   protected Iterable<ModelPart2> headParts() {
      return ImmutableList.of(this.neck);
   }

   public ModelQuadruped() {
      super(true, 8.0F, 6.0F, 1.9F, 2.0F, 24.0F);
      this.textureWidth = 128;
      this.textureHeight = 64;
      this.body = new ModelPart2(this);
      this.body.setOffset(0.0F, 7.0F, 0.0F);
      this.body.setTextureOffset(1, 1).addBox(-8.0F, -7.0F, -13.0F, 16.0F, 14.0F, 26.0F);
      this.head = new ModelPart2(this);
      this.head.setOffset(0.0F, -14.0F, -5.0F);
      // The head box has size 0 on its first axis, making a flat 10 by 19 panel, grown by 0.001.
      this.head.setTextureOffset(90, 33).addBoxExpanded(0.0F, 0.0F, -9.0F, 0.0F, 10.0F, 19.0F, 0.001F);
      this.body.addChild(this.head);
      this.neck = new ModelPart2(this);
      this.neck.setOffset(0.0F, 2.0F, -12.0F);
      this.neck.setTextureOffset(61, 1).addBox(-7.0F, -3.0F, -19.0F, 14.0F, 6.0F, 19.0F);
      this.leftArm = new ModelPart2(this);
      this.leftArm.setOffset(-6.0F, -2.0F, -3.0F);
      this.leftArm.setTextureOffset(1, 1).addBox(-6.0F, -1.0F, -2.0F, 6.0F, 1.0F, 4.0F);
      this.leftArm.rotationX = -0.69813174F;
      // The arms and horns are children of the neck, so they turn with the neck's yaw and roll.
      this.neck.addChild(this.leftArm);
      this.rightArm = new ModelPart2(this);
      this.rightArm.setOffset(6.0F, -2.0F, -3.0F);
      this.rightArm.setTextureOffset(1, 6).addBox(0.0F, -1.0F, -2.0F, 6.0F, 1.0F, 4.0F);
      this.rightArm.rotationX = 0.69813174F;
      this.neck.addChild(this.rightArm);
      ModelPart2 leftHorn = new ModelPart2(this);
      leftHorn.setOffset(-7.0F, 2.0F, -12.0F);
      leftHorn.setTextureOffset(10, 13).addBox(-1.0F, -11.0F, -1.0F, 2.0F, 11.0F, 2.0F);
      this.neck.addChild(leftHorn);
      ModelPart2 rightHorn = new ModelPart2(this);
      rightHorn.setOffset(7.0F, 2.0F, -12.0F);
      rightHorn.setTextureOffset(1, 13).addBox(-1.0F, -11.0F, -1.0F, 2.0F, 11.0F, 2.0F);
      this.neck.addChild(rightHorn);
      this.neck.rotationZ = 0.87266463F;
      int hindLegHeight = 14;
      int frontLegHeight = 11;
      this.leftHindLeg = new ModelPart2(this);
      this.leftHindLeg.setOffset(-4.0F, 10.0F, -8.5F);
      this.leftHindLeg.setTextureOffset(66, 42).addBox(-3.0F, 0.0F, -3.0F, 6.0F, 14.0F, 6.0F);
      this.rightHindLeg = new ModelPart2(this);
      this.rightHindLeg.setOffset(4.0F, 10.0F, -8.5F);
      this.rightHindLeg.setTextureOffset(41, 42).addBox(-3.0F, 0.0F, -3.0F, 6.0F, 14.0F, 6.0F);
      this.rightFrontLeg = new ModelPart2(this);
      this.rightFrontLeg.setOffset(-5.0F, 13.0F, 10.0F);
      this.rightFrontLeg.setTextureOffset(21, 45).addBox(-2.5F, 0.0F, -2.5F, 5.0F, 11.0F, 5.0F);
      this.leftFrontLeg = new ModelPart2(this);
      this.leftFrontLeg.setOffset(5.0F, 13.0F, 10.0F);
      this.leftFrontLeg.setTextureOffset(0, 45).addBox(-2.5F, 0.0F, -2.5F, 5.0F, 11.0F, 5.0F);
   }
}
