/*
 * Shows alert records as rows of the shared slide layout. Each row puts the date in the sub label
 * and the exception reason in the main label, and shows a fixed short text in a circle. The circle
 * is tinted from a color list that the constructor computes once from the list size and
 * onBindViewHolder reads by position.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDataAlertsList;

import java.util.ArrayList;
import java.util.List;

public class AlertListAdapter extends RecyclerView.Adapter<AlertListAdapter.MyViewHolder> {

    private List<DtDataAlertsList> alertList;

    private Utils utils;
    private ArrayList<String> repeated_colors;

    public AlertListAdapter(List<DtDataAlertsList> alerts) {
        this.alertList = alerts;
        utils = new Utils();
        // utils must be created before this call because getRepeatedColors is called on it; the
        // color list is sized from the number of alerts present now.
        repeated_colors = utils.getRepeatedColors(repeated_colors, alertList.size());
    }

    @Override
    public AlertListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_slide_common, parent, false);

        return new AlertListAdapter.MyViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(AlertListAdapter.MyViewHolder holder, int position) {
        DtDataAlertsList detail = alertList.get(position);
        // A null entry is skipped, so its holder keeps whatever text and colors it was last bound
        // with.
        if (detail != null) {
            holder.tvSub.setText(detail.getDate());
            holder.tvMain.setText(detail.getReasonForException());

            // The side line and the circle take the same color string for a position, so each
            // row's accents match.
            holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
            holder.relCircle.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
            // Every alert row shows this same fixed label, whatever the record holds.
            holder.tvCircle.setText("AE");
        }
    }

    @Override
    public int getItemCount() {
        return alertList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvSub, tvMain, tvCircle;
        RelativeLayout relCircle;
        View coloredVerticalLine;

        MyViewHolder(View view) {
            super(view);
            tvSub = view.findViewById(R.id.tvSub);
            tvSub.setTypeface(ZipConnect.tf_medium);
            tvMain = view.findViewById(R.id.tvMain);
            tvMain.setTypeface(ZipConnect.tf_medium);
            tvCircle = view.findViewById(R.id.tvCircle);
            tvCircle.setTypeface(ZipConnect.tf_regular);
            relCircle = view.findViewById(R.id.relCircle);
            coloredVerticalLine = view.findViewById(R.id.coloredVerticalLine);
        }
    }
}
