package com.gartetro.zipconnectcardfinal.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtAttachmentDetail;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitAnnualTurnOver;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitFieldMaster;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTOP5ProductsSoldByParty;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Shows a recorded field visit: the check-in location on a map, the check-in photos, annual
 * turnover rows and top products sold by the party.
 */
public class ViewFieldVisitActivity extends AppCompatActivity {

    private LatLng inTimeLatLngSrc;
    private ViewFieldVisitActivity mActivity;
    private FieldVisitFieldsHolderProcessing mFieldVisitFieldsHolderProcessing;
    private GoogleMap mMapInTime;
    private MapView mapInTime;
    private Utils utils;
    private String req_id;
    private String from;
    private String inTimeAddress;
    private ArrayList<DtAttachmentDetail> mDtAttachmentData;
    private ArrayList<FieldVisitFieldMaster> fieldMasters;

    //annual turn over adapter
    public class AnnualTurnOverListAdapter extends RecyclerView.Adapter<AnnualTurnOverListAdapter.MyViewHolder>{
        @SuppressWarnings("FieldCanBeLocal")
        private Utils utils = new Utils();
        @SuppressWarnings("FieldCanBeLocal")
        private ArrayList<FieldVisitAnnualTurnOver> annualTurnOvers;
        @SuppressWarnings("FieldCanBeLocal")
        private ArrayList<String> repeated_colors;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvYear, tvAnnualTurnOver;
            @SuppressWarnings("FieldCanBeLocal")
            ImageView ivDelete;

            MyViewHolder(View view) {
                super(view);

                tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setTypeface(ZipConnect.tf_medium);

                tvYear = (TextView) view.findViewById(R.id.tvYear);
                tvYear.setTypeface(ZipConnect.tf_medium);

                tvAnnualTurnOver = (TextView) view.findViewById(R.id.tvAnnualTurnOver);
                tvAnnualTurnOver.setTypeface(ZipConnect.tf_medium);

                ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
                // No delete handler is attached in this adapter, so the icon is hidden.
                ivDelete.setVisibility(View.GONE);
            }
        }

