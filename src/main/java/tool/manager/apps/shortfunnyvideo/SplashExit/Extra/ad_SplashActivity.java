/*
 * Splash screen that starts loading an interstitial ad and, after six seconds, opens the start
 * screen. It then shows the ad if it has loaded and finishes itself. If the ad is not ready by
 * then, the start screen opens with no ad.
 */
package tool.manager.apps.shortfunnyvideo.SplashExit.Extra;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import net.bohush.geometricprogressview.GeometricProgressView;

import tool.manager.apps.shortfunnyvideo.R;

public class ad_SplashActivity extends AppCompatActivity {
    GeometricProgressView progressView;
    InterstitialAd mInterstitialAdMob;
    /**
     * Created on the main thread, so this Handler posts to the UI looper.
     */
    Handler handler = new Handler();
    StartAppRunnable startAppRunnable = new StartAppRunnable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView( R.layout.ad_activity_splash);
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        // Delay in milliseconds, so the ad has six seconds to load before the runnable runs.
        long splashLoadTime = 6000;
        // The Handler is bound to the main looper, so the runnable runs on the UI thread; it is
        // removed in onDestroy, so a splash that is left does not open the start screen later.
        handler.postDelayed(startAppRunnable, splashLoadTime);
        progressView = findViewById(R.id.progressView);
    }

    private InterstitialAd createAdmobFullAd() {
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                loadAdmobAd();
            }

            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }
        });
        return interstitial;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing unless the load has completed by the time the runnable fires.
     */
    private void ShowGoogleInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(startAppRunnable);
    }

    /**
     * An inner class, so it can start activities and reach the ad through the enclosing activity.
     */
    class StartAppRunnable implements Runnable {

        @Override
        public void run() {
            Intent startIntent = new Intent(ad_SplashActivity.this, ad_StartingActivity.class);
            startActivity(startIntent);
            // Called after startActivity, so the ad appears over the start screen.
            ShowGoogleInterstitial();
            // The splash is done, so back from the start screen does not return to it.
            finish();
        }
    }
}
