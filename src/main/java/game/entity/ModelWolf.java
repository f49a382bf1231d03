/*
 * Builds a five-part model from a head, two identical wing bars, a body and a base. Each part is
 * one box with an expansion of -0.5 on a 64x64 texture, stacked at pivot heights 4, 6, 13 and 24.
 * setupAnim turns the head by the full head angles and the body by a quarter of the yaw, then puts
 * the wings on opposite sides of the body so they follow its turn.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class ModelWolf<T extends Entity> extends CompositeModel<T> {
   private final ModelPart2 base;
   private final ModelPart2 leftWing;
   private final ModelPart2 rightWing;
   private final ModelPart2 body;
   private final ModelPart2 head;

   public ModelWolf() {
      float halfSize = 4.0F;
      float pivot = 0.0F;
      this.head = (new ModelPart2(this, 0, 0)).setTextureSize(64, 64);
      this.head.addBoxExpanded(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, -0.5F);
      this.head.setOffset(0.0F, 4.0F, 0.0F);
      this.leftWing = (new ModelPart2(this, 32, 0)).setTextureSize(64, 64);
      this.leftWing.addBoxExpanded(-1.0F, 0.0F, -1.0F, 12.0F, 2.0F, 2.0F, -0.5F);
      this.leftWing.setOffset(0.0F, 6.0F, 0.0F);
      // Uses the same texture region and box as the left wing; only setupAnim sets it apart,
      // through its rotation and offset.
      this.rightWing = (new ModelPart2(this, 32, 0)).setTextureSize(64, 64);
      this.rightWing.addBoxExpanded(-1.0F, 0.0F, -1.0F, 12.0F, 2.0F, 2.0F, -0.5F);
      this.rightWing.setOffset(0.0F, 6.0F, 0.0F);
      this.body = (new ModelPart2(this, 0, 16)).setTextureSize(64, 64);
      this.body.addBoxExpanded(-5.0F, -10.0F, -5.0F, 10.0F, 10.0F, 10.0F, -0.5F);
      this.body.setOffset(0.0F, 13.0F, 0.0F);
      this.base = (new ModelPart2(this, 0, 36)).setTextureSize(64, 64);
      this.base.addBoxExpanded(-6.0F, -12.0F, -6.0F, 12.0F, 12.0F, 12.0F, -0.5F);
      this.base.setOffset(0.0F, 24.0F, 0.0F);
   }

   @Override
   public Iterable<ModelPart2> getModelParts() {
      return ImmutableList.of(body, base, head, leftWing, rightWing);
   }

   public ModelPart2 getHead() { return this.head; }

   @Override
   public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Degrees become radians; yaw turns the head about Y and pitch turns it about Z.
      this.head.rotationY = netHeadYaw * ((float)Math.PI / 180F);
      this.head.rotationZ = headPitch * ((float)Math.PI / 180F);
      // With a yaw of 90 degrees the head turns pi/2 and the body pi/8, about 0.39.
      this.body.rotationY = netHeadYaw * ((float)Math.PI / 180F) * 0.25F;
      float bodySin = MathHelper.sin(this.body.rotationY);
      float bodyCos = MathHelper.cos(this.body.rotationY);
      // The wings get fixed, opposite tilts about X on every frame.
      this.leftWing.rotationX = 1.0F;
      this.rightWing.rotationX = -1.0F;
      this.leftWing.rotationY = 0.0F + this.body.rotationY;
      // Adding pi points the right wing away from the left, mirrored about the body.
      this.rightWing.rotationY = (float)Math.PI + this.body.rotationY;
      // The wings sit at radius 5 around the body's turn: at body rotation 0 the left wing is at x
      // 5 and the right at x -5, with z 0.
      this.leftWing.offsetX = bodyCos * 5.0F;
      this.leftWing.offsetZ = -bodySin * 5.0F;
      this.rightWing.offsetX = -bodyCos * 5.0F;
      this.rightWing.offsetZ = bodySin * 5.0F;
      
   }
}
