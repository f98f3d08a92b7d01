/*
 * Supplies user suggestions for a filterable list, showing each DtDataUser's user name in one
 * styled row. The constructor keeps the caller's list as items, which ArrayAdapter also displays,
 * and a copy, tempItems, that stays the full set. Filtering runs nameFilter over tempItems and
 * then replaces the contents of items with the matches. As a result, getView always reads the
 * current filtered rows, while each new search still starts from every user.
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
import com.gartetro.zipconnectcardfinal.pojo.DtDataUser;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends ArrayAdapter<DtDataUser> {

    private Context context;
    private int resource;
    /**
     * items is the same list handed to ArrayAdapter, so clear() and add() in publishResults change
     * it, and with it the caller's list; tempItems is filled once in the constructor and not
     * changed afterwards.
     */
    private List<DtDataUser> items, tempItems;

    public UserListAdapter(Context pContext, int pTextViewResourceId, List<DtDataUser> objects) {

        super(pContext, pTextViewResourceId, pTextViewResourceId, objects);

        context = pContext;

        resource = pTextViewResourceId;

        items = objects;

        // Taking this copy before any filtering is what lets each search start from all users
        // rather than from the previous match set.
        tempItems = new ArrayList<>(items); // this makes the difference.

    }

    /**
     * Inflates list_item_leave_type rather than the resource field when no view is recycled, then
     * restyles the label on every call so a reused row looks the same; a null entry returns the
     * view unchanged.
     */
    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_item_leave_type, parent, false);

        }

        DtDataUser bean = items.get(position);

        if (bean != null) {

            TextView lblName = (TextView) convertView.findViewById(R.id.tvLeaveTypeName);

            lblName.setGravity(Gravity.START);

            lblName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            lblName.setTextColor(Color.parseColor("#313131"));

            lblName.setMaxLines(1);

            lblName.setAllCaps(false);

            lblName.setTypeface(ZipConnect.tf_medium);

            lblName.setText(bean.getUserName());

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

            // The user name returned here is the text the filter reports for a chosen suggestion.
            return ((DtDataUser) resultValue).getUserName();

        }

        @Override

        protected FilterResults performFiltering(CharSequence constraint) {

            // performFiltering runs off the main thread, so it reads only tempItems, which nothing
            // else modifies.
            FilterResults filterResults = new FilterResults();

            if (constraint != null) {

                List<DtDataUser> suggestions = new ArrayList<>();

                // Matching is a case-insensitive substring test: constraint "an" over "Anita",
                // "Brian", "Carl" keeps "Anita" and "Brian". A null constraint skips the loop and
                // returns results with count 0.
                for (DtDataUser empDetailsDtDataBean : tempItems) {

                    if (empDetailsDtDataBean.getUserName().toLowerCase().contains(constraint.toString().toLowerCase())) {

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

            List<DtDataUser> filterList = (ArrayList<DtDataUser>) results.values;

            // With count 0 the rows already shown stay in place rather than being cleared.
            if (results != null && results.count > 0) {

                // clear() and add() rebuild the displayed list; notifyDataSetChanged after each
                // add refreshes the attached view.
                clear();
                for (DtDataUser empDetailsDtDataBean : filterList) {

                    add(empDetailsDtDataBean);

                    notifyDataSetChanged();

                }
            }

        }

    };




}
