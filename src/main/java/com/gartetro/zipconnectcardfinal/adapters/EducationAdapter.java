/*
 * Binds Education items to profile rows with three lines of text. A colour line is drawn from a
 * colour list that is built once, one entry per position. Each row's colour depends only on its
 * position, so the same index always gets the same colour.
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
import com.gartetro.zipconnectcardfinal.pojo.Education;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only education rows of another employee's profile: qualification, "- specialization" and
 * "institution - passing year", beside a colour line (same row as SwipeExposeEducationAdapter).
 */
public class EducationAdapter extends RecyclerView.Adapter<EducationAdapter.MyViewHolder> {

    private List<Education> educationList;
    /**
     * One colour string per position, built in the constructor for the list size at that moment.
     */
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

    public EducationAdapter(List<Education> educationList) {
        this.educationList = educationList;
        // The colour list is sized to the list at construction, so the education list should not
        // grow afterwards, or get(position) at bind time would run past it.
        repeated_colors = new Utils().getRepeatedColors(repeated_colors, educationList.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_slide_user_profile, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Education education = educationList.get(position);
        if (education != null) {
            // The stored colour string must be one Color.parseColor accepts, since it is parsed on
            // every bind.
            holder.coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
            holder.tvMain.setText(education.getQualification());
            // Plain concatenation: a null specialization is shown as "- null", and a null
            // institution or year likewise shows "null".
            holder.tvSub.setText("- " + education.getSpecialization());
            holder.tvExtra.setText(education.getInstitution() + " - " + education.getPassingYear());
        }
    }

    @Override
    public int getItemCount() {
        // The count reads the live list size while the colour list keeps its construction size, so
        // the two must agree.
        return educationList.size();
    }
}
