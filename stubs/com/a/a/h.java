// Facebook SDK stand-in (com.a.a.*): plain http requests. The replacement web server in
// stubs/replacement answers them when the JVM's http proxy points at it.
package com.a.a;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class h {
	/** Requests url with the given method, the parameters added to its query; returns the body. */
	public static String a(String url, String method, Bundle parameters) throws IOException {
		StringBuilder address = new StringBuilder(url);
		for (String key : parameters.keySet()) {
			address.append(address.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(key, "UTF-8"))
					.append('=').append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(address.toString()).openConnection();
		connection.setRequestMethod(method);
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			return body.toString(StandardCharsets.UTF_8.name());
		} finally {
			connection.disconnect();
		}
	}
}
