/*
 * Shows pending requests as rows in a RecyclerView, each with a colored side bar and circle, a
 * title, a date line, a short status and an initial chosen from the request type. The constructor
 * fetches a color list from Utils sized to the number of requests, and onBindViewHolder picks the
 * color at the row's position. Field visit entries replace the title with the visit type and the
 * date line with a reformatted check-in date. Typefaces are set once in MyViewHolder when a row is
 * inflated.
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
import com.gartetro.zipconnectcardfinal.pojo.LstAllPendingRequest;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PendingRequestListAdapter extends RecyclerView.Adapter<PendingRequestListAdapter.MyViewHolder> {

    private List<LstAllPendingRequest> pendingRequestList;
    private Utils utils;
    /**
     * Indexed by adapter position in onBindViewHolder, so it must hold at least as many colors as
     * there are requests; it is built from the list size when the adapter is created.
     */
    private ArrayList<String> repeated_colors;

    public PendingRequestListAdapter(List<LstAllPendingRequest> pendingRequestList) {
        this.pendingRequestList = pendingRequestList;
        utils = new Utils();

        //region  for get colors as per no of requests
        repeated_colors = utils.getRepeatedColors(repeated_colors, pendingRequestList.size());
        //endregion
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvMain, tvCircle, tvSub, tvExtra;
        RelativeLayout relCircle;
        View coloredVerticalLine;

        MyViewHolder(View view) {
            super(view);
            // Views are looked up and given typefaces once per inflated row, so binding only
            // changes text and colors.
            tvMain = (TextView) view.findViewById(R.id.tvMain);
            tvMain.setTypeface(ZipConnect.tf_medium);

            tvCircle = (TextView) view.findViewById(R.id.tvCircle);
            tvCircle.setTypeface(ZipConnect.tf_regular);

            tvSub = (TextView) view.findViewById(R.id.tvSub);
            tvSub.setTypeface(ZipConnect.tf_medium);

            tvExtra = (TextView) view.findViewById(R.id.tvExtra);
            tvExtra.setTypeface(ZipConnect.tf_light);

            relCircle = (RelativeLayout) view.findViewById(R.id.relCircle);
            coloredVerticalLine = (View) view.findViewById(R.id.coloredVerticalLine);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_slide_common, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LstAllPendingRequest request = pendingRequestList.get(position);
        if (request != null) {
            // When both ends match, ignoring case, the line shows the one date; otherwise it shows
            // the from and to dates joined by a spaced dash.
            if (request.getFromDate().equalsIgnoreCase(request.getToDate())) {
                holder.tvSub.setText(request.getFromDate());
            } else {
                holder.tvSub.setText(request.getFromDate() + " - " + request.getToDate());
            }
            // Color.parseColor throws IllegalArgumentException on a string it does not recognize,
            // so each stored color has to be in a form it accepts, such as #RRGGBB.
            holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
            holder.relCircle.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
            holder.tvMain.setText(request.getLeaveType());

            // Pending for Approval is cut to its first word, giving - Pending in blue; Sent Back
            // is shown whole in black; any other status sets nothing here.
            if (request.getSTATUS().equalsIgnoreCase("Pending for Approval")) {
                String[] statusArray = request.getSTATUS().split(" ");
                holder.tvExtra.setText("- " + statusArray[0]);
                holder.tvExtra.setTextColor(holder.tvExtra.getResources().getColor(R.color.colorBlue));
            } else if (request.getSTATUS().equalsIgnoreCase("Sent Back")) {
                holder.tvExtra.setText("- " + request.getSTATUS());
                holder.tvExtra.setTextColor(holder.tvExtra.getResources().getColor(R.color.colorBlack));
            }

            //region for get initial from request typee
            if (request.getRequestType().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_leave_request))) {
                holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_leave_initial));
            } else if (request.getRequestType().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_cancel_leave_request))) {
                holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_cancel_leave_initial));
            } else if (request.getRequestType().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_early_leave_request))) {
                holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_early_leave_initial));
            } else if (request.getRequestType().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_AR_request))) {
                holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_attendance_regularization_initial));
            } else if (request.getRequestType().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_indent_request))) {
                holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_indent_initial));
            } else if (request.getRequestType().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_ESS_claim_request))) {
                holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_claim_initial));
            } else if (request.getRequestType().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_HR_claim_request))) {
                holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_claim_initial));
            } else if (request.getRequestType().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_comp_off_credit_request))) {
                holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_comp_off_credit_initial));
            } else if (request.getRequestType().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_field_visit_entry))) {
                holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_field_visit_initial));


                //region for change text maintext and subtext for field visit entry

                //region for main text if field virit type data is coming from server
                if (request.getFieldVisitType() != null && !request.getFieldVisitType().trim().equalsIgnoreCase("")) {
                    // The visit type from the server replaces the leave type title only when it is
                    // non-blank after trimming.
                    String strFieldVisitType = request.getFieldVisitType().trim();
                    holder.tvMain.setText(strFieldVisitType);
                }
                //endregion

                //region for subtext if checkintime is coming from server
                if (request.getStrDateTime() != null && !request.getStrDateTime().trim().equalsIgnoreCase("")) {
                    try {
                        String strCheckInTime = request.getStrDateTime().trim();
                        // The check-in stamp is parsed with one shared ZipConnect format and
                        // rewritten with a display format; if parsing fails, the trimmed raw text
                        // is shown instead, so the dates set earlier are replaced either way.
                        Date dateCheckInTime = ZipConnect.sdf_date_time_check_in.parse(strCheckInTime);
                        String checkInDate = ZipConnect.sdf_date_check_in_display.format(dateCheckInTime);


                        holder.tvSub.setText(checkInDate);


                    } catch (ParseException e) {
                         holder.tvSub.setText(request.getStrDateTime().trim());
                        e.printStackTrace();
                    }
                }
                //endregion
                //endregion

            }
            //endregion

        }

    }

    @Override
    public int getItemCount() {
        return pendingRequestList.size();
    }
}
