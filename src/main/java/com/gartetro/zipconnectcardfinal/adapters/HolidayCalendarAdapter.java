/*
 * Shows each DtHolidayCalendar as its name in a medium typeface above its date in a light one. The
 * date text is shown exactly as received, with no reformatting.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.pojo.DtHolidayCalendar;

import java.util.List;

/**
 * Holidays of the chosen year: the holiday name above its date.
 */
public class HolidayCalendarAdapter extends RecyclerView.Adapter<HolidayCalendarAdapter.MyViewHolder> {

    private List<DtHolidayCalendar> holidayList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvHolidayName, tvHolidayDate;

        /**
         * Typefaces are set once per holder, not on every bind.
         */
        MyViewHolder(View view) {
            super(view);
            tvHolidayName = (TextView) view.findViewById(R.id.tvHolidayName);
            tvHolidayName.setTypeface(ZipConnect.tf_medium);
            tvHolidayDate = (TextView) view.findViewById(R.id.tvHolidayDate);
            tvHolidayDate.setTypeface(ZipConnect.tf_light);
        }
    }

    /**
     * The list is stored, not copied, so later changes to it show only after a notify call.
     */
    public HolidayCalendarAdapter(List<DtHolidayCalendar> holidayList) {
        this.holidayList = holidayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_holiday_calendar, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DtHolidayCalendar holiday = holidayList.get(position);
        // A null entry leaves the recycled row's previous name and date in place.
        if (holiday != null) {
            holder.tvHolidayName.setText(holiday.getHolidayName());
            holder.tvHolidayDate.setText(holiday.getHolidayDate());
        }
    }

    @Override
    public int getItemCount() {
        return holidayList.size();
    }
}
