/*
 * Shows each File's name in a row of the layout passed in. ArrayAdapter keeps the list and
 * provides count and item lookup.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists database backup files by file name, one per row of the given layout (text view tvName).
 */
public class DatabaseListAdapter extends ArrayAdapter<File> {

    private LayoutInflater inflater;
    private int layout;

    public DatabaseListAdapter(AppCompatActivity activity, int layout, ArrayList<File> files) {
        // The list goes to the superclass, which supplies getCount and getItem; getView only binds
        // the name.
        super(activity, layout, files);
        this.layout = layout;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent for layout params but not attached, which the list itself
            // does.
            convertView = inflater.inflate(layout, parent, false);
        }
        // No holder is kept, so tvName is looked up and its typeface set again on every bind,
        // recycled view or not.
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvName.setTypeface(ZipConnect.tf_medium);
        tvName.setText(getItem(position).getName());
        return convertView;
    }
}
