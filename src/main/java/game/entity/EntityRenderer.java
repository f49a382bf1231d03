/*
 * Base for entity renderers: the five-argument shouldRender culls an entity by range and frustum,
 * and render, unless a dispatched HitEvent is cancelled, draws the entity's display-name label
 * above it when shouldRender(entity) passes, by default for alive, visible entities. Several
 * methods only forward to another name, so subclasses override the target. Light comes from the
 * entity's world, while the text renderer and label placement values come from the
 * EntityShadowRenderer given to the constructor.
 */
package game.entity;

public abstract class EntityRenderer<T extends Entity> implements Renderable {
	private EntityType entityType;
	protected final EntityShadowRenderer renderManager;
	private ResourceLocation rendererLocation;
	protected float shadowSize;
	public float shadowOpacity;

	/** The texture that a custom model forces in place of the entity's own; null when none does. */
	public ResourceLocation getForcedTexture() {
		return this.getEntityRenderDispatcherRef();
	}

	/** The context a renderer is made with is the entity render manager. */
	protected EntityRenderer(RenderContext context) {
		// The cast throws ClassCastException when the context is not an EntityShadowRenderer.
		this((EntityShadowRenderer) context);
	}

	protected EntityRenderer(EntityShadowRenderer mgr) {
		this.entityType = null;
		this.rendererLocation = null;
		this.shadowSize = 1.0F;
		this.renderManager = mgr;
	}

	protected boolean shouldRender(T entity) {
		return this.shouldShowName(entity);
	}

	// The name test under the name that some renderers override; shouldRender hands on to it.
	protected boolean shouldShowName(T entity) {
		return entity.isAlive() && entity.isVisible();
	}

	public boolean isVisible(T entity, CullingFrustum frustum, double x, double y, double z) {
		return this.shouldRender(entity, frustum, x, y, z);
	}

	// The test under the name the renderers override.
	public boolean shouldRender(T entity, CullingFrustum frustum, double x, double y, double z) {
		// A true boolean in dataSlots[55] skips both the range test and the frustum test.
		if ((boolean) entity.dataSlots[55]) {
			return true;
		} else if (!entity.isWithin(x, y, z)) {
			return false;
		} else {
			AxisAlignedBox box = entity.getBoundingBox().inflate(0.5D);
			// A NaN or zero-size box is replaced by a 4-block cube centred on the entity: at (10,
			// 64, 10) it spans 8..12, 62..66, 8..12.
			if (box.hasNaN() || box.getAverageSideLength() == 0.0D) {
				box = new AxisAlignedBox(entity.getX() - 2.0D, entity.getY() - 2.0D,
						entity.getZ() - 2.0D, entity.getX() + 2.0D, entity.getY() + 2.0D,
						entity.getZ() + 2.0D);
			}

			return frustum.accept(box);
		}
	}

	public Vec3 getRenderBoundingBox(T entity, float x) {
		return this.getRenderOffset(entity, x);
	}

	// The offset under the names the renderers override.
	public Vec3 getRenderOffset(T entity, float partialTicks) {
		return this.getItemOffset(entity, partialTicks);
	}

	public Vec3 getItemOffset(T entity, float partialTicks) {
		return Vec3.ZERO;
	}

	public abstract ResourceLocation getModel(T entity);

	// Another name the texture of the entity is asked for by; it hands on to getModel.
	public ResourceLocation getEntityTexture(T entity) {
		return this.getModel(entity);
	}

	protected int getBlockLightLevel(T entity, BlockPos pos) {
		// A burning entity always reports block light 15; otherwise the level comes from the
		// WorldBase stored in dataSlots[26].
		return entity.isOnFire() ? 15 : ((WorldBase) entity.dataSlots[26]).getBrightness(LightType.BLOCK, pos);
	}

	protected int getSkyLightLevel(T entity, BlockPos pos) {
		return ((WorldBase) entity.dataSlots[26]).getBrightness(LightType.SKY, pos);
	}

