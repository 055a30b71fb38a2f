package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

/** Stand-in for ExoPlayer 2's Util: the user agent that names the app and the platform. */
public final class Util {
    /**
     * Unlike ExoPlayer's, this leaves out the app's version and the ExoPlayerLib tag.
     */
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
