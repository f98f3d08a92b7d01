/*
 * Shows each work-experience entry of a profile as a list row with a colored marker, the company,
 * the designation and a date range, plus Edit and Delete buttons. Edit opens AddExperienceActivity
 * with the whole profile and the row position. Delete first asks for confirmation. It then
 * rebuilds every other entry into a JSON-like array string and passes it to
 * ApiInterface.getAddedExperience, so the request names the entries to keep rather than the one to
 * remove. A reply whose response code is "1" reopens the signed-in employee's profile screen, and
 * the payload text sits in finalString between being built and being sent.
 */
package com.gartetro.zipconnectcardfinal.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.AddExperienceActivity;
import com.gartetro.zipconnectcardfinal.activities.EmployeeProfileActivity;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDataProfile;
import com.gartetro.zipconnectcardfinal.pojo.Experiance;
import com.gartetro.zipconnectcardfinal.pojo.ProfilePojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwipeExposeExperienceAdapter extends BaseAdapter {

    /**
     * Activity that inflates rows, owns the confirmation dialog and the loader, and starts the
     * edit and profile screens.
     */
    private AppCompatActivity mActivity;
    private LayoutInflater inflater;
    private List<Experiance> experienceList = new ArrayList<>();
    private Utils utils;
    /**
     * Color strings indexed by row position and parsed with Color.parseColor in getView; built
     * once in the constructor from the list size at that time.
     */
    private ArrayList<String> repeated_colors;
    /**
     * Rewritten on every pass of the delete loop; after the loop it holds the inner payload
     * without the surrounding brackets.
     */
    private String finalString = "";
    /**
     * Handed whole to the edit screen; the experience count of its first getLstAll entry also
     * bounds the delete loop.
     */
    private ProfilePojo userProfilePojo = null;

    public SwipeExposeExperienceAdapter(AppCompatActivity mActivity, ProfilePojo userProfilePojo, List<Experiance> experienceList){
        this.mActivity = mActivity;
        this.experienceList = experienceList;
        this.userProfilePojo = userProfilePojo;
        inflater = LayoutInflater.from(mActivity);
        repeated_colors = new ArrayList<>();
        utils = new Utils();
        // Colors are not recomputed if experienceList changes after construction.
        repeated_colors = utils.getRepeatedColors(repeated_colors,experienceList.size());
    }

    @Override
    public int getCount() {
        return experienceList.size();
    }

    @Override
    public Object getItem(int position) {
        return experienceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when entries before a row disappear.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so no reused row can
        // keep a listener bound to another position; with a null parent the root's layout_
        // attributes are not applied.
        View convertViewLayout = inflater.inflate(R.layout.list_item_slide_user_profile, null);

        final TextView tvMain = (TextView) convertViewLayout.findViewById(R.id.tvMain);
        tvMain.setTypeface(ZipConnect.tf_medium);

        final TextView tvSub = (TextView) convertViewLayout.findViewById(R.id.tvSub);
        tvSub.setTypeface(ZipConnect.tf_medium);

        final TextView tvExtra = (TextView) convertViewLayout.findViewById(R.id.tvExtra);
        tvExtra.setTypeface(ZipConnect.tf_light);

        final View coloredVerticalLine = (View) convertViewLayout.findViewById(R.id.coloredVerticalLine);

        final RelativeLayout relDelete = (RelativeLayout) convertViewLayout.findViewById(R.id.relDelete);
        final TextView tvDelete = (TextView) convertViewLayout.findViewById(R.id.tvDelete);
        tvDelete.setTypeface(ZipConnect.tf_regular);

        final RelativeLayout relEdit = (RelativeLayout) convertViewLayout.findViewById(R.id.relEdit);
        final TextView tvEdit = (TextView) convertViewLayout.findViewById(R.id.tvEdit);
        tvEdit.setTypeface(ZipConnect.tf_regular);

        // Both action buttons take the theme color string from Utils; Color.parseColor throws
        // IllegalArgumentException if the string is not a recognized color.
        relDelete.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        relEdit.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        final Experiance experiance = experienceList.get(position);

        // A null entry leaves the row with layout defaults and no click handlers.
        if (experiance != null) {

            //color line
            coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));

            //company name
            tvMain.setText(experiance.getCompnayName());
            // The designation is shown after a "- " prefix.
            tvSub.setText("- "+experiance.getDesignation());

            // Only the text before the first space of each date is shown, so a value "A B"
            // displays as "A"; a value with no space is shown whole.
            String[] strDate = experiance.getFromDate().split(" ");

            // An empty to-date shows the start token alone; otherwise the row reads "start - end".
            if(!experiance.getToDate().equalsIgnoreCase("")){
                String[] strEndDate = experiance.getToDate().split(" ");
                tvExtra.setText(strDate[0]+" - "+strEndDate[0]);
            }
            else{
                tvExtra.setText(strDate[0]);
            }


            relDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final, so the dialog always acts on the row that was
                    // tapped.
                    showEducationDeleteDialog(mActivity, position);
                }
            });

            relEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The editor receives the profile under "key_ProfilePojo", the mode "edit" and
                    // the row index in experienceList order.
                    Intent addExperienceActivity = new Intent(mActivity, AddExperienceActivity.class);
                    addExperienceActivity.putExtra("key_ProfilePojo",userProfilePojo);
                    addExperienceActivity.putExtra("check","edit");
                    addExperienceActivity.putExtra("position", position);
                    mActivity.startActivity(addExperienceActivity);
                }
            });
        }

        return convertViewLayout;
    }

    /*show dialog for delete*/
    public void showEducationDeleteDialog(final AppCompatActivity mActivity, final int position) {
        // A new dialog is built on every tap; nothing is cached between deletions.
        final Dialog dialog_exit = new Dialog(mActivity);
        // requestWindowFeature must run before setContentView, or Android throws when the window
        // feature is requested.
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close the dialog, so only Yes or No ends it.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_export);

        final TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        final TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        final TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        final TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);

        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_delete_experience));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_delete_experience_delete_surity));

        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog closes even when the device is offline and
                // nothing is sent.
                dialog_exit.dismiss();

                if (utils.isInternetAvailable(mActivity)) {

                    StringBuilder experienceBuilder = new StringBuilder();
                    // The bound comes from the profile while the entries come from experienceList
                    // at the same index, so experienceList must have at least that many items or
                    // get(i) throws IndexOutOfBoundsException.
                    for(int i = 0; i < userProfilePojo.getLstAll().get(0).getExperiance().size(); i++){

                        // The tapped row contributes nothing to the payload.
                        if(i == position){
                            experienceBuilder.append("");
                            //delete
                        }
                        else{
                            // Dates are cut to their first space-separated token, as in the row
                            // display.
                            String strFromDate = experienceList.get(i).getFromDate();
                            String strToDate = experienceList.get(i).getToDate();

                            String currentDateFrom = strFromDate.split(" ")[0];
                            String currentDateTo = strToDate.split(" ")[0];

                            // Each kept entry becomes an object with unquoted keys. Only the
                            // company name goes through escapeJsonValue, and the other values are
                            // inserted as they are. DesignationId carries getId(), while
                            // PFAccountNo and CompanyAddress are sent empty and Relevant is
                            // "false" for every entry.
                            experienceBuilder.append("{CompanyName:\"" +AddExperienceActivity.escapeJsonValue(String.valueOf(experienceList.get(i).getCompnayName()))+"\""+ ","
                                    + "DesignationId:\"" +experienceList.get(i).getId()+"\"" + ","
                                    + "FromDate:\"" +currentDateFrom+"\"" + ","
                                    + "ToDate:\"" +currentDateTo+"\"" + ","
                                    + "AnnualCTConLeaving:\"" +experienceList.get(i).getAnnualCTConLeaving()+"\"" + ","
                                    + "PFAccountNo:\"" +""+"\"" + ","
                                    + "CompanyAddress:\"" +""+"\"" + ","
                                            + "Relevant:\""+"false"+"\""
                                    + "}");
                        }

                        //check more than one record is there in AddedExperience
                        if(userProfilePojo.getLstAll().get(0).getExperiance().size() > 1){

                            // A comma follows every kept entry except the last one kept.
                            // With three entries, deleting position 0 gives "{e1},{e2}". Deleting
                            // the only entry appends nothing, so "[]" is sent.
                            if(i == userProfilePojo.getLstAll().get(0).getExperiance().size()-1
                                    || (position == userProfilePojo.getLstAll().get(0).getExperiance().size()-1
                                    && i == userProfilePojo.getLstAll().get(0).getExperiance().size()-2)){
                            }else if(i == position){

                            }
                            else{
                                // With three entries and position 2 deleted, i=0 gives "{e0},",
                                // i=1 matches the last-deleted second-last case so no comma
                                // follows ("{e0},{e1}"), and i=2 is skipped and is the last index.
                                experienceBuilder.append(",");
                            }

                        }

                        // Copying the builder inside the loop leaves finalString with the complete
                        // text once the last pass ends.
                        finalString = experienceBuilder.toString();
                    }
                    // The brackets are added only here, so the argument is always an array string
                    // even when no entry remains.
                    deleteEmployeeExperience("["+finalString+"]");
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });

        dialog_exit.show();
    }

    /*send the remaining experience list to delete the selected one*/
    private void deleteEmployeeExperience(String strSkill) {

        // The loader appears before the request and is hidden in both callbacks.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // A new service proxy is created from the Retrofit client on each deletion.
        ApiInterface apiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        // The four session values identify the caller; the last argument carries the kept entries.
        Call<ProfilePojo> call = apiInterface.getAddedExperience(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId(), strSkill);

        // enqueue runs the call in the background, and Retrofit on Android delivers the callbacks
        // on the main thread, so they may touch views and start activities.
        call.enqueue(new Callback<ProfilePojo>() {
            @Override
            public void onResponse(Call<ProfilePojo> call, Response<ProfilePojo> response) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // Retrofit leaves body() null for non-2xx replies, so such a reply only hides the
                // loader.
                if (response != null && response.body() != null) {
                    // Only code "1" counts as success; any other code leaves the screen unchanged
                    // with no message.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());

                        // A new profile screen is started for the signed-in employee with "from"
                        // set to "my"; the current activity is not finished here.
                        Intent intent = new Intent(mActivity, EmployeeProfileActivity.class);
                        intent.putExtra("employeeId", SessionManager.getEmployeeId());
                        intent.putExtra("from","my");
                        // experienceList is never edited locally, so rows change only through the
                        // reopened profile screen.
                        mActivity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfilePojo> call, Throwable t) {
                // On network or conversion failure the throwable's message is shown, and the list
                // stays as it was.
                Toast.showShortToast(mActivity, t.getMessage());

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }
}
