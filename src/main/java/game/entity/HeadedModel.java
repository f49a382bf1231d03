/*
 * Three-part model: a box body, a hat box that moves and turns with the entity's peek amount, and
 * a small head turned by pitch and yaw. getModelParts returns only the body and hat.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class HeadedModel<T extends ShulkerEntity> extends CompositeModel<T> {
   private final ModelPart2 body;
   private final ModelPart2 head;
   private final ModelPart2 hat = new ModelPart2(64, 64, 0, 0);

   public ModelPart2 getHead() {
      return this.hat;
   }

   @Override
   public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // f is ageInTicks less the Integer in slots[19], and is the value getClientPeekAmount
      // receives.
      float f = ageInTicks - (float)(Integer)entity.slots[19];
      float f1 = (0.5F + entity.getClientPeekAmount(f)) * 3.1415927F;
      float f2 = -1.0F + MathHelper.sin(f1);
      float f3 = 0.0F;
      if (f1 > 3.1415927F) {
         f3 = MathHelper.sin(ageInTicks * 0.1F) * 0.7F;
      }

      // At peek 0, f1 is π/2 and the offset is 24, its rest value; at peek 1, f1 is 3π/2 and the
      // offset is 8, plus the wobble f3, which only runs once peek exceeds 0.5.
      this.hat.setOffset(0.0F, 16.0F + MathHelper.sin(f1) * 8.0F + f3, 0.0F);
      if (entity.getClientPeekAmount(f) > 0.3F) {
         // At full peek f2 is -2, so the turn is 16·π/8, a full 2π.
         this.hat.rotationY = f2 * f2 * f2 * f2 * 3.1415927F * 0.125F;
      } else {
         this.hat.rotationY = 0.0F;
      }

      this.head.rotationZ = headPitch * 0.017453292F;
      // 0.017453292 turns degrees into radians; yaw is floatSlots[20] less 180 less
      // floatSlots[64].
      this.head.rotationY = ((Float)entity.floatSlots[20] - 180.0F - (Float)entity.floatSlots[64]) * 0.017453292F;
   }

   @Override
   public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      this.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }

   public HeadedModel() {
      super(BufferKeys::ofTexture);
      this.body = new ModelPart2(64, 64, 0, 28);
      this.head = new ModelPart2(64, 64, 0, 52);
      this.hat.addBox(-8.0F, -16.0F, -8.0F, 16.0F, 12.0F, 16.0F);
      this.hat.setOffset(0.0F, 24.0F, 0.0F);
      this.body.addBox(-8.0F, -8.0F, -8.0F, 16.0F, 8.0F, 16.0F);
      this.body.setOffset(0.0F, 24.0F, 0.0F);
      this.head.addBox(-3.0F, 0.0F, -3.0F, 6.0F, 6.0F, 6.0F);
      this.head.setOffset(0.0F, 12.0F, 0.0F);
   }

   @Override
   public Iterable<ModelPart2> getModelParts() {
      return ImmutableList.of(this.body, this.hat);
   }

   public ModelPart2 getHat() {
      return this.head;
   }

   public ModelPart2 getBody() {
      return this.body;
   }

}
