/*
 * Binds each Experiance to a row showing the company, a dash and the designation, and the date
 * range, beside a vertical line. The line's colour comes from a list built once, for the list's
 * length at construction. Colours are looked up by position, so rows beyond that length have no
 * colour to read.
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
import com.gartetro.zipconnectcardfinal.pojo.Experiance;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only experience rows of another employee's profile: company, "- designation" and the
 * from/to dates (date part only), beside a colour line (same row as SwipeExposeExperienceAdapter).
 */
public class ExperienceAdapter extends RecyclerView.Adapter<ExperienceAdapter.MyViewHolder> {

    private List<Experiance> experienceList;
    private ArrayList<String> repeated_colors;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvMain, tvSub, tvExtra;
        View coloredVerticalLine;

        MyViewHolder(View view) {
            super(view);
            tvMain = (TextView) view.findViewById(R.id.tvMain);
            tvMain.setTypeface(ZipConnect.tf_medium);
            tvSub = (TextView) view.findViewById(R.id.tvSub);
            tvSub.setTypeface(ZipConnect.tf_medium);
            tvExtra = (TextView) view.findViewById(R.id.tvExtra);
            tvExtra.setTypeface(ZipConnect.tf_light);
            coloredVerticalLine = view.findViewById(R.id.coloredVerticalLine);
        }
    }

    public ExperienceAdapter(List<Experiance> experienceList) {
        this.experienceList = experienceList;
        // One colour string per row is read by position in onBindViewHolder and passed to
        // Color.parseColor, which throws on text it cannot parse.
        repeated_colors = new Utils().getRepeatedColors(repeated_colors, experienceList.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_slide_user_profile, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Experiance experiance = experienceList.get(position);
        // A null entry skips binding, so a recycled row keeps its previous text and colour.
        if (experiance != null) {
            holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
            holder.tvMain.setText(experiance.getCompnayName());
            holder.tvSub.setText("- " + experiance.getDesignation());
            // Keeps the text before the first space, dropping a time part that follows it; a value
            // with no space is kept whole.
            String fromDate = experiance.getFromDate().split(" ")[0];
            // An empty to date shows only the from date, with no trailing dash.
            if (!experiance.getToDate().equalsIgnoreCase("")) {
                holder.tvExtra.setText(fromDate + " - " + experiance.getToDate().split(" ")[0]);
            } else {
                holder.tvExtra.setText(fromDate);
            }
        }
    }

    @Override
    public int getItemCount() {
        return experienceList.size();
    }
}
