/*
 * Binds attendance-regularization records to rows of the shared slide layout for a RecyclerView.
 * The constructor builds a color list once, from the record count at that moment, and
 * onBindViewHolder reads it by position to tint each row's side line and circle. Each bind splits
 * the regularization date between the circle and the month label, then fills in the current
 * status, the next status and the reason. When a value is null or empty, the next status and the
 * reason fall back to string resources. MyViewHolder looks up the views once and fixes which ones
 * are shown, so binding mostly changes text, colors and a few visibilities.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.ARDetail;

import java.util.ArrayList;
import java.util.List;

public class ARListAdapter extends RecyclerView.Adapter<ARListAdapter.MyViewHolder> {

    /**
     * This is the caller's list cast to ArrayList, so the constructor argument must be an
     * ArrayList instance or the cast throws ClassCastException.
     */
    private ArrayList<ARDetail> arDetailList;

    private Utils utils = new Utils();
    /**
     * Holds one color string per position, parsed with Color.parseColor during binding; it is
     * computed only in the constructor, from the item count at that time.
     */
    private ArrayList<String> repeated_colors;

    public ARListAdapter(List<ARDetail> arDetails) {
        this.arDetailList = (ArrayList<ARDetail>) arDetails;
        // repeated_colors is still null at this point, so the helper receives null and the count,
        // and binding reads whatever list it returns.
        repeated_colors = utils.getRepeatedColors(repeated_colors, arDetails.size());
    }

    @Override
    public ARListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_slide_common, parent, false);

        return new ARListAdapter.MyViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(ARListAdapter.MyViewHolder holder, int position) {
        ARDetail detail = arDetailList.get(position);

        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
        holder.relCircle.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));

        // Show Date of Attendances:
        holder.tvCircle.setText("");
        // Both labels are cleared first because holders are recycled; without this, a record with
        // no date would show the previous row's values.
        holder.tvDescription.setText("");
        if (detail.getAttendanceRegularizationDate() != null && !detail.getAttendanceRegularizationDate().equalsIgnoreCase("")) {
            try {
                String inputdate = detail.getAttendanceRegularizationDate().trim();
                String date[];
                // A dash-separated value puts its third part in the circle, while a
                // slash-separated value puts its first part there; both pass the second part to
                // getMonthNameWithZero for the label. A value with neither separator leaves both
                // labels blank.
                if (inputdate.contains("-")) {
                    date = inputdate.split("-");

                    if (date.length > 0) {
                        holder.tvCircle.setText(String.valueOf(date[2]));
                        holder.tvDescription.setText(utils.getMonthNameWithZero(date[1]));
                    }
                } else if (inputdate.contains("/")) {
                    date = inputdate.split("/");

                    if (date.length > 0) {
                        holder.tvCircle.setText(date[0]);
                        holder.tvDescription.setText(utils.getMonthNameWithZero(date[1]));
                    }
                }
            } catch (Exception e) {
                // Any failure lands here, for example a dash value with fewer than three parts
                // making date[2] throw, and the colored circle is then hidden for this row.
                e.printStackTrace();
                holder.relCircle.setVisibility(View.GONE);
            }
        }

        // Show Current Attendance:
        if (detail.getCurrentAtttendanceStatus() != null && !detail.getCurrentAtttendanceStatus().equalsIgnoreCase("")) {
            // The label is made visible explicitly because a recycled holder may have been hidden
            // by the else branch below.
            holder.tvRightAlignedExtra.setVisibility(View.VISIBLE);
            holder.tvRightAlignedExtra.setText(detail.getCurrentAtttendanceStatus().trim());
        } else {
            holder.tvRightAlignedExtra.setVisibility(View.GONE);
        }

        // Show Next Attendance
        holder.tvTitle.setText("");
        if (detail.getNextAtttendanceStatus() != null && !detail.getNextAtttendanceStatus().equalsIgnoreCase("")) {
            holder.tvTitle.setText(detail.getNextAtttendanceStatus().trim());
        } else {
            // ZipConnect.res is a shared Resources object; this placeholder prompt appears
            // whenever no next status is set.
            holder.tvTitle.setText(ZipConnect.res.getString(R.string.lbl_default_select_next_attendance));
        }

        // Show Reason
        holder.tvExtra.setText("");
        if (detail.getReason() != null && !detail.getReason().equalsIgnoreCase("")) {
            holder.tvExtra.setText(detail.getReason().trim());
        } else {
            // Follows the same rule as the title: a null or empty reason shows the default
            // placeholder text.
            holder.tvExtra.setText(ZipConnect.res.getString(R.string.lbl_default_select_reason));
        }
    }

    @Override
    public int getItemCount() {
        return arDetailList.size();
    }

    /**
     * Caches the views of list_item_slide_common and applies the shared typefaces. tvMain, the sub
     * label and the edit/remove strip are hidden for this list, so rows use only the circle,
     * title, description, extra and right-aligned labels.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvRightAlignedExtra, tvTitle, tvMain, tvCircle, tvDescription, tvDate, tvExtra;
        View coloredVerticalLine;
        LinearLayout layoutEditRemove, layoutHidden, layoutMain;
        RelativeLayout relCircle;
        ImageView ivEdit, ivRemove;

        MyViewHolder(View view) {
            super(view);

            tvRightAlignedExtra = view.findViewById(R.id.tvRightAlignedExtra);
            tvRightAlignedExtra.setTypeface(ZipConnect.tf_medium);
            tvRightAlignedExtra.setVisibility(View.VISIBLE);

            tvTitle = view.findViewById(R.id.tvTitle);
            tvTitle.setTypeface(ZipConnect.tf_medium);
            tvTitle.setVisibility(View.VISIBLE);

            tvMain = view.findViewById(R.id.tvMain);
            tvMain.setTypeface(ZipConnect.tf_medium);
            tvMain.setVisibility(View.GONE);

            tvCircle = view.findViewById(R.id.tvCircle);
            tvCircle.setTypeface(ZipConnect.tf_regular);

            tvDescription = view.findViewById(R.id.tvDescription);
            tvDescription.setTypeface(ZipConnect.tf_medium);
            tvDescription.setVisibility(View.VISIBLE);

            // The layout's tvSub view is stored under the name tvDate.
            tvDate = view.findViewById(R.id.tvSub);
            tvDate.setTypeface(ZipConnect.tf_medium);
            tvDate.setVisibility(View.GONE);

            tvExtra = view.findViewById(R.id.tvExtra);
            tvExtra.setTypeface(ZipConnect.tf_medium);

            relCircle = view.findViewById(R.id.relCircle);
            coloredVerticalLine = view.findViewById(R.id.coloredVerticalLine);
            layoutHidden = view.findViewById(R.id.layoutHidden);
            layoutMain = view.findViewById(R.id.llMain);
            // Remove or Edit Layout
            layoutEditRemove = view.findViewById(R.id.layoutEditRemove);
            // The edit and remove icons are still looked up, but their container stays hidden and
            // no click handlers are attached to them.
            layoutEditRemove.setVisibility(View.GONE);
            ivEdit = view.findViewById(R.id.ivEdit);
            ivRemove = view.findViewById(R.id.ivRemove);
        }
    }
}
