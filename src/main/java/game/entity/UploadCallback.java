/*
 * A single-method interface, so a lambda can receive the url, the body bytes and any exception.
 */
package game.entity;

/**
 * Told of the end of an upload: the exception is null when the upload succeeded.
 */
public interface UploadCallback {
	void onError(String url, byte[] body, Exception exception);
}
