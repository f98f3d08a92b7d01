/*
 * Lists DtHRAnnouncement texts, each prefixed with "- " in black. Each sits beside a vertical line
 * tinted from a colour list that is made once, for the list's size at construction.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtHRAnnouncement;

import java.util.ArrayList;
import java.util.List;

/**
 * Home "HR announcement" card: each announcement text after a dash, beside a coloured line (the
 * row of the Today's special card).
 */
public class HRAnnouncementAdapter extends RecyclerView.Adapter<HRAnnouncementAdapter.MyViewHolder> {

    private List<DtHRAnnouncement> announcementList;
    private ArrayList<String> repeated_colors;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvMsg;
        View coloredVerticalLine;

        MyViewHolder(View view) {
            super(view);
            coloredVerticalLine = view.findViewById(R.id.coloredVerticalLine);
            tvMsg = (TextView) view.findViewById(R.id.tvMsg);
            tvMsg.setTypeface(ZipConnect.tf_medium);
        }
    }

    public HRAnnouncementAdapter(List<DtHRAnnouncement> announcementList) {
        this.announcementList = announcementList;
        // Colours are indexed by position in onBindViewHolder, so the list needs a parseable
        // colour string for every announcement present at construction.
        repeated_colors = new Utils().getRepeatedColors(repeated_colors, announcementList.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_todays_special, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DtHRAnnouncement announcement = announcementList.get(position);
        // Null entries are skipped, leaving a recycled row's earlier text and colour.
        if (announcement != null) {
            holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
            holder.tvMsg.setText("- " + announcement.getAnnouncement());
            // Set on every bind, so the message is black whatever the layout's own text colour is.
            holder.tvMsg.setTextColor(holder.tvMsg.getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    public int getItemCount() {
        return announcementList.size();
    }
}
