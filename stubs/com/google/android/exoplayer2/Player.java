package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's Player: its states and the listener that hears when they change. */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }
}
