/*
 * Draws a minecart. It applies a tiny per-id offset, interpolates the cart's position and aligns
 * it to the rail from points sampled 0.3 either side. It rocks the cart while hurt, draws the
 * display block scaled to 0.75, then renders the flipped cart model. renderBlockContents is
 * protected so subclasses can draw the contents differently.
 */
package game.entity;

public class MinecartRenderer2<T extends AbstractMinecart> extends EntityRenderer<T> {
 private static final ResourceLocation minecartTexture = new ResourceLocation("textures/entity/minecart.png");
 protected final ModelBase<T> model = new MinecartModel<>();

    public MinecartRenderer2(EntityShadowRenderer manager) {
        super(manager);
        this.shadowSize = 0.7F;
    }

    /**
     * Draws the display block with no overlay, in the pose already set up by render.
     */
    protected void renderBlockContents(T minecart, float partialTicks, BlockStateImpl state, MatrixStack stack, BufferSupplier supplier, int light) {
        Minecraft.getInstance().getBlockRenderer().renderSingleBlock(state, stack, supplier, light, RenderConstants.NO_OVERLAY);
    }

 @Override
 public void render(T minecart, float yaw, float partialTicks, MatrixStack stack, BufferSupplier supplier, int light) {
  super.render(minecart, yaw, partialTicks, stack, supplier, light);
  stack.pushPose();
  // small per-entity jitter derived from the entity id
  long i = (long) minecart.getId() * 493286711L;
  // Long arithmetic wraps on overflow, which is harmless here because only a few bits are read.
  i = i * i * 4392167121L + i * 98761L;
  // Each axis takes a 3-bit field k in 0..7 and maps it to ((k+0.5)/8 - 0.5) * 0.004. So k = 0
  // gives -0.00175 and k = 7 gives +0.00175.
  float f = (((float) (i >> 16 & 7L) + 0.5F) / 8.0F - 0.5F) * 0.004F;
  float f1 = (((float) (i >> 20 & 7L) + 0.5F) / 8.0F - 0.5F) * 0.004F;
  float f2 = (((float) (i >> 24 & 7L) + 0.5F) / 8.0F - 0.5F) * 0.004F;
  stack.translate((double) f, (double) f1, (double) f2);
  double d0 = MathHelper.lerp(partialTicks, (Double) minecart.previousValues[31], minecart.getX());
  double d1 = MathHelper.lerp(partialTicks, (Double) minecart.previousValues[30], minecart.getY());
  double d2 = MathHelper.lerp(partialTicks, (Double) minecart.previousValues[71], minecart.getZ());
  double d3 = (double) 0.3F;
  // When there is no rail position, the rail alignment is skipped and the passed yaw and
  // interpolated pitch are kept.
  Vec3 vec3d = minecart.getRailPosition(d0, d1, d2);
  float f3 = MathHelper.lerp(partialTicks, (Float) minecart.previousValues[8], (Float) minecart.previousValues[68]);
  if (vec3d != null) {
   Vec3 vec3d1 = minecart.getDismountPos(d0, d1, d2, (double) 0.3F);
   Vec3 vec3d2 = minecart.getDismountPos(d0, d1, d2, (double) -0.3F);
   // A missing sample point falls back to the rail position itself.
   if (vec3d1 == null) {
    vec3d1 = vec3d;
   }

   if (vec3d2 == null) {
    vec3d2 = vec3d;
   }

   // Moves the cart horizontally onto the rail point and vertically to the average height of the
   // two sample points.
   stack.translate(vec3d.x - d0, (vec3d1.y + vec3d2.y) / 2.0D - d1, vec3d.z - d2);
   Vec3 vec3d3 = vec3d2.add(-vec3d1.x, -vec3d1.y, -vec3d1.z);
   // When the two samples coincide, normalising is skipped and the earlier yaw and pitch stay.
   // Otherwise yaw comes from atan2(z, x) in degrees, and pitch is atan of the vertical component
   // times 73.
   if (vec3d3.length() != 0.0D) {
    vec3d3 = vec3d3.normalize();
    yaw = (float) (Math.atan2(vec3d3.z, vec3d3.x) * 180.0D / Math.PI);
    f3 = (float) (Math.atan(vec3d3.y) * 73.0D);
   }
  }

  stack.translate(0.0D, 0.375D, 0.0D);
  stack.mulPose(Vector3f.Z_AXIS.rotationDegrees(180.0F - yaw));
  stack.mulPose(Vector3f.Y_AXIS.rotationDegrees(-f3));
  float f4 = (float) minecart.getHurtTicks() - partialTicks;
  float f5 = minecart.getDamageTaken() - partialTicks;
  if (f5 < 0.0F) {
   f5 = 0.0F;
  }

  // Rocking lasts only while the hurt ticks exceed partialTicks. For example, 5 hurt ticks,
  // partialTicks 0 and damage 10 give sin(5)·5·10/10 ≈ -4.79 degrees, times the rocking direction.
  if (f4 > 0.0F) {
   stack.mulPose(Vector3f.X_AXIS.rotationDegrees(MathHelper.sin(f4) * f4 * f5 / 10.0F * (float) minecart.getRockingDirection()));
  }

  int i1 = minecart.getDisplayOffsetValue();
  BlockStateImpl blockstate = minecart.getDisplayTile();
  if (blockstate.getRenderShape() != RenderType.INVISIBLE) {
   stack.pushPose();
   float f6 = 0.75F;
   stack.scale(0.75F, 0.75F, 0.75F);
   // Applied after the 0.75 scale, so the shift is in scaled units. A display offset of 6 gives
   // (6-8)/16 = -0.125.
   stack.translate(-0.5D, (double) ((float) (i1 - 8) / 16.0F), 0.5D);
   stack.mulPose(Vector3f.Z_AXIS.rotationDegrees(90.0F));
   this.renderBlockContents(minecart, partialTicks, blockstate, stack, supplier, light);
   stack.popPose();
  }

  // Flips X and Y so the model is drawn the right way up.
  stack.scale(-1.0F, -1.0F, 1.0F);
  this.model.setupAnim(minecart, 0.0F, 0.0F, -0.1F, 0.0F, 0.0F);
  Buffer ivertexbuilder = supplier.getBuffer(this.model.renderType(this.getModel(minecart)));
  this.model.renderToBuffer(stack, ivertexbuilder, light, RenderConstants.NO_OVERLAY, 1.0F, 1.0F, 1.0F, 1.0F);
  stack.popPose();
 }

    @Override
    public ResourceLocation getModel(T minecart) {
        return minecartTexture;
    }
}
