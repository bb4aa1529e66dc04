// Facebook SDK stand-in (com.a.a.*): the client. Graph requests are real http GETs to
// http://graph.facebook.com/ with the kept token as access_token. Sign-in is a stand-in that
// always tells its listener that sign-in is not available.
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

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

	/** Sign-in stand-in. */
	public void a(Activity activity, String appId, String[] permissions, d listener) {
		listener.a(new a_2("Facebook sign-in is not available"));
	}

	/** Signs out: forgets the token. */
	public String a(Context context) {
		token = null;
		return "true";
	}
}
