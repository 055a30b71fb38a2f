/*
 * Shows the start screen, where two buttons open the video list and the saved-videos screen, and a
 * list below shows other apps fetched as JSON from the more-apps server. The fetch runs
 * asynchronously through Ion. Its callback refills the shared static Apis.apps_list and only then
 * sets the RecyclerView's adapter, so the list has no adapter until an answer parses. A tap on an
 * app arrives through onSCItemClick, and back starts the exit screen without calling super, so
 * this screen stays underneath.
 */
package tool.manager.apps.shortfunnyvideo.SplashExit.Extra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONObject;

import tool.manager.apps.shortfunnyvideo.R;
import tool.manager.apps.shortfunnyvideo.SplashExit.moreapps.Apis;
import tool.manager.apps.shortfunnyvideo.SplashExit.moreapps.MoreHolder;
import tool.manager.apps.shortfunnyvideo.SplashExit.moreapps.SCAdapter;
import tool.manager.apps.shortfunnyvideo.SplashExit.moreapps.SCItemClickListener;
import tool.manager.apps.shortfunnyvideo.activity.MyVideosActivity;
import tool.manager.apps.shortfunnyvideo.activity.VideoListActivity;

/**
 * Start screen: opens the video list or My Videos, and lists the other apps from the more-apps
 * server; back opens the exit screen.
 */
public class ad_StartingActivity extends AppCompatActivity implements SCItemClickListener {
    RecyclerView rvApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_starting);
        findViewById(R.id.btnVideos).setOnClickListener(v -> startActivity(new Intent(this, VideoListActivity.class)));
        findViewById(R.id.btnMyVideos).setOnClickListener(v -> startActivity(new Intent(this, MyVideosActivity.class)));
        rvApps = findViewById(R.id.rvApps);
        // Called after rvApps is assigned, because the callback sets the adapter on it.
        getMoreApps();
    }

    /* Loaded as the exit screen loads them; a failed request or answer leaves the list empty. */
    private void getMoreApps() {
        Ion.with(this)
                .load("GET", Apis.Host + "tech_tool_lab_exit_1/" + Apis.GLOB_ID)
                .asString()
                .setCallback((e, result) -> {
                    // On a network error nothing is parsed, so the shared list keeps its old
                    // contents and no adapter is set.
                    if (e != null) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        JSONArray data = new JSONObject(result).getJSONArray("data");
                        // The list is cleared only after "data" is found, so an answer without it
                        // throws first and leaves the old entries in place. An entry missing a key
                        // throws partway through, leaving the list partly filled with no adapter
                        // set.
                        Apis.apps_list.clear();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            // The icon field is only a file name, so it is appended to the fixed
                            // images path to form the URL the adapter loads.
                            Apis.apps_list.add(new MoreHolder(object.getString("application_name"), object.getString("application_link"),
                                    "http://apps-host.example/diversity/images/" + object.getString("icon")));
                        }
                        // The adapter gets the shared list itself.
                        rvApps.setAdapter(new SCAdapter(this, Apis.apps_list));
                    } catch (Exception e1) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ad_CloseActivity.class));
    }

    @Override
    public void onSCItemClick(String link) {
        // The link is used as given; ACTION_VIEW lets the system choose what opens it, such as a
        // store or a browser.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
