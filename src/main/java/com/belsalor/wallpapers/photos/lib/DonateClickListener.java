/*
 * Opens the donation store page through PhotoUtils, using the context given at construction, when
 * the dialog button it is attached to is clicked.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.Context;
import android.content.DialogInterface;

class DonateClickListener implements android.content.DialogInterface.OnClickListener
{
    private final Context context;

    DonateClickListener( Context active )
    {
        context = active;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        PhotoUtils.openDonationPage( context );
    }
}
