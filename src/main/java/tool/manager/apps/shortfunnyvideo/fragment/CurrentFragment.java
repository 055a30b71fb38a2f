/*
 * Plays one video from VideoListActivity.videosList, chosen by the position stored in the
 * arguments, in an ExoPlayer that restarts the video each time it ends. A tap on the layout
 * toggles pause and shows or hides the play icon. The download button hands the stream URL,
 * position and title to VideoDownloadActivity and finishes the host activity. The share button
 * sends an already saved mp4 through a FileProvider. The player is built in onViewCreated, paused
 * in onStop, resumed in onStart and released in onDestroyView, and the pause flag ties the click
 * handlers to onStart.
 */
package tool.manager.apps.shortfunnyvideo.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

import tool.manager.apps.shortfunnyvideo.Glob;
import tool.manager.apps.shortfunnyvideo.R;
import tool.manager.apps.shortfunnyvideo.activity.VideoDownloadActivity;
import tool.manager.apps.shortfunnyvideo.activity.VideoListActivity;

public class CurrentFragment extends Fragment
{

    /**
     * Kept in a field so the end-of-playback listener can prepare the same source again.
     */
    public ExtractorMediaSource mediaSource;
    public SimpleExoPlayer player;
    private PlayerView playerView;
    private DefaultExtractorsFactory extractorsFactory;
    private DefaultDataSourceFactory mediaDataSourceFactory;
    private DefaultBandwidthMeter bandwidthMeter;
    private AdaptiveTrackSelection.Factory videoTrackSelectionFactory;
    private DefaultTrackSelector trackSelector;
    /**
     * True means the user has not paused playback; the layout click handler flips it, and onStart
     * passes it straight to setPlayWhenReady.
     */
    private boolean pause = true;
    private ImageView play;
    private FloatingActionButton download_fab, share_fab;
    private RelativeLayout layout;
    /**
     * Index into VideoListActivity.videosList for the streaming URL, the download extras and the
     * shared file name.
     */
    private int scrollingPosition;
    /**
     * Captured in onCreate; used as the context for the data source and the player, and finished
     * by nextIntent.
     */
    private Activity activity;

    /** Used when the system recreates the fragment; onCreate reads the position back. */
    public CurrentFragment()
    {
    }

