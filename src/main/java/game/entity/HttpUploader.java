/*
 * Sends a byte body to an address in an HTTP POST, with any headers, over a new HttpURLConnection
 * that is always disconnected at the end. getBaseUrl reads the server address from a system
 * property, so callers can build the url they pass in. A status outside 200 to 299 becomes an
 * IOException that names the code and the url.
 */
package game.entity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends data to a web address with an HTTP POST.
 */
public class HttpUploader {
	/** The address of the player model server: the setting player.models.host, this machine when unset. */
	public static String getBaseUrl() {
		return System.getProperty("player.models.host", "http://localhost");
	}

	/**
	 * Posts body to url with the given headers; an answer other than 2xx throws.
	 */
	public static void upload(String url, Map headers, byte[] body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			if (headers != null) {
				// headers is a raw Map, so each key and value is turned into text with
				// String.valueOf; a null key or value is sent as the text "null".
				for (Object entry : headers.entrySet()) {
					Map.Entry header = (Map.Entry) entry;
					connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
				}
			}
			// The output stream is closed before the status is read, so the whole body has been
			// written before getResponseCode waits for the answer.
			try (OutputStream output = connection.getOutputStream()) {
				output.write(body);
			}
			int code = connection.getResponseCode();
			// Integer division groups codes by their hundreds: 204 / 100 = 2 passes, while 304 /
			// 100 = 3 throws.
			if (code / 100 != 2) {
				throw new IOException("HTTP response " + code + " from " + url);
			}
		} finally {
			// Runs even when writing the body or checking the status throws.
			connection.disconnect();
		}
	}
}
