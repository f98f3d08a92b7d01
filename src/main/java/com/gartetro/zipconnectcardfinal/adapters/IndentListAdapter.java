/*
 * Binds each DtDataIndent to a row: a coloured circle holding a fixed initial, the trimmed indent
 * text, the required-on date reformatted for display, and the request status coloured by its
 * value. The line and the circle share one colour per position, taken from a list made for the
 * list's size at construction. Null strings are treated as empty and trimmed before they are
 * compared or parsed.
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
import com.gartetro.zipconnectcardfinal.pojo.DtDataIndent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * My indent list: the indented items, "- status" coloured by status and the required-on date,
 * in the same row as the HR Connect dashboard's indent list.
 */
public class IndentListAdapter extends RecyclerView.Adapter<IndentListAdapter.MyViewHolder> {

    private List<DtDataIndent> indentList;
    private ArrayList<String> repeated_colors;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvMain, tvSub, tvExtra, tvCircle;
        RelativeLayout relCircle;
        View coloredVerticalLine;

        MyViewHolder(View view) {
            super(view);
            tvMain = (TextView) view.findViewById(R.id.tvMain);
            tvMain.setTypeface(ZipConnect.tf_medium);
            tvCircle = (TextView) view.findViewById(R.id.tvCircle);
            tvCircle.setTypeface(ZipConnect.tf_regular);
            tvSub = (TextView) view.findViewById(R.id.tvSub);
            tvSub.setTypeface(ZipConnect.tf_medium);
            tvExtra = (TextView) view.findViewById(R.id.tvExtra);
            tvExtra.setTypeface(ZipConnect.tf_light);
            relCircle = (RelativeLayout) view.findViewById(R.id.relCircle);
            coloredVerticalLine = view.findViewById(R.id.coloredVerticalLine);
        }
    }

    public IndentListAdapter(List<DtDataIndent> indentList) {
        this.indentList = indentList;
        repeated_colors = new Utils().getRepeatedColors(repeated_colors, indentList.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_slide_common, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DtDataIndent indent = indentList.get(position);
        // Returns before binding, so a recycled row keeps its earlier content.
        if (indent == null) {
            return;
        }
        holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
        holder.relCircle.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
        holder.tvCircle.setText(ZipConnect.res.getString(R.string.lbl_indent_initial));

        holder.tvMain.setText(indent.getIndents() == null ? "" : indent.getIndents().trim());

        String status = indent.getRequestStatus() == null ? "" : indent.getRequestStatus().trim();
        // Black is the fallback for an empty or unrecognised status.
        int statusColor = R.color.colorBlack;
        // Compared ignoring case against the string resources, so the status only has to match a
        // label up to letter case.
        if (status.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_rejected))) {
            statusColor = R.color.colorRed;
        } else if (status.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_pending_approval))) {
            statusColor = R.color.colorBlue;
        } else if (status.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_approved))
                || status.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_status_system_approved))) {
            statusColor = R.color.colorGreen;
        }
        holder.tvExtra.setTextColor(holder.tvExtra.getResources().getColor(statusColor));
        // An empty status shows nothing rather than a lone dash.
        holder.tvExtra.setText(status.equalsIgnoreCase("") ? "" : "- " + status);

        String requiredOn = indent.getRequiredOn() == null ? "" : indent.getRequiredOn().trim();
        try {
            // Parses dd/MM/yyyy text and shows it as dd MMM yyyy. parse reads only a leading date,
            // so anything after it, such as a time, is ignored.
            holder.tvSub.setText(ZipConnect.sdf_date_display.format(ZipConnect.sdf_date.parse(requiredOn)));
        } catch (ParseException e) {
            // Empty or unparseable text lands here and is shown as it came.
            holder.tvSub.setText(requiredOn);
        }
    }

    @Override
    public int getItemCount() {
        return indentList.size();
    }
}
