package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the old support library's AppCompatActivity, which JZVideoPlayer's JZUtils tests a
 * context against when a video starts or completes; no activity of this app is one.
 */
public class AppCompatActivity extends Activity {
}
