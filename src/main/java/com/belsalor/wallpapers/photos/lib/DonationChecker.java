/*
 * Records, each time checkDonationVersion is called, whether the running package name equals the
 * donation package; before any call, isDonationVersion returns false.
 */
package com.belsalor.wallpapers.photos.lib;

import android.content.Context;

public class DonationChecker
{
    private static boolean donationVersion = false;

    public static void checkDonationVersion( Context ctx )
    {
        donationVersion = ctx.getPackageName().equals( "com.belsalor.wallpapers.photos.donation" );
    }

    public static boolean isDonationVersion()
    {
        return donationVersion;
    }

}
