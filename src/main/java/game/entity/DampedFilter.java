package game.entity;

public class DampedFilter {
	private double elapsed;
	private double previous;
	private double integral;
	
	/**
	 * Adds the input to the running total and returns the damped change, scaled by the given factor.
	 */
	public double smooth(double x, double z) {
		this.elapsed += x;
		double delta = this.elapsed - this.integral;
		double damped = MathHelper.lerp(0.5D, this.previous, delta);
		double sign = Math.signum(delta);
		// Only growth beyond the previous value is averaged with it. For example, previous 0 and
		// delta 4 give 2. A shrinking delta passes unchanged.
		if (sign * delta > sign * this.previous) {
			delta = damped;
		}

		this.previous = damped;
		// The scaled output is added to the integral, so the next delta is only the part not yet
		// emitted.
		this.integral += delta * z;
		return delta * z;
	}

	public void reset() {
		this.elapsed = 0.0D;
		this.integral = 0.0D;
		this.previous = 0.0D;
	}
}
