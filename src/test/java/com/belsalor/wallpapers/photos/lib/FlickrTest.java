/*
 * Runs the Flickr settings screen, the photo source and the XML parsing against the replacement
 * web server, which serves a temporary folder tree. In that tree, alice has albums Garden and Sea
 * of 60 pictures each, bob has no pictures, and nobody has no folder. Each test gets a fresh
 * server, started before it and stopped after. The settings tests wait for the album list to
 * finish loading, and the source test waits for the photo weight to settle.
 */
package com.belsalor.wallpapers.photos.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Xml;

import java.io.File;
import java.io.StringReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xmlpull.v1.XmlPullParser;

import com.belsalor.wallpapers.photos.host.Device;

import replacement.ReplacementWebServer;

/** Flickr settings and the Flickr photo source, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class FlickrTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Context context = RuntimeEnvironment.getApplication();
	private ReplacementWebServer web;

	@Before
	public void serve() throws Exception {
		// 60 per album gives alice 120 photos in all, more than the hundred the source test
		// expects.
		for (int i = 0; i < 60; i++) {
			Device.picture(new File(folder.getRoot(), "flickr/alice/Garden/" + i + ".png"), 0x00ff00);
			Device.picture(new File(folder.getRoot(), "flickr/alice/Sea/" + i + ".png"), 0x0000ff);
		}
		// An empty folder: a user who exists but has no photos.
		new File(folder.getRoot(), "flickr/bob").mkdirs();
		web = Device.web(folder.getRoot());
	}

	@After
	public void stop() {
		web.stop();
	}

	private SettingsActivity settingsFor(String user) {
		PrefsUtil.getPrefs(context).edit().putBoolean("enableFlickr", true).putString("username", user).commit();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Waits until the album summary no longer shows the loading text, that is, until loading
		// has finished or failed.
		Device.await(() -> !settings.albumPref.getSummary().toString().equals(context.getString(StringIds.loading)));
		return settings;
	}

	@Test
	public void userNameLoadsAlbumList() {
		SettingsActivity settings = settingsFor("alice");
		// The all-photos entry comes first and is selected by default, followed by the albums in
		// the order Flickr lists them.
		assertArrayEquals(new CharSequence[] { "All photos", "Garden", "Sea" }, settings.albumPref.getEntries());
		assertEquals("_SND_ALL_", settings.albumPref.getValue());
		assertTrue(settings.albumPref.isEnabled());
		assertTrue(settings.flickrPref.isChecked());
	}

	@Test
	public void unknownUserOrUserWithoutPhotosShowsErrorAndUnchecksFlickr() {
		for (String user : new String[] { "nobody", "bob" }) {
			SettingsActivity settings = settingsFor(user);
			assertFalse(settings.flickrPref.isChecked());
			// Each failure is expected to leave an error dialog showing; reset clears it so the
			// next user's check sees only its own dialog.
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			ShadowAlertDialog.reset();
		}
	}

	@Test
	public void sourceLoadsHundredPhotosOfUserOrOneAlbum() {
		PrefsUtil.getPrefs(context).edit().putBoolean("enableLocal", false).putBoolean("enableFlickr", true)
				.putString("username", "alice").commit();
		PhotoSourceManager manager = new PhotoSourceManager(context);
		// 120 photos are available, but the weight is expected to settle at 100.
		Device.await(() -> manager.getTotalWeight() == 100);
		String url = manager.nextPhotoUrl(manager.nextSource());
		assertTrue(url, url.startsWith("http://farm1.static.flickr.com/alice/"));
		assertNotNull(PhotoUtils.loadBitmap(url));

		// The second photoset's id; choosing one 60-picture album should move the weight to 60.
		String album = Flickr.getInstance().getPhotosets("alice").getIds().get(1).toString();
		PrefsUtil.getPrefs(context).edit().putString("album", album).commit();
		Device.await(() -> manager.getTotalWeight() == 60);
	}

	private PhotoList parse(String xml) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		// Parses a string directly, so these checks need no network.
		parser.setInput(new StringReader(xml));
		PhotoList list = new PhotoList();
		Flickr.getInstance().parsePhotoList(parser, list);
		return list;
	}

	@Test
	public void parsingRules() throws Exception {
		PhotoList page = parse("<rsp stat=\"ok\"><photos page=\"2\" pages=\"3\" perpage=\"50\" total=\"120\">"
				+ "<photo id=\"7\" secret=\"ab\" server=\"9\" farm=\"4\"/></photos></rsp>");
		assertEquals(2, page.page);
		assertEquals(50, page.perPage);
		assertEquals(120, page.getTotal());
		assertEquals(1, page.getCount());
		Flickr.Photo photo = page.getPhoto(0);
		assertEquals("7", photo.getId());
		String[] suffixes = { "_s", "_t", "_m", "", "_b" };
		// Each PhotoSize's suffix, looked up by ordinal, goes between the secret and .jpg; the
		// size with an empty suffix gives 7_ab.jpg.
		for (PhotoSize size : PhotoSize.values()) {
			assertEquals("http://farm4.static.flickr.com/9/7_ab" + suffixes[size.ordinal()] + ".jpg", photo.getUrl(size));
		}

		// A fail answer has neither the paging element nor photos, so the list keeps total and
		// count at 0.
		PhotoList failed = parse("<rsp stat=\"fail\"><err code=\"1\" msg=\"User not found\"/></rsp>");
		assertEquals(0, failed.getTotal());
		assertEquals(0, failed.getCount());
		// Against the server, a user without a folder is unknown, and a known user's id equals the
		// name.
		assertNull(Flickr.getInstance().findUser("nobody"));
		assertEquals("alice", Flickr.getInstance().findUser("alice").getId());
		assertEquals(0, Flickr.getInstance().getPhotosets("nobody").getIds().size());
	}
}
