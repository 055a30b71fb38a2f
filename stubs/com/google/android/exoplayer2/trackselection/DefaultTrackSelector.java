package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2's DefaultTrackSelector: there are no tracks to choose here. */
public class DefaultTrackSelector {
    /**
     * The factory is ignored here.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
