/*
 * Lists approval history entries in the list_item_cr layout, showing when the action happened, who
 * acted and at which stage, the status in a color chosen by its value, and the remarks.
 * onBindViewHolder maps each field, using "-" (or an empty string for the time) when a value is
 * null or empty. MyViewHolder sets the caption texts and typefaces once per inflated row. Status
 * colors are chosen by comparing the status, ignoring case, with localized string resources.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.pojo.ApprovalDetail;

import java.util.ArrayList;
import java.util.List;

public class ApprovalListAdapter extends RecyclerView.Adapter<ApprovalListAdapter.MyViewHolder> {

    /**
     * Stored by the constructor; binding does not read it.
     */
    private AppCompatActivity mActivity;

    /**
     * The passed list must be an ArrayList, because the constructor casts it.
     */
    private ArrayList<ApprovalDetail> approvalDetailList;

    public ApprovalListAdapter(AppCompatActivity mActivity, List<ApprovalDetail> approvalDetails) {
        this.mActivity = mActivity;
        this.approvalDetailList = (ArrayList<ApprovalDetail>) approvalDetails;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cr, parent, false);

        return new MyViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ApprovalDetail detail = approvalDetailList.get(position);

        if (detail.getApprovalDateTime() != null && !detail.getApprovalDateTime().equalsIgnoreCase("")) {
            // The date-time goes into tvName, the top label of this layout, exactly as received
            // with no reformatting.
            holder.tvName.setText(detail.getApprovalDateTime());
        } else {
            holder.tvName.setText("");
        }

        if (detail.getApprovalUserName() != null && !detail.getApprovalUserName().equalsIgnoreCase("")) {
            // The stage is appended only when a user name exists; a stage with no user still shows
            // "-". For user U at stage 2 the text is "U - Stage : 2".
            if (detail.getStage() != null && !detail.getStage().equalsIgnoreCase("")) {
                holder.tvCurrent.setText(detail.getApprovalUserName() + " - Stage : " + detail.getStage());
            } else {
                holder.tvCurrent.setText(detail.getApprovalUserName());
            }
        } else {
            holder.tvCurrent.setText("-");
        }

        // Emptiness is tested on the trimmed status, so a status made only of spaces shows "-".
        if (detail.getStatus() != null && !detail.getStatus().trim().equalsIgnoreCase("")) {
            // Each branch, including the final else, sets the text color on every bind, so a
            // recycled row never keeps an earlier status color. Rejected is red, sent back uses
            // colorSendBack, pending approval is blue, approved is green and anything else gets
            // colorPrimaryDark.
            if (detail.getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                holder.tvRevised.setTextColor(holder.tvRevised.getResources().getColor(R.color.red));
            } else if (detail.getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                holder.tvRevised.setTextColor(holder.tvRevised.getResources().getColor(R.color.colorSendBack));
            } else if (detail.getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                holder.tvRevised.setTextColor(holder.tvRevised.getResources().getColor(R.color.colorBlue));
            } else if (detail.getStatus().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved))) {
                holder.tvRevised.setTextColor(holder.tvRevised.getResources().getColor(R.color.colorGreen));
            } else {
                holder.tvRevised.setTextColor(holder.tvRevised.getResources().getColor(R.color.colorPrimaryDark));
            }
            // The status is shown as received, not replaced by the resource string it matched.
            holder.tvRevised.setText(detail.getStatus());
        } else {
            holder.tvRevised.setText("-");
        }

        if (detail.getRemarks() != null && !detail.getRemarks().equalsIgnoreCase("")) {
            holder.tvReason.setText(detail.getRemarks());
        } else {
            holder.tvReason.setText("-");
        }

    }

    @Override
    public int getItemCount() {
        return approvalDetailList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The caption views get fixed texts from resources; the status caption is hidden, so the
         * status value appears without a heading.
         */
        TextView tvName, tvCurrentTitle, tvRevisedTitle, tvReasonTitle, tvCurrent, tvRevised, tvReason;

        MyViewHolder(View view) {
            super(view);

            tvName = (TextView) view.findViewById(R.id.tvName);
            tvName.setTypeface(ZipConnect.tf_medium);

            tvCurrent = (TextView) view.findViewById(R.id.tvCurrent);
            tvCurrent.setTypeface(ZipConnect.tf_medium);

            tvCurrentTitle = (TextView) view.findViewById(R.id.tvCurrentTitle);
            tvCurrentTitle.setTypeface(ZipConnect.tf_medium);
            tvCurrentTitle.setText(ZipConnect.res.getString(R.string.lbl_action_by));

            tvRevised = (TextView) view.findViewById(R.id.tvRevised);
            tvRevised.setTypeface(ZipConnect.tf_medium);

            tvRevisedTitle = (TextView) view.findViewById(R.id.tvRevisedTitle);
            tvRevisedTitle.setTypeface(ZipConnect.tf_medium);
            tvRevisedTitle.setText(ZipConnect.res.getString(R.string.lbl_status));
            tvRevisedTitle.setVisibility(View.GONE);

            tvReason = (TextView) view.findViewById(R.id.tvReason);
            tvReason.setTypeface(ZipConnect.tf_medium);

            tvReasonTitle = (TextView) view.findViewById(R.id.tvReasonTitle);
            tvReasonTitle.setTypeface(ZipConnect.tf_medium);
            tvReasonTitle.setText(ZipConnect.res.getString(R.string.lbl_remarks));
        }
    }
}
