/*
 * Base class for single-choice lists of attendance types, shown with radio buttons in
 * list_select_item. The constructor preselects the entry that matches the next attendance name and
 * code. onBindViewHolder greys out and disables the entry that matches the current attendance, and
 * checks only the selected position. A click on a row or its radio button stores the new position
 * in mSelectedItem and rebinds every row. Items are cast to DtDataAttendanceType throughout, so
 * they must be of that class whatever T is.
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
import com.gartetro.zipconnectcardfinal.pojo.DtDataAttendanceType;

import java.util.ArrayList;

public abstract class AttendanceTypeBaseAdapter<T> extends RecyclerView.Adapter<AttendanceTypeBaseAdapter<T>.ViewHolder> {

    /**
     * Must be non-null at construction, since the constructor loops over it; its elements are cast
     * to DtDataAttendanceType.
     */
    public ArrayList<T> mItems;
    /**
     * Position of the checked row, or -1 when no row is checked; it is public so callers can read
     * the choice.
     */
    public int mSelectedItem = -1;
    String currentAttendance = "", currentAttendanceCode = "",
            nextAttendance = "",
            nextAttendanceCode = "";
    private Context mContext;

    public AttendanceTypeBaseAdapter(Context context, ArrayList<T> items, String currentAttendance, String currentAttendanceCode,
                                     String nextAttendance, String nextAttendanceCode) {
        this.mContext = context;
        this.mItems = items;
        this.currentAttendance = currentAttendance;
        this.currentAttendanceCode = currentAttendanceCode;
        this.nextAttendance = nextAttendance;
        this.nextAttendanceCode = nextAttendanceCode;
        // Finds the first item whose trimmed name and code equal the next attendance values,
        // ignoring case. With items [A/1, B/2] and next values "b"/"2", mSelectedItem becomes 1.
        // If either next value is null or blank, nothing is preselected.
        for (int i = 0; i < mItems.size(); i++) {
            if (nextAttendance != null && !nextAttendance.trim().equalsIgnoreCase("")) {
                if (nextAttendanceCode != null && !nextAttendanceCode.trim().equalsIgnoreCase("")) {
                    if (((DtDataAttendanceType) mItems.get(i)).getName().trim().equalsIgnoreCase(nextAttendance) && ((DtDataAttendanceType) mItems.get(i)).getCode().trim().equalsIgnoreCase(nextAttendanceCode)) {
                        mSelectedItem = i;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final AttendanceTypeBaseAdapter<T>.ViewHolder holder, final int position) {
        // An item with a blank name or code skips this whole block, so its row keeps the enabled
        // state and background its holder last had.
        if (((DtDataAttendanceType) mItems.get(position)).getName() != null && !((DtDataAttendanceType) mItems.get(position)).getName().trim().equalsIgnoreCase("")) {
            if (((DtDataAttendanceType) mItems.get(position)).getCode() != null && !((DtDataAttendanceType) mItems.get(position)).getCode().trim().equalsIgnoreCase("")) {
                if (currentAttendance != null && !currentAttendance.trim().equalsIgnoreCase("")) {
                    if (currentAttendanceCode != null && !currentAttendanceCode.trim().equalsIgnoreCase("")) {
                        if (((DtDataAttendanceType) mItems.get(position)).getName().trim().equalsIgnoreCase(currentAttendance) &&
                                ((DtDataAttendanceType) mItems.get(position)).getCode().trim().equalsIgnoreCase(currentAttendanceCode)) {
                            // The current attendance cannot be chosen again: disabling the row and
                            // its radio button stops their click listeners from firing, and the
                            // grey colorBG background marks the row.
                            holder.relMain.setEnabled(false);
                            holder.relMain.setBackgroundColor(ZipConnect.res.getColor(R.color.colorBG));
                            holder.radioChoice.setEnabled(false);
                            holder.radioChoice.setClickable(false);
                            holder.radioChoice.setChecked(false);
                            holder.itemView.setEnabled(false);
                            holder.itemView.setClickable(false);
                        } else {
                            // Every other row is re-enabled with a white background, which undoes
                            // any disabled state a recycled holder may carry.
                            holder.relMain.setEnabled(true);
                            holder.relMain.setBackgroundColor(ZipConnect.res.getColor(R.color.colorWhite));
                            holder.radioChoice.setEnabled(true);
                            holder.radioChoice.setClickable(true);
                            holder.itemView.setEnabled(true);
                            holder.itemView.setClickable(true);
                        }
                    } else {
                        // With no current code, no row is excluded.
                        holder.relMain.setEnabled(true);
                        holder.relMain.setBackgroundColor(ZipConnect.res.getColor(R.color.colorWhite));
                        holder.radioChoice.setEnabled(true);
                        holder.radioChoice.setClickable(true);
                        holder.itemView.setEnabled(true);
                        holder.itemView.setClickable(true);
                    }
                } else {
                    // With no current name, every row likewise stays selectable.
                    holder.relMain.setEnabled(true);
                    holder.relMain.setBackgroundColor(ZipConnect.res.getColor(R.color.colorWhite));
                    holder.radioChoice.setEnabled(true);
                    holder.radioChoice.setClickable(true);
                    holder.itemView.setEnabled(true);
                    holder.itemView.setClickable(true);
                }
            }
        }
        // This runs for every row, so only the row at mSelectedItem is checked; a disabled current
        // row is checked only if it was the preselected one.
        holder.radioChoice.setChecked(position == mSelectedItem);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows here.
        if (mItems != null && mItems.size() > 0) {
            return mItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public AttendanceTypeBaseAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's context.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_select_item, parent, false);
        return new AttendanceTypeBaseAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public RadioButton radioChoice;
        public RelativeLayout relMain;

        public ViewHolder(View itemView) {
            super(itemView);

            relMain = (RelativeLayout) itemView.findViewById(R.id.relMain);

            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvName.setTypeface(ZipConnect.tf_medium);

            radioChoice = (RadioButton) itemView.findViewById(R.id.radioChoice);

            // One listener serves both the row and the radio button, so tapping either one selects
            // the row.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout
                    // is pending, and that clears the selection.
                    mSelectedItem = getAdapterPosition();
                    // A full refresh is needed so the previously checked row is rebound and
                    // unchecked, because onBindViewHolder is the only place where checked states
                    // are set.
                    notifyDataSetChanged();
                }
            };

            itemView.setOnClickListener(onClickListener);
            radioChoice.setOnClickListener(onClickListener);
        }
    }
}
