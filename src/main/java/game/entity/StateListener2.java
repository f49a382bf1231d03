/*
 * Interface for listeners that are notified of activation, power changes and resets.
 */
package game.entity;

public interface StateListener2
{
	void activate();

	void setPowered(boolean powered);

	void reset();
}
