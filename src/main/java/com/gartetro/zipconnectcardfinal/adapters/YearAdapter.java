/*
 * Shows a list of Integer values as single-line text rows. Each row is inflated from
 * list_item_leave_type with its TextView cached in a MyViewHolder tag. The check string chosen at
 * construction decides whether new rows also get the "skill" styling. Count and item come straight
 * from the list, and the id is the position.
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

import java.util.List;

/**
 * <h>YearAdapter</h>
 * Adapter for a list of years.
 */
public class YearAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Integer> myList_year;
    /**
     * check is read with equalsIgnoreCase when a row is created, so it must not be null.
     */
    private String check;

    public YearAdapter(String chk, Context mContext, List<Integer> myList) {
        this.myList_year = myList;
        inflater = LayoutInflater.from(mContext);
        check = chk;


    }


    @Override
    public int getCount() {
        return myList_year.size();
    }

    @Override
    public Integer getItem(int position) {

        return myList_year.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = inflater.inflate(R.layout.list_item_leave_type, parent, false);
            holder.year_tv = (TextView) convertView.findViewById(R.id.tvLeaveTypeName);
            holder.year_tv.setTypeface(ZipConnect.tf_regular);
            convertView.setTag(holder);
            // The "skill" styling is applied only when a row is first inflated; a recycled row
            // keeps the styling it was created with, which is the same for every row of this
            // adapter.
            if (check.equalsIgnoreCase("skill")) {
                holder.year_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.year_tv.setTextColor(Color.parseColor("#313131"));
                holder.year_tv.setMaxLines(1);
                holder.year_tv.setAllCaps(false);
                holder.year_tv.setTypeface(ZipConnect.tf_medium);
            }
        } else {
            holder = (MyViewHolder) convertView.getTag();

        }

        // String.valueOf on the Integer gives the plain decimal text, and a null entry shows as
        // "null".
        holder.year_tv.setText(String.valueOf(myList_year.get(position)));

        return convertView;
    }


    private class MyViewHolder {

        TextView year_tv;


    }


}
