/*
 * Maps each entity type to the renderer that draws it, chooses a skin renderer by model name for
 * AbstractClientPlayer entities, and runs one entity's draw: position offset, main render,
 * optional fire layers, ground shadow, debug boxes and module hooks. initialize must run before
 * any drawing, because it stores the camera, its rotation, the world view and the entity that
 * later calls read. setWorldView(null) clears the camera, and renderEntity then draws nothing. The
 * ground shadow comes from scanning the blocks under the entity and emitting one textured quad per
 * solid block, faded by camera distance and by height above the block.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

public class EntityShadowRenderer implements RenderContext {
   /**
    * Buffer key for the shadow texture; renderShadowBlocks gets its vertex buffer with it, so
    * every block shadow quad shares one render type.
    */
   private static final BufferKeys shadowTextureLocation = BufferKeys.createShadowType(new ResourceLocation("textures/misc/shadow.png"));
   public final ModelBaker dispatcher;
   /**
    * One renderer per entity type, filled by registerRenderers during construction; registering
    * the same type again replaces the earlier renderer.
    */
   private final Map<EntityType, EntityRenderer> renderers = Maps.newHashMap();
   /**
    * Skin renderers keyed by model name, consulted by getRenderer for AbstractClientPlayer
    * entities.
    */
   private final Map<String, SkinRenderer> renderersByModel;
   /**
    * Fallback returned by getRenderer when a player's model name has no entry in renderersByModel.
    */
   private final SkinRenderer defaultRenderer;
   public final GameSettings settings;
   private final TextRenderer renderContext;
   /**
    * Camera stored by initialize; renderEntity draws nothing while it is null, and the distance
    * and coordinate getters dereference it without a check.
    */
   public Camera context;
   /**
    * Written only while RenderDebug is enabled, holding the renderer most recently used by
    * renderEntity.
    */
   public EntityRenderer lastRenderer;
   public Entity entity;
   /**
    * Rotation copied from the camera by initialize or set directly by setShadowSize;
    * getShadowSize, getRotation and getEntityRenderDispatcherRef all return this value.
    */
   private Quat4f shadowSize;
   /**
    * Region that renderShadowBlocks reads block states, shapes, sky light and brightness from.
    */
   private WorldBase worldView;
   private boolean shadowsEnabled;
   private boolean debugBoxes;

   /**
    * Per-type renderers are registered first. The "default" and "slim" skin entries go in before
    * SkinRendererHooks receives the map, so the hooks can add more model names or replace those
    * two.
    */
   public EntityShadowRenderer(ModelBaker dispatcher, ItemRenderer itemRenderer, AsyncPipeline pipeline, TextRenderer renderContext, GameSettings settings) {
      this.renderersByModel = Maps.newHashMap();
      this.shadowsEnabled = true;
      this.lastRenderer = null;
      this.dispatcher = dispatcher;
      this.renderContext = renderContext;
      this.settings = settings;
      this.registerRenderers(itemRenderer, pipeline);
      this.defaultRenderer = new SkinRenderer(this);
      this.renderersByModel.put("default", this.defaultRenderer);
      this.renderersByModel.put("slim", new SkinRenderer(this, true));
      SkinRendererHooks.registerSkinRenderers(this.renderersByModel);
   }

   /** The squared distance from the camera to the entity. */
   public double distanceToSqr(Entity entity) {
      return entity.distanceToSqr(this.context.getPosition());
   }

   public void setShadowsEnabled(boolean enabled) {
      this.shadowsEnabled = enabled;
   }

   /**
    * Returns the camera's x coordinate, so initialize must have set the camera first.
    */
   public double getShadowScale() {
      return this.context.getPosition().x;
   }

   public void setDebugBoxes(boolean boxes) {
      this.debugBoxes = boxes;
   }

   /**
    * Draws the entity's bounding box as a line box. The box is in world coordinates, so
    * subtracting the entity position moves it into the entity-origin frame the matrix stack is in.
    * For Entity2, the box is first grown by the speed returned from the dispatched SpeedSetting,
    * which starts at 0.
    */
   private void renderShadowComponent(MatrixStack matrixStack, Buffer buffer, Entity entity, float red, float green, float blue) {
      AxisAlignedBox box = entity.getBoundingBox();
      if (entity instanceof Entity2) {
         SpeedSetting speedEvent = ModuleManager.dispatchModule(SpeedSetting.create((Entity2) entity, 0.0F));
         box = box.inflate(speedEvent.getSpeed());
      }

      LevelRenderer.renderBoundingBox(matrixStack, buffer, box.translate(-entity.getX(), -entity.getY(), -entity.getZ()), red, green, blue, 1.0F);
   }

   public TextRenderer getRenderContext() {
      return this.renderContext;
   }

   /**
    * Every entry goes through registerRenderer into renderers, and several types share one
    * renderer class. ArmorLayer, SheepEntityRenderer, ItemFrameRenderer and GroundItemLayer
    * receive itemRenderer, and VillagerRenderer and ZombieVillagerRenderer receive pipeline.
    * validateRenderers checks this list against the entity type registry.
    */
   private void registerRenderers(ItemRenderer itemRenderer, AsyncPipeline pipeline) {
      this.registerRenderer(EntityType.ITEM, new ItemStackTrigger(this));
      this.registerRenderer(EntityType.ARMOR_STAND, new ArmorStandRenderer(this));
      this.registerRenderer(EntityType.ARROW, new ArrowRenderer(this));
      this.registerRenderer(EntityType.BAT, new BatRenderer(this));
      this.registerRenderer(EntityType.SHULKER, new HookRenderer(this));
      this.registerRenderer(EntityType.BLAZE, new BlazeRenderer(this));
      this.registerRenderer(EntityType.CAT, new CatRenderer(this));
      this.registerRenderer(EntityType.CREEPER_POWER, new CatRenderer(this));
      this.registerRenderer(EntityType.CAVE_SPIDER, new CaveSpiderRenderer(this));
      this.registerRenderer(EntityType.MINECART, new MinecartRenderer2<>(this));
      this.registerRenderer(EntityType.CHICKEN, new ChickenRenderer(this));
      this.registerRenderer(EntityType.COD, new CodRenderer(this));
      this.registerRenderer(EntityType.FURNACE_MINECART, new MinecartRenderer2<>(this));
      this.registerRenderer(EntityType.COW, new CowRenderer(this));
      this.registerRenderer(EntityType.CREEPER, new CreeperRenderer(this));
      this.registerRenderer(EntityType.DOLPHIN, new DolphinRenderer(this));
      this.registerRenderer(EntityType.DONKEY, new ScaledLivingRenderer<>(this, 0.87F));
      this.registerRenderer(EntityType.DRAGON_FIREBALL, new DragonFireballRenderer(this));
      this.registerRenderer(EntityType.DROWNED, new DrownedRenderer(this));
      this.registerRenderer(EntityType.ZOMBIE, new ArmorLayer<>(this, itemRenderer));
      this.registerRenderer(EntityType.ELDER_GUARDIAN, new ElderGuardianRenderer(this));
      this.registerRenderer(EntityType.END_CRYSTAL, new EndCrystalRenderer(this));
      this.registerRenderer(EntityType.END_CRYSTAL_BEAM, new EndCrystalBeamRenderer(this));
      this.registerRenderer(EntityType.ENDERMAN, new EndermanRenderer(this));
      this.registerRenderer(EntityType.ENDERMITE, new EndermiteRenderer(this));
      this.registerRenderer(EntityType.ARMORED_HUMANOID, new ArmorLayer<>(this, itemRenderer));
      this.registerRenderer(EntityType.EVOKER_FANGS, new EvokerFangsRenderer(this));
      this.registerRenderer(EntityType.EVOKER, new EvokerRenderer<>(this));
      this.registerRenderer(EntityType.PIGLIN, new ArmorLayer<>(this, itemRenderer));
      this.registerRenderer(EntityType.FOX, new FoxRenderer(this));
      this.registerRenderer(EntityType.ZOMBIE_HUSK, new ArmorLayer<>(this, itemRenderer, 1.0F, true));
      this.registerRenderer(EntityType.FALLING_BLOCK, new ModelBlockRenderer(this));
      this.registerRenderer(EntityType.STRAY, new ArmorLayer<>(this, itemRenderer, 3.0F, true));
      this.registerRenderer(EntityType.FIREWORK_ROCKET, new GroundItemLayer(this, itemRenderer));
      this.registerRenderer(EntityType.FISHING_BOBBER, new FishingHookRenderer(this));
      this.registerRenderer(EntityType.HOGLIN, new HoglinRenderer(this));
      this.registerRenderer(EntityType.HOPPER_MINECART, new MinecartRenderer2<>(this));
      this.registerRenderer(EntityType.LLAMA, new LlamaEntityRenderer(this));
      this.registerRenderer(EntityType.GIANT, new ZombieStyleRenderer(this, 6.0F));
      this.registerRenderer(EntityType.GUARDIAN, new GuardianRenderer(this));
      this.registerRenderer(EntityType.POLAR_BEAR, new PolarBearEntityRenderer(this));
      this.registerRenderer(EntityType.TNT_MINECART, new MinecartRenderer2<>(this));
      this.registerRenderer(EntityType.PARROT, new ParrotRenderer(this));
      this.registerRenderer(EntityType.HUSK, new HuskRenderer(this));
      this.registerRenderer(EntityType.ILLUSIONER, new IllusionerRenderer(this));
      this.registerRenderer(EntityType.RABBIT, new RabbitRenderer(this));
      this.registerRenderer(EntityType.SHEEP, new SheepEntityRenderer(this, itemRenderer));
      this.registerRenderer(EntityType.ITEM_FRAME, new ItemFrameRenderer(this, itemRenderer));
      this.registerRenderer(EntityType.SKELETON_HORSE, new UndeadHorseRenderer(this));
      this.registerRenderer(EntityType.SHULKER_BULLET, new ShulkerBulletRenderer(this));
      this.registerRenderer(EntityType.WITCH, new WitchRenderer(this));
      this.registerRenderer(EntityType.LLAMA_SPIT, new LlamaSpitRenderer(this));
      this.registerRenderer(EntityType.MAGMA_CUBE, new MagmaCubeRenderer(this));
      this.registerRenderer(EntityType.SPAWNER_MINECART, new MinecartRenderer2<>(this));
      this.registerRenderer(EntityType.MOOSHROOM, new MooshroomRenderer(this));
      this.registerRenderer(EntityType.STRIDER, new ScaledLivingRenderer<>(this, 0.92F));
      this.registerRenderer(EntityType.OCELOT, new OcelotRenderer(this));
      this.registerRenderer(EntityType.END_GATEWAY, new CubeEntityRenderer(this));
      this.registerRenderer(EntityType.TROPICAL_FISH, new TropicalFishRenderer(this));
      this.registerRenderer(EntityType.TURTLE, new TurtleRenderer(this));
      this.registerRenderer(EntityType.PHANTOM, new PhantomRenderer(this));
      this.registerRenderer(EntityType.PIG, new PigEntityRenderer(this));
      this.registerRenderer(EntityType.POLAR_BEAR_FLAGGED, new FlaggedRenderer(this, false));
      this.registerRenderer(EntityType.HOGLIN_FLAGGED, new FlaggedRenderer(this, false));
      this.registerRenderer(EntityType.PILLAGER, new PillagerRenderer(this));
      this.registerRenderer(EntityType.TRADER_LLAMA, new LlamaEntityRenderer(this));
      this.registerRenderer(EntityType.ZOMBIE_PIGLIN, new ArmorLayer<>(this, itemRenderer));
      this.registerRenderer(EntityType.PUFFERFISH, new PufferfishRenderer(this));
      this.registerRenderer(EntityType.PANDA, new PandaEntityRenderer(this));
      this.registerRenderer(EntityType.RAVAGER, new RavagerRenderer(this));
      this.registerRenderer(EntityType.SALMON, new SalmonRenderer(this));
      this.registerRenderer(EntityType.WARDEN, new WardenRenderer(this));
      this.registerRenderer(EntityType.ZOMBIE_HORSE, new ZombieHorseRenderer(this));
      this.registerRenderer(EntityType.LEASH_KNOT, new HookRenderer(this));
      this.registerRenderer(EntityType.SILVERFISH, new SilverfishRenderer(this));
      this.registerRenderer(EntityType.UNDEAD_HORSE, new UndeadHorseRenderer(this));
      this.registerRenderer(EntityType.SKELETON, new SkeletonRenderer(this));
      this.registerRenderer(EntityType.SLIME, new SlimeRenderer(this));
      this.registerRenderer(EntityType.SMALL_FIREBALL, new ArmorLayer<>(this, itemRenderer, 0.75F, true));
      this.registerRenderer(EntityType.PIGLIN_BRUTE, new ArmorLayer<>(this, itemRenderer));
      this.registerRenderer(EntityType.SNOW_GOLEM, new SnowGolemRenderer(this));
      this.registerRenderer(EntityType.CHEST_MINECART, new MinecartRenderer2<>(this));
      this.registerRenderer(EntityType.SPECTRAL_ARROW, new SpectralArrowRenderer(this));
      this.registerRenderer(EntityType.SPIDER, new SpiderRenderer<>(this));
      this.registerRenderer(EntityType.SQUID, new SquidRenderer(this));
      this.registerRenderer(EntityType.SNIFFER, new SnifferRenderer(this));
      this.registerRenderer(EntityType.LIGHTNING_BOLT, new FlashingEntityRenderer(this));
      this.registerRenderer(EntityType.TNT, new SpinningItemRenderer(this));
      this.registerRenderer(EntityType.VEX, new VexRenderer(this));
      this.registerRenderer(EntityType.TRIDENT, new TridentRenderer(this));
      this.registerRenderer(EntityType.TEXT_DISPLAY, new TextDisplayRenderer(this));
      this.registerRenderer(EntityType.SEA_TURTLE, new BigSeaTurtleRenderer(this));
      this.registerRenderer(EntityType.SPLASH_POTION, new SplashPotionRenderer(this));
      this.registerRenderer(EntityType.VILLAGER, new VillagerRenderer(this, pipeline));
      this.registerRenderer(EntityType.VINDICATOR, new VindicatorRenderer(this));
      this.registerRenderer(EntityType.WANDERING_TRADER, new WanderingTraderRenderer(this));
      this.registerRenderer(EntityType.WITHER_SKULL, new WitherSkullRenderer(this));
      this.registerRenderer(EntityType.WITHER, new WitherRenderer(this));
      this.registerRenderer(EntityType.WITHER_SKELETON, new WitherSkeletonRenderer(this));
      this.registerRenderer(EntityType.WITHER_BOSS, new WitherRenderer2(this));
      this.registerRenderer(EntityType.WOLF, new WolfRenderer(this));
      this.registerRenderer(EntityType.ZOGLIN, new ZoglinRenderer(this));
      this.registerRenderer(EntityType.HORSE_ALT, new UndeadHorseRenderer(this));
      this.registerRenderer(EntityType.ZOMBIE_ALT, new ZombieAltRenderer(this));
      this.registerRenderer(EntityType.ZOMBIE_FLAGGED, new FlaggedRenderer(this, true));
      this.registerRenderer(EntityType.ZOMBIE_VILLAGER, new ZombieVillagerRenderer(this, pipeline));
      this.registerRenderer(EntityType.GLOW_SQUID, new GlowSquidRenderer(this));
   }

   public Quat4f getShadowSize() {
      return this.shadowSize;
   }

   /** The camera rotation that billboards turn by to face the viewer. */
   public Quat4f getRotation() {
      return this.getShadowSize();
   }

   /**
    * Returns the same quaternion as getShadowSize and getRotation.
    */
   public Quat4f getEntityRenderDispatcherRef() {
      return this.getShadowSize();
   }

   /**
    * Straight-line distance, not squared, from the camera position to the entity's location.
    */
   public double getEntityDistance(Entity entity) {
      return this.context.getPosition().distanceTo(entity.getLocation());
   }

   /**
    * Must run before renderEntity or any camera getter. It copies the camera rotation into
    * shadowSize, overwriting any value set earlier through setShadowSize.
    */
   public void initialize(WorldBase worldView, Camera context, Entity entity) {
      this.worldView = worldView;
      this.context = context;
      this.shadowSize = context.getRotation();
      this.entity = entity;
   }

   public void setShadowSize(Quat4f shadowSize) {
      this.shadowSize = shadowSize;
   }

   /**
    * Draws a stack of camera-facing fire sprite quads over a burning entity. The stack is pushed
    * and popped around the drawing, so the caller's transform is unchanged afterwards.
    */
   private void renderBlockShadowLayers(MatrixStack matrixStack, BufferSupplier bufferSupplier, Entity entity) {
      FloatMapper firstSprite = FireTextures.FIRE_0.getSprite();
      FloatMapper secondSprite = FireTextures.FIRE_1.getSprite();
      matrixStack.pushPose();
      // Quads are built in a space scaled by 1.4 times the box width. Dividing the height by that
      // scale gives the height left to cover in 0.45 steps. For width 0.6 and height 1.8, scale is
      // 0.84 and remainingHeight starts near 2.14, giving five layers (2.14, 1.69, 1.24, 0.79,
      // 0.34).
      float scale = entity.getBbWidth() * 1.4F;
      matrixStack.scale(scale, scale, scale);
      float halfWidth = 0.5F;
      float remainingHeight = entity.getBbHeight() / scale;
      float yOffset = 0.0F;
      // Rotating by the negative camera yaw turns the quads to face the viewer around the vertical
      // axis.
      matrixStack.mulPose(Vector3f.YP.rotationDegrees(-this.context.getYaw()));
      // Shifts the stack along z by -0.3 plus 0.02 per whole unit of scaled height; in the example
      // above, (int)2.14 is 2, giving -0.26.
      matrixStack.translate(0.0, 0.0, -0.3F + (int) remainingHeight * 0.02F);
      float depth = 0.0F;
      int layer = 0;
      Buffer buffer = bufferSupplier.getBuffer(ResultType.getFireType());
      // With fancy graphics on, the buffer is marked as having an overlay before any vertex is
      // written.
      if (Config.isFancyGraphics()) {
         buffer.setHasOverlay(true);
      }

      // The pose does not change inside the loop, so one entry serves every layer.
      MatrixStack.Entry entry = matrixStack.peek();

      while (remainingHeight > 0.0F) {
         // Even layers use FIRE_0 and odd layers FIRE_1. onEnd hands the chosen sprite to the
         // buffer before that layer's corners are written.
         FloatMapper sprite = layer % 2 == 0 ? firstSprite : secondSprite;
         buffer.onEnd(sprite);
         float minU = sprite.getMinU();
         float maxV = sprite.getMaxV();
         float maxU = sprite.getMaxU();
         float minV = sprite.getMinV();
         // every other pair of layers is mirrored horizontally
         if (layer / 2 % 2 == 0) {
            float swap = maxU;
            maxU = minU;
            minU = swap;
         }

         // The four corners make one quad 1.4 high, spanning -halfWidth to +halfWidth at the
         // current depth. yOffset only decreases, so 0 - yOffset raises each later layer by 0.45.
         drawShadowRect(entry, buffer, halfWidth - 0.0F, 0.0F - yOffset, depth, maxU, maxV);
         drawShadowRect(entry, buffer, -halfWidth - 0.0F, 0.0F - yOffset, depth, minU, maxV);
         drawShadowRect(entry, buffer, -halfWidth - 0.0F, 1.4F - yOffset, depth, minU, minV);
         drawShadowRect(entry, buffer, halfWidth - 0.0F, 1.4F - yOffset, depth, maxU, minV);
         remainingHeight -= 0.45F;
         yOffset -= 0.45F;
         // Each following layer is 10% narrower and 0.03 further along z.
         halfWidth *= 0.9F;
         depth += 0.03F;
         layer++;
      }

      matrixStack.pop();
   }

   /**
    * Draws one entity at the camera-relative x, y, z. Without a camera nothing is drawn. Any
    * throwable raised while rendering is turned into a crash report.
    */
   public <E extends Entity> void renderEntity(
      E entity, double x, double y, double z, float yaw, float partialTicks, MatrixStack matrixStack, BufferSupplier bufferSupplier, int packedLight
   ) {
      if (this.context != null) {
         // Looked up outside the try. For a type with no registered renderer this is null, so the
         // first call on it throws inside the try and is reported with a null assigned renderer.
         EntityRenderer renderer = this.getRenderer(entity);

         try {
            // The renderer's offset applies to the model and fire layers only. It is subtracted
            // again before the shadow, so shadows and debug boxes use the entity's own origin.
            Vec3 offset = renderer.getRenderBoundingBox(entity, partialTicks);
            double renderX = x + offset.getX();
            double renderY = y + offset.getY();
            double renderZ = z + offset.getZ();
            matrixStack.pushPose();
            matrixStack.translate(renderX, renderY, renderZ);
            if (RenderDebug.isEnabled()) {
               this.lastRenderer = renderer;
            }

            if (RenderProfiler.isActive()) {
               RenderProfiler.begin();
            }

            // Main pass with the caller's packed light; the profiler calls only bracket it.
            renderer.render(entity, yaw, partialTicks, matrixStack, bufferSupplier, packedLight);
            if (RenderProfiler.isActive()) {
               // sampled frames render the entity a second time at full brightness
               if (RenderProfiler.isSampled()) {
                  RenderProfiler.start();
                  renderer.render(entity, yaw, partialTicks, matrixStack, bufferSupplier, LightMapper.FULL_BRIGHT);
                  RenderProfiler.stop();
               }

               RenderProfiler.end();
            }

            // Fire layers are drawn while the renderer's offset is still applied.
            if (entity.displayFireAnimation()) {
               this.renderBlockShadowLayers(matrixStack, bufferSupplier, entity);
            }

            matrixStack.translate(-offset.getX(), -offset.getY(), -offset.getZ());
            if (this.settings.entityShadows && this.shadowsEnabled && renderer.shadowSize > 0.0F && !entity.isInvisible()) {
               // getShadowIntensity returns a squared distance, so strength falls with the square.
               // At distance 8 the squared value is 64, giving (1 - 0.25) = 0.75 times
               // shadowOpacity. At distance 16 or more, strength is zero or less and the shadow is
               // skipped.
               double shadowDistance = this.getShadowIntensity(entity.getX(), entity.getY(), entity.getZ());
               float shadowStrength = (float)((1.0 - shadowDistance / 256.0) * renderer.shadowOpacity);
               if (shadowStrength > 0.0F) {
                  // The stored world view is the region to scan, and the renderer's shadowSize is
                  // the shadow radius.
                  renderShadowBlocks(matrixStack, bufferSupplier, entity, shadowStrength, partialTicks, this.worldView, renderer.shadowSize);
               }
            }

            // Fetched even when no debug box is drawn, because the Animal hook below also receives
            // this buffer.
            Buffer lineBuffer = bufferSupplier.getBuffer(BufferKeys.getShadowType());
            // Debug boxes need the local flag set, a visible entity, and the client's dispatcher
            // not already drawing hitboxes.
            if (this.debugBoxes && !entity.isInvisible() && !Minecraft.getInstance().getEntityRenderDispatcher().shouldRenderHitboxes()) {
               this.renderPassengerShadows(matrixStack, lineBuffer, entity, partialTicks);
            }

            if (entity instanceof Animal) {
               Animal animal = (Animal) entity;
               // Hands the hook the offset-applied render position, narrowed to floats.
               ModuleManager.dispatchModule(ArmorEvent.create(matrixStack, lineBuffer, animal, partialTicks, (float) renderX, (float) renderY, (float) renderZ));
            }

            matrixStack.pop();
         } catch (Throwable throwable) {
            // Records the entity, the assigned renderer, location, rotation and partial tick, then
            // rethrows everything as a WrappedException to the caller.
            CrashReport crashReport = CrashReport.forThrowable(throwable, "Rendering entity in world");
            entity.fillCrashInfo(crashReport.addCategory("Entity being rendered"));
            CrashReportCategory details = crashReport.addCategory("Renderer details");
            details.addDetail("Assigned renderer", renderer);
            details.addDetail("Location", CrashReportCategory.formatLocation(x, y, z));
            details.addDetail("Rotation", yaw);
            details.addDetail("Delta", partialTicks);
            throw new WrappedException(crashReport);
         }
      }
   }

   /**
    * A player whose model name is unknown gets defaultRenderer. Any other entity gets the renderer
    * registered for its type, or null if none is registered.
    */
   public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
      // skin-model entities use the renderer registered for their model name
      if (entity instanceof AbstractClientPlayer) {
         String modelName = ((AbstractClientPlayer) entity).getModelName();
         SkinRenderer skinRenderer = this.renderersByModel.get(modelName);
         EntityRenderer<? super T> renderer;
         if (skinRenderer != null) {
            renderer = (EntityRenderer<? super T>) (EntityRenderer) skinRenderer;
         } else {
            renderer = (EntityRenderer<? super T>) (EntityRenderer) this.defaultRenderer;
         }

         return renderer;
      } else {
         return this.renderers.get(entity.getType());
      }
   }

   /**
    * Emits one block shadow vertex: white tinted by alpha, shadow texture coordinates, fixed light
    * values and a normal of (0, 1, 0) transformed by the entry's normal matrix.
    */
   private static void drawShadowVertex(MatrixStack.Entry entry, Buffer buffer, float alpha, float x, float y, float z, float u, float v) {
      buffer.fromMatrixPosition(entry.getPose(), x, y, z)
         .fromColorFloats(1.0F, 1.0F, 1.0F, alpha)
         .fromUv(u, v)
         .fromPackedLight(RenderConstants.FULL_BRIGHT)
         .fromPackedLightmap(15728880)
         .fromPosition(entry.getNormal(), 0.0F, 1.0F, 0.0F)
         .initialize();
   }

   /**
    * Returns the live map itself, so changes made through it affect getRenderer and
    * validateRenderers.
    */
   public Map<EntityType, EntityRenderer> getRenderers() {
      return this.renderers;
   }

   /**
    * Emits one fire-layer corner in opaque white with fixed light values and an upward normal;
    * unlike drawShadowVertex it takes no alpha.
    */
   private static void drawShadowRect(MatrixStack.Entry entry, Buffer buffer, float x, float y, float z, float u, float v) {
      buffer.fromMatrixPosition(entry.getPose(), x, y, z)
         .createColorInt(255, 255, 255, 255)
         .fromUv(u, v)
         .fromLightCoords(0, 10)
         .fromPackedLightmap(240)
         .fromPosition(entry.getNormal(), 0.0F, 1.0F, 0.0F)
         .initialize();
   }

   /**
    * Whether the debug boxes stay hidden: the server has cut the debug view down for the player,
    * and the hitboxes with it.
    */
   public boolean shouldRenderHitboxes() {
      // Reads the local player from the client's fields array; with no player present the result
      // is false.
      LocalPlayer player = (LocalPlayer) Minecraft.getInstance().fields[24];
      return player != null && player.hasReducedDebugInfo();
   }

   public boolean isDebugBoxes() {
      return this.debugBoxes;
   }

   /**
    * Clearing the world view also clears the camera, so renderEntity draws nothing until
    * initialize runs again.
    */
   public void setWorldView(WorldBase worldView) {
      this.worldView = worldView;
      if (worldView == null) {
         this.context = null;
      }
   }

   /**
    * HashMap.put, so a second registration for a type replaces the first.
    */
   private void registerRenderer(EntityType<?> type, EntityRenderer<?> renderer) {
      this.renderers.put(type, renderer);
   }

   /**
    * Returns the camera's z coordinate; initialize must have set the camera.
    */
   public double getShadowOffset() {
      return this.context.getPosition().z;
   }

   /**
    * Starts from the renderer's own light value. When custom lighting is enabled, EntityChunkIndex
    * adjusts it for the entity.
    */
   public <E extends Entity> int getPackedLight(E entity, float partialTicks) {
      int light = this.getRenderer(entity).getPackedLight(entity, partialTicks);
      if (Config.isCustomLightingEnabled()) {
         light = EntityChunkIndex.adjustPackedLight(entity, light);
      }

      return light;
   }

   /**
    * Draws the shadow onto one block. The block below pos decides whether anything is drawn, and
    * the quad is placed relative to the interpolated entity position x, y, z.
    */
   private static void renderBlockShadow(
      MatrixStack.Entry entry, Buffer buffer, RegionView region, BlockPos pos, double x, double y, double z, float radius, float strength
   ) {
      BlockPos below = pos.down();
      BlockStateImpl state = region.getBlockState(below);
      // Skips the position when the block below is invisible or not solid-rendering, or when the
      // sky light reading at pos is 3 or less.
      if (state.getRenderShape() != RenderType.INVISIBLE
         && region.getSkyLightAt(pos) > 3
         && state.isSolidRender(region, below)) {
         VoxelShape shape = state.getShape(region, pos.down());
         if (!shape.isEmpty()) {
            // Fades with height above the block and scales by brightness. With strength 0.75,
            // entity y 64.5 and block y 64: (0.75 - 0.25) * 0.5 = 0.25, times brightness. Negative
            // values skip the quad, and anything above 1 is clamped.
            float alpha = (float)((strength - (y - pos.getY()) / 2.0) * 0.5 * region.getBrightness(pos));
            if (alpha >= 0.0F) {
               if (alpha > 1.0F) {
                  alpha = 1.0F;
               }

               AxisAlignedBox box = shape.getBoundingBox();
               // The quad covers the shape's horizontal extent at its minY, converted to offsets
               // from the entity so it lands in the current matrix frame.
               double minX = pos.getX() + box.minX;
               double maxX = pos.getX() + box.maxX;
               double minY = pos.getY() + box.minY;
               double minZ = pos.getZ() + box.minZ;
               double maxZ = pos.getZ() + box.maxZ;
               float x1 = (float)(minX - x);
               float x2 = (float)(maxX - x);
               float y1 = (float)(minY - y);
               float z1 = (float)(minZ - z);
               float z2 = (float)(maxZ - z);
               // Maps an offset of -radius to texture coordinate 1 and +radius to 0, with 0.5 at
               // the entity's centre. The shadow texture therefore spans a 2 * radius square
               // around the entity and is cut to this block's extent.
               float u1 = -x1 / 2.0F / radius + 0.5F;
               float u2 = -x2 / 2.0F / radius + 0.5F;
               float v1 = -z1 / 2.0F / radius + 0.5F;
               float v2 = -z2 / 2.0F / radius + 0.5F;
               // Corners in the order (x1,z1), (x1,z2), (x2,z2), (x2,z1) form one quad at height
               // y1.
               drawShadowVertex(entry, buffer, alpha, x1, y1, z1, u1, v1);
               drawShadowVertex(entry, buffer, alpha, x1, y1, z2, u1, v2);
               drawShadowVertex(entry, buffer, alpha, x2, y1, z2, u2, v2);
               drawShadowVertex(entry, buffer, alpha, x2, y1, z1, u2, v1);
            }
         }
      }
   }

   /**
    * Culling is delegated entirely to the renderer chosen by getRenderer.
    */
   public <E extends Entity> boolean shouldRender(E entity, CullingFrustum frustum, double camX, double camY, double camZ) {
      EntityRenderer<? super E> renderer = this.getRenderer(entity);
      return renderer.isVisible(entity, frustum, camX, camY, camZ);
   }

   /**
    * Squared distance from the camera to the point; renderEntity divides it by 256 to fade the
    * shadow.
    */
   public double getShadowIntensity(double x, double y, double z) {
      return this.context.getPosition().distanceToSqr(x, y, z);
   }

   /**
    * Debug overlay: the entity's box in white, boxes for any parts, an eye-height slab for
    * Entity2, and a blue line from the eye. Nothing is drawn when passengerShadowsDisabled is set.
    */
   private void renderPassengerShadows(MatrixStack matrixStack, Buffer buffer, Entity entity, float partialTicks) {
      if (!TextureSettings.passengerShadowsDisabled) {
         float halfWidth = entity.getBbWidth() / 2.0F;
         this.renderShadowComponent(matrixStack, buffer, entity, 1.0F, 1.0F, 1.0F);
         // Without the reflected accessors, only DragonEntity instances count as having parts.
         boolean hasParts = entity instanceof DragonEntity;
         // The reflected flag replaces the DragonEntity check only when both accessors are
         // available. If only the flag is available, the parts still come from getSegments.
         if (ReflectorHelper.partsFlagAccessor.isAvailable() && ReflectorHelper.partsArrayAccessor.isAvailable()) {
            hasParts = ReflectorHelper.getBoolean(entity, ReflectorHelper.partsFlagAccessor);
         }

         if (hasParts) {
            // The negated interpolated entity position; adding each part's interpolated position
            // gives that part's offset from the entity origin.
            double baseX = -MathHelper.lerp(partialTicks, (Double) entity.cachedCoords[31], entity.getX());
            double baseY = -MathHelper.lerp(partialTicks, (Double) entity.cachedCoords[30], entity.getY());
            double baseZ = -MathHelper.lerp(partialTicks, (Double) entity.cachedCoords[71], entity.getZ());
            Entity[] parts;
            if (!ReflectorHelper.partsArrayAccessor.isAvailable()) {
               parts = ((DragonEntity) entity).getSegments();
            } else {
               parts = (Entity[]) ReflectorHelper.getArray(entity, ReflectorHelper.partsArrayAccessor);
            }

            // Each part box is drawn in (0.25, 1, 0) inside its own push and pop, so the
            // translations do not add up across parts.
            for (Entity part : parts) {
               matrixStack.pushPose();
               matrixStack.translate(
                  baseX + MathHelper.lerp(partialTicks, (Double) part.cachedCoords[31], part.getX()),
                  baseY + MathHelper.lerp(partialTicks, (Double) part.cachedCoords[30], part.getY()),
                  baseZ + MathHelper.lerp(partialTicks, (Double) part.cachedCoords[71], part.getZ())
               );
               this.renderShadowComponent(matrixStack, buffer, part, 0.25F, 1.0F, 0.0F);
               matrixStack.pop();
            }
         }

         // Entity2 gets a red slab 0.02 high centred on eye height and as wide as the bounding
         // box.
         if (entity instanceof Entity2) {
            LevelRenderer.renderBoxOutline(
               matrixStack,
               buffer,
               -halfWidth,
               entity.getEyeHeight() - 0.01F,
               -halfWidth,
               halfWidth,
               entity.getEyeHeight() + 0.01F,
               halfWidth,
               1.0F,
               0.0F,
               0.0F,
               1.0F
            );
         }

         // Two vertices form one blue line segment, from eye height toward the vector returned by
         // getPosition(partialTicks), scaled by 2.
         Vec3 look = entity.getPosition(partialTicks);
         Matrix4f pose = matrixStack.peek().getPose();
         buffer.fromMatrixPosition(pose, 0.0F, entity.getEyeHeight(), 0.0F).createColorInt(0, 0, 255, 255).initialize();
         buffer.fromMatrixPosition(pose, (float)(look.x * 2.0), (float)(entity.getEyeHeight() + look.z * 2.0), (float)(look.y * 2.0))
            .createColorInt(0, 0, 255, 255)
            .initialize();
      }
   }

   /**
    * Throws on the first registered entity type, other than PLAYER, that has no renderer. PLAYER
    * is exempt, which matches getRenderer's separate model-name path for AbstractClientPlayer
    * entities.
    */
   public void validateRenderers() {
      for (EntityType type : (Iterable<? extends EntityType>) Registry3.ENTITY_TYPE) {
         if (type != EntityType.PLAYER && !this.renderers.containsKey(type)) {
            throw new IllegalStateException("No renderer registered for " + Registry3.ENTITY_TYPE.getKey(type));
         }
      }
   }

   private static void renderShadowBlocks(
      MatrixStack matrixStack, BufferSupplier bufferSupplier, Entity entity, float strength, float partialTicks, RegionView region, float shadowRadius
   ) {
      // The pass runs only when Config.isShadowsEnabled() returns false or
      // TextureSettings.shadowsAllowed is false; otherwise nothing is drawn.
      if (!Config.isShadowsEnabled() || !TextureSettings.shadowsAllowed) {
         float radius = shadowRadius;
         if (entity instanceof LivingEntity4) {
            LivingEntity4 mob = (LivingEntity4) entity;
            // Babies of LivingEntity4 get half the radius, so 0.5 becomes 0.25.
            if (mob.isBaby()) {
               radius = shadowRadius * 0.5F;
            }
         }

         // Interpolates from each cachedCoords entry to the current coordinate by partialTicks, so
         // the shadow follows the rendered position between ticks.
         double x = MathHelper.lerp(partialTicks, (Double) entity.cachedCoords[31], entity.getX());
         double y = MathHelper.lerp(partialTicks, (Double) entity.cachedCoords[30], entity.getY());
         double z = MathHelper.lerp(partialTicks, (Double) entity.cachedCoords[71], entity.getZ());
         // Inclusive block bounds. For x = 10.3 and radius 0.5: minX = floor(9.8) = 9 and maxX =
         // floor(10.8) = 10. Vertically the scan runs from floor(y - radius) up to floor(y), never
         // above the entity's feet.
         int minX = MathHelper.floor(x - radius);
         int maxX = MathHelper.floor(x + radius);
         int minY = MathHelper.floor(y - radius);
         int maxY = MathHelper.floor(y);
         int minZ = MathHelper.floor(z - radius);
         int maxZ = MathHelper.floor(z + radius);
         MatrixStack.Entry entry = matrixStack.peek();
         Buffer buffer = bufferSupplier.getBuffer(shadowTextureLocation);

         // Visits every position in the inclusive box; renderBlockShadow then checks the block
         // below each one.
         for (BlockPos pos : BlockPos.getAllInBoxMutable(new BlockPos(minX, minY, minZ), new BlockPos(maxX, maxY, maxZ))) {
            renderBlockShadow(entry, buffer, region, pos, x, y, z, radius, strength);
         }
      }
   }

   /**
    * Returns the camera's y coordinate; initialize must have set the camera.
    */
   public double getShadowRadius() {
      return this.context.getPosition().y;
   }
}
