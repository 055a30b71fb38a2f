/*
 * Plays local video files one per page in a swiped pager, starting at the index from the
 * "videoPosition" extra, over the path list MyVideosActivity holds statically. The adapter builds
 * a player for each page and tags it with its position; the page-change listener uses that tag to
 * find the player of the page just shown and start it after releasing all others. Pausing the
 * screen releases every player, and back is offered to the player library first, so the activity
 * closes only when the library does not handle it.
 */
package tool.manager.apps.shortfunnyvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;

import tool.manager.apps.shortfunnyvideo.R;

public class VideoPlayActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        initViews();
    }

    private void initViews() {

        final ViewPager videoViewPager = findViewById(R.id.videoViewPager);
        Intent intent = getIntent();
        if (intent != null) {

            // Index of the video to open first; 0 when the extra is missing.
            final int position = intent.getIntExtra("videoPosition", 0);

            final VideoSlideAdapter videoSlideAdapter = new VideoSlideAdapter(this, MyVideosActivity.videoList);
            videoViewPager.setAdapter(videoSlideAdapter);

            // The listener is added after this call, so it cannot start the first page;
            // instantiateItem does that when the page it builds matches the current item.
            videoViewPager.setCurrentItem(position, true);

            videoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Stops the player of the page left, then starts the one now shown; neighbouring
                    // pages are built ahead of being shown, but not started.
                    JZVideoPlayerStandard.releaseAllVideos();
                    // The Integer position matches the Integer set by setTag, since
                    // findViewWithTag compares tags with equals; the result is null if that page
                    // has not been built yet.
                    JZVideoPlayerStandard shown = videoViewPager.findViewWithTag(position);
                    if (shown != null) {
                        shown.startVideo();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, in which case the activity
        // stays.
        if (!JZVideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }

    public static class VideoSlideAdapter extends PagerAdapter {
        private final ArrayList<String> videoList;
        private final Context mContext;
        /**
         * Holds only the path of the page built most recently; each build overwrites it before
         * use.
         */
        private String videoPath;

        public VideoSlideAdapter(Context mContext, ArrayList<String> videoList) {
            this.mContext = mContext;
            this.videoList = videoList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.row_swipe_videos, container, false);
            final JZVideoPlayerStandard videoPlayerStandard = view.findViewById(R.id.videoPlayer);
            // Entries are turned into absolute paths; a relative entry resolves against the
            // process's working directory.
            videoPath = new File(videoList.get(position)).getAbsolutePath();

            videoPlayerStandard.setUp(videoPath, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
            // This tag is how onPageSelected finds the player for a page.
            videoPlayerStandard.setTag(position);
            // Only the page shown starts when it is built; onPageSelected starts the others when
            // they are shown.
            if (position == ((ViewPager) container).getCurrentItem()) {
                videoPlayerStandard.startVideo();
            }

            // Adds the page at index 0 and returns the same view, which becomes the key
            // isViewFromObject checks.
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches its key only when they are the same view returned by instantiateItem.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view; any player in it was already released through
            // onPageSelected or onPause.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The list must be non-null when the adapter is built, since its size is read
            // directly.
            return videoList.size();
        }
    }
}
