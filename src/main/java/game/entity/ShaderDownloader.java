/*
 * Blocking GET that reads the whole response body into memory as bytes.
 */
package game.entity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a file from a web address with an HTTP GET.
 */
public class ShaderDownloader {
	/**
	 * The body of the answer at url; an answer other than 2xx throws. The access token is not
	 * sent: no file names how the server would take it, and it is not handed to a host that
	 * may be any address.
	 */
	public static byte[] download(String url, String accessToken) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("GET");
			int code = connection.getResponseCode();
			// Integer division keeps only the hundreds digit: 204 gives 2 and passes, while 304
			// gives 3 and throws.
			if (code / 100 != 2) {
				throw new IOException("HTTP response " + code + " from " + url);
			}
			try (InputStream input = connection.getInputStream()) {
				return input.readAllBytes();
			}
		} finally {
			// Runs on success and after either exception, releasing the connection.
			connection.disconnect();
		}
	}
}
