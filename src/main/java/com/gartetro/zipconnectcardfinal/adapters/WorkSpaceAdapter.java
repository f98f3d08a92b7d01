/*
 * Shows a list of DtDataWorkSpace entries as single labels, one per row, by name. A row's TextView
 * is looked up and styled once, when the view is first inflated from list_item_leave_type, then
 * kept in a ViewHolder tag. Recycled rows only receive new text, so the typeface, gravity, color
 * and size set at inflation persist. Count, item and id come straight from the list, with the id
 * equal to the position.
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
import com.gartetro.zipconnectcardfinal.pojo.DtDataWorkSpace;

import java.util.List;

/**
 * <h>WorkSpaceAdapter</h>
 * Adapter for the list of work spaces.
 */
public class WorkSpaceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DtDataWorkSpace> workSpaceList;

    /**
     * The activity is used only to get the layout inflater service.
     */
    public WorkSpaceAdapter(AppCompatActivity mContext, List<DtDataWorkSpace> dataWorkSpaceList) {
        this.workSpaceList = dataWorkSpaceList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {

        return workSpaceList.size();
    }

    @Override
    public Object getItem(int position) {
        return workSpaceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row is not attached here; styling below runs only
            // for newly created rows.
            convertView = inflater.inflate(R.layout.list_item_leave_type, null);
            holder.tvWorkSpace = (TextView) convertView.findViewById(R.id.tvLeaveTypeName);
            holder.tvWorkSpace.setTypeface(ZipConnect.tf_medium);
            holder.tvWorkSpace.setGravity(Gravity.LEFT);
            holder.tvWorkSpace.setTextColor(Color.parseColor("#313131"));
            holder.tvWorkSpace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DtDataWorkSpace dtDataWorkSpace = workSpaceList.get(position);

        // A null entry in the list makes this call throw, since there is no null check on the
        // element.
        holder.tvWorkSpace.setText(dtDataWorkSpace.getName());

        return convertView;
    }

    private class ViewHolder {
        TextView tvWorkSpace;


    }
}
