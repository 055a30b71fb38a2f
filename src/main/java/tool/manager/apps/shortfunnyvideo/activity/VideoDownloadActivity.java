/*
 * Downloads one video, whose URL and title arrive as intent extras, into a folder named after the
 * app on external storage, and shows it as a single row with a numeric progress bar while it runs.
 * initViews builds the one-row list and starts the AsyncTask. doInBackground streams the bytes to
 * "<title>.mp4" and publishes percentages, which onProgressUpdate stores in the shared
 * currentVideoProgress field that the adapter binds into every row. onPostExecute either reports
 * the failure and closes the screen, or registers the file with the media store and opens
 * MyVideosActivity. Back is refused until currentVideoProgress equals 100.
 */
package tool.manager.apps.shortfunnyvideo.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import tool.manager.apps.shortfunnyvideo.R;
import tool.manager.apps.shortfunnyvideo.model.DownloadModel;
import tool.manager.apps.shortfunnyvideo.numberprogressbar.NumberProgressBar;

public class VideoDownloadActivity extends AppCompatActivity {

    /**
     * Backing list for the adapter; the adapter's constructor keeps this same list object rather
     * than a copy, so a change made through either one is seen by both.
     */
    private final List<DownloadModel> downloadingList = new ArrayList<>();
    public CardView cardNoVideos;
    public RecyclerView rvDownloads;
    public DownloadingAdapter downloadingAdapter;
    /**
     * Last published download percent, 0 until the first update; written by onProgressUpdate and
     * onPostExecute and read by onBindViewHolder and onBackPressed, all on the main thread.
     */
    public int currentVideoProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download);
        initViews();
    }

    private void initViews() {

        View imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(v -> onBackPressed());

        final String downUrl = getIntent().getStringExtra("downUrl");
        final String title = getIntent().getStringExtra("title");

        cardNoVideos = findViewById(R.id.cardNoVideos);
        rvDownloads = findViewById(R.id.rvDownloads);
        rvDownloads.setNestedScrollingEnabled(false);
        rvDownloads.setLayoutManager(new LinearLayoutManager(this));
        rvDownloads.setItemAnimator(null);
        rvDownloads.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The single row carries only the title; its progress is not stored on the model but read
        // from currentVideoProgress at bind time.
        DownloadModel model = new DownloadModel();
        model.setName(title);

        downloadingList.add(model);
        downloadingAdapter = new DownloadingAdapter(downloadingList);
        rvDownloads.setAdapter(downloadingAdapter);
        // Scrolls back to the first row whenever rows are reported as inserted.
        downloadingAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                rvDownloads.smoothScrollToPosition(0);
            }
        });

        // The URL becomes strings[0] and the title strings[1] in doInBackground; as an inner class
        // the task writes this activity's fields directly.
        new DownloadFileFromURL().execute(downUrl, title);

    }

    @Override
    public void onBackPressed() {

        // Only an exact 100 lets back through. onPostExecute sets it on success, so a download
        // without a content length, which publishes no progress, keeps back blocked until it ends;
        // on failure the screen closes through finish() instead.
        if (currentVideoProgress == 100) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "Please Wait Video is Downloading", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parameters, progress and result are all Strings. doInBackground returns null on every path,
     * so the outcome reaches onPostExecute through videoFile, not through the result.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Stays null unless the target path passes the folder check; a failure later resets it to
         * null.
         */
        File videoFile;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {

            // Output stream to write file
            OutputStream output = null;
            InputStream input = null;
            try {

                // this will be useful so that you can show a tipical 0-100% progress bar
                int lengthOfFile;
                long total = 0;
                // connect() is used only to read the content length; url.openStream() below opens
                // a second connection for the body.
                URL url = new URL(strings[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // mkdirs's result is not checked; if the folder cannot be made, creating the
                // output stream throws and the catch block reports a failure.
                File moviesDir = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator);
                moviesDir.mkdirs();

                String videoTitle = strings[1];
                File targetFile = new File(moviesDir, videoTitle + ".mp4");
                // The canonical path must stay inside the folder. A title of "../clip" resolves to
                // the folder's parent, fails this check and returns with videoFile still null, so
                // the download is reported as failed.
                if (!targetFile.getCanonicalPath().startsWith(moviesDir.getCanonicalPath() + File.separator)) {
                    return null;
                }
                videoFile = targetFile;
                // An existing file is not downloaded again; videoFile is already set, so
                // onPostExecute treats this as success and registers the file again.
                if (videoFile.exists()) {
                    return null;
                }
                output = new FileOutputStream(videoFile);

                // Copies in 1024-byte chunks read from the 8192-byte buffered stream.
                byte data[] = new byte[1024];

                int count;
                // Progress is total * 100 / content length. For a 2048-byte file after the first
                // 1024-byte read this gives 50. The product is computed in long, so large files do
                // not overflow before the division. Without a content length (-1) no progress is
                // published, and onPostExecute completes it.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lengthOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure during connect, read or write ends the task: the streams are closed
                // and a partly written file is deleted, so onPostExecute reports the failure.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (Exception ignored) {
                }
                // videoFile is still null when the failure happens before the path checks, for
                // example while connecting.
                if (videoFile != null) {
                    videoFile.delete();
                    videoFile = null;
                }
                return null;
            }

            return null;
        }

        @Override
        public void onProgressUpdate(String... values) {
            // setting progress percentage
            currentVideoProgress = Integer.parseInt(values[0]);
            // Rebinding makes onBindViewHolder push the new value into the bar. The percent
            // travels as a String and is parsed back here, so it must be a plain integer.
            downloadingAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPostExecute(String file_url) {
            // videoFile is null when the download failed or the title was refused: the
            // failure is shown and the screen closes.
            if (videoFile == null) {
                Toast.makeText(VideoDownloadActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // The file is complete, or was there already, so back is allowed from here on.
            currentVideoProgress = 100;

            // If registering or the later steps throw, the trace is printed and the screen stays
            // open, with back now allowed because the progress is 100.
            try {
                ContentValues values = new ContentValues();
                // Registers the file with the media store by path so it appears as an mp4 video.
                values.put(MediaStore.MediaColumns.DATA, videoFile.getAbsolutePath());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                downloadingAdapter.updateData(downloadingList);
                // Once the download is done, the list is hidden and the empty-state card is shown.
                rvDownloads.setVisibility(View.GONE);
                cardNoVideos.setVisibility(View.VISIBLE);

                // Opens the list of saved videos on top of this screen, which stays on the back
                // stack.
                Intent intent = new Intent(VideoDownloadActivity.this, MyVideosActivity.class);
                startActivity(intent);

                Toast.makeText(VideoDownloadActivity.this, "Successfully Download...", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every row shows the same activity-wide currentVideoProgress, not a value of its own; a row's
     * activated state comes from selectedItems and defaults to false.
     */
    public class DownloadingAdapter extends RecyclerView.Adapter<DownloadingAdapter.ItemViewHolder> {
        private final SparseBooleanArray selectedItems = new SparseBooleanArray();
        private List<DownloadModel> ActiveList = new ArrayList<>();

        public DownloadingAdapter(List<DownloadModel> items) {
            ActiveList.addAll(items);
            ActiveList = items;
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {
            final DownloadModel item = ActiveList.get(position);
            holder.name.setText(item.getName());
            holder.itemView.setActivated(selectedItems.get(position, false));

            holder.progress_bar.setProgress(currentVideoProgress);

        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_downloading, parent, false));
        }

        @Override
        public int getItemCount() {
            // Reports zero rows when no list is held.
            return ActiveList != null ? ActiveList.size() : 0;
        }

        public void updateData(List<DownloadModel> items) {
            ActiveList.clear();
            ActiveList.addAll(items);
        }

        /**
         * Looks up the row's views once at creation so binding does not search the layout each
         * time.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            public final TextView name;
            public final TextView percent;
            public final NumberProgressBar progress_bar;
            public final LinearLayout messageContainer;

            private ItemViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
                percent = itemView.findViewById(R.id.percent);
                progress_bar = itemView.findViewById(R.id.progressBarDownloadNumber);
                messageContainer = itemView.findViewById(R.id.message_container);
            }


        }
    }
}
