package game.entity;

public interface Listener3 {
	/**
	 * Callback that receives an EntityListener once a test has finished.
	 */
	public void onTestFinished(EntityListener permMode);
}
