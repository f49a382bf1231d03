/*
 * Draws a short-lived copy of one entity gliding from where it started toward a second, moving
 * entity, over three ticks. The public constructor keeps the starting entity (an item entity is
 * swapped for its copy()) as the one drawn, and the moving entity as the one followed. tick
 * advances age2 and ends the particle at 3. render finds the followed entity's interpolated
 * position, blends the drawn entity toward it by squared progress, and draws it relative to the
 * camera. When Config is enabled, the current shader program is saved and the drawn entity is
 * bound before drawing; both are reset afterwards.
 */
package game.entity;

public class FadingEffectParticle extends Particle {
	private final Entity target;
	private int age2;
	private final ReplacementRegistry renderer;
	private final Entity source;
	private final EntityShadowRenderer spawner;

	@Override
	public void render(Buffer vertexConsumer, Camera camera, float partialTicks) {
		ShaderProgram2 t = null;
		if (Config.isEnabled()) {
			t = TextureSettings.currentProgram;
			TextureSettings.bindEntity(target);
		}

		// Squaring makes the motion speed up toward the end: at age2 = 1 with partialTicks = 0.5,
		// (1.5 / 3)² = 0.25, so the copy sits a quarter of the way from its start toward the
		// followed entity.
		float progress = (age2 + partialTicks) / 3.0F;
		progress = progress * progress;
		// Each axis is blended between a value stored in entityData and the current coordinate; Y
		// is raised by 0.5 so the copy heads for a point above the followed entity's base.
		double srcX = MathHelper.lerp(partialTicks, (Double) source.entityData[31], source.getX());
		double srcY = MathHelper.lerp(partialTicks, (Double) source.entityData[30], source.getY()) + 0.5D;
		double srcZ = MathHelper.lerp(partialTicks, (Double) source.entityData[71], source.getZ());
		double newX = MathHelper.lerp(progress, target.getX(), srcX);
		double newY = MathHelper.lerp(progress, target.getY(), srcY);
		double newZ = MathHelper.lerp(progress, target.getZ(), srcZ);
		BufferSupplier.SingleBufferSupplier immediate = renderer.getCache();
		Vec3 camPos = camera.getPosition();
		// Subtracting the camera position gives the camera-relative coordinates the renderer is
		// given.
		spawner.renderEntity(target, newX - camPos.getX(), newY - camPos.getY(), newZ - camPos.getZ(), (Float) target.entityData[69], partialTicks, new MatrixStack(), immediate, spawner.getPackedLight(target, partialTicks));
		immediate.releaseUnused();
		if (Config.isEnabled()) {
			TextureSettings.unbindEntity((Entity) null);
			TextureSettings.setShaderProgram(t);
		}
	}

	public FadingEffectParticle(EntityShadowRenderer spawner, ReplacementRegistry renderer, ClientLevel world, Entity entitySource, Entity entityMoving) {
		// The destination passed to the superclass is the starting entity's own position.
		this(spawner, renderer, world, entitySource, entityMoving, entitySource.position());
	}

	private Entity unwrapTarget(Entity entitySource) {
		return !(entitySource instanceof ItemEntity) ? entitySource : ((ItemEntity) entitySource).copy();
	}

	private FadingEffectParticle(EntityShadowRenderer spawner, ReplacementRegistry renderer, ClientLevel world, Entity entitySource, Entity entityMoving, Vec3 entityDestination) {
		super(world, entitySource.getX(), entitySource.getY(), entitySource.getZ(), entityDestination.x, entityDestination.y, entityDestination.z);
		this.renderer = renderer;
		target = (unwrapTarget(entitySource));
		source = (entityMoving);
		this.spawner = (spawner);
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.CUSTOM;
	}

	@Override
	public void tick() {
		++age2;
		// The 3 here matches the divisor in render, so progress reaches 1 just as the particle
		// stops.
		if (age2 == 3) {
			stop();
		}
	}
}
