/*
 * Draws item frame entities: the frame model, then the held map or item, set against the wall the
 * frame faces. render moves the matrix stack to the frame's facing and rotation, draws the frame
 * unless the entity is invisible, then draws the content; plain items are culled by the static
 * maxDistanceSq, which updateRenderDistance recomputes. The Entity-typed overrides cast to
 * ItemFrameEntity and delegate, so only item frames may be passed in.
 */
package game.entity;

public class ItemFrameRenderer extends EntityRenderer {
  /**
   * 4096 is 64 squared, used until updateRenderDistance replaces it.
   */
  private static double maxDistanceSq = 4096.0D;
  private static final ResourceLocationWithFragment mapFrameModel =
      new ResourceLocationWithFragment("item_frame", "map=false");
  private static final ResourceLocationWithFragment mapFrameModelShown =
      new ResourceLocationWithFragment("item_frame", "map=true");
  private final Minecraft minecraft = Minecraft.getInstance();
  private final ItemRenderer itemRenderer;

  /**
   * Returns false whenever TextureSettings.DISABLED is set; otherwise the distance check runs only
   * while Config.cullItemFrames is false. With maxDistanceSq 4096, a frame 70 units from the
   * camera (4900 squared) returns false.
   */
  private boolean isWithinRenderDistance(ItemFrameEntity itemFrame) {
    if (TextureSettings.DISABLED) {
      return false;
    }
    if (!Config.cullItemFrames) {
      Entity camera = this.minecraft.getCameraEntity();
      double dist = itemFrame.distanceToSqr(camera.getX(), camera.getY(), camera.getZ());
      if (dist > maxDistanceSq) {
        return false;
      }
    }
    return true;
  }

  public void render(ItemFrameEntity itemFrameEntity, float yaw, float partialTicks,
      MatrixStack matrixStack, BufferSupplier buffers, int light) {
    super.render(itemFrameEntity, yaw, partialTicks, matrixStack, buffers, light);
    matrixStack.pushPose();
    Direction2 direction = itemFrameEntity.getDirection();
    Vec3 offset = this.getItemOffset(itemFrameEntity, partialTicks);
    // Undoes the offset getItemOffset reports, then moves 0.46875 along the facing direction.
    matrixStack.translate(-offset.x(), -offset.y(), -offset.z());
    double frameOffset = 0.46875D;
    matrixStack.translate((double) direction.getStepX() * 0.46875D, (double) direction.getStepY() * 0.46875D,
        (double) direction.getStepZ() * 0.46875D);
    // Rotations about X and Z are read from entityFields[68] and [69], the Z one applied as 180
    // minus the stored value.
    matrixStack.mulPose(Vector3f.XP
        .rotationDegrees((Float) itemFrameEntity.entityFields[68]));
    matrixStack.mulPose(Vector3f.ZP.rotationDegrees(180.0F - (Float) itemFrameEntity.entityFields[69]));
    boolean invisible = itemFrameEntity.isInvisible();
    if (!invisible) {
      BlockRenderer blockRenderer = this.minecraft.getBlockRenderer();
      SectionRenderer modelShaper = blockRenderer.getModelRenderer().getModelShaper();
      ResourceLocationWithFragment modelIdentifier = itemFrameEntity.getItem().getItem() instanceof ItemMap ? mapFrameModelShown
          : mapFrameModel;
      matrixStack.pushPose();
      // Recenters by half a unit on each axis, inside its own push so the shift does not reach the
      // content drawn afterwards.
      matrixStack.translate(-0.5D, -0.5D, -0.5D);
      blockRenderer.getLiquidRenderer().renderModel(matrixStack.last(),
          buffers.getBuffer(ResultType.solid()), (BlockStateImpl) null,
          modelShaper.getLayer(modelIdentifier), 1.0F, 1.0F, 1.0F, light,
          RenderConstants.NO_OVERLAY);
      matrixStack.popPose();
    }


    ItemStack itemStack = itemFrameEntity.getItem();
    if (!itemStack.isEmpty3()) {
      boolean isMap = itemStack.getItem() instanceof ItemMap;
      if (invisible) {
        matrixStack.translate(0.0D, 0.0D, 0.5D);
      } else {
        matrixStack.translate(0.0D, 0.0D, 0.4375D);
      }

      // Maps turn in quarter steps: rotation % 4 * 2 converts to eighths, so rotation 3 becomes 6,
      // which is 270 degrees; other items turn in 45-degree steps, rotation 3 giving 135 degrees.
      int rotation = isMap ? itemFrameEntity.getRotation() % 4 * 2
          : itemFrameEntity.getRotation();
      matrixStack.mulPose(Vector3f.YP.rotationDegrees((float) rotation * 360.0F / 8.0F));
      if (isMap) {
        matrixStack.mulPose(Vector3f.YP.rotationDegrees(180.0F));
        // 0.0078125 is 1/128, so a 128-unit map fits one unit, and the -64 shift centers it on the
        // frame.
        matrixStack.scale(0.0078125F, 0.0078125F, 0.0078125F);
        matrixStack.translate(-64.0D, -64.0D, 0.0D);
        MapData mapData = ItemMap.getSavedData(itemStack, (WorldBase) (itemFrameEntity.entityFields[26]));
        matrixStack.translate(0.0D, 0.0D, -1.0D);
        if (mapData != null) {
          ((GameRenderer) this.minecraft.fields[72]).getMapRenderer()
              .render(matrixStack, buffers, mapData, true, light);
        }
      } else {
        // Plain items are drawn at half size and only when isWithinRenderDistance allows.
        matrixStack.scale(0.5F, 0.5F, 0.5F);
          if (isWithinRenderDistance(itemFrameEntity)) {
              this.itemRenderer.renderItemWithDisplay(itemStack, Decoration.ItemTransformType.FIXED, light,
                      RenderConstants.NO_OVERLAY, matrixStack, buffers);
          }
      }
    }

    matrixStack.popPose();
  }

