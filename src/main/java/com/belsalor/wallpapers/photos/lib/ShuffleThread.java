/*
 * Shuffles the owner's images list off the calling thread, then sets owner.ready and calls
 * notifyListener, so the listener is told only once the new order is in place.
 */
package com.belsalor.wallpapers.photos.lib;

import java.util.Collections;

class ShuffleThread extends Thread
{
    final BasicImageProvider owner;

    ShuffleThread( BasicImageProvider aOwner )
    {
        owner = aOwner;
    }

    @Override
    public void run()
    {
        Collections.shuffle( owner.images );
        owner.ready = true;
        owner.notifyListener();

    }
};
