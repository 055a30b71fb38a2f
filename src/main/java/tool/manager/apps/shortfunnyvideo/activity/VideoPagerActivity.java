/*
 * Shows videos as a vertical, page-snapping list with one fragment per entry of the list that
 * VideoListActivity shares statically, opening at that activity's currentPosition. initViews
 * copies the list reference into a static field, which the static adapter reads for its page
 * count; each CurrentFragment receives only its position.
 */
package tool.manager.apps.shortfunnyvideo.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lsjwzh.widget.recyclerviewpager.FragmentStatePagerAdapter;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;

import tool.manager.apps.shortfunnyvideo.R;
import tool.manager.apps.shortfunnyvideo.fragment.CurrentFragment;
import tool.manager.apps.shortfunnyvideo.model.VideoModel;

public class VideoPagerActivity extends AppCompatActivity {

    /**
     * Static so the static nested adapter can read it; it refers to the same list object as
     * VideoListActivity.videosList.
     */
    public static ArrayList<VideoModel> videosList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_pager);
        initViews();
    }

    private void initViews() {
        View imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(v -> onBackPressed());


        videosList = VideoListActivity.videosList;
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

        RecyclerViewPager viewPager = findViewById(R.id.rvViewpager);
        viewPager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tuning values for how far a drag, and how strong a fling, must be before the pager moves
        // to another page.
        viewPager.setTriggerOffset(0.15f);
        viewPager.setFlingFactor(0.25f);
        viewPager.setAdapter(pagerAdapter);
        // Jumps without animation to the page the list screen recorded.
        viewPager.scrollToPosition(VideoListActivity.currentPosition);

    }

    private static class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position, Fragment.SavedState savedState) {
            // Builds a fresh fragment from the position alone; the saved state handed in is not
            // used.
            return new CurrentFragment(position);
        }

        @Override
        public void onDestroyItem(int position, Fragment fragment) {
            // do nothing
        }

        @Override
        public int getItemCount() {
            // With no shared list there are no pages.
            return videosList != null ? videosList.size() : 0;
        }
    }
}
