/*
 * Shows a fixed array of strings, such as month names, as rows of an AdapterView. The check string
 * picks the row style when a row is first inflated: "skill" gives the dark 14sp style and anything
 * else the grey 10sp one. This is the reverse sense of the "list" check used in the sibling
 * adapters. Recycled rows keep their style through the ViewHolder tag and only get new text.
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

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;

public class MonthAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] myList_string;

    private String check;

    /**
     * The array is held by reference, and its length fixes getCount.
     */
    public MonthAdapter(String check, Context context, String[] str) {
        myList_string = str;
        inflater = LayoutInflater.from(context);
        this.check = check;
    }

    @Override
    public int getCount() {
        return myList_string.length;
    }

    /**
     * Returns the position itself rather than the string, so callers that want the text must index
     * the array they passed in.
     */
    @Override
    public Integer getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new MyViewHolder();
            convertView = inflater.inflate(R.layout.list_item_leave_type, parent, false);
            mViewHolder.month_tv = (TextView) convertView.findViewById(R.id.tvLeaveTypeName);
            mViewHolder.month_tv.setTypeface(ZipConnect.tf_medium);

            if (check.equalsIgnoreCase("skill")) {
                mViewHolder.month_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mViewHolder.month_tv.setTextColor(Color.parseColor("#313131"));
                mViewHolder.month_tv.setMaxLines(1);
                mViewHolder.month_tv.setAllCaps(false);
                mViewHolder.month_tv.setTypeface(ZipConnect.tf_medium);
            } else {
                mViewHolder.month_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

                mViewHolder.month_tv.setTextColor(Color.parseColor("#949494"));
                mViewHolder.month_tv.setMaxLines(1);
                mViewHolder.month_tv.setAllCaps(false);
                mViewHolder.month_tv.setTypeface(ZipConnect.tf_medium);
            }
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        // The text is set on every call, including for recycled rows, so it always matches the
        // position being shown.
        mViewHolder.month_tv.setText(myList_string[position]);
        return convertView;
    }

    private class MyViewHolder {
        TextView month_tv;
    }

}
