/*
 * Fetches one URL with the current access token on its own thread and reports to the callback: the
 * bytes and a null throwable on success, or null bytes and the exception on failure.
 */
package game.entity;

public class DownloadThread extends Thread {
	private String url = null;
	private LoadErrorListener callback = null;

	@Override
	public void run() {
		try {
			byte[] data = ShaderDownloader.download(this.url, Minecraft.getState().getAccessToken());
			this.callback.onError(this.url, data, (Throwable) null);
		} catch (Exception e) {
			this.callback.onError(this.url, (byte[]) null, e);
		}

	}

	public String getUrl() {
		return this.url;
	}

	public LoadErrorListener getCallback() {
		return this.callback;
	}

	public DownloadThread(String url, LoadErrorListener callback) {
		this.url = url;
		this.callback = callback;
	}
}
