package com.google.android.exoplayer2.extractor;

/** Stand-in for ExoPlayer 2's DefaultExtractorsFactory: nothing is extracted here. */
public class DefaultExtractorsFactory {
}
