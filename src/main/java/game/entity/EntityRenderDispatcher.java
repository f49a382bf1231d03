/*
 * Registry and entry point for block entity renderers, held as one shared instance built with a
 * fixed table of type-to-renderer pairs. setup supplies the world, camera, options, font and hit
 * result used while drawing. renderIfVisible culls by distance and draws through doRender with
 * real light, while renderEntity draws at partial tick 0 with the caller's light. Both paths set
 * the static renderingEntity during the draw and run inside renderSafely, which turns any
 * throwable into a crash report carrying the block entity's details.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Map;

public class EntityRenderDispatcher {
/**
 * Keyed by block entity type. registerRenderer can also fill it and replaces any earlier renderer
 * for the same type.
 */
public final Map<BlockEntityType<?>, AbstractRenderer<?>> renderers = Maps.newHashMap();
private final BufferBuilder textureBuffer = new BufferBuilder(256);
public static final EntityRenderDispatcher instance = new EntityRenderDispatcher();
/**
 * Holds the block entity currently being drawn and is reset to null after each draw, so other code
 * can tell which one is in progress.
 */
public static BlockEntity renderingEntity;
public Camera options;
public ModelBaker camera;
private TextRenderer font;
public WorldBase world;
public HitResult hitResult;

public synchronized <T extends BlockEntity> void registerRenderer(BlockEntityType<T> type, AbstractRenderer<? super T> renderer) {
		renderers.put(type, renderer);
	}

public void setup(WorldBase world, ModelBaker camera, TextRenderer font, Camera options, HitResult hitResult) {
		// The world is reassigned only when a different one is passed; options is then set from
		// the argument in either case.
		if (this . world != world) {
			this . setWorld(world);
		}

		this.camera = camera;
		this.options = options;
		this.font = font;
		this.hitResult = hitResult;
	}

public <E extends BlockEntity> boolean renderEntity(E blockEntity, MatrixStack matrices, BufferSupplier buffers, int light, int overlay) {
AbstractRenderer<E> bser = this.<E>getEntityRenderer(blockEntity);
		if (bser == null) {
			// Returns true when no renderer is registered for the type, and false after drawing.
			return true;
} else {
			this.renderSafely(blockEntity, () -> {
				EntityRenderDispatcher.renderingEntity = blockEntity;
				bser.render(blockEntity, 0.0F, matrices, buffers, light, overlay);
				EntityRenderDispatcher.renderingEntity = null;
			});
return false;
		}
	}

/**
	 * Renders the block entity if it is within its render distance of the camera.
	 */
public <E extends BlockEntity> void renderIfVisible(E blockEntity, float partialTicks, MatrixStack matrices, BufferSupplier buffers) {
		// Measures from the block's center to the options position, against the entity's own
		// render distance.
		if (Vec3.atCenterOf(blockEntity.getBlockPos()).closerThan(this . options . getPosition(), blockEntity.getRenderDistance())) {
AbstractRenderer<E> bser = this.<E>getEntityRenderer(blockEntity);
			if (bser != null) {
				// Skips entities that have no level or whose current block no longer matches their
				// type.
				if (blockEntity.hasLevel() && blockEntity.getType().isValid(blockEntity.getBlockState().getBlock())) {
this.renderSafely(blockEntity, () -> {
				doRender(bser, blockEntity, partialTicks, matrices, buffers);
			});
				}
			}
		}
	}

