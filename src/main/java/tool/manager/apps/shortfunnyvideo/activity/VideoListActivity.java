/*
 * Fetches the video feed as JSON from Glob.VIDEO_URL1 and shows each entry's title in a ListView.
 * Tapping a row stores its index in the static currentPosition and opens VideoPagerActivity, which
 * reads that index together with the static videosList. Each title and its model are added in the
 * same loop iteration, so row i always describes videosList entry i.
 */
package tool.manager.apps.shortfunnyvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import tool.manager.apps.shortfunnyvideo.Glob;
import tool.manager.apps.shortfunnyvideo.model.VideoModel;
import tool.manager.apps.shortfunnyvideo.R;

/**
 * Lists the titles of the video feed; a tap opens the vertical pager on that entry. The list and
 * the chosen position are static, read by VideoPagerActivity and CurrentFragment.
 */
public class VideoListActivity extends AppCompatActivity {

    /**
     * Static, so it is shared with the pager screens. It is cleared on every onCreate, before the
     * new fetch is sent.
     */
    public static ArrayList<VideoModel> videosList = new ArrayList<>();
    public static int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        findViewById(R.id.imgBack).setOnClickListener(v -> onBackPressed());

        // Starts empty; the callback adds a row for each parsed entry.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView lvVideos = findViewById(R.id.lvVideos);
        lvVideos.setAdapter(adapter);
        lvVideos.setOnItemClickListener((parent, view, position, id) -> {
            // The row index doubles as the videosList index, because both were filled in the same
            // order.
            currentPosition = position;
            startActivity(new Intent(this, VideoPagerActivity.class));
        });

        // A failed request or answer leaves the list empty.
        videosList.clear();
        Ion.with(this)
                .load(Glob.VIDEO_URL1)
                .asString()
                .setCallback((e, result) -> {
                    if (e != null) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        JSONArray data = new JSONObject(result).getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            // The model is built before the title is added, so an entry missing
                            // "video_url" throws before either list grows. If the third entry
                            // lacks it, both lists hold two items and stay aligned.
                            videosList.add(new VideoModel(object.getString("video_title"), object.getString("video_url")));
                            adapter.add(object.getString("video_title"));
                        }
                    } catch (Exception e1) {
                    }
                });
    }
}
