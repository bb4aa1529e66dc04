/*
 * Fetches Flickr photo URLs and ids for a user name on a background task, taking either all of
 * that user's photos or one album, in pages of 50. It stops once at least 100 are collected, a
 * page comes back empty, or the task is cancelled.
 */
package com.belsalor.wallpapers.photos.lib;

import android.util.Log;

import java.util.ArrayList;

/**
 * Load photos from Flickr.
 */
class FlickrLoader extends LoaderTask {

    /**
     * Every URL is requested at this one size.
     */
    private static final PhotoSize quality = PhotoSize.MEDIUM;

    @Override
    protected LoaderResult loadData(LoaderParams params) {
        String userName = this.params.args.getString("userName");
        String albumId = this.params.args.getString("id");
        LoaderResult result = new LoaderResult();
        Flickr flickr = Flickr.getInstance();

        Flickr.User user = flickr.findUser(userName);
        if (user != null) {
            String userId = user.getId();
            photoUrls = new ArrayList<>(100);
            photoIds = new ArrayList<>(100);

            int index = 1;
            int total = 0;
            int size = 0;
            do {
                PhotoList photos;
                // Either all of the user's photos or a single album, page by page.
                if (albumId.equals("_SND_ALL_")) {
                    photos = flickr.getUserPhotos(userId, 50, index);
                } else {
                    photos = flickr.getAlbumPhotos(albumId, 50, index);
                }
                size = photos.getCount();

                for (int i = 0; i < size; i++) {
                    Flickr.Photo photo = photos.getPhoto(i);
                    photoUrls.add(photo.getUrl(quality));
                    photoIds.add(photo.getId());
                }
                index++;
                total += size;
            } while (total < 100 && size > 0 && !isCancelled());
            if (!isCancelled()) {
                result.success = true;
                result.urls = photoUrls;
                result.ids = photoIds;
            }
        } else {
            // success is not set on this path, so the caller gets the LoaderResult default
            // together with errorMessage.
            errorMessage = "Error finding user: " + userName;
            Log.e("PhotoWall: UrlLoader: ", errorMessage);
        }
        return result;
    }
}
