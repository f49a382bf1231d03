/*
 * Simulates an explosion in two calls. explode casts rays from the center to collect block
 * positions, then hurts and pushes nearby entities and records each Animal's push.
 * finalizeExplosion plays the sound and particles, removes the collected blocks with their loot,
 * and may place fire. Both share affectedBlocks, which a constructor can prefill so
 * finalizeExplosion can run without explode. A damage calculator chosen from the source entity
 * decides how much each block weakens a ray.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

public class Explosion {
	private final Map<Animal, Vec3> entityKnockback;
	private final Entity source;
	private final Random random = new Random();
	private final double centerY;
	private final BlockInteraction blockInteraction;
	/**
	 * Positions to remove; explode adds them through a set, so they hold no duplicates, and
	 * finalizeExplosion shuffles this list in place.
	 */
	private final List<BlockPos> affectedBlocks = Lists.newArrayList();
	private final WorldBase level;
	private final boolean createFire;
	private final float radius;
	private final ExplosionDamageCalculator damageCalculator;
	private final double centerX;
	private static final ExplosionDamageCalculator defaultDamageCalculator = new ExplosionDamageCalculator();
	private final double centerZ;
	private final DamageSource damageSource;

	/**
	 * Drops are gathered before each block becomes air, and the fire pass runs last, so it sees
	 * the states left after removal.
	 */
	public void finalizeExplosion(boolean spawnParticles) {
		if (this.level.isClientSide) {
			// Pitch is (1 + (a - b) * 0.2) * 0.7 with a and b in [0, 1), so it lies between 0.56
			// and 0.84; volume is fixed at 4.
			this.level.addParticle(
				this.centerX, this.centerY, this.centerZ, SoundEvents.EXPLOSION, Context.BLOCKS, 4.0F, (1.0F + (this.level.random.nextFloat() - this.level.random.nextFloat()) * 0.2F) * 0.7F, false
			);
		}

		boolean hasInteraction = this.blockInteraction != Explosion.BlockInteraction.NONE;
		if (spawnParticles) {
			// The emitter particle needs radius at least 2 and an interaction other than NONE; a
			// radius 1.5 blast gets the small particle.
			if (!(this.radius < 2.0F) && hasInteraction) {
				this.level.addAlwaysVisibleParticle(CodecHolder.EXPLOSION_EMITTER, this.centerX, this.centerY, this.centerZ, 1.0, 0.0, 0.0);
			} else {
				this.level.addAlwaysVisibleParticle(CodecHolder.EXPLOSION, this.centerX, this.centerY, this.centerZ, 1.0, 0.0, 0.0);
			}
		}

		if (hasInteraction) {
			ObjectArrayList<Pair<ItemStack, BlockPos>> drops = new ObjectArrayList<>();
			// Shuffling with the level's random changes the order in which blocks are removed and
			// drops are collected.
			Collections.shuffle(this.affectedBlocks, this.level.random);

			for (BlockPos pos : this.affectedBlocks) {
				BlockStateImpl blockState = this.level.getBlockState(pos);
				Block block = blockState.getBlock();
				// Positions whose state reports isRandomlyTicking are skipped: no drops and no
				// replacement.
				if (!blockState.isRandomlyTicking()) {
					BlockPos immutable = pos.toImmutable();
					this.level.getProfiler().push("explosion_blocks");
					// Loot is rolled only on a server world and only for blocks whose
					// canBeReplaced accepts this explosion; other blocks are still removed below.
					if (block.canBeReplaced(this) && this.level instanceof ServerWorld) {
						BlockEntity blockEntity = block.hasBlockEntity() ? this.level.getTileEntity(pos) : null;
						LootContext.Builder builder = new LootContext.Builder((ServerWorld)this.level)
							.withRandom(this.level.random)
							.withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
							.withParameter(LootContextParams.TOOL, ItemStack.EMPTY)
							.withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity)
							.withOptionalParameter(LootContextParams.THIS_ENTITY, this.source);
						if (this.blockInteraction == Explosion.BlockInteraction.DESTROY) {
							builder.withParameter(LootContextParams.EXPLOSION_RADIUS, this.radius);
						}

						blockState.getDrops(builder).forEach(drop -> mergeDrop(drops, drop, immutable));
					}

					// The block becomes air before the old block is told through onProjectileHit.
					this.level.setBlockDefault(pos, Blocks2.AIR.getDefaultState(), 3);
					block.onProjectileHit(this.level, pos, this);
					this.level.getProfiler().pop();
				}
			}

			for (Pair<ItemStack, BlockPos> pair : drops) {
				Block.popResource(this.level, pair.getSecond(), pair.getFirst());
			}
		}

		if (this.createFire) {
			for (BlockPos pos : this.affectedBlocks) {
				// About one in three positions gets fire, and only where the state now reports
				// isRandomlyTicking and the block below is suffocating.
				if (this.random.nextInt(3) == 0
					&& this.level.getBlockState(pos).isRandomlyTicking()
					&& this.level.getBlockState(pos.down()).isSuffocating(this.level, pos.down())) {
					this.level.setBlockAndUpdate(pos, BaseFireBlock.getFireBlockState(this.level, pos));
				}
			}
		}
	}

	public Map<Animal, Vec3> getKnockbackMap() {
		return this.entityKnockback;
	}

	public List<BlockPos> getAffectedBlocks() {
		return this.affectedBlocks;
	}

	/**
	 * First gathers block positions by ray marching, then hurts and pushes each entity within
	 * twice the radius, scaled by distance and by how much of the entity the center can see.
	 */
	public void explode() {
		Set<BlockPos> set = Sets.newHashSet();
		int i = 16;

		// cast rays outward from every cell on the surface of a 16x16x16 cube
		for (int resolution = 0; resolution < 16; resolution++) {
			for (int y = 0; y < 16; y++) {
				for (int z = 0; z < 16; z++) {
					// A cell is on the surface when any coordinate is 0 or 15, which gives 4096 -
					// 2744 = 1352 rays.
					if (resolution == 0 || resolution == 15 || y == 0 || y == 15 || z == 0 || z == 15) {
						// Maps 0..15 onto -1..1 (0 gives -1, 15 gives 1, 5 gives -0.333);
						// normalizing then gives corner and face rays the same step length.
						double dx = (double)((float)resolution / 15.0F * 2.0F - 1.0F);
						double dy = (double)((float)y / 15.0F * 2.0F - 1.0F);
						double dz = (double)((float)z / 15.0F * 2.0F - 1.0F);
						double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
						dx /= length;
						dy /= length;
						dz /= length;
						// Each ray starts with 0.7 to 1.3 times the radius, so reach varies from
						// ray to ray.
						float rayStrength = this.radius * (0.7F + this.level.random.nextFloat() * 0.6F);
						double rayX = this.centerX;
						double rayY = this.centerY;
						double rayZ = this.centerZ;
						float step = 0.3F;

						// Each pass samples one block, moves 0.3 and loses 0.225; with no
						// resistance, a strength of 4 lasts 18 samples, the last at distance 5.1.
						while (rayStrength > 0.0F) {
							BlockPos pos = new BlockPos(rayX, rayY, rayZ);
							BlockStateImpl blockState = this.level.getBlockState(pos);
							FluidState fluidState = this.level.getFluidState(pos);
							Optional<Float> resistance = this.damageCalculator.getBlockExplosionResistance(this, this.level, pos, blockState, fluidState);
							if (resistance.isPresent()) {
								// A present resistance r costs an extra (r + 0.3) * 0.3, for
								// example 0.09 when r is 0 and 0.39 when r is 1.
								rayStrength -= (resistance.get() + 0.3F) * 0.3F;
							}

							if (rayStrength > 0.0F && this.damageCalculator.shouldBlockExplode(this, this.level, pos, blockState, rayStrength)) {
								set.add(pos);
							}

							rayX += dx * 0.30000001192092896;
							rayY += dy * 0.30000001192092896;
							rayZ += dz * 0.30000001192092896;
							rayStrength -= 0.22500001F;
						}
					}
				}
			}
		}

		this.affectedBlocks.addAll(set);
		// The search box is padded by one block and floored: radius 4 at x 10.5 gives x from 1 to
		// 19.
		float searchRadius = this.radius * 2.0F;
		int minX = MathHelper.floor(this.centerX - (double)searchRadius - 1.0);
		int maxX = MathHelper.floor(this.centerX + (double)searchRadius + 1.0);
		int minY = MathHelper.floor(this.centerY - (double)searchRadius - 1.0);
		int maxY = MathHelper.floor(this.centerY + (double)searchRadius + 1.0);
		int minZ = MathHelper.floor(this.centerZ - (double)searchRadius - 1.0);
		int maxZ = MathHelper.floor(this.centerZ + (double)searchRadius + 1.0);
		List<Entity> entities = this.level.getEntities(this.source, new AxisAlignedBox(minX, minY, minZ, maxX, maxY, maxZ));
		Vec3 center = new Vec3(this.centerX, this.centerY, this.centerZ);

		for (int index = 0; index < entities.size(); index++) {
			Entity entity = entities.get(index);
			if (!entity.ignoresExplosion()) {
				double normalizedDistance = (double)(MathHelper.sqrt(entity.distanceToSqr(center)) / searchRadius);
				if (normalizedDistance <= 1.0) {
					double dx = entity.getX() - this.centerX;
					double dy = (entity instanceof PrimedTntEntity ? entity.getY() : entity.getEyeY()) - this.centerY;
					double dz = entity.getZ() - this.centerZ;
					double dist = (double)MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
					if (dist != 0.0) {
						dx /= dist;
						dy /= dist;
						dz /= dist;
						double impact = (1.0 - normalizedDistance) * (double)getSeenPercent(center, entity);
						// Damage is (impact² + impact) / 2 * 7 * searchRadius + 1, truncated. At
						// radius 4, a fully visible entity at distance 4 has impact 0.5, giving
						// 0.375 * 56 + 1 = 22.
						entity.hurt(this.getDamageSource(), (int)((impact * impact + impact) / 2.0 * 7.0 * (double)searchRadius + 1.0));
						double knockback = impact;
						// Protection reduces only the push; the damage above already used the raw
						// impact.
						if (entity instanceof Entity2) {
							knockback = ProtectionEnchantment.reduceDamageByProtection((Entity2)entity, impact);
						}

						entity.setDeltaMovement(entity.getDeltaMovement().add(dx * knockback, dy * knockback, dz * knockback));
						if (entity instanceof Animal) {
							Animal animal = (Animal)entity;
							if (!animal.isSpectator() && (!animal.isCreative() || !((Abilities)animal.abilities[5]).flying)) {
								// The recorded vector uses the unreduced impact, so it can differ
								// from the push just applied.
								this.entityKnockback.put(animal, new Vec3(dx * impact, dy * impact, dz * impact));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Order matters: the igniter for PrimedTntEntity, the source itself, then an OwnedProjectile's
	 * owner. Null otherwise.
	 */
	public Entity2 getExploder() {
		if (this.source == null) {
			return null;
		} else if (this.source instanceof PrimedTntEntity) {
			return ((PrimedTntEntity)this.source).getIgniter();
		} else if (this.source instanceof Entity2) {
			return (Entity2)this.source;
		} else {
			if (this.source instanceof OwnedProjectile) {
				Entity owner = ((OwnedProjectile)this.source).getOwner();
				if (owner instanceof Entity2) {
					return (Entity2)owner;
				}
			}

			return null;
		}
	}

	// fraction of sample points on the entity's box with a clear line to the center
	public static float getSeenPercent(Vec3 center, Entity entity) {
		AxisAlignedBox box = entity.getBoundingBox();
		// Steps give about two samples per block of size plus one per axis: a 0.6 by 1.8 by 0.6
		// box gets steps 1/2.2 and 1/4.6, so 3 × 5 × 3 = 45 points.
		double stepX = 1.0 / ((box.maxX - box.minX) * 2.0 + 1.0);
		double stepY = 1.0 / ((box.maxY - box.minY) * 2.0 + 1.0);
		double stepZ = 1.0 / ((box.maxZ - box.minZ) * 2.0 + 1.0);
		double offsetX = (1.0 - Math.floor(1.0 / stepX) * stepX) / 2.0;
		double offsetZ = (1.0 - Math.floor(1.0 / stepZ) * stepZ) / 2.0;
		// A negative step, which needs a box inverted by more than half a block, returns 0 without
		// sampling.
		if (!(stepX < 0.0) && !(stepY < 0.0) && !(stepZ < 0.0)) {
			int hits = 0;
			int total = 0;

			for (float fx = 0.0F; fx <= 1.0F; fx = (float)((double)fx + stepX)) {
				for (float fy = 0.0F; fy <= 1.0F; fy = (float)((double)fy + stepY)) {
					for (float fz = 0.0F; fz <= 1.0F; fz = (float)((double)fz + stepZ)) {
						double px = MathHelper.lerp((double)fx, box.minX, box.maxX);
						double py = MathHelper.lerp((double)fy, box.minY, box.maxY);
						double pz = MathHelper.lerp((double)fz, box.minZ, box.maxZ);
						Vec3 sample = new Vec3(px + offsetX, py, pz + offsetZ);
						// A sample counts as seen when a collider-only clip toward the center,
						// ignoring fluids, hits nothing.
						if (((WorldBase)entity.level[26]).clip(new ClipContext(sample, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType()
							== HitResult.Type2.MISS) {
							hits++;
						}

						total++;
					}
				}
			}

			return (float)hits / (float)total;
		} else {
			return 0.0F;
		}
	}

	/**
	 * Folds drop into compatible stacks already listed, passing 16 to mergeItems, and each merged
	 * stack keeps its first position. Once drop reports empty the method returns; otherwise the
	 * rest is appended with this block's position.
	 */
	private static void mergeDrop(ObjectArrayList<Pair<ItemStack, BlockPos>> drops, ItemStack drop, BlockPos pos) {
		int size = drops.size();

		for (int i = 0; i < size; i++) {
			Pair<ItemStack, BlockPos> pair = drops.get(i);
			ItemStack first = pair.getFirst();
			if (ItemEntity.areStacksCompatible(first, drop)) {
				drops.set(i, Pair.of(ItemEntity.mergeItems(first, drop, 16), pair.getSecond()));
				if (drop.isEmpty3()) {
					return;
				}
			}
		}

		drops.add(Pair.of(drop, pos));
	}

	/**
	 * Fire is off and interaction is DESTROY, with the given blocks prefilled.
	 */
	public Explosion(WorldBase level, Entity source, double x, double y, double z, float radius, List<BlockPos> affectedBlocks) {
		this(level, source, x, y, z, radius, false, Explosion.BlockInteraction.DESTROY, affectedBlocks);
	}

	public DamageSource getDamageSource() {
		return this.damageSource;
	}

	public void clearAffectedBlocks() {
		this.affectedBlocks.clear();
	}

	public Explosion(WorldBase level, Entity source, double x, double y, double z, float radius, boolean createFire, Explosion.BlockInteraction interaction, List<BlockPos> affectedBlocks) {
		this(level, source, x, y, z, radius, createFire, interaction);
		this.affectedBlocks.addAll(affectedBlocks);
	}

	public Explosion(
		WorldBase level,
		Entity source,
		DamageSource damageSource,
		ExplosionDamageCalculator damageCalculator,
		double centerX,
		double centerY,
		double centerZ,
		float radius,
		boolean createFire,
		Explosion.BlockInteraction interaction
	) {
		this.entityKnockback = Maps.newHashMap();
		this.level = level;
		this.source = source;
		this.radius = radius;
		this.centerX = centerX;
		this.centerY = centerY;
		this.centerZ = centerZ;
		this.createFire = createFire;
		this.blockInteraction = interaction;
		// A null damage source is derived from this explosion, and a null calculator comes from
		// the source entity.
		this.damageSource = damageSource == null ? DamageSource.explosionFrom(this) : damageSource;
		this.damageCalculator = damageCalculator == null ? this.createDamageCalculator(source) : damageCalculator;
	}

	private ExplosionDamageCalculator createDamageCalculator(Entity entity) {
		// A source entity gets its own ExplosionResistanceProxy; with no source, every explosion
		// shares the static default.
		return entity == null ? defaultDamageCalculator : new ExplosionResistanceProxy(entity);
	}

	public Explosion(WorldBase level, Entity source, double x, double y, double z, float radius, boolean createFire, Explosion.BlockInteraction interaction) {
		this(level, source, null, null, x, y, z, radius, createFire, interaction);
	}

	/**
	 * NONE leaves blocks intact; BREAK and DESTROY both remove blocks, and only DESTROY adds the
	 * radius to the loot context.
	 */
	public static enum BlockInteraction {
		NONE,
		BREAK,
		DESTROY;
	}
}
