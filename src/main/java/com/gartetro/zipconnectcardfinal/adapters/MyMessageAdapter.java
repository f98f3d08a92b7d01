/*
 * Displays message folders as RecyclerView rows with the folder name, an animated message count
 * and a coloured vertical bar, reusing the leave-balance row layout. One Utils instance serves
 * both jobs: it builds the per-position colour list in the constructor and drives the count
 * animation during binding. Colours are looked up by the position being bound.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.MyWork;

import java.util.ArrayList;

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.MyViewHolder> {

    private ArrayList<MyWork> folderList;
    /**
     * Created at declaration so the constructor can already use it for the colour list.
     */
    private Utils utils = new Utils();
    private ArrayList<String> repeated_colors;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvMessageCount, tvFolderName;
        LinearLayout llMessageCount;
        View coloredVerticalLine;

        MyViewHolder(View view) {
            super(view);
            llMessageCount = (LinearLayout) view.findViewById(R.id.llMain);

            tvMessageCount = (TextView) view.findViewById(R.id.tvLeaveBalanceCount);
            tvMessageCount.setTypeface(ZipConnect.tf_bold);

            tvFolderName = (TextView) view.findViewById(R.id.tvLeaveTypeName);
            tvFolderName.setTypeface(ZipConnect.tf_medium);

            coloredVerticalLine = (View) view.findViewById(R.id.coloredVerticalLine);
        }
    }


    public MyMessageAdapter(ArrayList<MyWork> folderList) {
        this.folderList = folderList;
        // The colour list is sized to the folder count at construction, so a list that later grows
        // needs a new adapter.
        repeated_colors = utils.getRepeatedColors(repeated_colors, folderList.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_leave_balance, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        MyWork n = folderList.get(position);

        if (n != null) {

            holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));

            if (n.getFolderName() != null && !n.getFolderName().trim().equalsIgnoreCase("")) {
                holder.tvFolderName.setText(n.getFolderName().trim());
            }

            // The count must be a plain decimal integer. The check trims it, but parseInt gets the
            // untrimmed value, so " 5" throws NumberFormatException. For "12",
            // Utils.startCountAnimation animates the count view towards 12, with an empty string
            // as its third argument.
            if (n.getMsgCount() != null && !n.getMsgCount().trim().equalsIgnoreCase("")) {
                utils.startCountAnimation(holder.tvMessageCount,Integer.parseInt(n.getMsgCount()),"");
            }
        }
    }

    @Override
    public int getItemCount() {
        return folderList.size();
    }
}
