/*
 * Supplies leave-type names as rows for an AdapterView such as a list or spinner, backed by a list
 * of LeaveBalance objects held by reference. The check string passed to the constructor picks one
 * of two text styles, which is applied once when a row view is first inflated. Recycled rows keep
 * that style through the ViewHolder stored as the view's tag. getView reuses a convertView when it
 * gets one and only rebinds the name text.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.pojo.LeaveBalance;

import java.util.List;

public class LeaveTypesAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<LeaveBalance> leaveTypeList;

    /**
     * Style selector: "list" in any case selects the 10sp grey style, and any other value selects
     * the 14sp dark style. It is read only when a new row is inflated, so changing it later would
     * not restyle recycled rows.
     */
    private String check = "";

    /**
     * The list is kept by reference, so the caller's changes show after notifyDataSetChanged. The
     * inflater comes from the activity's system service.
     */
    public LeaveTypesAdapter(String check, AppCompatActivity activity, List<LeaveBalance> leaveTypeList) {
        this.leaveTypeList = leaveTypeList;
        this.check = check;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return leaveTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return leaveTypeList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Row ids are simply positions, so an id does not follow its item when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate one, style it once and
        // store the holder as the tag so later calls skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_leave_type, null);
            holder.tvLeaveTypeName = (TextView) convertView.findViewById(R.id.tvLeaveTypeName);
            holder.tvLeaveTypeName.setTypeface(ZipConnect.tf_medium);
            if (check.equalsIgnoreCase("list")) {
                holder.tvLeaveTypeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.tvLeaveTypeName.setTextColor(Color.parseColor("#949494"));
                holder.tvLeaveTypeName.setMaxLines(1);
                holder.tvLeaveTypeName.setAllCaps(false);
                holder.tvLeaveTypeName.setTypeface(ZipConnect.tf_medium);
            } else {
                holder.tvLeaveTypeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.tvLeaveTypeName.setTextColor(Color.parseColor("#313131"));
                holder.tvLeaveTypeName.setMaxLines(1);
                holder.tvLeaveTypeName.setAllCaps(false);
                holder.tvLeaveTypeName.setTypeface(ZipConnect.tf_medium);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /*Bind Data*/
        LeaveBalance leaveBalance = leaveTypeList.get(position);
        // A null entry leaves the row's text as it was.
        if (leaveBalance != null) {
            holder.tvLeaveTypeName.setText(leaveBalance.getNAME());
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvLeaveTypeName;
    }
}
