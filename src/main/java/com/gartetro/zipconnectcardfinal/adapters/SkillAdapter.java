/*
 * Binds a list of Skill records to RecyclerView rows. Each row shows the skill name inside a
 * CustomProgress bar, filled to the skill's proficiency, plus a percentage label. The constructor
 * stores the skill list and builds one color string per item up front. onBindViewHolder then reads
 * the skill and its color at the same position, so the color list and the skill list must stay the
 * same length.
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
import com.gartetro.zipconnectcardfinal.custom.CustomProgress;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.Skill;

import java.util.ArrayList;
import java.util.List;

public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.MyViewHolder> {

    private List<Skill> skillList;
    /**
     * Color strings that are parsed with Color.parseColor during binding and looked up by adapter
     * position. The list is built once in the constructor from the list size at that moment.
     */
    private ArrayList<String> repeated_colors_main;
    private Utils utils;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvSkillLeavel;
        CustomProgress customProgressRectangle;

        MyViewHolder(View view) {
            super(view);

            tvSkillLeavel = (TextView) view.findViewById(R.id.tvSkillLeavel);
            tvSkillLeavel.setTypeface(ZipConnect.tf_medium);

            customProgressRectangle = (CustomProgress) view.findViewById(R.id.customProgressRectangle);
        }
    }


    public SkillAdapter(List<Skill> skillList) {
        this.skillList = skillList;
        utils = new Utils();
        repeated_colors_main = utils.getRepeatedColorsSkillMain(repeated_colors_main, skillList.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_skill, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Skill skill = skillList.get(position);
        if (skill != null) {
            // The proficiency level is read on a 0 to 10 scale: "7" gives a fill fraction of 0.7
            // here and a label of 70% on the next line. A value with a decimal part parses here
            // but makes Integer.parseInt below throw.
            float percentage = 0.1f * Float.parseFloat(skill.getProficiencyLevel());
            int finalRating = Integer.parseInt(skill.getProficiencyLevel()) * 10;
            holder.tvSkillLeavel.setText(finalRating+"%");
            holder.customProgressRectangle.setMaximumPercentage(percentage);
            holder.customProgressRectangle.setTypeface(ZipConnect.tf_bold);
            holder.customProgressRectangle.setTextColor(holder.customProgressRectangle.getResources().getColor(R.color.colorBlack));
            holder.customProgressRectangle.setText(skill.getSkillName());
            holder.customProgressRectangle.setProgressColor(Color.parseColor(repeated_colors_main.get(position)));
            holder.customProgressRectangle.setProgressBackgroundColor(holder.customProgressRectangle.getResources().getColor(R.color.colorWhite));

        }
    }

    @Override
    public int getItemCount() {
        return skillList.size();
    }
}
