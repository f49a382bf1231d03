/*
 * Base behaviour for mobs that live in water. They spawn only where the world reports the space as
 * unobstructed, they path through water with no penalty, and fluid does not push them. They keep
 * an air counter that refills in water and runs down out of it, with drowning damage.
 * updateMobTick saves the air value before the inherited tick and then hands it to
 * updateAirSupply.
 */
package game.entity;

public abstract class AbstractWaterMob extends PathfinderMob {
	
	@Override
	public boolean canSpawnHere(RegionView world) {
		return world.isUnobstructed(this);
	}

	@Override
	public void updateMobTick() {
		// Air is read before the inherited tick runs. updateAirSupply then sets air from this
		// saved value in every branch, so any change the inherited tick made to air is replaced.
		int i = this.getAirSupply();
		super.updateMobTick();
		this.updateAirSupply(i);
	}

	protected void updateAirSupply(int airSupply) {
		if (!this.isInWater() && !this.isInvulnerable()) {
			this.setAirSupply(airSupply - 1);
			// Air must equal -20 exactly. Example: out of water from 300, air falls by 1 per call
			// and reaches -20 after 320 calls; it is reset to 0 and 2 damage is dealt, then 20
			// more calls bring the next hit.
			if (this.getAirSupply() == -20) {
				this.setAirSupply(0);
				this.hurt(DamageSource.drown, 2.0F);
			}
		} else {
			// In water, or while invulnerable, air jumps straight back to 300 instead of climbing
			// gradually.
			this.setAirSupply(300);
		}
	}

	@Override
	public boolean isPushedByFluid() {
		return false;
	}

	@Override
	public Mode getMobType() {
		return Mode.TERTIARY;
	}

	@Override
	public boolean canBreatheUnderwater() {
		return true;
	}

	protected AbstractWaterMob(EntityType<? extends AbstractWaterMob> type, WorldBase worldIn) {
		super(type, worldIn);
		this.setPathfindingMalus(PathType.WATER, 0.0F);
	}

	@Override
	public int getSpawnDistanceLimit() {
		return 120;
	}

	@Override
	public boolean canBeLeashedBy(Animal player) {
		return false;
	}

	@Override
	protected int getExperienceDrop(Animal player) {
		// nextInt(3) yields 0 to 2, so the drop is 1 to 3.
		return 1 + ((WorldBase)this.fieldValues[26]).random.nextInt(3);
	}
}
