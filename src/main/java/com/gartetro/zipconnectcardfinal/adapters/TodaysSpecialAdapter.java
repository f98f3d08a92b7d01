/*
 * Binds TodaysSpecial entries into a RecyclerView. Each row shows a colored vertical line, picked
 * by position from colors computed once in the constructor, and the employee name after a "- "
 * prefix. Holders look up their views and set the typeface once, so binding only sets the color
 * and the text.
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
import com.gartetro.zipconnectcardfinal.pojo.TodaysSpecial;

import java.util.ArrayList;
import java.util.List;

public class TodaysSpecialAdapter extends RecyclerView.Adapter<TodaysSpecialAdapter.MyViewHolder> {

    private List<TodaysSpecial> todaysSpecialList;
    private Utils utils;
    private ArrayList<String> repeated_colors;

    /**
     * Caches the two views per row; the typeface is applied here because recycled holders keep it.
     */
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


    public TodaysSpecialAdapter(List<TodaysSpecial> todaysSpecialList) {
        this.todaysSpecialList = todaysSpecialList;
        utils = new Utils();
        // The colors are computed once for the list length at construction and not recomputed when
        // the list changes.
        repeated_colors = utils.getRepeatedColors(repeated_colors,todaysSpecialList.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row's layout_ attributes while
        // leaving RecyclerView to attach the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_todays_special, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TodaysSpecial todaysSpecial = todaysSpecialList.get(position);

        // A null entry skips binding, so a recycled holder keeps the color and text of whatever
        // row it showed before.
        if (todaysSpecial != null) {

            //color line
            holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
            holder.tvMsg.setText("- "+todaysSpecial.getEmployeeName());
            // The text color is reset on every bind, so a reused holder never shows a leftover
            // color.
            holder.tvMsg.setTextColor(holder.tvMsg.getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    public int getItemCount() {
        return todaysSpecialList.size();
    }

}
