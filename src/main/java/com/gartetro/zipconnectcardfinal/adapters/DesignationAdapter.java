/*
 * Adapts designation names to rows, borrowing the leave-type row layout and restyling its text
 * view to 14sp, left-aligned, in a dark grey. The styling is applied once when a row is inflated;
 * recycled rows carry it over through the tag-held holder.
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
import com.gartetro.zipconnectcardfinal.pojo.DesignationListAll;

import java.util.ArrayList;

/**
 * Spinner adapter of designation names, reusing the list_item_leave_type row layout.
 */
public class DesignationAdapter extends BaseAdapter {

    /**
     * Held by reference, so count and rows follow whatever the caller's list holds at the time
     * they are asked for.
     */
    private ArrayList<DesignationListAll> designationList;
    private LayoutInflater inflater;

    /**
     * Caches the borrowed tvLeaveTypeName view so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView tvDesignationName;
    }

    public DesignationAdapter(AppCompatActivity mActivity, ArrayList<DesignationListAll> designationList) {
        this.designationList = designationList;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return designationList.size();
    }

    @Override
    public Object getItem(int i) {
        return designationList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position; designations carry no id here.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null root, so the layout parameters of the row's root element are
            // not applied.
            view = inflater.inflate(R.layout.list_item_leave_type, null);

            holder.tvDesignationName = (TextView) view.findViewById(R.id.tvLeaveTypeName);
            // These overrides replace the leave-type styling of the shared layout, and they run
            // only on new views; recycled views keep them.
            holder.tvDesignationName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.tvDesignationName.setGravity(Gravity.LEFT);
            holder.tvDesignationName.setTypeface(ZipConnect.tf_medium);
            holder.tvDesignationName.setTextColor(Color.parseColor("#313131"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DesignationListAll designation = designationList.get(position);
        // For a null entry, setText is skipped and the recycled row keeps its previous text.
        if (designation != null) {
            holder.tvDesignationName.setText(designation.getName());
        }
        return view;
    }
}
