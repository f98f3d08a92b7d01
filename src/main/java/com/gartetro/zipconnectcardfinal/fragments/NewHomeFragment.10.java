package com.gartetro.zipconnectcardfinal.fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.AttendanceLogDetailActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.PendingApprovalListActivity;
import com.gartetro.zipconnectcardfinal.activities.PendingRequestListActivity;
import com.gartetro.zipconnectcardfinal.adapters.ExpandableGroup;
import com.gartetro.zipconnectcardfinal.adapters.ExpandableRecyclerViewAdapter;
import com.gartetro.zipconnectcardfinal.adapters.GroupViewHolder;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.ChildViewHolder;
import com.gartetro.zipconnectcardfinal.extras.ClickListener;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DayActivityMasterTran;
import com.gartetro.zipconnectcardfinal.pojo.DtCode;
import com.gartetro.zipconnectcardfinal.service.CallBack;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the attendance-log adapter and the pending-approval adapter. Both read this fragment's
 * fields directly, so those fields must be set before any row is bound.
 */
public class NewHomeFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks
        , GoogleApiClient.OnConnectionFailedListener
        , LocationListener, SwipeRefreshLayout.OnRefreshListener, CallBack {

    /**
     * The attendance adapter has no copy of its own: it reads this list on every bind and takes
     * its size from it. After changing the list, notify the adapter.
     */
    private ArrayList<DayActivityMasterTran> dayActivityMasterTrans = new ArrayList<>();
    private LandingPageActivity mActivity;

    /**
     * The server format parses punch times and the display format renders them. Both must be
     * assigned before the first log row binds, or formatting throws a NullPointerException.
     */
    private SimpleDateFormat sdf_time_server, sdf_time_display;

    /**
     * Used by both holders to animate counts. It must be set before the approval list binds.
     */
    private Utils utils;

    // region INNER CLASSES

    // **********************************************************************************************
    public class ActivityMasterTransAdapter extends RecyclerView.Adapter<ActivityMasterTransAdapter.MyViewHolder> {
        private AppCompatActivity mActivity;

        private ActivityMasterTransAdapter(AppCompatActivity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_attendance_log, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final DayActivityMasterTran masterTran = dayActivityMasterTrans.get(position);

            // Rows with a null or empty mode are not touched at all, so a recycled holder keeps
            // its earlier text, label and click listener.
            if (masterTran != null && masterTran.getMode() != null &&
                    !masterTran.getMode().equalsIgnoreCase("")) {

                try {
                    // Modes are matched case-insensitively against string resources. The "in" key
                    // is shown as Break End and the "out" key as Break Start. A mode matching none
                    // of the four keys leaves tvName unchanged.
                    if (masterTran.getMode().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start))) {
                        holder.tvName.setText("Day Start : " + sdf_time_display.format(sdf_time_server.parse(masterTran.getInOutPunchTime())));

                    } else if (masterTran.getMode().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_in))) {
                        holder.tvName.setText("Break End : " + sdf_time_display.format(sdf_time_server.parse(masterTran.getInOutPunchTime())));

                    } else if (masterTran.getMode().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_out))) {
                        holder.tvName.setText("Break Start : " + sdf_time_display.format(sdf_time_server.parse(masterTran.getInOutPunchTime())));

                    } else if (masterTran.getMode().equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
                        holder.tvName.setText("Day End : " + sdf_time_display.format(sdf_time_server.parse(masterTran.getInOutPunchTime())));
                    }

                } catch (ParseException e) {
                    // A punch time that will not parse leaves the title as it was, but the offline
                    // or location line below is still set.
                    e.printStackTrace();
                }

                // Offline entries show an offline label, otherwise the punch location if present
                if (masterTran.getSubmit() != null && !masterTran.getSubmit()) {
                    holder.tvDocNo.setVisibility(View.VISIBLE);
                    holder.tvDocNo.setText(ZipConnect.res.getString(R.string.lbl_offline));

                } else {
                    if (masterTran.getLocation() != null && !masterTran.getLocation().equalsIgnoreCase("")) {
                        holder.tvDocNo.setVisibility(View.VISIBLE);
                        holder.tvDocNo.setText(masterTran.getLocation());
                    } else {
                        holder.tvDocNo.setVisibility(View.GONE);
                    }
                }

                holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only entries with both coordinates open the detail screen. For other
                        // entries a tap does nothing.
                        if (masterTran.getLatitude() != null && !masterTran.getLatitude().equalsIgnoreCase("") &&
                                masterTran.getLongitude() != null && !masterTran.getLongitude().equalsIgnoreCase("")) {
                            Intent iLog = new Intent(mActivity, AttendanceLogDetailActivity.class);
                            // The entry goes into the intent whole, so DayActivityMasterTran must
                            // be Serializable or Parcelable.
                            iLog.putExtra("data", masterTran);
                            iLog.putExtra("from", "view");
                            // This starts through the activity, not the fragment, so the result
                            // for request 1 is delivered to the activity's onActivityResult.
                            mActivity.startActivityForResult(iLog, 1);
                        }
                    }
                });


            }


        }

        @Override
        public int getItemCount() {
            return dayActivityMasterTrans.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvDocNo;
            RelativeLayout layoutContent;

            MyViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvName.setTypeface(ZipConnect.tf_medium);

                tvDocNo = (TextView) itemView.findViewById(R.id.tvDocNo);
                tvDocNo.setTypeface(ZipConnect.tf_light);
                // The location icon stays on tvDocNo for every row, including rows that show the
                // offline label.
                tvDocNo.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_action_location, 0, 0, 0);

                layoutContent = (RelativeLayout) itemView.findViewById(R.id.layoutContent);
            }
        }

    }

    class PendingApprovalHolder extends GroupViewHolder {

        private TextView tvPendingApprovalValue;
        private TextView tvPendingApprovalLabel;

        PendingApprovalHolder(View itemView) {
            super(itemView);
            tvPendingApprovalValue = (TextView) itemView.findViewById(R.id.tvPendingApprovalValue);
            tvPendingApprovalValue.setTypeface(ZipConnect.tf_bold);

            tvPendingApprovalLabel = (TextView) itemView.findViewById(R.id.tvPendingApprovalLabel);
            tvPendingApprovalLabel.setTypeface(ZipConnect.tf_medium);
        }

        void setGenreTitle(ExpandableGroup group) {

            tvPendingApprovalLabel.setText(group.getTitle());
            tvPendingApprovalValue.setText(group.getCount());
            // The count must be plain integer text. Otherwise Integer.parseInt throws while the
            // header is binding.
            utils.startCountAnimationApproval(tvPendingApprovalValue, Integer.parseInt(group.getCount()), "normal");
        }
    }

    class DocumentHolder extends ChildViewHolder implements View.OnClickListener {

        private ClickListener clicklistener = null;
        private TextView tvDocCountLabel;
        private TextView tvDocCountValue;

        DocumentHolder(View itemView) {
            super(itemView);
            // A tap anywhere on the row goes to onClick below. The label has its own listener, set
            // in setOBJ, which opens the list screens.
            itemView.setOnClickListener(this);

            tvDocCountLabel = (TextView) itemView.findViewById(R.id.tvDocCountLabel);
            tvDocCountLabel.setTypeface(ZipConnect.tf_medium);

            tvDocCountValue = (TextView) itemView.findViewById(R.id.tvDocCountValue);
            tvDocCountValue.setTypeface(ZipConnect.tf_bold);
        }

        @Override
        public void onClick(View v) {
            if (this.clicklistener != null) {
                this.clicklistener.onClick(v, getAdapterPosition());
            }
        }

        /**
         * An empty name or count leaves the recycled view's previous text in place. A non-empty
         * count must parse as an int.
         */
        void setOBJ(final DtCode docTypeName, final String title) {

            if (docTypeName != null) {
                if (docTypeName.getName() != null && !docTypeName.getName().trim().equalsIgnoreCase("")) {
                    tvDocCountLabel.setText(docTypeName.getName().trim());
                }

                if (docTypeName.getCounts() != null && !docTypeName.getCounts().trim().equalsIgnoreCase("")) {
                    tvDocCountValue.setText(docTypeName.getCounts().trim());

                    utils.startCountAnimationApproval(tvDocCountValue, Integer.parseInt(docTypeName.getCounts().trim()), "normal");
                }
            }

            // The group title picks the target screen, compared case-insensitively with the
            // resource labels. Any other title makes the tap do nothing.
            tvDocCountLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (docTypeName != null) {

                        if (title.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_Pending_For_Approval))) {

                            Intent iPendingApproval = new Intent(mActivity, PendingApprovalListActivity.class);

                            // The code is trimmed before it is sent, but the name is sent
                            // untrimmed even though the label shows it trimmed.
                            if (docTypeName.getCode() != null && !docTypeName.getCode().trim().equalsIgnoreCase("")) {
                                iPendingApproval.putExtra("doc_type_code", docTypeName.getCode().trim());
                            }

                            if (docTypeName.getName() != null && !docTypeName.getName().equalsIgnoreCase("")) {
                                iPendingApproval.putExtra("doc_type_name", docTypeName.getName());
                            }

                            // Started through the fragment, so request codes 11 and 12 come back
                            // to this fragment's onActivityResult.
                            startActivityForResult(iPendingApproval, 11);
                            mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                        } else if (title.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_sent_for_approval))) {

                            Intent iRequestList = new Intent(mActivity, PendingRequestListActivity.class);

                            if (docTypeName.getCode() != null && !docTypeName.getCode().trim().equalsIgnoreCase("")) {
                                iRequestList.putExtra("doc_type_code", docTypeName.getCode().trim());
                            }

                            if (docTypeName.getName() != null && !docTypeName.getName().equalsIgnoreCase("")) {
                                iRequestList.putExtra("doc_type_name", docTypeName.getName());
                            }

                            startActivityForResult(iRequestList, 12);
                            mActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                        }

                    }
                }
            });
        }

    }

    // **********************************************************************************************
    public class PendingApprovalAdapter extends ExpandableRecyclerViewAdapter<PendingApprovalHolder, DocumentHolder> {
        PendingApprovalAdapter(List<? extends ExpandableGroup> groups) {
            super(groups);
        }

        @Override
        public PendingApprovalHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_attention, parent, false);
            return new PendingApprovalHolder(view);
        }

        @Override
        public DocumentHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_count, parent, false);
            return new DocumentHolder(view);
        }

        @Override
        public void onBindChildViewHolder(DocumentHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
            // Assumes every item in every group is a DtCode. Any other type throws
            // ClassCastException here.
            final DtCode docTypeName = (DtCode) group.getItems().get(childIndex);
            // The group title is passed down so that a child tap can pick which list screen to
            // open.
            holder.setOBJ(docTypeName, group.getTitle());
        }

        @Override
        public void onBindGroupViewHolder(PendingApprovalHolder holder, int flatPosition, ExpandableGroup group) {
            holder.setGenreTitle(group);
        }
    }
    // endregion

}
