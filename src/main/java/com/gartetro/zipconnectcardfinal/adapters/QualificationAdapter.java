/*
 * Feeds a list of qualifications to a list or spinner widget, reusing the leave type row layout
 * and restyling its text view when a row is inflated.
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
import com.gartetro.zipconnectcardfinal.pojo.LstAllQualification;

import java.util.List;

public class QualificationAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    /**
     * Read directly by getCount and getView, so it must not be null.
     */
    private List<LstAllQualification> qualificationList;

    public QualificationAdapter(AppCompatActivity activity, List<LstAllQualification> qualificationList)
    {
        this.qualificationList = qualificationList;
        // The inflater comes from the activity's system service, so the activity must be non-null
        // when the adapter is built.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return qualificationList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        View vi = view;
        // A new row is restyled once to 14sp, left-aligned, medium-weight dark grey text; a
        // recycled row keeps that styling and gets its holder back from the tag.
        if (view == null)
        {
            viewHolder = new ViewHolder();
            vi = inflater.inflate(R.layout.list_item_leave_type, null);
            viewHolder.tvQualificationName = (TextView) vi.findViewById(R.id.tvLeaveTypeName);
            viewHolder.tvQualificationName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            viewHolder.tvQualificationName.setGravity(Gravity.LEFT);
            viewHolder.tvQualificationName.setTypeface(ZipConnect.tf_medium);
            viewHolder.tvQualificationName.setTextColor(Color.parseColor("#313131"));

            vi.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) vi.getTag();
        }
        // Each bind only sets the name, since all styling was applied when the row was created.
        LstAllQualification lstAllLeaveType = qualificationList.get(position);
        if (lstAllLeaveType != null)
        {
            viewHolder.tvQualificationName.setText(lstAllLeaveType.getName());
        }
        return vi;
    }

    private class ViewHolder
    {
        TextView tvQualificationName;
    }

}
