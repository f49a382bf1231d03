/*
 * Draws a living entity's model for one frame. renderModel interpolates body and head yaw, pitch,
 * limb swing and age from stored entity values, then stacks rotation, flip, scale and offset
 * transforms on the matrix stack. It poses the model, picks a render type from visibility and
 * glow, draws the model with a hurt or white overlay, then draws each added layer with the same
 * values. Last it pops the stack and calls the base render. Many hooks hand on to one another
 * under several names, so a subclass can override any one name to change that step.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * T is the entity type drawn. M is the model posed and drawn for it, and layers receive both.
 */
public abstract class LivingRenderer<T extends Entity2, M extends ModelBase<T>> extends EntityRenderer<T> implements EntityRenderContext<T, M> {
	/**
	 * Read once, when the class loads, from the system property of that name.
	 */
	public static final boolean animateModelLiving = Boolean.getBoolean("animate.model.living");
	/**
	 * These public fields are filled only while RenderDebug is enabled. They mirror the values of
	 * the current renderModel call, and currentEntity is set back to null before the call returns.
	 */
	public Entity2 currentEntity;
	public float headPitch;
	public float limbSwingAmount;
	public float limbSwing;
	private static final Logger logger = LogManager.getLogger();
	public float ageInTicks;
	public float partialTicks;
	public M model;
	public float netHeadYaw;
	/**
	 * Layers are drawn in the order they were added, after the model, and not at all for
	 * spectators.
	 */
	protected final List<LayerRenderer<T, M>> layers = Lists.newArrayList();

	/**
	 * A null result means renderModel skips the model but still draws layers. A forced texture
	 * replaces the entity's own texture. translucent is tested before solid, so an entity flagged
	 * both gets the translucent cull type.
	 */
	protected BufferKeys getRenderType(T livingEntity, boolean solid, boolean translucent, boolean glowingOutline) {
		ResourceLocation texture = getTextureLocation(livingEntity);

		if (getForcedTexture() != null) {
			texture = getForcedTexture();
		}

		if (translucent) {
			return BufferKeys.itemEntityTranslucentCull(texture);
		} else if (solid) {
			return model.renderType(texture);
		} else {
			// A non-solid, non-translucent entity that is glowing keeps the model's normal type,
			// unless the player object held in config slot 74 is a spectator. Otherwise it gets
			// the translucent type only when it should appear glowing, and null when it should
			// not.
			if (livingEntity.isCurrentlyGlowing() && !((ClientPlayer) Config.getConfig().values[74]).isSpectator()) {
				return model.renderType(texture);
			} else {
				return glowingOutline ? BufferKeys.entityTranslucent(texture) : null;
			}
		}
	}

	public List<LayerRenderer<T, M>> getLayers() {
		return this.layers;
	}


