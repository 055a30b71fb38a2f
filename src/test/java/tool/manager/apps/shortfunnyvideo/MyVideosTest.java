/*
 * Tests the saved-videos screen over the Short Funny Video folder under external storage, which
 * makeFolder creates before each test. open() sets up a fresh MyVideosActivity and lays out its
 * list so that its rows have view holders. menu() opens a row's overflow popup and fires one of
 * its items as a tap would. The cases cover which files are listed and the duration they show, the
 * empty-folder view, every row-menu action, and playing from a tapped row in the pager.
 */
package tool.manager.apps.shortfunnyvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JZVideoPlayerManager;

import tool.manager.apps.shortfunnyvideo.activity.MyVideosActivity;
import tool.manager.apps.shortfunnyvideo.activity.VideoPlayActivity;

@RunWith(RobolectricTestRunner.class)
public class MyVideosTest extends AppTestBase {
    /**
     * Recreated before each test.
     */
    File dir;
    MyVideosActivity activity;

    @Before
    public void makeFolder() {
        dir = new File(Environment.getExternalStorageDirectory(), "Short Funny Video");
        dir.mkdirs();
    }

    RecyclerView open() {
        activity = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvVideoList);
        // RecyclerView creates view holders only during layout; without this step
        // findViewHolderForAdapterPosition returns null.
        layOut(list);
        return list;
    }

    void menu(RecyclerView list, int row, int item) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imgMore).performClick();
        // The popup opened by the click is taken as Robolectric's latest one, and its item
        // listener is called directly with the chosen item.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void onlyVideoFilesOverOneKilobyteAreListed() throws Exception {
        File clip = writeVideo(dir, "clip.mp4", 2000);
        // A file of exactly 1024 bytes is left out, so the size limit is strictly greater.
        // notes.txt is left out by its type despite its size.
        writeVideo(dir, "broken.mp4", 1024);
        writeVideo(dir, "notes.txt", 2000);
        // Registers a length of 125000 ms for the clip: 125 s shows as "2:05 ", including the
        // trailing space.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records every player created, so the test can check the one used to read the duration.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        RecyclerView list = open();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("clip.mp4", ((TextView) row.findViewById(R.id.tvVideoName)).getText().toString());
        assertEquals("2:05 ", ((TextView) row.findViewById(R.id.tvDuration)).getText().toString());
        // END is the state a MediaPlayer enters after release(), so the player was released once
        // its duration was read.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void anEmptyFolderShowsTheNoVideosText() {
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class).setup().get();
        // With no files, the text is shown and the list is removed from the layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoVideos).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rvVideoList).getVisibility());
    }

    @Test
    public void theRowMenuActsOnItsOwnFile() throws Exception {
        File clip = writeVideo(dir, "clip.mp4", 2000);
        RecyclerView list = open();
        menu(list, 0, R.id.menu_details);
        Dialog details = ShadowDialog.getLatestDialog();
        // The details dialog shows the file's absolute path after the "Location : " prefix.
        assertEquals("Location : " + clip.getAbsolutePath(), ((TextView) details.findViewById(R.id.tvVideoPath)).getText().toString());

        menu(list, 0, R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser, and the actual share intent travels inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("clip.mp4"));

        menu(list, 0, R.id.menu_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.etRename);
        // A click with an empty name only sets an error on the field; the file stays as it is.
        rename.findViewById(R.id.ren_ok).performClick();
        assertEquals("Please Enter File Name", name.getError().toString());
        // The name is entered without an extension, and the file becomes renamed.mp4.
        name.setText("renamed");
        rename.findViewById(R.id.ren_ok).performClick();
        assertFalse(clip.exists());
        File renamed = new File(dir, "renamed.mp4");
        assertTrue(renamed.exists());

        // Laid out again after the rename, so that row 0 has a view holder for the next menu.
        layOut(list);
        menu(list, 0, R.id.menu_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the confirmation posted to the main looper before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(renamed.exists());
    }

    @Test
    public void aRowTapPlaysTheSavedVideosFromThatOne() throws Exception {
        writeVideo(dir, "one.mp4", 2000);
        writeVideo(dir, "two.mp4", 2000);
        RecyclerView list = open();
        // Row 1 is tapped, so the pager should open on item 1 while holding both videos.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        VideoPlayActivity play = next(activity);
        ViewPager pager = play.findViewById(R.id.videoViewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        // MyVideosActivity.videoList holds the paths in list order, and the current player should
        // be on the tapped one.
        assertEquals(MyVideosActivity.videoList.get(1), JZVideoPlayerManager.getCurrentJzvd().getCurrentUrl());
        pager.setCurrentItem(0);
        // Moving to page 0 switches the current player to that page's path.
        assertEquals(MyVideosActivity.videoList.get(0), JZVideoPlayerManager.getCurrentJzvd().getCurrentUrl());
        play.onBackPressed();
        assertTrue(play.isFinishing());
    }
}
