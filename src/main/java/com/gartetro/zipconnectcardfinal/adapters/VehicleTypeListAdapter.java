/*
 * Binds a list of DtVehicleTypeData to spinner rows that show each entry's name. Each row is
 * inflated once from spn_item, its TextView and typeface cached in a MyViewHolder stored as the
 * view's tag, and later calls reuse that holder. Count, item and id come straight from the list,
 * with the id equal to the position.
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
import com.gartetro.zipconnectcardfinal.pojo.DtVehicleTypeData;

import java.util.ArrayList;

/**
 * <h>VehicleTypeListAdapter</h>
 * Adapter for the list of vehicle types.
 */
public class VehicleTypeListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<DtVehicleTypeData> vehicleTypeData;

    public VehicleTypeListAdapter(Context mContext, ArrayList<DtVehicleTypeData> vehicleTypeData) {
        this.vehicleTypeData = vehicleTypeData;
        // The inflater is created once here and reused for every row.
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return vehicleTypeData.size();
    }

    @Override
    public Object getItem(int position) {
        return vehicleTypeData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyViewHolder holder;
        if (view == null) {
            // Inflated with no parent, so the row is not attached here; the holder is stored as
            // the tag so a recycled view skips the findViewById lookup.
            view = inflater.inflate(R.layout.spn_item, null);
            holder = new MyViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.tvName.setTypeface(ZipConnect.tf_medium);


            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        // The text is set only for a non-null entry with a non-empty name; otherwise a recycled
        // view keeps whatever text it showed before.
        if (vehicleTypeData != null && vehicleTypeData.get(position) != null) {
            if (vehicleTypeData.get(position).getName() != null && !vehicleTypeData.get(position).getName().equalsIgnoreCase(""))
                holder.tvName.setText(vehicleTypeData.get(position).getName());

        }
        return view;
    }

    private class MyViewHolder {
        TextView tvName;

    }
}
