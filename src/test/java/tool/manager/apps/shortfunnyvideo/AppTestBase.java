package tool.manager.apps.shortfunnyvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import tool.manager.apps.shortfunnyvideo.SplashExit.moreapps.Apis;

/**
 * Runs the app as its host would, on the stub server: a folder that the server answers from, the
 * app's three server settings pointed at it, and the manifest's content providers created.
 */
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    StubServer server;

    @Before
    public void startServer() throws IOException {
        // Robolectric does not create the manifest's providers; the platform creates them at start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The server answers from the rule's temporary folder, so files a test writes there are
        // what the app fetches.
        server = new StubServer(folder.getRoot());
        // These static settings are rewritten before every test, because each test runs its own
        // server with its own url.
        Apis.Host = server.url();
        // The video list loads its feed from this path.
        Glob.VIDEO_URL1 = server.url() + "feed";
        // Video files are fetched under videos/.
        Glob.VIDEO_URL2 = server.url() + "videos/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void writeApps(String json) throws IOException {
        Files.write(new File(folder.getRoot(), "apps.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Bytes depend on the index and the name's length, so files with different names differ. For
     * "cat.mp4" they start 7, 38, 69.
     */
    File writeVideo(File dir, String name, int size) throws IOException {
        File file = new File(dir, name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31 + name.length());
        }
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Lets the main looper run, as the app's callbacks reach it, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 s of real time. After that it returns without
        // failing and leaves the verdict to the test's assertion.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle runs the work posted by the callback that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out on a phone-sized screen, so that its rows exist. */
    static void layOut(View list) {
        // measure(0, 0) is UNSPECIFIED in both directions, and the layout then fixes a 480 by 800
        // px frame.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    /** Starts the screen that the given one asked for, as the platform would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
