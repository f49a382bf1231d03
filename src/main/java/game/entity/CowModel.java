/*
 * Builds a cow model on a 64x64 texture as one tree rooted at body. Three small boxes, a tail
 * carrying a tail tip, and a fifth box with its own child are all attached under body, so
 * getModelParts returns only that root. setRotationAngles turns pitch and yaw from degrees into
 * body rotations. While the entity moves horizontally it also adds a cosine wobble, driven by
 * ageInTicks, to body, tail and tail tip.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class CowModel<T extends Entity> extends CompositeModel<T> {
   private final ModelPart2 body;
   private final ModelPart2 tail;
   private final ModelPart2 tailTip;

   @Override
   public Iterable<ModelPart2> getModelParts() {
      return ImmutableList.of(this.body);
   }

   public CowModel() {
      this.textureWidth = 64;
      this.textureHeight = 64;
      float f = 18.0F;
      float f1 = -8.0F;
      this.body = new ModelPart2(this, 22, 0);
      this.body.addBox(-4.0F, -7.0F, 0.0F, 8.0F, 7.0F, 13.0F);
      this.body.setOffset(0.0F, 22.0F, -5.0F);
      ModelPart2 modelrenderer = new ModelPart2(this, 51, 0);
      modelrenderer.addBox(-0.5F, 0.0F, 8.0F, 1.0F, 4.0F, 5.0F);
      // Math.PI / 3 radians is 60 degrees.
      modelrenderer.rotationZ = ((float)Math.PI / 3F);
      this.body.addChild(modelrenderer);
      ModelPart2 modelrenderer1 = new ModelPart2(this, 48, 20);
      modelrenderer1.mirror = true;
      modelrenderer1.addBox(-0.5F, -4.0F, 0.0F, 1.0F, 4.0F, 7.0F);
      // This part and the next use identical boxes at x = 2 and x = -2 with opposite rotationX
      // values of about 120 degrees (2.0943952 is 2π/3), so they sit symmetrically on the body.
      modelrenderer1.setOffset(2.0F, -2.0F, 4.0F);
      modelrenderer1.rotationZ = ((float)Math.PI / 3F);
      modelrenderer1.rotationX = 2.0943952F;
      this.body.addChild(modelrenderer1);
      ModelPart2 modelrenderer2 = new ModelPart2(this, 48, 20);
      modelrenderer2.addBox(-0.5F, -4.0F, 0.0F, 1.0F, 4.0F, 7.0F);
      modelrenderer2.setOffset(-2.0F, -2.0F, 4.0F);
      modelrenderer2.rotationZ = ((float)Math.PI / 3F);
      modelrenderer2.rotationX = -2.0943952F;
      this.body.addChild(modelrenderer2);
      this.tail = new ModelPart2(this, 0, 19);
      this.tail.addBox(-2.0F, -2.5F, 0.0F, 4.0F, 5.0F, 11.0F);
      this.tail.setOffset(0.0F, -2.5F, 11.0F);
      // -0.10471976 is -π/30 radians, a 6 degree tilt.
      this.tail.rotationZ = -0.10471976F;
      this.body.addChild(this.tail);
      this.tailTip = new ModelPart2(this, 19, 20);
      this.tailTip.addBox(-5.0F, -0.5F, 0.0F, 10.0F, 1.0F, 6.0F);
      this.tailTip.setOffset(0.0F, 0.0F, 9.0F);
      this.tailTip.rotationZ = 0.0F;
      this.tail.addChild(this.tailTip);
      ModelPart2 modelrenderer3 = new ModelPart2(this, 0, 0);
      modelrenderer3.addBox(-4.0F, -3.0F, -3.0F, 8.0F, 7.0F, 6.0F);
      modelrenderer3.setOffset(0.0F, -4.0F, -3.0F);
      ModelPart2 modelrenderer4 = new ModelPart2(this, 0, 13);
      modelrenderer4.addBox(-1.0F, 2.0F, -7.0F, 2.0F, 2.0F, 4.0F);
      modelrenderer3.addChild(modelrenderer4);
      this.body.addChild(modelrenderer3);
   }

   /** The head: the last part hung under the body. */
   public ModelPart2 getHead() {
      // Index 4 refers to the fifth part added to body, so the result depends on the order of the
      // addChild calls in the constructor.
      return this.body.getChild(4);
   }

   @Override
   public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // body.rotationZ is assigned fresh on each call, so the wobble added below never builds up.
      // For example, a headPitch of 90 gives π/2.
      this.body.rotationZ = headPitch * ((float)Math.PI / 180F);
      this.body.rotationY = netHeadYaw * ((float)Math.PI / 180F);
      // A squared horizontal speed above 1e-7 counts as moving. At ageInTicks 0, cos is 1, so body
      // tilts a further -0.1 radians, tail -0.1 and tail tip -0.2. When not moving, tail and
      // tailTip keep whatever angles they last had.
      if (Entity.getHorizontalDistanceSqr(entity.getDeltaMovement()) > 1.0E-7D) {
         this.body.rotationZ += -0.05F + -0.05F * MathHelper.cos(ageInTicks * 0.3F);
         this.tail.rotationZ = -0.1F * MathHelper.cos(ageInTicks * 0.3F);
         this.tailTip.rotationZ = -0.2F * MathHelper.cos(ageInTicks * 0.3F);
      }

   }

   @Override
   public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // setupAnim does nothing beyond passing all its arguments to setRotationAngles.
      this.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }
}
