/*
 * Sends an HTTP request with the given method to a URL and reads the whole response body as UTF-8
 * text. Any IOException turns into an empty string. postRequest hands its URL to send with POST.
 */
package Http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class httpconnection {

	public String postRequest(String url, Context context) {
		return send("POST", url);
	}

	// Sends the request and returns the answer's body, "" when nothing came back
	public static String send(String method, String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			try {
				// HttpURLConnection throws IOException here for error statuses of 400 and above,
				// so those answers also come back as "".
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Reads in 4096-byte chunks until read returns -1 at end of stream, so a body of
				// any length is collected.
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				in.close();
				return body.toString("UTF-8");
			} finally {
				// Runs whether reading succeeds or throws, so the connection is released before
				// the catch returns "".
				connection.disconnect();
			}
		} catch (IOException e) {
			return "";
		}
	}
}
