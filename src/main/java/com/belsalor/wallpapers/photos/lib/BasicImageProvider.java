package com.belsalor.wallpapers.photos.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses fill images through loadImages and report via onLoaded or onError; the listener hears
 * when the provider becomes ready or fails.
 */
public abstract class BasicImageProvider implements SharedPreferences.OnSharedPreferenceChangeListener, PhotoProvider {
	private String name;		// The name of this image provider
	protected boolean random;	// Set to true if the images are to be randomly shuffled
	protected boolean failed;	// Set to true if there was an error while getting the images
	protected boolean ready;	// Set to true once the list or the shuffled list is loaded 
	private String errorDetail;	// Additional detail messages
	protected List images;		// A list of all of the available images
	private List names;			// List of image names
	private ProviderListener listener;	// A listener we notify when we are ready/error
	protected Context context;	// The context associated with this provider
	AsyncTask loadTask;			// Long running task we might need to cancel.
	protected Set watchedKeys; 	// Keys that will require re-loading of these images
	protected String prefKey;	// The usual setting to activate this source
	
	public BasicImageProvider(Context context, String name) {
		this.context = context;
		this.name = name;
		SharedPreferences prefs = PrefsUtil.getPrefs(context);
		// Read once here; onLoaded uses this value to decide whether to shuffle.
		this.random = prefs.getBoolean("isRandom", true);
		images = new ArrayList();
		failed = false;
		ready = false;
		watchedKeys = new HashSet();
		// SharedPreferences holds change listeners weakly, so this provider must stay referenced
		// elsewhere to keep hearing changes.
		prefs.registerOnSharedPreferenceChangeListener(this);
	}
	/**
	 * Allow ourselves to be informed when the provider changes 
	 * (we are ready or an image is ready)
	 * @param listener guy to inform of progress
	 */
	public void setListener(ProviderListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Prepare the list of available images from our stored preferences.
	 */
    public abstract void loadImages(Context context);
    
    /**
     * Only cancels a running load; it does not start a new one.
     */
    public void refresh() {
		if (loadTask!=null && loadTask.getStatus()==AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}    	
    }
    
    /**
     * Notify the app that we had an error while loading or shuffling the file list.
     */
	public void onError(String error) {
		failed = true;
		this.errorDetail = error;
   	    Log.e("PhotoWall: BasicImageProvider: ", name+" Error loading URLs "+error);
   	    Toast.makeText(context, name+": Error loading images!", Toast.LENGTH_LONG).show();
   	    notifyListener();
	}
	
	/**
	 * An empty list counts as failure and notifies at once. In random mode, ready isn't set here;
	 * ShuffleThread takes over.
	 */
	public void onLoaded(List nextImages, List nextNames) {
		// Prepare the list of images
		this.images = nextImages;
		this.names = nextNames;
		failed = false;
		if (images.size()==0) {
       	    Toast.makeText(context, name+": No Images found, change settings!", Toast.LENGTH_LONG).show();
       	    failed = true;
       	    notifyListener();
		} else if (random) {
			// Shuffle the images on a separate thread
			(new ShuffleThread(this)).start();
		} else {
			// Keep the full list of images we've loaded
			ready = true;
			notifyListener();
		}
	}
	
	final void notifyListener() {
		if (listener!=null) {
			listener.onProviderChanged(this);
		}
	}
	
	@Override
	public String getPhotoUrl(int num) {
		// Returns null before ready, or when num is at or past the end.
		return (ready && num<=images.size()-1)? (String)images.get(num) : null;	
	}

	@Override
	public String getPhotoName(int num) {
		// An out-of-range num throws from the list instead of returning null.
		return (!ready)? null : (String)names.get(num);	
	}
	
	/**
	 * Reflects the current list even before ready.
	 */
	public int getPhotoCount() {
		return images.size();
	}

    public boolean hasError() {
    	return failed;
    }
    
    public boolean isReady() {
    	return ready;
    }
    
	@Override
	public String getSourceName() {
		return name;
	}
	
	public boolean isEnabled() {
		// False when prefKey is unset or unstored.
		return PrefsUtil.getPrefs(context).getBoolean(prefKey, false);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
		// Only watched keys and the source's own enable key trigger a reload. An unfinished task is
		// cancelled first so that two loads don't both deliver results.
		if (watchedKeys.contains(key) || (key != null && key.equals(prefKey))) {
			if (loadTask!=null && loadTask.getStatus()!=AsyncTask.Status.FINISHED) {
				loadTask.cancel(true);
			}
			loadImages(context);
		}
	}   
}
