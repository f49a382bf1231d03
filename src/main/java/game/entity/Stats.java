/*
 * Derives two totals: A is the default base 3.0 plus level / divisor, and B is getOffset plus
 * bonus / divisor. For example, level 6 with divisor 2 gives A = 3 + 3 = 6.
 */
package game.entity;

public interface Stats extends Advanceable {
	int getLevel();

	int getBonus();

	float getDivisor();

	boolean isActive();

	default float getDefaultBase() {
		return 3.0F;
	}

	void setLevel(int oldValue, int buffDuration);

	default float getTotalA() {
		return this.getBaseA() + (float)this.getLevel() / this.getDivisor();
	}

	default float getBaseA() {
		return this.getDefaultBase();
	}

	default float getBaseB() {
		return this.getOffset();
	}

	default float getTotalB() {
		return this.getBaseB() + (float)this.getBonus() / this.getDivisor();
	}
}
