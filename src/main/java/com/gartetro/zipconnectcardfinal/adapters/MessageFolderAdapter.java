/*
 * Feeds folder names from MyWork objects into a spinner or list, giving the closed item and the
 * drop-down rows the same view. getView and getDropDownView both delegate to getCustomView. That
 * method inflates the shared leave-type row layout, styles it according to the check string and
 * caches the TextView in a ViewHolder tag. When a row is recycled, only its text is rebound.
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
import com.gartetro.zipconnectcardfinal.pojo.MyWork;

import java.util.ArrayList;

public class MessageFolderAdapter extends BaseAdapter {
    private ArrayList<MyWork> folderList;
    private LayoutInflater inflater;

    /**
     * Same selector as the sibling row adapters: "list" in any case gives the 10sp grey style, and
     * other values give the 14sp dark one. A null value throws on the first inflation, since
     * equalsIgnoreCase is called on it.
     */
    private String check;

    public MessageFolderAdapter(AppCompatActivity activity, ArrayList<MyWork> folderList, String check) {
        this.folderList = folderList;
        this.check = check;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Drop-down rows go through getCustomView too, so the opened spinner looks like the closed
     * item.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    @Override
    public int getCount() {
        return folderList.size();
    }

    @Override
    public Object getItem(int position) {
        return folderList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    /**
     * Inflating with the parent but attachToRoot false lets the row take layout params from the
     * parent while leaving attachment to the AdapterView.
     */
    private View getCustomView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_leave_type, parent, false);
            holder.tvSpinnerItem = (TextView) convertView.findViewById(R.id.tvLeaveTypeName);

            if (check.equalsIgnoreCase("list")) {
                holder.tvSpinnerItem.setTextColor(Color.parseColor("#949494"));
                // setTextSize without a unit is taken as sp, so this matches the explicit 10sp
                // used in the other adapters.
                holder.tvSpinnerItem.setTextSize(10);
                holder.tvSpinnerItem.setTypeface(ZipConnect.tf_medium);
                holder.tvSpinnerItem.setMaxLines(1);
                holder.tvSpinnerItem.setAllCaps(false);
            } else {
                holder.tvSpinnerItem.setTextColor(Color.parseColor("#313131"));
                holder.tvSpinnerItem.setTextSize(14);
                holder.tvSpinnerItem.setTypeface(ZipConnect.tf_medium);
                holder.tvSpinnerItem.setMaxLines(1);
                holder.tvSpinnerItem.setAllCaps(false);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyWork myWork = folderList.get(position);
        // A null folder entry keeps whatever text the recycled row held.
        if (myWork != null) {
            holder.tvSpinnerItem.setText(myWork.getFolderName());

        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvSpinnerItem;
    }
}
