/*
 * Supplies a BaseAdapter list of skill names, one TextView row per LstAllSkill entry. Rows are
 * reused through a ViewHolder kept in each view's tag. Styling is applied once when a row is
 * inflated, and only the text changes when a recycled row is bound again.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.pojo.LstAllSkill;

import java.util.List;

public class SkillListItemAdapter extends BaseAdapter {
	private List<LstAllSkill> skillList;
    private LayoutInflater inflater;

    private class ViewHolder {
    	TextView tvSkillName;
    }

    public SkillListItemAdapter(AppCompatActivity mActivity, List<LstAllSkill> skillList) {
		this.skillList = skillList;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return skillList.size();
	}

	@Override
	public Object getItem(int i) {
		return skillList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as the item id, so ids shift whenever entries are added or
		// removed.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // Only a freshly inflated row gets a new ViewHolder and the fixed 14sp, left-aligned,
        // medium-typeface styling. A recycled convertView already carries both through its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_leave_type, null);

            holder.tvSkillName = (TextView) view.findViewById(R.id.tvLeaveTypeName);
            holder.tvSkillName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.tvSkillName.setGravity(Gravity.LEFT);
            holder.tvSkillName.setTypeface(ZipConnect.tf_medium);
            holder.tvSkillName.setTextColor(Color.parseColor("#313131"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        LstAllSkill lstAllSkill = skillList.get(position);
		// A null entry leaves the row showing whatever text a recycled view last held.
		if(lstAllSkill != null) {
            holder.tvSkillName.setText(lstAllSkill.getName());
		}
		return view;
	}
}
