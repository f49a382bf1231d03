/*
 * Draws the held-item layer for a ScaledModel and moves the item only when the main-hand item is a
 * potion. In that case the matrix follows the model's body and then its head, is shifted and
 * rotated so the potion sits by the head, and only then does the parent layer draw. Push and pop
 * wrap the whole call, so the transform does not reach later layers.
 */
package game.entity;

public class ChildModelRenderer<T extends Entity2> extends HeldItemLayer<T, ScaledModel<T>> {

   public ChildModelRenderer(Provider<T, ScaledModel<T>> provider) {
      super(provider);
   }

   @Override
   public void render(MatrixStack matrices, BufferSupplier buffers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
      ItemStack itemstack = entity.getMainHandItem();
      matrices.push();
      if (itemstack.getItem() == Items.POTION) {
         this.getParentModel().getBody().translateAndRotate(matrices);
         this.getParentModel().getHead().translateAndRotate(matrices);
         matrices.translate(0.0625D, (double)0.25F, 0.0D);
         matrices.multiply(Vector3f.POSITIVE_Z.rotationDegrees(180.0F));
         matrices.multiply(Vector3f.POSITIVE_X.rotationDegrees(140.0F));
         matrices.multiply(Vector3f.POSITIVE_Z.rotationDegrees(10.0F));
         matrices.translate(0.0D, (double)-0.4F, (double)0.4F);
      }

      super.render(matrices, buffers, light, entity, limbAngle, limbDistance, tickDelta, animationProgress, headYaw, headPitch);
      matrices.pop();
   }
}
