/*
 * Checks that AppOpenManager asks for an ad the first time the app reaches the foreground. No load
 * is in progress before any activity starts, and one is in progress once the splash activity has
 * been set up.
 */
package tool.manager.apps.shortfunnyvideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tool.manager.apps.shortfunnyvideo.SplashExit.Extra.ad_SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest extends AppTestBase {
    @Test
    public void theFirstActivityStartAsksForAnAd() {
        assertFalse(MyApplication.appOpenManager.mInterstitialAd.isLoading());
        Robolectric.buildActivity(ad_SplashActivity.class).setup();
        assertTrue(MyApplication.appOpenManager.mInterstitialAd.isLoading());
    }
}
