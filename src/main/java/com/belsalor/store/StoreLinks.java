/*
 * Builds a store page Uri for an app id, with a prefix chosen by store and, for Google only, a
 * campaign referrer made from the calling package name.
 */
package com.belsalor.store;

import android.content.Context;
import android.net.Uri;

public class StoreLinks {

	public static Store store = Store.GOOGLE;

	/**
	 * Set once at class initialization from store's initial value; later assignments to store
	 * change the referrer but not this prefix.
	 */
	private static String urlPrefix;
	static {
		if (store == Store.GOOGLE)
			urlPrefix = "market://details?id=";
		else
			urlPrefix = "http://www.amazon.com/gp/mas/dl/android/";
	}

	public static Uri buildUri(Context ctx, String appId) {

		String packageName = ctx.getPackageName();
		// "com.belsalor.foo.app" becomes "foo", the campaign name; other package names pass
		// unchanged.
		if (packageName.startsWith("com.belsalor.")) {
			packageName = packageName.substring("com.belsalor.".length());
			if(packageName.endsWith(".app"))
				packageName = packageName.substring(0, packageName.length() - ".app".length());
			
		}

		String referrer;
		if (store == Store.GOOGLE)
			referrer = "&referrer=utm_source%3Dmagicapps%26utm_medium%3Dbanner%26utm_campaign%3D"
					+ packageName;
		else
			referrer = "";

		return Uri.parse(urlPrefix + appId + referrer);
	}
}
