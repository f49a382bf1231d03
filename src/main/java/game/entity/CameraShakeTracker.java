/*
 * Plays a looping sound that follows its owning player, recomputing position, volume and pitch on
 * each update until it marks itself done.
 */
package game.entity;

public class CameraShakeTracker extends AbstractToggleableEntity {
	private int tickCount;
	private final LocalPlayer owner;

	@Override
	public void update() {
		++this.tickCount;
		// After tick 20, playback continues only while the owner is dead or dying, so the fade-in
		// below is heard only in that case.
		if ((boolean)this.owner.fields[18] || this.tickCount > 20 && !this.owner.isDeadOrDying()) {
			this.setDone();
			return;
		}
		this.posX = (float)this.owner.getX();
		this.posY = (float)this.owner.getY();
		this.posZ = (float)this.owner.getZ();
		float f = (float)this.owner.getMainHandItem().getRepairCost();
		// A repair cost of 2 gives volume 0.5, and 4 or more clamps to 1.
		this.volume = f >= 1.0e-7 ? MathHelper.clamp(f / 4.0f, 0.0f, 1.0f) : 0.0f;
		// silent for the first 20 ticks, then fades in until tick 40
		if (this.tickCount < 20) {
			this.volume = 0.0f;
		} else if (this.tickCount < 40) {
			// At tick 30 the volume is halved.
			this.volume = (float)((double)this.volume * ((double)(this.tickCount - 20) / 20.0));
		}
		float g = 0.8f;
		// Volume 1.0 gives pitch 1.2.
		this.pitch = this.volume > g ? 1.0f + 1.0f * (this.volume - g) : 1.0f;
	}

	public CameraShakeTracker(LocalPlayer localPlayer) {
		super(SoundEvents.FLIGHT_LOOP, Context.PLAYERS);
		this.owner = localPlayer;
		CameraShakeTracker cs = this;
		cs.looping = true;
		cs.delay = 0;
		cs.volume = 0.1f;
	}
}
