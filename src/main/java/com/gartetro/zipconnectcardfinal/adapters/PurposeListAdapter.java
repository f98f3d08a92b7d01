/*
 * Adapts a list of purpose entries to spinner rows, showing each entry's name in the medium
 * typeface.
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
import com.gartetro.zipconnectcardfinal.pojo.DtPurposeData;

import java.util.ArrayList;

public class PurposeListAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	private ArrayList<DtPurposeData> purposeData;

	public PurposeListAdapter(Context context, ArrayList<DtPurposeData> purposeData)
	{
		this.purposeData = purposeData;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return purposeData.size();
	}

	@Override
	public Object getItem(int position)
	{
		return purposeData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so an id stays tied to an entry only while the list
		// order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MyViewHolder viewHolder = null;
		// A row is inflated, and its holder stored as the view tag, only when no recycled view is
		// offered; a recycled view gets its holder back from that tag and skips findViewById.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.spn_item, null);
			viewHolder = new MyViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.tvName.setTypeface(ZipConnect.tf_medium);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (MyViewHolder) convertView.getTag();
		}
		if (purposeData != null && purposeData.get(position) != null)
		{
			// Only a non-null, non-empty name is written to the row.
			if (purposeData.get(position).getName() != null
					&& !purposeData.get(position).getName().equalsIgnoreCase(""))
				viewHolder.tvName.setText(purposeData.get(position).getName());
		}
		return convertView;
	}

	private class MyViewHolder
	{
		TextView tvName;
	}

}
