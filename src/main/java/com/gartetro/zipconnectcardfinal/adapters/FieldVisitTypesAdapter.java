/*
 * Spinner adapter over FieldVisitTypeMaster names, styled by the check mode given at construction.
 * Rows are reused through a holder kept in the view tag, so styling runs only when a view is first
 * inflated. Because check never changes, reused rows still carry the right style.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTypeMaster;

import java.util.ArrayList;

/**
 * Spinner adapter of field visit type names. check "list" gives the small grey filter style,
 * anything else (e.g. "apply") the 14sp form style.
 */
public class FieldVisitTypesAdapter extends BaseAdapter {
    private ArrayList<FieldVisitTypeMaster> fieldVisitTypes;
    private LayoutInflater inflater;
    private String check;

    public FieldVisitTypesAdapter(String check, AppCompatActivity activity, ArrayList<FieldVisitTypeMaster> fieldVisitTypes) {
        this.check = check;
        this.fieldVisitTypes = fieldVisitTypes;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return fieldVisitTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return fieldVisitTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_leave_type, parent, false);
            holder.tvSpinnerItem = (TextView) convertView.findViewById(R.id.tvLeaveTypeName);
            // Case is ignored, so "List" also picks the filter style; every other value gets the
            // form style.
            if (check.equalsIgnoreCase("list")) {
                holder.tvSpinnerItem.setTextColor(Color.parseColor("#949494"));
                // setTextSize with a single number uses scaled pixels, so this is 10sp and the
                // form style below is 14sp.
                holder.tvSpinnerItem.setTextSize(10);
            } else {
                holder.tvSpinnerItem.setTextColor(Color.parseColor("#313131"));
                holder.tvSpinnerItem.setTextSize(14);
            }
            holder.tvSpinnerItem.setTypeface(ZipConnect.tf_medium);
            holder.tvSpinnerItem.setMaxLines(1);
            // Keeps names as typed even if the layout's style would capitalise them.
            holder.tvSpinnerItem.setAllCaps(false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FieldVisitTypeMaster fieldVisitType = fieldVisitTypes.get(position);
        // A null entry leaves the reused view's previous text.
        if (fieldVisitType != null) {
            holder.tvSpinnerItem.setText(fieldVisitType.getName());
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvSpinnerItem;
    }
}
