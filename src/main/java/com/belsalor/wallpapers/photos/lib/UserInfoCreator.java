/*
 * Parcelable creator that rebuilds Flickr.UserInfo objects from a Parcel and allocates arrays of
 * them; the untyped overrides just delegate to the typed methods.
 */
package com.belsalor.wallpapers.photos.lib;

import android.os.Parcel;
import android.os.Parcelable;

class UserInfoCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return parseUserInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newUserInfoArray(size);
	}

	public Flickr.UserInfo parseUserInfo(Parcel source) {
		return new Flickr.UserInfo(source);
	}

	public Flickr.UserInfo[] newUserInfoArray(int size) {
		return new Flickr.UserInfo[size];
	}

}
