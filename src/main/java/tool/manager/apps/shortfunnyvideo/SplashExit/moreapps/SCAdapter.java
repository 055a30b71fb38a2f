/*
 * Binds MoreHolder entries into rows of an app name and icon for ad_StartingActivity, fetching
 * icons through Picasso. Tapping an icon hands the entry's URL to the activity, which receives it
 * as the SCItemClickListener passed in the constructor.
 */
package tool.manager.apps.shortfunnyvideo.SplashExit.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tool.manager.apps.shortfunnyvideo.R;
import tool.manager.apps.shortfunnyvideo.SplashExit.Extra.ad_StartingActivity;

public class SCAdapter extends RecyclerView.Adapter<SCAdapter.MyViewHolder> {
    Context context;
    SCItemClickListener scItemClickListener;
    private ArrayList<MoreHolder> list;

    /**
     * The starting activity is stored twice, as image-loading context and as click callback; no
     * copy of the list is made.
     */
    public SCAdapter(ad_StartingActivity startingActivity, ArrayList<MoreHolder> list) {
        this.context = startingActivity;
        scItemClickListener = startingActivity;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_exit_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtName.setText(list.get(position).getTitle());
        // Selection lets a long name scroll when its TextView uses marquee ellipsizing.
        holder.txtName.setSelected(true);
        // Until the icon arrives, or if the download fails, the launcher icon is displayed.
        Picasso.with(context)
                .load(list.get(position).getLogo_img())
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.ivApp);

        // The click target is the icon alone; it reports the URL at the position this holder was
        // bound to.
        holder.ivApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scItemClickListener.onSCItemClick(list.get(position).getUrl());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        ImageView ivApp;


        public MyViewHolder(View itemView) {
            super(itemView);

            ivApp = itemView.findViewById(R.id.ivApp);
            txtName = itemView.findViewById(R.id.txtName);

        }
    }
}