	public final int getPackedLight(T entity, float x) {
		// Both levels are sampled at the block holding the position interpolated by x; being
		// final, this changes only through the two level getters.
		BlockPos blockpos = new BlockPos(entity.getPosition(x));
		return LightMapper.packLight(this.getBlockLightLevel(entity, blockpos),
				this.getSkyLightLevel(entity, blockpos));
	}

	public void render(T entity, float yaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffer, int packedLight) {
		HitEvent event = HitEvent.withHitEntity(entity);
		// A cancelled HitEvent suppresses the label for this entity.
		if (!ModuleManager.dispatchModule(event).isCancelled()) {
			if (this.shouldRender(entity)) {
				TextComponent comp = entity.getDisplayName();
				this.renderShadow(entity, comp, matrixStack, buffer, packedLight);
			}
		}
	}

	// The render step under the name that renderers override; it hands on to render.
	public void renderEntity(T entity, float yaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffer, int packedLight) {
		this.render(entity, yaw, partialTicks, matrixStack, buffer, packedLight);
	}

	public TextRenderer getTexture() {
		return this.renderManager.getRenderContext();
	}

	@Override
	public void setRenderer(ResourceLocation resource) {
		this.rendererLocation = resource;
	}

	public EntityShadowRenderer getTextureManager() {
		return this.renderManager;
	}

	protected void renderShadow(T entity, TextComponent str, MatrixStack matrixStack, BufferSupplier buffer,
			int packedLight) {
		// Drawing stops once getEntityDistance exceeds 4096.0; exactly 4096.0 still draws.
		boolean inRange = !(this.renderManager.getEntityDistance(entity) > 4096.0D);
		if (inRange) {
			boolean visible = !entity.isInvisible();
			// Half a block above the bounding box top, e.g. 2.3 for a box 1.8 high.
			float height = entity.getBbHeight() + 0.5F;
			matrixStack.pushPose();
			matrixStack.translate(0.0D, (double) height, 0.0D);
			matrixStack.rotateY(this.renderManager.getShadowSize());
			// Negative X and Y flip those axes; one text unit becomes 0.025 blocks.
			matrixStack.scale(-0.025F, -0.025F, 0.025F);
			Matrix4f matrix4f = matrixStack.last().pose();
			TextRenderer textRenderer = this.getTexture();
			// Shifts the start left by half the text width so the label is centred; a width of 40
			// gives -20.
			float offsetX = (float) (-textRenderer.getWidth(str) / 2);
			// The option value, queried with 0.25, is scaled to 0..255 and shifted into the top
			// byte as alpha: 0.25 gives 63, so 0x3F000000.
			int backgroundColor = (int) (((GameSettings) Minecraft.getInstance().getOptions().optionValues[67])
					.getValue(0.25F) * 255.0F) << 24;
			// This pass is always drawn, with alpha byte 0x20, the background colour and the
			// visible flag.
			textRenderer.drawStyledText(str, offsetX, 0.0F, 0x20FFFFFF, false, matrix4f, buffer, visible, backgroundColor, packedLight);
			// Entities flagged invisible get only the faint pass; others get a second, opaque
			// white pass with no background.
			if (visible) {
				textRenderer.drawStyledText(str, offsetX, 0.0F, 0xFFFFFFFF, false, matrix4f, buffer, false, 0, packedLight);
			}

			matrixStack.popPose();
		}

	}

	@Override
	public ResourceLocation getEntityRenderDispatcherRef() {
		return this.rendererLocation;
	}

	@Override
	public Either2<EntityType, BlockEntityType> getRenderer() {
		return this.entityType == null ?
				null :
				Either2.left(this.entityType);
	}

	@Override
	public void setCache(
			Either2<EntityType, BlockEntityType> type) {
		this.entityType = type.getLeft().get();
	}
}
