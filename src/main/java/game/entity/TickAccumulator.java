package game.entity;

public class TickAccumulator {

	private long lastTime;

	private float speedScale = 1.0F;

	public float lastDelta;

	private final float msPerTick;
	public float accumulated;

	public TickAccumulator(float tickRate, long time) {
		this.msPerTick = 1000.0F / tickRate;
		this.lastTime = time;
	}

	// Returns the whole ticks elapsed since the last call and keeps the fraction for later.
	public int advance(long time) {
		// Example: at 20 ticks per second msPerTick is 50, so 125 ms at scale 1 gives 2.5; two
		// ticks are returned and 0.5 carries over.
		this.lastDelta = (float)(time - this.lastTime) / this.msPerTick * this.speedScale;
		this.lastTime = time;
		this.accumulated += this.lastDelta;
		int i = (int)this.accumulated;
		this.accumulated -= (float)i;
		return i;
	}

	public float getSpeedScale() {
		return this.speedScale;
	}

	public void setSpeedScale(float speedScale) {
		this.speedScale = speedScale;
	}
}
