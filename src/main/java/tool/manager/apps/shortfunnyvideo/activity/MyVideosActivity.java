/*
 * Lists the video files found directly inside a folder named after the app on external storage,
 * and shows each one in a RecyclerView with a thumbnail, its name and its duration. Each row
 * offers details, delete, share and rename actions, and tapping a row opens VideoPlayActivity.
 * setAdapter rescans the folder into the static videoList and builds a new adapter around that
 * same list. Rename calls setAdapter again, while delete edits the shared list in place and
 * refreshes the rows. The play intent carries only the row's index into that list.
 */
package tool.manager.apps.shortfunnyvideo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import tool.manager.apps.shortfunnyvideo.Glob;
import tool.manager.apps.shortfunnyvideo.R;

public class MyVideosActivity extends AppCompatActivity {
    private RecyclerView rvVideoList;
    /**
     * Static, so it outlives this activity and is shared by every instance; it is cleared and
     * refilled by setAdapter, and the adapter holds this same object, so deletions there change it
     * too.
     */
    public static ArrayList<String> videoList = new ArrayList<>();
    private TextView tvNoVideos;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_videos);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(v -> onBackPressed());
        tvNoVideos = findViewById(R.id.tvNoVideos);
        rvVideoList = findViewById(R.id.rvVideoList);
        setAdapter();
    }

    /**
     * A new adapter is built on each call; an empty scan shows the no-videos text instead of the
     * list.
     */
    public void setAdapter() {
        // listAllVideos only appends, so without this clear every rescan would duplicate the
        // entries.
        videoList.clear();
        // Only the direct children of this folder are checked; subfolders are not descended into.
        listAllVideos(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+getString(R.string.app_name)+"/"));
        if (videoList.size() == 0) {
            tvNoVideos.setVisibility(View.VISIBLE);
            rvVideoList.setVisibility(View.GONE);
        } else {
            tvNoVideos.setVisibility(View.GONE);
            rvVideoList.setVisibility(View.VISIBLE);
            rvVideoList.setAdapter(new MyVideosAdapter(this, videoList));
        }
    }

    /**
     * Walks the array from its last index to its first, so paths are added in the reverse of the
     * order listFiles returns them.
     */
    public static void listAllVideos(File root) {
        File[] files = root.listFiles();
        // listFiles gives null when the folder is missing, is not a directory, or cannot be read.
        if (files != null) {
            for (int i = files.length - 1; i >= 0; --i) {
                String path = files[i].toString();
                File file = files[i];
                Log.d(file.length() + "", file.length() + "");

                // files of 1 KB or less are treated as broken videos
                if (file.length() <= 1024) {
                    Log.i("Invalid Video", "Delete Video");
                } else {
                    // Matches the extension at the end of the name, so "a.mp4.txt" is not listed.
                    if (file.toString().endsWith(".mp4") || file.toString().endsWith(".avi") || file.toString().endsWith(".3gp") || file.toString().endsWith(".mkv")) {
                        videoList.add(path);
                    }
                }
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    /**
     * Inner rather than static, because its actions call the activity's sendBroadcast, getString,
     * getPackageName and setAdapter.
     */
    public class MyVideosAdapter extends RecyclerView.Adapter<MyVideosAdapter.MyVideosViewHolder> {
        public final Context mContext;
        /**
         * When built by setAdapter, this is the same list object as the static videoList.
         */
        ArrayList<String> videoList;

        MyVideosAdapter(Context context, ArrayList<String> videoList) {
            mContext = context;
            this.videoList = videoList;
        }

        @Override
        public MyVideosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyVideosViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_creation, parent, false));
        }

        @Override
        public void onBindViewHolder(MyVideosViewHolder holder, int position) {
            // Glide decodes a frame of the local video as its thumbnail; the default drawable
            // appears if decoding fails.
            Glide.with(mContext).load(videoList.get(position)).apply(new RequestOptions().error(R.drawable.ic_default_big)).into(holder.imgPhoto);
            // Shows only the file name, without the folder path.
            holder.tvVideoName.setText(new File(videoList.get(position)).getName());
            try {
                // MediaPlayer.create returns null when the file can't be opened; the resulting
                // exception is caught and the duration text is left unchanged. The player is only
                // needed for the duration, so it is released at once.
                MediaPlayer mp = MediaPlayer.create(mContext, Uri.parse(videoList.get(position)));
                holder.videoDuration = mp.getDuration();
                mp.release();
                // Minutes, then leftover seconds. Example: 125000 ms gives 2 minutes and 125 - 120
                // = 5 seconds, shown as "2:05", since seconds are zero-padded.
                holder.tvDuration.setText(String.format("%d:%02d ",
                        TimeUnit.MILLISECONDS.toMinutes(holder.videoDuration),
                        TimeUnit.MILLISECONDS.toSeconds(holder.videoDuration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(holder.videoDuration))));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A fresh popup menu is built on every tap of the more icon, and its actions use the
            // position captured at bind time.
            holder.imgMore.setOnClickListener(view -> {
                PopupMenu popupMenu = new PopupMenu(mContext, view);
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.menu_details:
                            // The dialog cannot be cancelled, so only the OK button closes it.
                            final Dialog details_dialog = new Dialog(mContext);
                            details_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            details_dialog.setContentView(R.layout.image_details_dialog);
                            details_dialog.setCancelable(false);
                            details_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            TextView btn_ok = details_dialog.findViewById(R.id.btn_ok);
                            TextView tvVideoName = details_dialog.findViewById(R.id.tvVideoName);
                            tvVideoName.setText("Image Name : " + new File(videoList.get(position)).getName());
                            TextView tvVideoPath = details_dialog.findViewById(R.id.tvVideoPath);
                            tvVideoPath.setText("Location : " + new File(videoList.get(position)).getAbsolutePath());
                            btn_ok.setOnClickListener(v -> details_dialog.dismiss());
                            details_dialog.show();
                            break;
                        case R.id.menu_delete:
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("Are you sure to delete ?");
                            builder.setCancelable(true);
                            // Removes the first list entry equal to the row's path, and only if
                            // the file existed; notifyDataSetChanged then rebinds every row, which
                            // refreshes the positions captured by the listeners after the shift.
                            builder.setPositiveButton("DELETE", (dialog, id) -> {
                                File fileToDelete = new File(videoList.get(position));
                                if (fileToDelete.exists()) {
                                    fileToDelete.delete();
                                    videoList.remove(videoList.get(position));
                                }
                                notifyDataSetChanged();
                                // Asks the media scanner to rescan the deleted path so media
                                // indexes drop it; any failure here is ignored.
                                try {
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(fileToDelete));
                                    sendBroadcast(intent);
                                } catch (Exception e1) {
                                }
                            });

                            builder.setNegativeButton("CANCEL", (dialog, id) -> dialog.cancel());

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            break;
                        case R.id.menu_share:
                            // The shared file is exposed through FileProvider, so a provider with
                            // the authority package name plus ".provider" must be declared for
                            // getUriForFile to succeed.
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("video/*");
                            // The text part holds the app name and Glob.app_link, sent alongside
                            // the video stream.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\nCreated By : " + Glob.app_link);
                            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, getPackageName() + ".provider", new File(videoList.get(position))));
                            mContext.startActivity(Intent.createChooser(sendIntent, "Share Image using"));
                            break;
                        case R.id.menu_rename:
                            final Dialog renameDialog = new Dialog(mContext);
                            renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            renameDialog.setContentView(R.layout.rename_dialog);
                            renameDialog.setCancelable(false);
                            renameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            EditText editText = renameDialog.findViewById(R.id.etRename);
                            TextView btn_rename_ok = renameDialog.findViewById(R.id.ren_ok);
                            btn_rename_ok.setOnClickListener(v -> {
                                // Empty input shows an error on the field and keeps the dialog
                                // open.
                                if (TextUtils.isEmpty(editText.getText().toString())) {
                                    editText.setError("Please Enter File Name");
                                } else {
                                    renameDialog.dismiss();
                                    // Rescans the app folder to find a file whose name matches,
                                    // ignoring case, the name of the row's file, and uses that
                                    // on-disk name as the rename source.
                                    File directory = new File(Environment.getExternalStorageDirectory() + "/" + mContext.getResources().getString(R.string.app_name) + "/");
                                    String oldFileName = null;
                                    if (directory.exists()) {
                                        File[] listAllFiles = directory.listFiles();
                                        for (File file : listAllFiles) {
                                            if (file.isFile() && (file.getName().contains(".mp4") || file.getName().contains(".avi") || file.getName().contains(".3gp") || file.getName().contains(".mkv"))) {
                                                if (file.getName().equalsIgnoreCase(new File(videoList.get(position)).getName())) {
                                                    oldFileName = file.getName();
                                                }
                                            }
                                        }
                                        if (oldFileName != null) {
                                            File oldFile = new File(directory, oldFileName);
                                            // Keeps the original extension; an existing file with
                                            // the new name makes renameTo fail silently.
                                            File newFile = new File(directory, editText.getText().toString().trim() + oldFileName.substring(oldFileName.lastIndexOf('.')));
                                            if (oldFile.exists()) {
                                                oldFile.renameTo(newFile);
                                                // Rescanning rebuilds videoList and the adapter, so
                                                // the row shows the new name.
                                                setAdapter();
                                            }
                                        }
                                    }
                                }
                            });
                            TextView btn_rename_cancel = renameDialog.findViewById(R.id.ren_cancel);
                            btn_rename_cancel.setOnClickListener(v -> renameDialog.dismiss());
                            renameDialog.show();
                            break;
                        default:
                            break;
                    }
                    return false;
                });
                popupMenu.inflate(R.menu.menu_more);
                popupMenu.show();
            });
            // Tapping anywhere on the row starts the player, passing the row's index into
            // videoList as "videoPosition".
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("videoPosition", position);
                mContext.startActivity(intent);
            });
        }


        @Override
        public int getItemCount() {
            return videoList.size();
        }

        class MyVideosViewHolder extends RecyclerView.ViewHolder {
            ImageView imgPhoto, imgMore;
            TextView tvVideoName, tvDuration;
            /**
             * Duration in milliseconds of the row's video, set during bind and only when the
             * player could be created.
             */
            int videoDuration;

            MyVideosViewHolder(View itemView) {
                super(itemView);
                imgPhoto = itemView.findViewById(R.id.imgPhoto);
                imgMore = itemView.findViewById(R.id.imgMore);
                tvVideoName = itemView.findViewById(R.id.tvVideoName);
                tvDuration = itemView.findViewById(R.id.tvDuration);
            }
        }
    }
}
