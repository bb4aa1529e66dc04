/*
 * Looks up a Flickr user on a background thread and reads their photoset titles and ids into the
 * settings activity. Then, on the UI thread, it either fills the album list preference or unchecks
 * the Flickr preference and shows an error. loadingAlbums is set true at the start of the fetch
 * and cleared in applyResult. errorMessage is written in the background and read after it.
 */
package com.belsalor.wallpapers.photos.lib;

import android.os.AsyncTask;

class FlickrUserLoadTask extends AsyncTask<String,Void,Boolean> {
	final SettingsActivity activity;
	
	FlickrUserLoadTask(SettingsActivity activity) {
		super();
		this.activity = activity;
	}
	private String errorMessage;
	@Override
	protected Boolean doInBackground(String... params) {
		return fetchUser(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		applyResult(result);
	}
	
	protected Boolean fetchUser(String... params) {
		Boolean status;
		// Only the first parameter is used, as the user name.
		final String userName = params[0];
		activity.loadingAlbums.set(true);
		Flickr.User user = activity.flickr.findUser(userName);
        if (user == null) {
        	errorMessage = "Invalid Flickr Username, try again.\n"+
	        	"Make sure that your Flickr account privacy's" +
	        	" 'Hide your profile from public searches' is disabled."; 
			status = false;
        } else {
	    	FlickrPhotosets sets = activity.flickr.getPhotosets(user.getId()); 
	        // Titles are stored on the activity even when the check below then fails.
	        activity.albumList = sets.getTitles();
	        // Fails only when there are no photosets and getUserPhotos also reports a total of
	        // zero.
	        if (activity.albumList.size()==0 && activity.flickr.getUserPhotos(user.getId(),1,1).getTotal()==0) {
	        	errorMessage = "No Photos or Photosets for user "+userName+" choose another user.";
	        	status = false;
	        } else {
	        	activity.albums = sets.getIds();
		        // Index 0 of both lists gets the "all photos" entry with id "_SND_ALL_", so titles
		        // and ids stay paired by index.
		        activity.albumList.add(0, activity.getResources().getString(StringIds.text_all_photos));
		        activity.albums.add(0, "_SND_ALL_");
		    	status = true;
	        }
        }
		return status;
	}
	
	protected void applyResult(Boolean status) {
		activity.loadingAlbums.set(false);
		// status is unboxed here, so it must not be null.
		if (!status) {
	        activity.flickrPref.setChecked(false);
	        activity.albumPref.setSummary(StringIds.album_desc);
	        PhotoUtils.showErrorDialog(activity, errorMessage, "Error", false);
		} else {
			activity.albumPref.setEntries((CharSequence[]) activity.albumList.toArray(new String[0]));
		    activity.albumPref.setEntryValues((CharSequence[]) activity.albums.toArray(new String[0]));
		    activity.albumPref.setDefaultValue(activity.albums.get(0));
		    // An existing selection is kept; the first entry is set only when nothing is chosen.
		    if (activity.albumPref.getValue()==null) {
		    	activity.albumPref.setValue((String) activity.albums.get(0));
		    }
		    activity.albumPref.setEnabled(true);
		    activity.updateSummaries(true, null, null);
		}
	}
}
