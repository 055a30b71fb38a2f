package tool.manager.apps.shortfunnyvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import tool.manager.apps.shortfunnyvideo.SplashExit.moreapps.Apis;

/**
 * The app's start here, where Robolectric is its host: mvn -q test -Dtest=AppStart
 * It serves a small sample folder (made here) with the stub server, points the app's three
 * servers at it, launches the manifest's MAIN/LAUNCHER activity, lets the splash run its 6 s and
 * prints what the screen that it lands on shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        // These two apps and the two video files are what the printed screens show.
        writeApps("{\"data\":[{\"application_name\":\"Photo Frames\",\"application_link\":\"https://play.example/frames\",\"icon\":\"frames.png\"},"
                + "{\"application_name\":\"Voice Recorder\",\"application_link\":\"https://play.example/recorder\",\"icon\":\"recorder.png\"}]}");
        writeVideo(folder.getRoot(), "Dancing cat.mp4", 4096);
        writeVideo(folder.getRoot(), "Laughing baby.mp4", 8192);

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent, so this follows whichever activity the manifest
        // marks MAIN/LAUNCHER.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launched " + splash.getLocalClassName());
        // Six seconds of looper time let the splash timer fire; SplashExitTest shows it fires at
        // 6000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Activity screen = next(splash);
        RecyclerView apps = screen.findViewById(R.id.rvApps);
        // The apps arrive on a network callback, so a set adapter means the list has loaded.
        waitFor(() -> apps.getAdapter() != null);
        System.out.println("Screen: " + screen.getLocalClassName());
        System.out.println("[" + ((Button) screen.findViewById(R.id.btnVideos)).getText() + "]  ["
                + ((Button) screen.findViewById(R.id.btnMyVideos)).getText() + "]");
        System.out.println("Other apps, from " + Apis.Host + ":");
        // Rows exist only after layout. Without it, getChildCount is 0.
        layOut(apps);
        for (int i = 0; i < apps.getChildCount(); i++) {
            TextView name = apps.getChildAt(i).findViewById(R.id.txtName);
            // Child i is read as entry i, which holds while the list is laid out from its first
            // row.
            System.out.println("  " + name.getText() + " (a tap opens " + Apis.apps_list.get(i).getUrl() + ")");
        }
    }
}
