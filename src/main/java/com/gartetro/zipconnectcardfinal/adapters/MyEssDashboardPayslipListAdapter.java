/*
 * Lists payslip months in a RecyclerView, one row per PaySlip, each with a download icon and a
 * coloured vertical bar. The holder reuses the leave-balance row layout, showing its image as a
 * download icon and hiding its circle. Binding therefore only sets the month name and the bar
 * colour. The bar colours come from Utils once, in the constructor, sized to the list and indexed
 * by position.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.PaySlip;

import java.util.ArrayList;
import java.util.List;

public class MyEssDashboardPayslipListAdapter extends RecyclerView.Adapter<MyEssDashboardPayslipListAdapter.MyViewHolder> {


    private List<PaySlip> payslipList;
    private Utils utils;
    private ArrayList<String> repeated_colors;


    /**
     * Visibility and the icon are set here at creation, so every recycled row keeps them without
     * rebinding.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPayslipMonth;
        View coloredVerticalLine;
        private RelativeLayout relCircle;
        private ImageView ivDownload;

        MyViewHolder(View view) {
            super(view);
            tvPayslipMonth = (TextView) view.findViewById(R.id.tvLeaveTypeName);
            tvPayslipMonth.setTypeface(ZipConnect.tf_medium);

            ivDownload = (ImageView) view.findViewById(R.id.ivPic);
            ivDownload.setVisibility(View.VISIBLE);

            ivDownload.setImageResource(R.drawable.ic_action_download);

            coloredVerticalLine = (View) view.findViewById(R.id.coloredVerticalLine);
            relCircle = (RelativeLayout) view.findViewById(R.id.relCircle);
            relCircle.setVisibility(View.GONE);

        }
    }


    public MyEssDashboardPayslipListAdapter(List<PaySlip> payslipList) {
        this.payslipList = payslipList;
        utils = new Utils();
        // Colours are fixed at construction for the list's size at that moment. Binding position n
        // reads entry n, so the list must not grow beyond that size afterwards.
        repeated_colors = utils.getRepeatedColors(repeated_colors, payslipList.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_leave_balance, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        PaySlip mpayslip = payslipList.get(position);

        // A null payslip leaves the row as it was last bound.
        if (mpayslip != null) {
            holder.tvPayslipMonth.setText(mpayslip.getSalaryMonthName());

            holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));

        }
    }

    @Override
    public int getItemCount() {
        return payslipList.size();

    }


}
