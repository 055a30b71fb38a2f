/*
 * Exit screen that loads an interstitial ad and fills a four-column grid with app entries fetched
 * from a remote list. Pressing back opens a confirm dialog. "No" restarts the start screen in a
 * fresh task. "Yes" opens the thank-you screen and shows the interstitial if it has loaded.
 * Tapping a grid item opens its link through ACTION_VIEW.
 */
package tool.manager.apps.shortfunnyvideo.SplashExit.Extra;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONObject;

import tool.manager.apps.shortfunnyvideo.R;
import tool.manager.apps.shortfunnyvideo.SplashExit.moreapps.Apis;
import tool.manager.apps.shortfunnyvideo.SplashExit.moreapps.CloseListAdapter;
import tool.manager.apps.shortfunnyvideo.SplashExit.moreapps.MoreHolder;
import tool.manager.apps.shortfunnyvideo.SplashExit.moreapps.SCItemClickListener;

/**
 * Serves as the item click listener for the grid adapter, which receives this activity in its
 * constructor.
 */
public class ad_CloseActivity extends AppCompatActivity implements SCItemClickListener {
    RecyclerView rvFinishApplist;
    InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before findViewById, so the list view is looked up after this
        // call.
        setContentView( R.layout.ad_activity_close);
        // The ad object is created before loadAdmobAd, which dereferences mInterstitialAdMob
        // without a null check.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        rvFinishApplist = findViewById(R.id.rvFinishApplist);
        getMoreApps();
    }
    /**
     * Builds an interstitial for the full-screen unit id. Its listener reloads after each close,
     * so a fresh ad can be ready for the next show.
     */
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
     * Shows the ad only if it has finished loading; otherwise the call does nothing, and no ad
     * appears.
     */
    private void ShowGoogleInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /*Get Images and URLs*/
    private void getMoreApps() {
        try {
            // The Ion request is asynchronous, and onCompleted later delivers the body as a
            // String. The address is Apis.Host followed by a fixed path and Apis.GLOB_ID.
            Ion.with(ad_CloseActivity.this)
                    .load("GET", Apis.Host+"tech_tool_lab_exit_1/"+Apis.GLOB_ID)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // A non-null e means the request failed; the error is printed and the
                            // grid stays empty.
                            if (e == null) {
                                try {
                                    Log.d("app", result);
                                    JSONArray data = new JSONObject(result).getJSONArray("data");
                                    // The shared static list is cleared first, so repeated loads
                                    // replace its entries instead of appending duplicates.
                                    Apis.apps_list.clear();
                                    for (int i=0;i<data.length();i++) {
                                        JSONObject object = data.getJSONObject(i);
                                        String application_name = object.getString("application_name");
                                        String application_link = object.getString("application_link");
                                        // Each icon URL is a fixed image base plus the icon field.
                                        // A missing field throws, and the catch below drops the
                                        // rest of the list and leaves the grid unset.
                                        String icon = "http://apps-host.example/diversity/images/"  + object.getString("icon");
                                        Apis.apps_list.add(new MoreHolder(application_name, application_link , icon));
                                    }
                                    CloseListAdapter adapter = new CloseListAdapter(ad_CloseActivity.this, Apis.apps_list);
                                    // The grid is attached only after the whole array parses; for
                                    // example, 9 apps fill rows of 4, 4 and 1.
                                    rvFinishApplist.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                                    rvFinishApplist.setAdapter(adapter);
                                } catch (Exception e1) {
                                }
                            } else {
                                e.printStackTrace();
                            }
                        }
                    });
        }catch (Exception e){}
    }

    @Override
    public void onBackPressed() {
        // Tapping outside the dialog dismisses it, which leaves the user on this screen.
        final Dialog dialog = new Dialog(ad_CloseActivity.this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView( R.layout.ad_backdlg);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView yes = dialog.findViewById(R.id.btn_yes);
        ImageView no = dialog.findViewById(R.id.btn_no);
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(ad_CloseActivity.this, ad_StartingActivity.class);
                // NEW_TASK with CLEAR_TASK removes the current task's activities, so back from the
                // start screen cannot return here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The thank-you screen is started before the ad is shown, so closing the ad
                // reveals that screen.
                Intent i = new Intent(ad_CloseActivity.this, ad_ThankyouActivity.class);
                startActivity(i);
                ShowGoogleInterstitial();
            }
        });
        dialog.show();
    }

    /**
     * Receives the tapped entry's link and lets whichever app handles that URI open it.
     */
    @Override
    public void onSCItemClick(String url) {
        Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
        appStoreIntent.setData(Uri.parse(url));
        startActivity(appStoreIntent);
    }
}