  @Override
  protected void renderShadow(Entity entity, TextComponent component,
      MatrixStack matrixStack, BufferSupplier vertexConsumerProvider, int i) {
    renderShadow((ItemFrameEntity) entity, component, matrixStack, vertexConsumerProvider, i);
  }

  /**
   * Needs names enabled, a held item with a custom name and this frame being the render manager's
   * current entity. The distance is compared with the limit squared: 1024 when shouldUseLargeRange
   * is true, 4096 otherwise.
   */
  protected boolean shouldRenderName(ItemFrameEntity itemFrameEntity) {
    if (!Minecraft.renderNames())
      return false;
    if (itemFrameEntity.getItem().isEmpty3())
      return false;
    if (!itemFrameEntity.getItem().hasCustomName())
      return false;
    if (this.renderManager.entity != itemFrameEntity)
      return false;

    double distance = this.renderManager.getEntityDistance(itemFrameEntity);
    float maxDistance = itemFrameEntity.shouldUseLargeRange() ? 32.0F : 64.0F;
    return distance < (double) (maxDistance * maxDistance);
  }

  public ItemFrameRenderer(EntityShadowRenderer dispatcher,
      ItemRenderer itemRenderer) {
    super(dispatcher);
    this.itemRenderer = itemRenderer;
  }

  /**
   * A facing with step x 1 and step z 0 gives (0.3, -0.25, 0); partial ticks have no effect.
   */
  public Vec3 getItemOffset(ItemFrameEntity itemFrame, float f) {
    return new Vec3((double) ((float) itemFrame.getDirection().getStepX() * 0.3F),
        -0.25D,
        (double) ((float) itemFrame.getDirection().getStepZ() * 0.3F));
  }

  @Override
  public Vec3 getItemOffset(Entity entity, float f) {
    return getItemOffset((ItemFrameEntity) entity, f);
  }

  public ResourceLocation getTextureLocation(ItemFrameEntity itemFrameEntity) {
    return Registry2.ITEM_FRAME_TEXTURE;
  }

  @Override
  public void render(Entity entity, float yaw, float partialTicks,
      MatrixStack matrixStack, BufferSupplier buffers, int light) {
    render((ItemFrameEntity) entity, yaw, partialTicks, matrixStack, buffers, light);
  }

  // Cull distance grows with the window width and shrinks with the render distance
  public static void updateRenderDistance() {
    Minecraft minecraft = Minecraft.getInstance();
    // Example: width 1920 and render distance 12 give 6 * 1920 / 12 = 960, so maxDistanceSq
    // becomes 921600. The clamp keeps the divisor between 1 and 120, and the floor keeps the
    // distance at least 16.
    double renderDistance = (double) ((GameOptions) minecraft.fields[67]).renderDistance;
    renderDistance = Config.clamp(renderDistance, 1.0D, 120.0D);
    double windowWidth = (double) minecraft.getWindow().getWidth();
    double distance = Math.max(6.0D * windowWidth / renderDistance, 16.0D);
    maxDistanceSq = distance * distance;
  }

  @Override
  public ResourceLocation getEntityTexture(Entity entity) {
    return getTextureLocation((ItemFrameEntity) entity);
  }

  @Override
  public ResourceLocation getModel(Entity entity) {
    return getTextureLocation((ItemFrameEntity) entity);
  }

  protected void renderShadow(ItemFrameEntity itemFrameEntity, TextComponent component,
      MatrixStack matrixStack, BufferSupplier vertexConsumerProvider, int i) {
    // Swaps the supplied text for the held item's hover name before handing off to the base
    // method.
    super.renderShadow(itemFrameEntity, itemFrameEntity.getItem().getHoverName(),
        matrixStack, vertexConsumerProvider, i);
  }

  @Override
  protected boolean shouldShowName(Entity entity) {
    return shouldRenderName((ItemFrameEntity) entity);
  }
}
