/*
 * A single action with no arguments and no result, invoked through run().
 */
package game.entity;

public interface Callback
{
	void run();
}
