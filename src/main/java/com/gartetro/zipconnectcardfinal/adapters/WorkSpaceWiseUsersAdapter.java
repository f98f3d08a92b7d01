/*
 * Supplies workspace users as filterable suggestions, showing each DtDataWorkSpaceWiseUsers name
 * in one styled row. The constructor keeps the caller's list as items, which ArrayAdapter also
 * displays, and a copy, tempItems, that stays the full set. nameFilter searches tempItems and then
 * replaces the contents of items with the matches. As a result, getView reads the filtered rows,
 * while every new search still starts from all entries.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.pojo.DtDataWorkSpaceWiseUsers;

import java.util.ArrayList;
import java.util.List;

public class WorkSpaceWiseUsersAdapter extends ArrayAdapter<DtDataWorkSpaceWiseUsers> {
    private Context context;
    private int resource;
    /**
     * items is the list ArrayAdapter was given, so clear() and add() in publishResults change it
     * and the caller's list; tempItems is filled once in the constructor and not changed
     * afterwards.
     */
    private List<DtDataWorkSpaceWiseUsers> items, tempItems;

    public WorkSpaceWiseUsersAdapter(Context pContext, int pTextViewResourceId, List<DtDataWorkSpaceWiseUsers> objects) {

        super(pContext, pTextViewResourceId, pTextViewResourceId, objects);

        context = pContext;

        resource = pTextViewResourceId;

        items = objects;

        // This snapshot is taken before any filtering, which keeps the full set available for
        // later searches.
        tempItems = new ArrayList<>(items); // this makes the difference.

    }

    /**
     * Inflates list_item_leave_type when no view is recycled and reapplies gravity, typeface, size
     * and color on every call; a null entry returns the view unchanged.
     */
    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_item_leave_type, parent, false);

        }

        DtDataWorkSpaceWiseUsers bean = items.get(position);

        if (bean != null) {

            TextView lblName = (TextView) convertView.findViewById(R.id.tvLeaveTypeName);

            lblName.setGravity(Gravity.LEFT);

            lblName.setTypeface(ZipConnect.tf_medium);

            lblName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            lblName.setTextColor(Color.parseColor("#313131"));

            if (lblName != null)

                lblName.setText(bean.getName());

        }

        return convertView;

    }

    @Override

    public Filter getFilter() {

        return nameFilter;

    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */

    Filter nameFilter = new Filter() {

        @Override

        public CharSequence convertResultToString(Object resultValue) {

            // The name returned here is the text the filter reports for a chosen suggestion.
            return ((DtDataWorkSpaceWiseUsers) resultValue).getName();

        }

        @Override

        protected FilterResults performFiltering(CharSequence constraint) {

            // performFiltering runs off the main thread, so it reads only tempItems, which nothing
            // else modifies.
            FilterResults filterResults = new FilterResults();

            if (constraint != null) {

                List<DtDataWorkSpaceWiseUsers> suggestions = new ArrayList<>();

                // Matching is a case-insensitive substring test: constraint "de" over "Dev",
                // "Aiden", "Sam" keeps "Dev" and "Aiden". A null constraint skips the loop and
                // returns results with count 0, and any entry with a null name makes this loop
                // throw.
                for (DtDataWorkSpaceWiseUsers empDetailsDtDataBean : tempItems) {

                    if (empDetailsDtDataBean.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {

                        suggestions.add(empDetailsDtDataBean);

                    }

                }

                filterResults.values = suggestions;

                filterResults.count = suggestions.size();

            }

            return filterResults;

        }

        @Override

        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Now we have to inform the adapter about the new list filtered

            List<DtDataWorkSpaceWiseUsers> filterList = (ArrayList<DtDataWorkSpaceWiseUsers>) results.values;

            // With count 0 the rows already shown stay in place rather than being cleared.
            if (results != null && results.count > 0) {

                // clear() and add() rebuild the displayed list; notifyDataSetChanged after each
                // add refreshes the attached view.
                clear();
                for (DtDataWorkSpaceWiseUsers empDetailsDtDataBean : filterList) {

                    add(empDetailsDtDataBean);

                    notifyDataSetChanged();

                }

            }

        }

    };
}