	/**
	 * Each value is computed once here and passed on unchanged to the model and to every layer, so
	 * all of them animate in step.
	 */
	public void renderModel(T livingEntity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier vertexConsumerProvider, int packedLight) {
		if (animateModelLiving) {
			Float animationSpeed = 1.0F;
			// Slot 59 is the second lerp end for limbSwingAmount further down. With this set, the
			// amount reaches 1.0 at partialTicks 1.
			livingEntity.entityValues[59] = animationSpeed;
		}
		// Paired with the pop just before super.render, so the base render sees the stack as it
		// was handed in.
		matrixStack.push();
		this.model.attackTime = this.getSwingProgress(livingEntity, partialTicks);
		this.model.riding = livingEntity.isPassenger();
		this.model.young = livingEntity.isBaby();
		float bodyYaw = MathHelper.rotLerp(partialTicks, (Float) livingEntity.entityValues[32], (Float) livingEntity.entityValues[64]);
		float headYaw = MathHelper.rotLerp(partialTicks, (Float) livingEntity.entityValues[26], (Float) livingEntity.entityValues[20]);
		float netHeadYaw = headYaw - bodyYaw;
		// While riding, the body is turned to stay near the head, measured against the vehicle's
		// interpolated yaw.
		if (this.model.riding && livingEntity.getVehicle() instanceof Entity2 vehicle) {
			float yawOffset = MathHelper.wrapDegrees(headYaw - MathHelper.rotLerp(partialTicks, (Float) vehicle.entityValues[32], (Float) vehicle.entityValues[64]));
			if (yawOffset < -85.0F) {
				yawOffset = -85.0F;
			}

			// This clamps the offset to -85..85. When it is over 50 in size (50 squared is 2500),
			// the body turns a further fifth of the offset. Example: head 100 and vehicle 20 give
			// offset 80, so the body is at 20, then 36, and netHeadYaw is 64.
			if (yawOffset >= 85.0F) {
				yawOffset = 85.0F;
			}

			bodyYaw = headYaw - yawOffset;
			if (yawOffset * yawOffset > 2500.0F) {
				bodyYaw += yawOffset * 0.2F;
			}

			netHeadYaw = headYaw - bodyYaw;
		}

		float headPitch;
		// Both branches lerp linearly as a + (b - a) * t, but the context's own entity reads its
		// pitch pair from entityValues and other entities read it from entityFields.
		if (livingEntity == this.getTextureManager().context.getEntity()) {
			headPitch = (Float) livingEntity.entityValues[41] + ((Float) livingEntity.entityValues[52] - (Float) livingEntity.entityValues[41]) * partialTicks;
		}else {
			headPitch = (Float) livingEntity.entityFields[8] + ((Float) livingEntity.entityFields[68] - (Float) livingEntity.entityFields[8]) * partialTicks;
		}

		// A sleeping entity with a bed direction is shifted against that direction by its standing
		// eye height minus 0.1.
		if (livingEntity.getPose() == Pose.SLEEPING) {
			Direction2 direction = livingEntity.getBedOrientation();
			if (direction != null) {
				float eyeOffset = livingEntity.getEyeHeight(Pose.STANDING) - 0.1F;
				matrixStack.translate(-direction.getStepX() * eyeOffset, 0.0D, -direction.getStepZ() * eyeOffset);
			}
		}

		// The age comes through getWingFlap, then getBob, then getAgeInTicks, which is tick count
		// plus partialTicks.
		float ageInTicks = this.getWingFlap(livingEntity, partialTicks);
		this.setupRotations(livingEntity, matrixStack, ageInTicks, bodyYaw, partialTicks);
		// The flip and the subclass scale hook come after the body rotations. The 1.501 offset is
		// then applied in the flipped, scaled space.
		matrixStack.scale(-1.0F, -1.0F, 1.0F);
		this.prepareTransforms(livingEntity, matrixStack, partialTicks);
		matrixStack.translate(0.0D, -1.501F, 0.0D);
		float limbSwingAmount = 0.0F;
		float limbSwing = 0.0F;
		// Passengers and dead entities keep both limb values at 0, which leaves the legs still.
		if (!livingEntity.isPassenger() && livingEntity.isAlive()) {
			limbSwingAmount = MathHelper.lerp(partialTicks, (Float) livingEntity.entityValues[28], (Float) livingEntity.entityValues[59]);
			limbSwing = (Float) livingEntity.entityValues[0] - (Float) livingEntity.entityValues[59] * (1.0F - partialTicks);
			if (livingEntity.isBaby()) {
				// Babies swing three times as fast. Only the amount is capped at 1, while
				// limbSwing stays unbounded as a phase.
				limbSwing *= 3.0F;
			}

			if (limbSwingAmount > 1.0F) {
				limbSwingAmount = 1.0F;
			}
		}

		this.model.setLivingAnimations(livingEntity, limbSwing, limbSwingAmount, partialTicks);
		this.model.setAngles(livingEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		if (RenderDebug.isEnabled()) {
			this.currentEntity = livingEntity;
			this.headPitch = headPitch;
			this.limbSwingAmount = limbSwingAmount;
			this.ageInTicks = ageInTicks;
			this.netHeadYaw = netHeadYaw;
			this.partialTicks = partialTicks;
			this.limbSwing = limbSwing;
		}

		boolean hurtOverlay = Config.isHurtOverlayEnabled();
		Minecraft minecraftClient = Minecraft.getInstance();
		boolean visible = isEntityVisible(livingEntity);
		// invisible holds only when isEntityVisible is false and canSee of the client's player
		// object returns false. It also selects the lower alpha in getShadowAlpha.
		boolean invisible = !visible && !livingEntity.canSee((Animal) minecraftClient.state[24]);
		BufferKeys renderLayer = getRenderType(livingEntity, visible, invisible, minecraftClient.shouldEntityAppearGlowing(livingEntity));
		if (renderLayer != null) {
			Buffer vertexConsumer = vertexConsumerProvider.getBuffer(renderLayer);
			float overlayProgress = getWhiteOverlayProgress(livingEntity, partialTicks);
			if (hurtOverlay) {
				// Either counter being positive tints red. A positive white progress is set
				// afterwards, so it replaces the red tint.
				if ((Integer) livingEntity.entityValues[8] > 0 || (Integer) livingEntity.entityValues[24] > 0) {
					TextureSettings.setOverlayColor(1.0F, 0.0F, 0.0F, 0.3F);
				}

				if (overlayProgress > 0.0F) {
					TextureSettings.setOverlayColor(overlayProgress, overlayProgress, overlayProgress, 0.5F);
				}
			}


			// The overlay coordinate is built from the same white progress and the same two
			// counters, so it is used whether or not the hurt overlay option is on.
			int overlay = getOverlayCoords(livingEntity, overlayProgress);
			this.model.render(matrixStack, vertexConsumer, packedLight, overlay, 1.0F, 1.0F, 1.0F, this.getShadowAlpha(livingEntity, invisible));
		}

		// Layers are drawn even when getRenderType gave null and the model itself was skipped.
		if (!livingEntity.isSpectator()) {
			for (LayerRenderer<T, M> featureRenderer : this.layers) {
				featureRenderer.render(matrixStack, vertexConsumerProvider, packedLight, livingEntity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
			}
		}

		// The tint is cleared after the layers, so the next entity drawn does not inherit it.
		if (Config.isHurtOverlayEnabled()) {
			TextureSettings.setOverlayColor(0.0F, 0.0F, 0.0F, 0.0F);
		}
		if (RenderDebug.isEnabled()) {
			this.currentEntity = null;
		}
		matrixStack.pop();
		super.render(livingEntity, entityYaw, partialTicks, matrixStack, vertexConsumerProvider, packedLight);
	}

	// The texture of the entity, from getTextureLocation; getEntityTexture, getTexture and
	// textureFor, the names some renderers write under, hand on to it.
	public abstract ResourceLocation getTextureLocation(T entity);

	@Override
	public ResourceLocation getEntityTexture(T entity) {
		return this.getTextureLocation(entity);
	}

	public ResourceLocation getTexture(T entity) {
		return this.getTextureLocation(entity);
	}

	public ResourceLocation textureFor(T entity) {
		return this.getTextureLocation(entity);
	}

	@Override
	public M getModel() {
		return this.model;
	}

	/**
	 * Returns the texture location, not the model. The model is returned by the no-argument
	 * getModel.
	 */
	@Override
	public ResourceLocation getModel(T entity) {
		return this.getTextureLocation(entity);
	}

	/**
	 * The model field is public and not final, so it can be swapped after construction. The shadow
	 * size comes straight from shadowRadius.
	 */
	public LivingRenderer(RenderContext ctx, M entityModel, float shadowRadius) {
		super(ctx);
		this.model = entityModel;
		this.shadowSize = shadowRadius;
	}

	/**
	 * Reached through getWhiteOverlayProgress. A 0 result means no white overlay, which holds
	 * unless a subclass overrides it.
	 */
	protected float getShadowStrength(T entity, float tickDelta) {
		return 0.0F;
	}

	protected float getSwingProgress(T entity, float tickDelta) {
		return entity.getAttackAnim(tickDelta);
	}

	/**
	 * The chain ends in renderPose, which does nothing. Per-entity scaling goes in an override of
	 * any link, and it runs after the flip.
	 */
	protected void prepareTransforms(T livingEntity, MatrixStack matrixStack, float f) {
		this.scale(livingEntity, matrixStack, f);
	}

	// The same step under the names that renderers override.
	protected void scale(T livingEntity, MatrixStack matrixStack, float partialTicks) {
		this.scaleForPreRender(livingEntity, matrixStack, partialTicks);
	}

	protected void scaleForPreRender(T livingEntity, MatrixStack matrixStack, float partialTicks) {
		this.renderPose(livingEntity, matrixStack, partialTicks);
	}

	protected void renderPose(T livingEntity, MatrixStack matrixStack, float partialTicks) {
	}

	/**
	 * render calls renderLiving, which calls renderModel, and renderModel itself calls
	 * super.render at its end.
	 */
	@Override
	public void render(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier vertexConsumerProvider, int packedLight) {
		renderLiving(entity, entityYaw, partialTicks, matrixStack, vertexConsumerProvider, packedLight);
	}

	// The same step under the name that renderers override.
	public void renderLiving(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier vertexConsumerProvider, int packedLight) {
		renderModel(entity, entityYaw, partialTicks, matrixStack, vertexConsumerProvider, packedLight);
	}

	/**
	 * An ArrayList add always returns true. Duplicates are kept, so a layer added twice is drawn
	 * twice.
	 */
	public final boolean addLayer(LayerRenderer<T, M> featureRenderer) {
		return this.layers.add(featureRenderer);
	}

	private float getShadowAlpha(Entity entity, boolean invisible) {
		return invisible ? (entity instanceof ArmorStand ? 0.0F : 0.5F) : 1.0F;
	}

	/**
	 * Gives the Y rotation used for a sleeping entity's bed direction. Any direction not listed
	 * gives 0.
	 */
	private static float getYawForDirection(Direction2 direction) {
		switch (direction) {
			case SOUTH:
				return 90.0F;
			case WEST:
				return 0.0F;
			case NORTH:
				return 270.0F;
			case EAST:
				return 180.0F;
			default:
				return 0.0F;
		}
	}

	protected boolean shouldRender(T livingEntity) {
		double distanceSq = this.renderManager.distanceToSqr(livingEntity);
		// The squared distance is compared with the squared range. Sneaking gives 32, so 1024. A
		// sneaking entity 40 blocks away has 1600, which returns false.
		float range = livingEntity.isSneaking() ? 32.0F : 64.0F;
		if (distanceSq >= (double) (range * range)) {
			return false;
		} else {
			Minecraft minecraftClient = Minecraft.getInstance();
			Animal localPlayer = (Animal)minecraftClient.state[24];
			// visibleToPlayer holds the negation of canSee(localPlayer), and every branch below
			// reads it under that name.
			boolean visibleToPlayer = !livingEntity.canSee(localPlayer);
			if (livingEntity != localPlayer) {
				Team abstractTeam = livingEntity.getTeam();
				Team abstractTeam2 = localPlayer.getTeam();
				if (abstractTeam != null) {
					Team.Visibility visibilityRule = abstractTeam.getNameTagVisibility();
					switch (visibilityRule) {
						case ALWAYS:
							return visibleToPlayer;
						case NEVER:
							return false;
						case HIDE_FOR_OTHER_TEAMS:
							// If the player has no team, only visibleToPlayer counts. If it has
							// one, the teams must be allied, and then either friendly invisibles
							// are shown or visibleToPlayer holds.
							return abstractTeam2 == null ? visibleToPlayer : abstractTeam.isAlliedTo(abstractTeam2) && (abstractTeam.canSeeFriendlyInvisibles() || visibleToPlayer);
						case HIDE_FOR_OWN_TEAM:
							return abstractTeam2 == null ? visibleToPlayer : !abstractTeam.isAlliedTo(abstractTeam2) && visibleToPlayer;
						default:
							return true;
					}
				}
			}

			// Reached for the local player itself and for an entity with no team. All four
			// conditions must hold.
			return Minecraft.isHitboxesVisible() && livingEntity != minecraftClient.getCameraEntity() && visibleToPlayer && !livingEntity.isInvisibleToPlayer();
		}
	}

	protected boolean isEntityVisible(T entity) {
		return !entity.isInvisible();
	}

	// The same values under the names that renderers override; each hands on to the base one.
	protected float getFlipDegrees(T entity) {
		return this.getDeathMaxRotation(entity);
	}

	protected float getWhiteOverlayProgress(T entity, float partialTicks) {
		return this.getShadowStrength(entity, partialTicks);
	}

	/**
	 * The default flip angle for the death and sleep rotations in setupRotations.
	 */
	protected float getDeathMaxRotation(T entity) {
		return 90.0F;
	}

	/**
	 * The tick count is stored as an Integer. Example: 120 ticks at tickDelta 0.25 gives 120.25.
	 */
	protected float getAgeInTicks(T entity, float tickDelta) {
		return (float) (Integer) entity.entityFields[19] + tickDelta;
	}

	// The same step under the names that renderers override; each hands on to the next.
	protected float getWingFlap(T entity, float partialTicks) {
		return this.getBob(entity, partialTicks);
	}

	protected float getBob(T entity, float partialTicks) {
		return this.getAgeInTicks(entity, partialTicks);
	}

	/**
	 * Static so other renderers can use it. U comes from the white progress and V from whether
	 * either hurt counter is positive, which matches the red tint test in renderModel.
	 */
	public static int getOverlayCoords(Entity2 livingEntity, float whiteOverlayProgress) {
		return RenderConstants.pack(RenderConstants.getU(whiteOverlayProgress), RenderConstants.getV((Integer) livingEntity.entityValues[8] > 0 || (Integer) livingEntity.entityValues[24] > 0));
	}

	protected boolean isShaking(T entity) {
		return false;
	}

	// The same test under the name that a renderer overrides.
	protected boolean shouldRenderVillager(T entity) {
		return this.isShaking(entity);
	}

	/**
	 * At most one branch of the chain from the death test on applies. Death wins over spin attack,
	 * spin over sleeping, and sleeping over the name test.
	 */
	protected void setupRotations(T entity, MatrixStack matrices, float animationProgress, float bodyYaw, float tickDelta) {
		if (this.shouldRenderVillager(entity)) {
			// The wobble is cos(ticks * 3.25) * pi * 0.4 degrees, about plus or minus 1.26, added
			// to the body yaw.
			bodyYaw += (float) (Math.cos((double) (Integer) entity.entityFields[19] * 3.25D) * 3.141592653589793D * 0.4000000059604645D);
		}

		Pose entityPose = entity.getPose();

		// A sleeper gets no body-yaw turn here, because the sleeping branch sets its yaw from the
		// bed.
		if (entityPose != Pose.SLEEPING) {
			matrices.mulPose(Vector3f.YP.rotationDegrees(180.0F - bodyYaw));
		}

		if ((Integer) entity.entityValues[24] > 0) {
			// Progress is sqrt((counter + tickDelta - 1) / 20 * 1.6), capped at 1. Counter 11 at
			// delta 0 gives sqrt(0.8), about 0.89, so about 80 degrees with the default 90. From
			// counter 14 the value is over 1, so the full flip holds.
			float deathProgress = MathHelper.sqrt((((Integer) entity.entityValues[24] + tickDelta - 1.0F) / 20.0F) * 1.6F);
			if (deathProgress > 1.0F) {
				deathProgress = 1.0F;
			}

			matrices.mulPose(Vector3f.ZP.rotationDegrees(deathProgress * this.getFlipDegrees(entity)));
		} else if (entity.isAutoSpinAttack()) {
			// A spin attack tilts the entity by -90 minus a stored field, then spins it 75 degrees
			// per tick about Y.
			matrices.mulPose(Vector3f.XP.rotationDegrees(-90.0F - (Float) entity.entityFields[68]));
			matrices.mulPose(Vector3f.YP.rotationDegrees(((Integer) entity.entityFields[19] + tickDelta) * -75.0F));
		} else if (entityPose == Pose.SLEEPING) {
			Direction2 direction = entity.getBedOrientation();
			// With no bed direction, the body yaw is used instead.
			float sleepYaw = direction != null ? getYawForDirection(direction) : bodyYaw;
			matrices.mulPose(Vector3f.YP.rotationDegrees(sleepYaw));
			matrices.mulPose(Vector3f.ZP.rotationDegrees(this.getFlipDegrees(entity)));
			matrices.mulPose(Vector3f.YP.rotationDegrees(270.0F));
		} else if (entity.hasCustomName() || entity instanceof Animal) {
			String string = ChatColor.stripFormatting(entity.getName().getString());
			// Formatting codes are stripped before the name is compared. For an Animal, the cape
			// part must also be shown. A match lifts the model by its height plus 0.1, then turns
			// it 180 degrees about Z.
			if (("Headspinner".equals(string) || "Flipside".equals(string)) && (!(entity instanceof Animal) || ((Animal) entity).isModelPartShown(PlayerModelPart.CAPE))) {
				matrices.translate(0.0D, (double) (entity.getBbHeight() + 0.1F), 0.0D);
				matrices.mulPose(Vector3f.ZP.rotationDegrees(180.0F));
			}
		}
	}
}
