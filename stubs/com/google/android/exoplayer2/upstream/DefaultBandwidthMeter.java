package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2's DefaultBandwidthMeter: nothing is measured here. */
public class DefaultBandwidthMeter {
}