    /**
     * The position must be a valid index into VideoListActivity.videosList when the view is
     * created, or get() throws. It is kept in the arguments, which outlive a recreation.
     */
    public CurrentFragment(int scrollingPosition)
    {
        this.scrollingPosition = scrollingPosition;
        Bundle arguments = new Bundle();
        arguments.putInt("scrollingPosition", scrollingPosition);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // requireArguments throws IllegalStateException if no arguments were set, so the fragment
        // must come from the int constructor, or be recreated from one.
        scrollingPosition = requireArguments().getInt("scrollingPosition");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_current,
                container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        download_fab = view.findViewById(R.id.download_fab);
        share_fab = view.findViewById(R.id.share_fab);
        layout = view.findViewById(R.id.layout);
        play = view.findViewById(R.id.play);

        playerView = view.findViewById(R.id.video_player_1);

        extractorsFactory = new DefaultExtractorsFactory();
        // The HTTP user agent is built from the app name string.
        mediaDataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, getResources().getString(R.string.app_name)));
        bandwidthMeter = new DefaultBandwidthMeter();

        // The stream URL is the prefix Glob.VIDEO_URL2 followed by the entry's own video URL;
        // nextIntent builds the same string for the download. No event handler or listener is
        // attached.
        mediaSource = new ExtractorMediaSource(Uri.parse(Glob.VIDEO_URL2+ VideoListActivity.videosList.get(scrollingPosition).getVideoUrl()),
                mediaDataSourceFactory, extractorsFactory, null, null);


        videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);


        // Adaptive track selection lets the player choose among the video tracks it finds; the
        // source is prepared right after the view is attached.
        player = ExoPlayerFactory.newSimpleInstance(activity, trackSelector);
        playerView.setPlayer(player);
        player.prepare(mediaSource);

        // Cropping fills the whole view while keeping the aspect ratio.
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        // Starts at once, which matches the initial pause value of true.
        player.setPlayWhenReady(true);

        // Only STATE_ENDED changes anything; the other states are just logged.
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_IDLE) {
                    Log.d("Constraints", "onPlayerStateChanged: ");
                } else if (playbackState == Player.STATE_BUFFERING) {
                    Log.d("Constraints", "onPlayerStateChanged1: ");
                } else if (playbackState == Player.STATE_READY) {
                    Log.d("Constraints", "onPlayerStateChanged2: ");
                } else if (playbackState == Player.STATE_ENDED) {
                    Log.d("Constraints", "onPlayerStateChanged3: ");
                    // restart playback once the video has ended
                    player.prepare(mediaSource);
                }
            }
        });

        download_fab.setOnClickListener(v -> {
            // playWhenReady is cleared before leaving, so the video stops while the next activity
            // opens.
            pausePlayer();
            nextIntent();
        });

        share_fab.setOnClickListener(v -> {
            // Toggles through the layout handler: a playing video pauses and shows the play icon,
            // while a paused one resumes.
            layout.performClick();
            share();
        });

        // The first tap sets pause to false, stops playback and shows the icon; a second tap sets
        // it back to true, hides the icon and resumes.
        layout.setOnClickListener(v -> {
            if (pause) {
                pause = false;
                player.setPlayWhenReady(false);
                play.setVisibility(View.VISIBLE);
            } else {
                pause = true;
                play.setVisibility(View.GONE);
                player.setPlayWhenReady(true);
            }
        });
    }

    private void pausePlayer() {
        // Leaves the pause flag and the icon unchanged, so onStart resumes playback unless the
        // user paused it.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    public void nextIntent() {
        // Toggles a playing video to paused through the layout handler before leaving; a paused one
        // stays paused. The activity is finished right after.
        if (pause) {
            layout.performClick();
        }
        Intent i = new Intent(activity, VideoDownloadActivity.class);
        // Same URL as the stream, so the downloader fetches exactly the video being shown.
        i.putExtra("downUrl", Glob.VIDEO_URL2+ VideoListActivity.videosList.get(scrollingPosition).getVideoUrl());
        i.putExtra("position", scrollingPosition);
        i.putExtra("title", VideoListActivity.videosList.get(scrollingPosition).getVideoTitle());
        startActivity(i);
        activity.finish();
    }

    public void share() {
        try {
            // The saved file is looked up as a folder named after the app under external storage,
            // holding the video title plus ".mp4".
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator);
            String title = VideoListActivity.videosList.get(scrollingPosition).getVideoTitle();
            File file = new File(dir, title + ".mp4");

            if (file.exists()) {
                Intent share = new Intent(Intent.ACTION_SEND);

                // The authority is the package name plus ".provider"; getUriForFile needs a
                // provider declared with that authority that covers this folder.
                Uri contentUri = FileProvider.getUriForFile(getContext(),
                        getActivity().getPackageName() + ".provider",
                        file);
                share.setType("video/mp4");
                share.putExtra(Intent.EXTRA_STREAM, contentUri);
                // Lets the receiving app read the content URI without storage permission.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share Video"));
            } else {
                // Nothing is shared until a file with this title exists.
                Toast.makeText(getContext(), "Please download video first", Toast.LENGTH_SHORT).show();
            }



        } catch (ActivityNotFoundException e) {
            // Only a missing activity is caught here; the stack trace is printed and nothing else
            // happens.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Plays again after onStop, unless the user paused it.
        player.setPlayWhenReady(pause);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only paused here: the player is created in onViewCreated, so it is released with the view.
        pausePlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player belongs to this view, so the next onViewCreated builds a new one.
        player.release();
    }
}
