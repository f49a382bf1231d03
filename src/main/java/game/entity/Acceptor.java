/*
 * Contract for objects that report whether they are ready and process a given Context.
 */
package game.entity;

public interface Acceptor {
	boolean isReady();

	void process(Context context);
}
