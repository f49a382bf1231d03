/*
 * Receives text on entity add, remove and update, plus integer progress and a done signal.
 */
package game.entity;

public interface PlayListener {
	void onEntityAdded(TextComponent text);

	void onProgress(int progress);

	void onDone();

	void onEntityRemoved(TextComponent text);

	void onEntityUpdated(TextComponent text);
}
