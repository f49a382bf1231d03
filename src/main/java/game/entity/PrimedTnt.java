/*
 * A minecart carrying TNT. fuseTicks is −1 while unlit; ignite sets it to 80, and each tick then
 * counts it down with smoke until it reaches 0 and the cart explodes. Landing while moving, a fall
 * of 3 or more, or a critical arrow hit also explode it. Explosions happen only on the server and
 * discard the cart. A lit cart gives rail blocks, and blocks beneath rails, zero resistance and
 * stops them dropping in explosions.
 */
package game.entity;

import java.util.Random;

public class PrimedTnt extends AbstractMinecart {
	/**
	 * −1 is unlit, a positive value counts down, and 0 triggers the explosion.
	 */
	private int fuseTicks = -1;

	public PrimedTnt(EntityType<? extends PrimedTnt> entityType, WorldBase level) {
		super(entityType, level);
	}

	public PrimedTnt(WorldBase level, double x, double y, double z) {
		super(EntityType.TNT, level, x, y, z);
	}

	@Override
	public Type2 getMinecartType() {
		return Type2.TNT;
	}

	@Override
	public BlockStateImpl getDefaultDisplayTile() {
		return Blocks2.TNT.getDefaultState();
	}

	@Override
	public void tick() {
		// Read before super.tick moves the cart, so a change from airborne to grounded can be seen
		// afterward.
		boolean wasOnGround = onGround();
		super.tick();
		if (fuseTicks > 0) {
			--fuseTicks;
			level().addAlwaysVisibleParticle(ParticleTypes.SMOKE, getX(), getY() + 0.5D, getZ(), 0.0D, 0.0D, 0.0D);
		} else if (fuseTicks == 0) {
			// On the client explodeNearby does nothing, so a client copy stays at 0 until the
			// server removes the cart.
			explodeNearby(getMovementSpeed(getDeltaMovement()));
		}

		if (onGround() && !wasOnGround) {
			double d0 = getMovementSpeed(getDeltaMovement());
			if (d0 >= 0.01F) {
				explodeNearby(d0);
			}
		}
	}

	protected void explodeNearby(double movementSpeedIn) {
		if (!level().isClientSide) {
			// The root of the argument is capped at 5; power is 4 + random·1.5·root, e.g. an
			// argument of 4 gives a root of 2 and a power between 4 and 7.
			double d0 = Math.sqrt(movementSpeedIn);
			if (d0 > 5.0D) {
				d0 = 5.0D;
			}

			level().explode(this, getX(), getY(), getZ(), (float) (4.0D + random.nextDouble() * 1.5D * d0),
					Explosion.BlockInteraction.BREAK);
			discard();
		}
	}

	@Override
	public void killMinecart(DamageSource source) {
		double d0 = getMovementSpeed(getDeltaMovement());
		// Magic, explosion damage or a moving cart lights the fuse instead of breaking the cart,
		// then replaces ignite's 80 with 0 to 38 ticks; an already-lit fuse is left alone.
		if (source.isMagic() || source.isExplosion() || d0 >= 0.01F) {
			if (fuseTicks < 0) {
				ignite();
				fuseTicks = random.nextInt(20) + random.nextInt(20);
			}

		} else {
			super.killMinecart(source);
			if (!source.isExplosion()) {
				// The TNT block drops only for non-explosion damage and when the MOB_GRIEFING rule
				// is on.
				if (level().getDimensionStorage().getBoolean(GameRules.MOB_GRIEFING)) {
					dropBlock(Blocks2.TNT);
				}
			}
		}
	}

	@Override
	public void onActivatorRail(int x, int y, int z, boolean receivingPower) {
		// A powered activator rail lights the cart only once; a running fuse is not reset.
		if (receivingPower && fuseTicks < 0) {
			ignite();
		}
	}

	@Override
	public void handleEntityEvent(byte id) {
		// Event 10 is what ignite broadcasts, so client copies start their own countdown and
		// smoke.
		if (id == 10) {
			ignite();
		} else {
			super.handleEntityEvent(id);
		}

	}

	public void ignite() {
		fuseTicks = 80;
		if (!level().isClientSide) {
			level().onEntityStatus(this, (byte) 10);
			if (!isSilent()) {
				level().playSoundAt((Animal)null, getX(), getY(), getZ(), SoundEvents.TNT_PRIMED, Context.BLOCKS, 1.0F, 1.0F);
			}
		}

	}

	public int getFuseTicks() {
		return fuseTicks;
	}

	public boolean isFused() {
		return fuseTicks > -1;
	}

	@Override
	public boolean causeFallDamage(float distance, float multiplier) {
		if (distance >= 3.0F) {
			// A 3-block fall gives 0.3² = 0.09, a root of 0.3 and a power between 4 and 4.45; fall
			// damage still applies afterward.
			float f = distance / 10.0F;
			explodeNearby((double) (f * f));
		}

		return super.causeFallDamage(distance, multiplier);
	}

	@Override
	public boolean attackEntityFrom(DamageSource source, float amount) {
		if (source.getSourceEntity() instanceof AbstractArrow) {
			AbstractArrow abstractarrow = (AbstractArrow) source.getSourceEntity();
			if (abstractarrow.isCritical()) {
				explodeNearby(abstractarrow.getDeltaMovement().lengthSqr());
			}
		}

		return super.attackEntityFrom(source, amount);
	}

	@Override
	protected void writeAdditional(CompoundTag tag) {
		super.writeAdditional(tag);
		tag.putInt("TNTFuse", fuseTicks);
	}

	@Override
	protected void readAdditional(CompoundTag tag) {
		super.readAdditional(tag);
		// Without a saved fuse the field keeps its −1 default.
		if (tag.contains("TNTFuse", 99)) {
			fuseTicks = tag.getInt("TNTFuse");
		}

	}

	@Override
	public boolean canDropFromExplosion(Explosion explosion, BlockCollisionView world, BlockPos pos,
			BlockStateImpl state, float power) {
		return isFused() && (state.matchesBlock(BlockTags.RAILS) || level().getBlockState(pos.up()).matchesBlock(BlockTags.RAILS)) ? false : super.canDropFromExplosion(explosion, world, pos, state, power);
	}

	@Override
	public float getExplosionResistance(Explosion explosionIn, BlockCollisionView worldIn, BlockPos pos,
			BlockStateImpl blockStateIn, FluidState fluidStateIn, float defaultResistance) {
		return isFused()
				&& (blockStateIn.matchesBlock(BlockTags.RAILS)
						|| worldIn.getBlockState(pos.up()).matchesBlock(BlockTags.RAILS))
						? 0.0F
						: super.getExplosionResistance(explosionIn, worldIn, pos, blockStateIn, fluidStateIn,
								defaultResistance);
	}
}
