/*
 * Tests the online video path: the list filled from the stub server's feed, the vertical pager
 * that plays the tapped entry, and that page's play toggle, share and download buttons. The list
 * is expected to show two entries after cat.mp4 and dog.mp4 are written to the served folder. A
 * last case stops the server and expects an empty list.
 */
package tool.manager.apps.shortfunnyvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import tool.manager.apps.shortfunnyvideo.activity.VideoDownloadActivity;
import tool.manager.apps.shortfunnyvideo.activity.VideoListActivity;
import tool.manager.apps.shortfunnyvideo.activity.VideoPagerActivity;
import tool.manager.apps.shortfunnyvideo.fragment.CurrentFragment;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AppTestBase {

    @Test
    public void theListFillsFromTheFeedAndATapPlaysThatEntry() throws Exception {
        writeVideo(folder.getRoot(), "cat.mp4", 3000);
        writeVideo(folder.getRoot(), "dog.mp4", 3000);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        ListView lvVideos = list.findViewById(R.id.lvVideos);
        waitFor(() -> lvVideos.getCount() == 2);
        assertEquals(2, VideoListActivity.videosList.size());
        // The feed's order is not assumed; whichever row has the title "dog" is the one tapped.
        int dog = "dog".equals(lvVideos.getItemAtPosition(1)) ? 1 : 0;
        shadowOf(lvVideos).performItemClick(dog);
        assertEquals(dog, VideoListActivity.currentPosition);

        // The pager is built from the intent the list actually started.
        ActivityController<VideoPagerActivity> controller = Robolectric.buildActivity(VideoPagerActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // A recreated page, as after a rotation, plays the same entry.
        controller.recreate();
        // After recreate the controller holds the new activity, which is why get() is called only
        // now.
        VideoPagerActivity pager = controller.get();
        // Runs the work the recreated page posted to the main looper, before the player is
        // inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CurrentFragment page = (CurrentFragment) pager.getSupportFragmentManager().getFragments().get(0);
        // Expected: Glob.VIDEO_URL2 as set in AppTestBase, followed by the entry's file name.
        assertEquals(Uri.parse(server.url() + "videos/dog.mp4"), page.player.getMediaSource().uri);
        assertTrue(page.player.getPlayWhenReady());
        View layout = page.getView().findViewById(R.id.layout);
        // Each tap on the layout toggles playback; pausing also shows the play icon.
        layout.performClick();
        assertFalse(page.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.play).getVisibility());
        layout.performClick();
        assertTrue(page.player.getPlayWhenReady());
        // Stopping the screen pauses the player, and starting and resuming it plays again with the
        // same media source.
        controller.pause().stop();
        assertFalse(page.player.getPlayWhenReady());
        controller.start().resume();
        assertTrue(page.player.getPlayWhenReady());
        assertNotNull(page.player.getMediaSource());

        page.getView().findViewById(R.id.share_fab).performClick();
        // Sharing works only once the video exists in the Short Funny Video folder; until then it
        // shows a toast.
        assertEquals("Please download video first", ShadowToast.getTextOfLatestToast());
        File dir = new File(Environment.getExternalStorageDirectory(), "Short Funny Video");
        dir.mkdirs();
        writeVideo(dir, "dog.mp4", 3000);
        page.getView().findViewById(R.id.share_fab).performClick();
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through a content URI rather than a file path.
        assertEquals("content", shared.getScheme());
        assertTrue(shared.getPath().endsWith("dog.mp4"));

        page.getView().findViewById(R.id.download_fab).performClick();
        Intent download = shadowOf(pager).getNextStartedActivity();
        assertEquals(VideoDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(server.url() + "videos/dog.mp4", download.getStringExtra("downUrl"));
        // The title is passed without its extension, and the pager finishes once the download
        // screen is started.
        assertEquals("dog", download.getStringExtra("title"));
        assertTrue(pager.isFinishing());
    }

    @Test
    public void aFailedFeedLeavesTheListEmpty() throws Exception {
        // With the server stopped, the feed request fails.
        server.stop();
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // A condition that never holds makes waitFor run all 100 rounds, so the failing callback
        // has had time to arrive.
        waitFor(() -> false);
        assertEquals(0, ((ListView) list.findViewById(R.id.lvVideos)).getCount());
        assertTrue(VideoListActivity.videosList.isEmpty());
    }
}
