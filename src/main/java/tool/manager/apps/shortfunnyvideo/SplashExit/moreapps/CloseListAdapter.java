/*
 * Shows a list of MoreHolder entries as rows with a title and a logo for ad_CloseActivity, loading
 * each logo with Picasso. A tap on a logo sends that entry's URL back to the activity through
 * SCItemClickListener, which the activity must implement for the constructor to compile.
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
import tool.manager.apps.shortfunnyvideo.SplashExit.Extra.ad_CloseActivity;

public class CloseListAdapter extends RecyclerView.Adapter<CloseListAdapter.MyViewHolder> {
    Context context;
    SCItemClickListener scItemClickListener;
    private ArrayList<MoreHolder> list;

    /**
     * One activity serves both as the Picasso context and as the click listener; the list is held
     * by reference, so later changes to it show only after the adapter is notified.
     */
    public CloseListAdapter(ad_CloseActivity closeActivity, ArrayList<MoreHolder> list) {
        this.context = closeActivity;
        scItemClickListener = closeActivity;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_view_listitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.tvname.setText(list.get(position).getTitle());

        // Selecting the title is what lets a marquee-ellipsized TextView scroll, if the layout
        // sets that mode.
        holder.tvname.setSelected(true);
        // The launcher icon shows until the logo loads, and stays if loading fails.
        Picasso.with(context).load(list.get(position).getLogo_img()).placeholder(R.mipmap.ic_launcher).into(holder.ivimg);

        // Only the logo image reacts to taps, not the whole row; the position is the one captured
        // when this row was bound.
        holder.ivimg.setOnClickListener(new View.OnClickListener() {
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

        TextView tvname;
        ImageView ivimg;


        public MyViewHolder(View itemView) {
            super(itemView);

            ivimg = itemView.findViewById(R.id.ivimg);
            tvname = itemView.findViewById(R.id.tvname);

        }
    }
}
