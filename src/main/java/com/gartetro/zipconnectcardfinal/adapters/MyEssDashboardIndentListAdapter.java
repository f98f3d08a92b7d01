/*
 * Binds MyIndent records into RecyclerView rows that show the indent text, a required-on date, a
 * coloured status and a circle badge. The constructor asks Utils once for a colour list sized to
 * the indent list. onBindViewHolder indexes that list by position to tint each row's vertical bar
 * and circle. Status text is compared case-insensitively with string resources read through
 * ZipConnect.res to choose the status colour, and separately with a literal to choose the label.
 * Dates are parsed with ZipConnect.sdf_date and reformatted with ZipConnect.sdf_date_display.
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
import com.gartetro.zipconnectcardfinal.pojo.MyIndent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyEssDashboardIndentListAdapter extends RecyclerView.Adapter<MyEssDashboardIndentListAdapter.MyViewHolder> {


    private List<MyIndent> indentlist;
    private Utils utils;

    /**
     * Colour strings that Color.parseColor must accept, one per position. They are computed only
     * in the constructor from the list's size at that time, so the list must not grow past that
     * size while this adapter is in use.
     */
    private ArrayList<String> repeated_colors;

    /**
     * Looks up every view once and sets its typeface at creation, so binding only sets text and
     * colours.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvleavetype, tvdate, tvstatus, tvCircle;
        RelativeLayout relCircle;
        View coloredVerticalLine;

        MyViewHolder(View view) {
            super(view);
            tvleavetype = (TextView) view.findViewById(R.id.tvMain);
            tvleavetype.setTypeface(ZipConnect.tf_medium);

            tvCircle = (TextView) view.findViewById(R.id.tvCircle);
            tvCircle.setTypeface(ZipConnect.tf_regular);

            tvdate = (TextView) view.findViewById(R.id.tvSub);
            tvdate.setTypeface(ZipConnect.tf_medium);

            tvstatus = (TextView) view.findViewById(R.id.tvExtra);
            tvstatus.setTypeface(ZipConnect.tf_light);

            relCircle = (RelativeLayout) view.findViewById(R.id.relCircle);

            coloredVerticalLine = (View) view.findViewById(R.id.coloredVerticalLine);
        }
    }

    public MyEssDashboardIndentListAdapter(List<MyIndent> indentlist) {
        this.indentlist = indentlist;
        utils = new Utils();
        // The field is still null when it is passed here; whatever getRepeatedColors returns
        // replaces it.
        repeated_colors = utils.getRepeatedColors(repeated_colors, indentlist.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_slide_common, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyIndent mBalance = indentlist.get(position);

        if (mBalance != null) {


            // The bar and the circle get the same colour, so each row's accents match; for
            // example, position 3 uses the fourth colour entry for both.
            holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
            holder.relCircle.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));

            // A null or blank indent text leaves the view unchanged.
            if (mBalance.getIndents() != null && !mBalance.getIndents().trim().equalsIgnoreCase("")) {
                holder.tvleavetype.setText(mBalance.getIndents().trim());
            }

            if (mBalance.getRequestStatus() != null && !mBalance.getRequestStatus().trim().equalsIgnoreCase("")) {

                // Rejected shows red, sent back black, pending approval blue, and approved or
                // system-approved green. A status that matches none of these keeps the view's
                // current colour.
                if (mBalance.getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
                    holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorRed));


                } else if (mBalance.getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_sent_back))) {
                    holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorBlack));


                } else if (mBalance.getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
                    holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorBlue));


                } else if (mBalance.getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved)) ||
                        mBalance.getRequestStatus().trim().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {
                    holder.tvstatus.setTextColor(holder.tvstatus.getResources().getColor(R.color.colorGreen));
                }


                // The label is chosen apart from the colour: this literal is shortened to "-
                // Pending", and any other status is shown trimmed after "- ", so " Approved "
                // becomes "- Approved".
                if (mBalance.getRequestStatus().trim().equalsIgnoreCase("Pending for Approval")) {
                    holder.tvstatus.setText("- Pending");

                } else {
                    holder.tvstatus.setText("- " + mBalance.getRequestStatus().trim());
                }
            }
            if (mBalance.getRequiredOn() != null && !mBalance.getRequiredOn().trim().equalsIgnoreCase("")) {
                try {
                    // On a ParseException the trimmed raw string is shown instead, so a date in an
                    // unexpected form still appears.
                    Date date = ZipConnect.sdf_date.parse(mBalance.getRequiredOn().trim());
                    String strdtDisplay = ZipConnect.sdf_date_display.format(date);
                    holder.tvdate.setText(strdtDisplay);
                } catch (ParseException e) {
                    e.printStackTrace();
                    holder.tvdate.setText(mBalance.getRequiredOn().trim());
                }
            }


            // The badge text is a fixed resource string, the same on every row.
            holder.tvCircle.setText(holder.tvCircle.getResources().getString(R.string.lbl_indent_initial));
        }


    }

    @Override
    public int getItemCount() {
        return indentlist.size();
    }
}
