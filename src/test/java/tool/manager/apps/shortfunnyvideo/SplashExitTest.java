/*
 * Tests the splash, start, exit and thank-you screens. The stub server answers the more-apps
 * request with whatever writeApps wrote. Each test sets an activity up directly and follows the
 * screens it starts, either through next() or by reading its shadow's queue of started intents.
 */
package tool.manager.apps.shortfunnyvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import tool.manager.apps.shortfunnyvideo.SplashExit.Extra.*;
import tool.manager.apps.shortfunnyvideo.activity.MyVideosActivity;
import tool.manager.apps.shortfunnyvideo.activity.VideoListActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashExitTest extends AppTestBase {
    /**
     * Alpha comes first and Beta second, so row 0 should open the alpha link and row 1 the beta
     * link.
     */
    static final String APPS = "{\"data\":[{\"application_name\":\"Alpha\",\"application_link\":\"https://example.org/alpha\",\"icon\":\"a.png\"},"
            + "{\"application_name\":\"Beta\",\"application_link\":\"https://example.org/beta\",\"icon\":\"b.png\"}]}";

    @Test
    public void splashOpensTheStartScreenAfterSixSeconds() throws Exception {
        ad_SplashActivity splash = Robolectric.buildActivity(ad_SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.progressView));
        // After 5.9 s nothing has started yet. The next 100 ms reaches 6 s, when the start screen
        // opens and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(next(splash) instanceof ad_StartingActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startScreenListsTheServersAppsAndOpensTheOthers() throws Exception {
        writeApps(APPS);
        ad_StartingActivity start = Robolectric.buildActivity(ad_StartingActivity.class).setup().get();
        RecyclerView rvApps = start.findViewById(R.id.rvApps);
        // The adapter appears only after the answer has parsed, so its presence marks the end of
        // the fetch.
        waitFor(() -> rvApps.getAdapter() != null);
        layOut(rvApps);
        assertEquals(2, rvApps.getAdapter().getItemCount());
        rvApps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivApp).performClick();
        Intent view = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/beta", view.getDataString());

        start.findViewById(R.id.btnVideos).performClick();
        // getNextStartedActivity removes the intent from the queue, so each check reads the intent
        // from the click just before it.
        assertEquals(VideoListActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.btnMyVideos).performClick();
        assertEquals(MyVideosActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.onBackPressed();
        assertTrue(next(start) instanceof ad_CloseActivity);
    }

    @Test
    public void exitScreenShowsTheGridAndAsksBeforeLeaving() throws Exception {
        writeApps(APPS);
        ad_CloseActivity close = Robolectric.buildActivity(ad_CloseActivity.class).setup().get();
        RecyclerView grid = close.findViewById(R.id.rvFinishApplist);
        waitFor(() -> grid.getAdapter() != null);
        layOut(grid);
        // The exit screen lays out its apps in four columns.
        assertEquals(4, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivimg).performClick();
        assertEquals("https://example.org/alpha", shadowOf(close).getNextStartedActivity().getDataString());

        close.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        Intent no = shadowOf(close).getNextStartedActivity();
        assertEquals(ad_StartingActivity.class.getName(), no.getComponent().getClassName());
        // Exact equality: "No" restarts the start screen with exactly these two flags and no
        // others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, no.getFlags());
        close.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(next(close) instanceof ad_ThankyouActivity);
    }

    @Test
    public void anAnswerWithoutDataLeavesTheGridEmpty() throws Exception {
        // The answer has no "data" array, so parsing throws and no adapter is ever set.
        writeApps("{\"apps\":[]}");
        ad_CloseActivity close = Robolectric.buildActivity(ad_CloseActivity.class).setup().get();
        // A condition that never holds makes waitFor run all 100 rounds, which gives the callback
        // time to arrive.
        waitFor(() -> false);
        assertNull(((RecyclerView) close.findViewById(R.id.rvFinishApplist)).getAdapter());
    }

    @Test
    public void thankYouRatesLeavesOrGoesBack() throws Exception {
        ad_ThankyouActivity thanks = Robolectric.buildActivity(ad_ThankyouActivity.class).setup().get();
        thanks.findViewById(R.id.exit_rate).performClick();
        assertEquals("market://details?id=tool.manager.apps.shortfunnyvideo", shadowOf(thanks).getNextStartedActivity().getDataString());
        // Makes Robolectric resolve intents, so with no market app installed startActivity fails
        // and the screen shows its toast.
        shadowOf(thanks.getApplication()).checkActivities(true);
        thanks.findViewById(R.id.exit_rate).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        thanks.findViewById(R.id.exit_dialog_cancel).performClick();
        // Cancel returns to the start screen, and exit finishes this one.
        assertTrue(next(thanks) instanceof ad_StartingActivity);
        thanks.findViewById(R.id.exit_dialog_exit).performClick();
        assertTrue(thanks.isFinishing());
    }
}
