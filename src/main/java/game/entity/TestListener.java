/*
 * A listener for finished tests. The default callback checks the test's error and passes only
 * failures to logFailure, so an implementation needs to supply only logFailure.
 */
package game.entity;

public interface TestListener {
	/**
	 * Callback that receives an EntityListener once a test has finished. A test that failed is
	 * handed on to logFailure.
	 */
	public default void onTestFinished(EntityListener permMode) {
		if (permMode.getError() != null) {
			this.logFailure(permMode);
		}
	}

	/** Told of a finished test that failed. */
	void logFailure(EntityListener failure);
}