        public AnnualTurnOverListAdapter(List<FieldVisitAnnualTurnOver> annualTurnOverList) {
            // The list passed in must be an ArrayList, because the cast fails for any other List
            // type.
            annualTurnOvers = (ArrayList<FieldVisitAnnualTurnOver>) annualTurnOverList;
            repeated_colors = utils.getRepeatedColors(repeated_colors, annualTurnOverList.size());
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_annual_turn_over, parent, false);
            return new MyViewHolder(itemView);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            FieldVisitAnnualTurnOver annualTurnOver = annualTurnOvers.get(position);
            if(annualTurnOver != null)
            {
                if(annualTurnOver.getCompOrDistName()!= null && !annualTurnOver.getCompOrDistName().trim().equalsIgnoreCase(""))
                {
                    holder.tvName.setText(annualTurnOver.getCompOrDistName().trim());
                }
                else
                {
                    // Set explicitly so a recycled row does not keep the previous item's text.
                    holder.tvName.setText("");
                }

                if(annualTurnOver.getHowManyYears()!= null && !annualTurnOver.getHowManyYears().trim().equalsIgnoreCase(""))
                {
                    holder.tvYear.setText(annualTurnOver.getHowManyYears().trim());
                }
                else
                {
                    holder.tvYear.setText("");
                }

                if(annualTurnOver.getAnnualTurnOver()!= null && !annualTurnOver.getAnnualTurnOver().trim().equalsIgnoreCase(""))
                {
                    holder.tvAnnualTurnOver.setText(annualTurnOver.getAnnualTurnOver().trim());
                }
                else
                {
                    holder.tvAnnualTurnOver.setText("");
                }
            }
        }

        @Override
        public int getItemCount() {
            return annualTurnOvers.size();
        }
    }

    //top 5 products sold by party adapter
    public class Top5ProductSoldByPartyListAdapter extends RecyclerView.Adapter<Top5ProductSoldByPartyListAdapter.MyViewHolder>{
        @SuppressWarnings("FieldCanBeLocal")
        private Utils utils = new Utils();
        @SuppressWarnings("FieldCanBeLocal")
        private ArrayList<FieldVisitTOP5ProductsSoldByParty> top5ProductsSoldByParties;
        @SuppressWarnings("FieldCanBeLocal")
        private ArrayList<String> repeated_colors;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvYear, tvAnnualTurnOver;
            @SuppressWarnings("FieldCanBeLocal")
            ImageView ivDelete;

            MyViewHolder(View view) {
                super(view);

                tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setTypeface(ZipConnect.tf_medium);

                tvYear = (TextView) view.findViewById(R.id.tvYear);
                tvYear.setTypeface(ZipConnect.tf_medium);

                tvAnnualTurnOver = (TextView) view.findViewById(R.id.tvAnnualTurnOver);
                // This reuses the turnover row layout. Products need only two columns, brand in
                // tvName and volume in tvYear, so the third is hidden.
                tvAnnualTurnOver.setVisibility(View.GONE);
                tvAnnualTurnOver.setTypeface(ZipConnect.tf_medium);

                ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
                // No delete handler is attached in this adapter, so the icon is hidden.
                ivDelete.setVisibility(View.GONE);
            }
        }

        public Top5ProductSoldByPartyListAdapter(List<FieldVisitTOP5ProductsSoldByParty> top5ProductsSoldByPartyList) {
            // The list passed in must be an ArrayList, because the cast fails for any other List
            // type.
            top5ProductsSoldByParties = (ArrayList<FieldVisitTOP5ProductsSoldByParty>) top5ProductsSoldByPartyList;
            repeated_colors = utils.getRepeatedColors(repeated_colors, top5ProductsSoldByPartyList.size());
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_annual_turn_over, parent, false);
            return new MyViewHolder(itemView);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            FieldVisitTOP5ProductsSoldByParty top5ProductsSoldByParty = top5ProductsSoldByParties.get(position);
            if(top5ProductsSoldByParty != null)
            {
                if(top5ProductsSoldByParty.getBrandNameofProduct()!= null && !top5ProductsSoldByParty.getBrandNameofProduct().trim().equalsIgnoreCase(""))
                {
                    holder.tvName.setText(top5ProductsSoldByParty.getBrandNameofProduct().trim());
                }
                else
                {
                    // Set explicitly so a recycled row does not keep the previous item's text.
                    holder.tvName.setText("");
                }

                if(top5ProductsSoldByParty.getVolume()!= null && !top5ProductsSoldByParty.getVolume().trim().equalsIgnoreCase(""))
                {
                    holder.tvYear.setText(top5ProductsSoldByParty.getVolume().trim());
                }
                else
                {
                    holder.tvYear.setText("");
                }
            }
        }

        @Override
        public int getItemCount() {
            return top5ProductsSoldByParties.size();
        }
    }

    /*get in time location*/
    private CustomLoaderDialog mCustomLoaderInTimeDialog;
    /**
     * Resolves the check-in location in the background, then marks it on the map and zooms in.
     */
    public class GetInTimeLocationProcessing extends AsyncTask<Void, Void, Boolean>{
        /**
         * One loader dialog is shared by all instances. It is created only on first use and then
         * reused.
         */
        private GetInTimeLocationProcessing(){
            if(mCustomLoaderInTimeDialog == null)
                mCustomLoaderInTimeDialog = new CustomLoaderDialog(mActivity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if(mCustomLoaderInTimeDialog != null && !mCustomLoaderInTimeDialog.isShowing())
                mCustomLoaderInTimeDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // Runs off the main thread. It must set inTimeLatLngSrc and inTimeAddress, because
            // onPostExecute reads both.
            getInTimeLocation();

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if(mCustomLoaderInTimeDialog != null && mCustomLoaderInTimeDialog.isShowing())
                mCustomLoaderInTimeDialog.hide();

            // doInBackground always returns true, so the marker and camera move always happen.
            // inTimeLatLngSrc must therefore be non-null by now.
            if(result){
                mMapInTime.getUiSettings().setZoomControlsEnabled(true);
                mMapInTime.getUiSettings().setMapToolbarEnabled(true);
                // The MapView has to receive lifecycle calls to draw. Resuming it here lets the
                // marker and camera move show up.
                mapInTime.onResume();

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(inTimeLatLngSrc);
                markerOptions.title(inTimeAddress);
                mMapInTime.addMarker(markerOptions).showInfoWindow();
                // Zoom 12 centres the camera on the check-in point at roughly city scale.
                mMapInTime.animateCamera(CameraUpdateFactory.newLatLngZoom(inTimeLatLngSrc, 12));
            }
        }
    }

    private class CheckInPhotoURLAdapter extends RecyclerView.Adapter<CheckInPhotoURLAdapter.MyViewHolder>{
        private AppCompatActivity mActivity;
        private CheckInPhotoURLAdapter(AppCompatActivity activity){
            // This assigns the activity's utils field, not one in this adapter, so
            // onBindViewHolder decodes through that shared instance.
            utils = new Utils();
            this.mActivity = activity;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivItemImage, ivCancel;
            LinearLayout layoutContent;

            MyViewHolder(View view) {
                super(view);
                ivItemImage = (ImageView) view.findViewById(R.id.ivItemImage);
                ivCancel    = (ImageView) view.findViewById(R.id.ivCancel);
                layoutContent = (LinearLayout) view.findViewById(R.id.layoutContent);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_checkin_photos, parent, false);
            return new MyViewHolder(itemView);
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // from must be non-null. "view" mode, matched in any letter case, hides the cancel
            // icon and lets a tap open the full photo.
            if(from.equalsIgnoreCase("view"))
                holder.ivCancel.setVisibility(View.GONE);
            else
                holder.ivCancel.setVisibility(View.VISIBLE);

            // Rows are recycled, so the image is cleared first. Otherwise a row whose attachment
            // has no description would keep showing the bitmap of the row it was recycled from.
            holder.ivItemImage.setImageResource(android.R.color.transparent);
            if(mDtAttachmentData.get(position).getDescription() != null && !mDtAttachmentData.get(position).getDescription().equalsIgnoreCase(""))
            {
                holder.ivItemImage.setImageBitmap(utils.decodeToBase64(mDtAttachmentData.get(position).getDescription()));
            }

            holder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(from.equalsIgnoreCase("view")){
                        if(mDtAttachmentData != null && mDtAttachmentData.size() > 0){
                            Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
                            intent.putExtra("key_req_id", req_id);
                            intent.putExtra("requestCode", getString(R.string.lbl_request_code_multiple_attachment));
                            // The index into mDtAttachmentData is captured at bind time.
                            // ViewPhotoActivity receives it together with the request id.
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // mDtAttachmentData must be set before this adapter is attached, since the count is
            // read from it directly.
            return mDtAttachmentData.size();
        }
    }

    /**
     * Loads the field definitions for one visit type from the local FieldVisitRequestMaster table
     * in the background, then builds the form on the main thread.
     */
    private class FieldVisitFieldsHolderProcessing extends AsyncTask<String, Void, Boolean>{
        private CustomLoaderDialog mCustomLoaderDialog;
        private String fieldVisitTypeId = "";

        @Override
        protected void onPreExecute() {
            // A new loader is created and shown for each run, before the query starts.
            mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean result = false;

            // The id is used only when an argument is given and not blank. Otherwise it stays "",
            // and the query matches only rows whose TypeId is empty.
            if(strings != null && strings[0] != null && !strings[0].trim().equalsIgnoreCase(""))
                fieldVisitTypeId = strings[0].trim();

            // quotes are doubled so the id stays inside the SQL string literal
            String query = "SELECT * FROM FieldVisitRequestMaster " +
                    "WHERE TypeId ='"+fieldVisitTypeId.replace("'", "''")+"'";
            DataHolder mDHolder = ZipConnect.mDBAdapter.read(query);
            // A fresh list is made on every run. When no rows come back it stays empty, not null,
            // so earlier fields are dropped and setupFields is skipped.
            fieldMasters = new ArrayList<FieldVisitFieldMaster>();
            if(mDHolder != null && mDHolder.getmRow() != null && mDHolder.getmRow().size() > 0)
            {
                for (int i=0; i<mDHolder.getmRow().size(); i++){
                    FieldVisitFieldMaster fieldMaster = new FieldVisitFieldMaster();
                    // Each row is a LinkedHashMap keyed by column name. Every column is copied
                    // trimmed, and a missing or blank value becomes "" (or 0/false below), so
                    // later code never sees null.
                    if(((LinkedHashMap) mDHolder.getmRow().get(i)).get("TypeId")!= null && !String.valueOf(((LinkedHashMap) mDHolder.getmRow().get(i)).get("TypeId")).trim().equalsIgnoreCase(""))
                        fieldMaster.setId(String.valueOf(((LinkedHashMap) mDHolder.getmRow().get(i)).get("TypeId")).trim());
                    else
                        fieldMaster.setId("");
                    if(((LinkedHashMap) mDHolder.getmRow().get(i)).get("TypeName")!= null && !String.valueOf(((LinkedHashMap) mDHolder.getmRow().get(i)).get("TypeName")).trim().equalsIgnoreCase(""))
                        fieldMaster.setName(String.valueOf(((LinkedHashMap) mDHolder.getmRow().get(i)).get("TypeName")).trim());
                    else
                        fieldMaster.setName("");
                    // A non-blank PrioritySequence must be a plain integer; Integer.parseInt
                    // throws on anything else, such as "1.5". A missing or blank value becomes 0.
                    if(((LinkedHashMap) mDHolder.getmRow().get(i)).get("PrioritySequence")!= null && !String.valueOf(((LinkedHashMap) mDHolder.getmRow().get(i)).get("PrioritySequence")).trim().equalsIgnoreCase(""))
                        fieldMaster.setPrioritySequence(Integer.parseInt(String.valueOf(((LinkedHashMap) mDHolder.getmRow().get(i)).get("PrioritySequence")).trim()));
                    else
                        fieldMaster.setPrioritySequence(0);
                    if(((LinkedHashMap) mDHolder.getmRow().get(i)).get("RequestFieldName")!= null && !String.valueOf(((LinkedHashMap) mDHolder.getmRow().get(i)).get("RequestFieldName")).trim().equalsIgnoreCase(""))
                        fieldMaster.setReqFieldName(String.valueOf(((LinkedHashMap) mDHolder.getmRow().get(i)).get("RequestFieldName")).trim());
                    else
                        fieldMaster.setReqFieldName("");
                    if(((LinkedHashMap) mDHolder.getmRow().get(i)).get("RequestFieldCode")!= null && !String.valueOf(((LinkedHashMap) mDHolder.getmRow().get(i)).get("RequestFieldCode")).trim().equalsIgnoreCase(""))
                        fieldMaster.setReqFieldCode(String.valueOf(((LinkedHashMap) mDHolder.getmRow().get(i)).get("RequestFieldCode")).trim());
                    else
                        fieldMaster.setReqFieldCode("");
                    // Boolean.parseBoolean gives true only for "true" in any letter case. Any
                    // other text, "1" included, becomes false, the same as a missing value.
                    if(((LinkedHashMap) mDHolder.getmRow().get(i)).get("IsMandatory")!= null && !String.valueOf(((LinkedHashMap) mDHolder.getmRow().get(i)).get("IsMandatory")).trim().equalsIgnoreCase(""))
                        fieldMaster.setIsMandatory(Boolean.parseBoolean(String.valueOf(((LinkedHashMap) mDHolder.getmRow().get(i)).get("IsMandatory")).trim()));
                    else
                        fieldMaster.setIsMandatory(false);
                    if(((LinkedHashMap) mDHolder.getmRow().get(i)).get("IsMandatorySave")!= null && !String.valueOf(((LinkedHashMap) mDHolder.getmRow().get(i)).get("IsMandatorySave")).trim().equalsIgnoreCase(""))
                        fieldMaster.setIsMandatorySave(Boolean.parseBoolean(String.valueOf(((LinkedHashMap) mDHolder.getmRow().get(i)).get("IsMandatorySave")).trim()));
                    else
                        fieldMaster.setIsMandatorySave(false);

                    fieldMasters.add(fieldMaster);
                }
            }

            // Always true, even when the query returns no rows. So onPostExecute always hides the
            // loader, and only the size check decides whether setupFields runs.
            result = true;

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if(result)
            {
                // Clears the activity's reference to this finished task before the form is built.
                mFieldVisitFieldsHolderProcessing = null;

                if(mCustomLoaderDialog != null && mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if(fieldMasters != null && fieldMasters.size() > 0)
                {
                    setupFields();
                }
            }
        }
    }

}
