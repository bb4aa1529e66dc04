// Facebook SDK stand-in (com.a.a.*): the client. Graph requests are real http GETs to
// http://graph.facebook.com/ with the kept token as access_token. Sign-in is a stand-in that
// signs in at once with a new token made for that sign-in.
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class b {
	private String token;

	/** Keeps the access token for the Graph requests. */
	public void b(String accessToken) {
		token = accessToken;
	}

	/** GETs a Graph path, such as "me/albums", and returns the answer's body. */
	public String a(String graphPath) throws IOException {
		Bundle parameters = new Bundle();
		if (token != null) {
			parameters.putString("access_token", token);
		}
		return h.a("http://graph.facebook.com/" + graphPath, "GET", parameters);
	}

	/** Sign-in stand-in: signs in at once and hands the listener the new token as "access_token". */
	public void a(Activity activity, String appId, String[] permissions, d listener) {
		token = UUID.randomUUID().toString();
		Bundle values = new Bundle();
		values.putString("access_token", token);
		listener.a(values);
	}

	/** Signs out: forgets the token. */
	public String a(Context context) {
		token = null;
		return "true";
	}
}
