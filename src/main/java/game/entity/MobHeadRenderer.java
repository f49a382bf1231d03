/*
 * Layer that draws a shulker's head part with the texture for its dye color, or
 * HookRenderer.DEFAULT_TEXTURE when the color is null. render rotates the pose by the rotation of
 * the face opposite the entity's attach face, wrapping that rotation in a translate and flip and
 * their inverses so it pivots around the point one unit up, then draws the parent model's hat part
 * and pops the stack.
 */
package game.entity;

public class MobHeadRenderer extends LayerRenderer<ShulkerEntity, HeadedModel<ShulkerEntity>> {
   public MobHeadRenderer(Provider<ShulkerEntity, HeadedModel<ShulkerEntity>> provider) {
      super(provider);
   }

   @Override
   public void render(MatrixStack matrices, BufferSupplier buffers, int light, ShulkerEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
      matrices.push();
      matrices.translate(0.0D, 1.0D, 0.0D);
      matrices.scale(-1.0F, -1.0F, 1.0F);
      Quat4f vector3f = entity.getAttachFace().getOpposite().getRotation();
      vector3f.normalize();
      matrices.multiply(vector3f);
      matrices.scale(-1.0F, -1.0F, 1.0F);
      matrices.translate(0.0D, -1.0D, 0.0D);
      DyeColor dyecolor = entity.getColor();
      Buffer ivertexbuilder = buffers.getBuffer(BufferKeys.entityCutout(dyecolor == null ? HookRenderer.DEFAULT_TEXTURE : HookRenderer.TEXTURES[dyecolor.getIndex()]));
      this.getParentModel().getHat().render(matrices, ivertexbuilder, light, LivingRenderer.getOverlayCoords(entity, 0.0F));
      matrices.pop();
   }
}
