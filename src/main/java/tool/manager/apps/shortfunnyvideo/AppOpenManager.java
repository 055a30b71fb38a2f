package tool.manager.apps.shortfunnyvideo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Watches the process lifecycle: each time the app comes to the foreground it shows the
 * full-screen ad if one has loaded, else asks for one. ON_START reaches onStart() through
 * AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver {
    final InterstitialAd mInterstitialAd;

    public AppOpenManager(MyApplication application) {
        mInterstitialAd = new InterstitialAd(application);
        mInterstitialAd.setAdUnitId(application.getString(R.string.interstitial_full_screen));
        // Observing the process lifecycle makes ON_START fire once each time the whole app comes
        // to the foreground, not on every activity start.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // When nothing has loaded yet, this start only requests an ad; that ad is shown on a later
        // foreground start if it has loaded by then.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
