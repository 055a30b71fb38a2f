/*
 * Drives VideoDownloadActivity against the stub server. One test saves a served file into the
 * Short Funny Video folder and compares its bytes with the original. The other checks that an
 * existing file is kept, and that a title escaping the folder or naming a missing subfolder ends
 * in a failure toast. Both tests open the screen through download(), which passes the URL and
 * title as the "downUrl" and "title" extras.
 */
package tool.manager.apps.shortfunnyvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import tool.manager.apps.shortfunnyvideo.activity.MyVideosActivity;
import tool.manager.apps.shortfunnyvideo.activity.VideoDownloadActivity;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTestBase {

    /** Opens the download screen; its progress reaches it once the main looper runs. */
    VideoDownloadActivity download(String title) {
        Intent intent = new Intent().putExtra("downUrl", server.url() + "videos/cat.mp4").putExtra("title", title);
        // Only create() is run, so no later lifecycle steps are involved.
        return Robolectric.buildActivity(VideoDownloadActivity.class, intent).create().get();
    }

    @Test
    public void aDownloadSavesTheVideoAndOpensMyVideos() throws Exception {
        File served = writeVideo(folder.getRoot(), "cat.mp4", 300_000);
        VideoDownloadActivity activity = download("Funny cat");
        // A back press during the download only shows a toast; the activity does not finish.
        activity.onBackPressed();
        assertEquals("Please Wait Video is Downloading", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Opening the next screen is the sign that the download completed. waitFor gives it up to
        // 100 rounds of 50 ms.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The file is named after the title plus ".mp4", not after the served name: "Funny cat"
        // becomes "Funny cat.mp4".
        File saved = new File(Environment.getExternalStorageDirectory(), "Short Funny Video/Funny cat.mp4");
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(100, activity.currentVideoProgress);
        assertTrue(next(activity) instanceof MyVideosActivity);
        // Once the download is done, back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExistingVideoIsKeptAndFailuresAreReported() throws Exception {
        writeVideo(folder.getRoot(), "cat.mp4", 5000);
        File dir = new File(Environment.getExternalStorageDirectory(), "Short Funny Video");
        dir.mkdirs();
        // The file on disk is 2000 bytes and the served one is 5000. The length staying 2000 shows
        // the existing file was not overwritten, yet My Videos still opens.
        File existing = writeVideo(dir, "cat.mp4", 2000);
        VideoDownloadActivity first = download("cat");
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(2000, existing.length());
        assertEquals(MyVideosActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        first.onBackPressed();
        assertTrue(first.isFinishing());

        // A title outside the folder is refused; one naming a missing subfolder fails to write.
        for (String title : new String[] {"../escaped", "Cats/Dogs"}) {
            VideoDownloadActivity failed = download(title);
            // A failed download finishes the screen instead of opening My Videos.
            waitFor(failed::isFinishing);
            assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(failed).peekNextStartedActivity());
        }
        // "../escaped" would resolve to escaped.mp4 in the storage root, which must not exist
        // afterwards.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "escaped.mp4").exists());
    }
}
