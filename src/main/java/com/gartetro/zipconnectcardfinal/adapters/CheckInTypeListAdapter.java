/*
 * Adapts a list of DtCheckInType to single-text rows, reusing recycled views through a tag-held
 * holder.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.pojo.DtCheckInType;

import java.util.ArrayList;

/**
 * Spinner adapter showing each check-in type name in a single text row.
 */
public class CheckInTypeListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<DtCheckInType> checkInTypes;

    public CheckInTypeListAdapter(Context context, ArrayList<DtCheckInType> checkInTypes) {
        this.checkInTypes = checkInTypes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return checkInTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return checkInTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is returned as its id, since the items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;
        // Inflation, the view lookup and the typeface happen only for new views; a recycled view
        // gets its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spn_item, null);
            viewHolder = new MyViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvName.setTypeface(ZipConnect.tf_medium);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        // A null entry leaves the text that the reused view already had.
        if (checkInTypes.get(position) != null) {
            viewHolder.tvName.setText(checkInTypes.get(position).getName());
        }
        return convertView;
    }

    private class MyViewHolder {
        TextView tvName;
    }
}
