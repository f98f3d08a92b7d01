/*
 * Lists the dates in a leave cancellation request using the attention layout, one text line per
 * date with its status appended. Each bind reformats a slash-separated leave date, then adds the
 * leave status after a dash.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.CancelLeaveRequestDetail;

import java.util.ArrayList;
import java.util.List;

public class CancelLeaveDetailTransAdapter extends RecyclerView.Adapter<CancelLeaveDetailTransAdapter.MyViewHolder> {

    /**
     * The passed list must be an ArrayList, because the constructor casts it.
     */
    private ArrayList<CancelLeaveRequestDetail> mCancelLeaveRequestDetails;
    private Utils utils = new Utils();
    private ArrayList<String> repeated_colors;

    public CancelLeaveDetailTransAdapter(List<CancelLeaveRequestDetail> cancelLeaveDetails) {
        this.mCancelLeaveRequestDetails = (ArrayList<CancelLeaveRequestDetail>) cancelLeaveDetails;
        repeated_colors = utils.getRepeatedColors(repeated_colors, cancelLeaveDetails.size());
    }

    @Override
    public CancelLeaveDetailTransAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_attention, parent, false);

        return new CancelLeaveDetailTransAdapter.MyViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(CancelLeaveDetailTransAdapter.MyViewHolder holder, int position) {
        CancelLeaveRequestDetail detail = mCancelLeaveRequestDetails.get(position);

        if (detail.getLeaveDate() != null && !detail.getLeaveDate().equalsIgnoreCase(""))
            try {
                String inputdate = detail.getLeaveDate().trim();
                String date[];
                // A slash-separated date is shown as its three parts, with the middle part
                // replaced by the result of getMonthNameWithZero. A date without a slash leaves
                // the label unchanged.
                if (inputdate.contains("/")) {
                    date = inputdate.split("/");

                    if (date.length > 0) {
                        holder.tvName.setText(date[0] + " " + utils.getMonthNameWithZero(date[1]) + " " + date[2]);
                    }
                }
            } catch (Exception e) {
                // If splitting gives fewer than three parts, or the month lookup throws, the
                // trimmed raw date is shown instead.
                e.printStackTrace();
                holder.tvName.setText(detail.getLeaveDate().trim());
            }

        if (detail.getLeaveStatus() != null && !detail.getLeaveStatus().equalsIgnoreCase("")) {
            // The status is appended to whatever the label holds now: a label reading T becomes "T
            // - S" for status S.
            holder.tvName.setText(holder.tvName.getText().toString().trim() + " - " + detail.getLeaveStatus().trim());
        }
    }

    @Override
    public int getItemCount() {
        return mCancelLeaveRequestDetails.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        RelativeLayout relCircleParent;
        View viewCircle;

        MyViewHolder(View view) {
            super(view);

            // The layout's pending-approval label is reused as the row's only text.
            tvName = (TextView) view.findViewById(R.id.tvPendingApprovalLabel);
            tvName.setTypeface(ZipConnect.tf_medium);
            tvName.setVisibility(View.VISIBLE);

            relCircleParent = (RelativeLayout) view.findViewById(R.id.relCircleParent);
            // The circle views are hidden so the row shows only the text.
            relCircleParent.setVisibility(View.GONE);

            viewCircle = (View) view.findViewById(R.id.viewCircle);
            viewCircle.setVisibility(View.GONE);
        }
    }
}