private static <T extends BlockEntity> void doRender(AbstractRenderer<T> renderer, T blockEntity, float partialTicks, MatrixStack matrices, BufferSupplier buffers) {
WorldBase world = blockEntity.getLevel();
int i;
	if (world != null) {
		i = LevelRenderer.getLightColor(world, blockEntity.getBlockPos());
} else {
			// With no world to sample, a fixed packed light constant is used.
			i = 15728880;
		}

		EntityRenderDispatcher.renderingEntity = blockEntity;
		// With shaders active, the normal draw and the optional emissive pass are both wrapped in
		// begin and end block entity calls.
		if (ShadersHook.isActive()) {
			ShadersHook.beginBlockEntity();
		}

		renderer.render(blockEntity, partialTicks, matrices, buffers, i, RenderConstants.NO_OVERLAY);
		if (ShadersHook.isActive()) {
			// second pass at full brightness for emissive textures
			if (ShadersHook.isEmissiveEnabled()) {
				ShadersHook.beginEmissive();
				renderer.render(blockEntity, partialTicks, matrices, buffers, LightMapper.FULL_BRIGHT, RenderConstants.NO_OVERLAY);
				ShadersHook.endEmissive();
			}

			ShadersHook.endBlockEntity();
		}

		EntityRenderDispatcher.renderingEntity = null;
	}

public TextRenderer getFont() {
		return this . font;
	}

public void setWorld(WorldBase world) {
		this . world = world;
		// Clearing the world also clears options. renderIfVisible reads options, so setup has to
		// supply them before the next distance-checked draw.
		if (world == null) {
			this . options = null;
		}

	}

/**
 * Private constructor, so the static instance is the only dispatcher; each renderer receives this
 * dispatcher.
 */
private EntityRenderDispatcher() {
		this.putRenderer(BlockEntityType.SIGN, new CreatureRenderer(this));
		this.putRenderer(BlockEntityType.MOB_SPAWNER, new SpawnerRenderer(this));
		this.putRenderer(BlockEntityType.PISTON, new BlockModelRenderer(this));
		this.putRenderer(BlockEntityType.CHEST, new ChestRenderer<>(this));
		this.putRenderer(BlockEntityType.ENDER_CHEST, new ChestRenderer<>(this));
		this.putRenderer(BlockEntityType.TRAPPED_CHEST, new ChestRenderer<>(this));
		this.putRenderer(BlockEntityType.ENCHANTING_TABLE, new EnchantingTableRenderer(this));
		this.putRenderer(BlockEntityType.LECTERN, new EffectLayerRenderer(this));
		this.putRenderer(BlockEntityType.END_PORTAL, new EndPortalRenderer<>(this));
		this.putRenderer(BlockEntityType.END_GATEWAY, new EndGatewayRenderer(this));
		this.putRenderer(BlockEntityType.BEACON, new BeaconRenderer(this));
		this.putRenderer(BlockEntityType.SKULL, new SkullRenderer(this));
		this.putRenderer(BlockEntityType.BANNER, new BoatLikeRenderer(this));
		this.putRenderer(BlockEntityType.STRUCTURE_BLOCK, new StructureBoundsRenderer(this));
		this.putRenderer(BlockEntityType.SHULKER_BOX, new ItemRotationRenderer(new HeadedModel<>(), this));
		this.putRenderer(BlockEntityType.BED, new BedRenderer(this));
		this.putRenderer(BlockEntityType.CONDUIT, new ConduitModel(this));
		this.putRenderer(BlockEntityType.BELL, new BellRenderer(this));
		this.putRenderer(BlockEntityType.CAMPFIRE, new PipeRenderer(this));
	}

public <E extends BlockEntity> AbstractRenderer<E> getEntityRenderer(E blockEntity) {
		// Unchecked cast; returns null for types with no entry.
		return (AbstractRenderer<E>)this.renderers.get(blockEntity.getType());
	}

private <E extends BlockEntity> void putRenderer(BlockEntityType<E> type, AbstractRenderer<E> renderer) {
		this.renderers.put(type, renderer);
	}

public AbstractRenderer getRenderer(BlockEntityType x) {
    return renderers.get(x);
}

/**
 * Any throwable from the task, including errors, is rethrown as a WrappedException whose crash
 * report has a Block Entity Details section.
 */
private static void renderSafely(BlockEntity blockEntity, Runnable task) {
		try {
			task.run();
		} catch (Throwable throwable) {
			CrashReport crashreport = CrashReport.forThrowable(throwable, "Rendering Block Entity");
			blockEntity.fillCrashReportCategory(crashreport.addCategory("Block Entity Details"));
			throw new WrappedException(crashreport);
}
	}
}
