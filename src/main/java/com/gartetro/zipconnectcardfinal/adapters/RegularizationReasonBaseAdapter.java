/*
 * Shows a single-choice list of regularization reasons in a RecyclerView, one radio button per
 * row. The constructor finds the row whose reason and id match the reason and code passed in and
 * selects it; onBindViewHolder greys out and disables that row and checks the radio at
 * mSelectedItem. Tapping a row or its radio stores that position and rebinds every row, so at most
 * one radio is checked. Although the class is generic, every item is cast to
 * DtDataRegularizationReasonList, so T must be that type or a ClassCastException follows.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.pojo.DtDataRegularizationReasonList;

import java.util.ArrayList;

public abstract class RegularizationReasonBaseAdapter<T> extends RecyclerView.Adapter<RegularizationReasonBaseAdapter<T>.ViewHolder>
{

	/**
	 * Minus one means nothing is chosen; the field is public and is the only record of the choice.
	 */
	public int mSelectedItem = -1;
	private Context mContext;
	public ArrayList<T> mItems;
	String reason = "", reasonCode = "";

	public RegularizationReasonBaseAdapter(Context context, ArrayList<T> items, String reason, String reasonCode)
	{
		mContext = context;
		mItems = items;
		this.reason = reason;
		this.reasonCode = reasonCode;

		// The scan runs only when both reason and code are non-blank; item values are trimmed and
		// compared ignoring case, the arguments are used as given, and the first match wins.
		for (int i = 0; i < mItems.size(); i++)
		{
			if (reason != null
					&& !reason.trim().equalsIgnoreCase("")
					&& reasonCode != null
					&& !reasonCode.trim().equalsIgnoreCase(""))
			{
				if (((DtDataRegularizationReasonList) mItems.get(i)).getReason() != null
						&& ((DtDataRegularizationReasonList) mItems.get(i)).getId() != null
						&& ((DtDataRegularizationReasonList) mItems.get(i)).getReason().trim()
						.equalsIgnoreCase(reason)
						&& ((DtDataRegularizationReasonList) mItems.get(i)).getId().trim()
								.equalsIgnoreCase(reasonCode))
				{
					mSelectedItem = i;
					break;
				}
			}
		}

	}

	@Override
	public RegularizationReasonBaseAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType)
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.list_select_item, parent,
				false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RegularizationReasonBaseAdapter<T>.ViewHolder holder,
			int position)
	{

		//region for show/hide check box and make row enable/disable
		if (((DtDataRegularizationReasonList) mItems.get(position)).getReason() != null
				&& !((DtDataRegularizationReasonList) mItems.get(position)).getReason().trim()
						.equalsIgnoreCase("")
				&& ((DtDataRegularizationReasonList) mItems.get(position)).getId() != null
				&& !((DtDataRegularizationReasonList) mItems.get(position)).getId().trim()
						.equalsIgnoreCase(""))
		{
			// The row matching the passed reason and code is disabled and drawn on the background
			// color; its setChecked(false) is overridden by the setChecked call after this block,
			// so the row still shows checked when it is mSelectedItem.
			if (reason != null
					&& !reason.trim().equalsIgnoreCase("")
					&& reasonCode != null
					&& !reasonCode.trim().equalsIgnoreCase("")
					&& ((DtDataRegularizationReasonList) mItems.get(position)).getReason().trim()
							.equalsIgnoreCase(reason)
					&& ((DtDataRegularizationReasonList) mItems.get(position)).getId().trim()
							.equalsIgnoreCase(reasonCode))
			{

				holder.relMain.setEnabled(false);
				holder.relMain.setBackgroundColor(ZipConnect.res.getColor(R.color.colorBG));
				holder.radioChoice.setEnabled(false);
				holder.radioChoice.setClickable(false);
				holder.radioChoice.setChecked(false);
				holder.itemView.setEnabled(false);
				holder.itemView.setClickable(false);
			}
			else
			{
				// Every other row is re-enabled on white, because a recycled row may have been
				// disabled before.
				holder.relMain.setEnabled(true);
				holder.relMain.setBackgroundColor(ZipConnect.res.getColor(R.color.colorWhite));
				holder.radioChoice.setEnabled(true);
				holder.radioChoice.setClickable(true);
				holder.itemView.setEnabled(true);
				holder.itemView.setClickable(true);
			}

		}
		//endregion
		holder.radioChoice.setChecked(position == mSelectedItem);
	}

	@Override
	public int getItemCount()
	{
		return (mItems != null && mItems.size() > 0) ? mItems.size() : 0;
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		public TextView tvName;
		public RelativeLayout relMain;
		public RadioButton radioChoice;

		public ViewHolder(View itemView)
		{
			super(itemView);

			relMain = (RelativeLayout) itemView.findViewById(R.id.relMain);

			tvName = (TextView) itemView.findViewById(R.id.tvName);
			tvName.setTypeface(ZipConnect.tf_medium);

			radioChoice = (RadioButton) itemView.findViewById(R.id.radioChoice);

			View.OnClickListener clickListener = new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// getAdapterPosition gives the row's current position; notifyDataSetChanged
					// then rebinds all rows so the previously checked radio clears.
					mSelectedItem = getAdapterPosition();
					notifyDataSetChanged();
				}
			};
			itemView.setOnClickListener(clickListener);
			radioChoice.setOnClickListener(clickListener);

		}
	}
}
