/*
 * Fetches a Flickr user's id, photoset list and pages of photos over HTTP, and turns the XML
 * answers into User, FlickrPhotosets and PhotoList objects. Each public method creates an empty
 * result object and wraps it in a handler. call then opens the request URL and gives the stream to
 * that handler. The parser callback fills the result object in place, so the method returns
 * whatever was filled once call returns. Because call closes the stream after the handler returns,
 * all parsing happens inside onStream. Network and parse errors are logged and never thrown, which
 * leaves the result empty or partly filled.
 */
package com.belsalor.wallpapers.photos.lib;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Client for Flickr's REST API. Each call's response stream goes to a StreamCallback, which hands
 * it to parseResponse with an XmlParserCallback, which calls back parseIds, parsePhotosets or
 * parsePhotoList. An answer with stat="fail" adds nothing, so it reads as an unknown user or an
 * empty list.
 */
class Flickr {
	private static final String REST_URL = "http://api.flickr.com/services/rest/";
	private static final String API_KEY = "YOUR_FLICKR_API_KEY";
	private static Flickr instance;

	/**
	 * Creates the one shared client on first use; synchronized so that two threads calling at once
	 * can't build two clients.
	 */
	static synchronized Flickr getInstance() {
		if (instance == null) {
			instance = new Flickr();
		}
		return instance;
	}

	/**
	 * Returns the user with this name, or null when Flickr knows no such user.
	 */
	User findUser(String userName) {
		// The one-element array is an out slot that parseIds writes through the handler. It stays
		// null when the request fails or the answer has no user element.
		String[] ids = new String[1];
		call("flickr.people.findByUsername", new FlickrIdsHandler(this, ids), "username", userName);
		return ids[0] == null ? null : new User(ids[0]);
	}

	FlickrPhotosets getPhotosets(String userId) {
		FlickrPhotosets sets = new FlickrPhotosets();
		call("flickr.photosets.getList", new FlickrPhotosetsHandler(this, sets), "user_id", userId);
		return sets;
	}

	/**
	 * One page of the user's public photos; page counts from 1.
	 */
	PhotoList getUserPhotos(String userId, int perPage, int page) {
		PhotoList photos = new PhotoList();
		call("flickr.people.getPublicPhotos", new FlickrPhotoHandler(this, photos), "user_id", userId,
				"per_page", String.valueOf(perPage), "page", String.valueOf(page));
		return photos;
	}

	/**
	 * One page of the photos in a photoset; page counts from 1.
	 */
	PhotoList getAlbumPhotos(String albumId, int perPage, int page) {
		PhotoList photos = new PhotoList();
		call("flickr.photosets.getPhotos", new FlickrSetHandler(this, photos), "photoset_id", albumId,
				"per_page", String.valueOf(perPage), "page", String.valueOf(page));
		return photos;
	}

