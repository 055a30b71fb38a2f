package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2's AdaptiveTrackSelection: there are no tracks to choose here. */
public class AdaptiveTrackSelection {
    public static class Factory {
    }
}