	/**
	 * Requests the method with the name and value pairs in args and passes the answer to the
	 * callback. A failed request is logged and passes nothing.
	 */
	private void call(String method, StreamCallback callback, String... args) {
		// The request URL is REST_URL, then method and api_key, then each name=value pair from
		// args. args must alternate name and value, because each step reads args[i + 1].
		StringBuilder url = new StringBuilder(REST_URL).append("?method=").append(method).append("&api_key=").append(API_KEY);
		InputStream in = null;
		try {
			for (int i = 0; i < args.length; i += 2) {
				// Only values are URL-encoded, so names must already be URL-safe. An encoding
				// failure is an IOException and ends up in the catch below.
				url.append('&').append(args[i]).append('=').append(URLEncoder.encode(args[i + 1], "UTF-8"));
			}
			in = new URL(url.toString()).openStream();
			// The handler must finish reading here, because the finally block closes the stream as
			// soon as onStream returns.
			callback.onStream(in);
		} catch (IOException e) {
			Log.e("PhotoWall: Flickr: ", "Error calling " + method + ": " + e.getLocalizedMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e("PhotoWall: Flickr: ", "can't close stream: " + e.getLocalizedMessage());
				}
			}
		}
	}

	void parseResponse(InputStream in, XmlParserCallback callback) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			// A null encoding lets the parser work the encoding out from the stream itself.
			parser.setInput(in, null);
			// Exceptions from the callback are logged below. Anything it added to its collector
			// before failing stays there.
			callback.parse(parser);
		} catch (IOException | XmlPullParserException e) {
			Log.e("PhotoWall: Flickr: ", "Error parsing response: " + e.getLocalizedMessage());
		}
	}

	/**
	 * flickr.people.findByUsername: puts the user's nsid in ids[0].
	 */
	void parseIds(XmlPullParser parser, String[] ids) throws IOException, XmlPullParserException {
		// Scans the whole document, so if several user elements appear, the last nsid wins.
		for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type == XmlPullParser.START_TAG && parser.getName().equals("user")) {
				ids[0] = parser.getAttributeValue(null, "nsid");
			}
		}
	}

	/**
	 * flickr.photosets.getList: adds each photoset's id and title to the handler, in order.
	 */
	static void parsePhotosets(Flickr flickr, XmlPullParser parser, FlickrPhotosets handler) throws IOException,
			XmlPullParserException {
		// id remembers the latest photoset start tag until the next title start tag pairs with it.
		// Resetting it after use stops a stray title from reusing an id, so ids and titles always
		// grow together. Example: a photoset with id="5" whose title is Garden adds 5 and Garden.
		String id = null;
		for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			if (parser.getName().equals("photoset")) {
				id = parser.getAttributeValue(null, "id");
			} else if (parser.getName().equals("title") && id != null) {
				handler.getIds().add(id);
				// nextText reads the title's text and leaves the parser on its end tag.
				handler.getTitles().add(parser.nextText());
				id = null;
			}
		}
	}

	/**
	 * flickr.people.getPublicPhotos and flickr.photosets.getPhotos: the paging of the listing
	 * element (photos or photoset) and each of its photo elements.
	 */
	void parsePhotoList(XmlPullParser parser, PhotoList photoList) throws IOException, XmlPullParserException {
		for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			// Each photo becomes a Photo from its id, secret, server and farm attributes. A
			// missing attribute comes through as null.
			if (parser.getName().equals("photo")) {
				photoList.addPhoto(new Photo(parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "secret"),
						parser.getAttributeValue(null, "server"), parser.getAttributeValue(null, "farm")));
			} else if (parser.getAttributeValue(null, "total") != null) {
				photoList.page = Integer.parseInt(parser.getAttributeValue(null, "page"));
				photoList.perPage = Integer.parseInt(parser.getAttributeValue(null, "perpage"));
				photoList.total = Integer.parseInt(parser.getAttributeValue(null, "total"));
			}
		}
	}

	static class User {
		private final String id;

		User(String id) {
			this.id = id;
		}

		/**
		 * The user's nsid, which the other calls take as user_id.
		 */
		String getId() {
			return id;
		}
	}

	static class Photo {
		private final String id;
		private final String secret;
		private final String server;
		private final String farm;

		Photo(String id, String secret, String server, String farm) {
			this.id = id;
			this.secret = secret;
			this.server = server;
			this.farm = farm;
		}

		String getId() {
			return id;
		}

		String getUrl(PhotoSize size) {
			return "http://farm" + farm + ".static.flickr.com/" + server + "/" + id + "_" + secret + size.getSuffix() + ".jpg";
		}
	}

	/**
	 * A user's id that can travel in a Parcel.
	 */
	static class UserInfo implements Parcelable {
		public static final Parcelable.Creator CREATOR = new UserInfoCreator();
		private final String id;

		/**
		 * Reads the id in the same order writeToParcel writes it: a single string.
		 */
		UserInfo(Parcel source) {
			id = source.readString();
		}

		@Override
		public int describeContents() {
			// 0 means the parcel holds no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(id);
		}
	}
}
