/*
 * Shows each Education record as a list row with a colored marker line and edit and delete
 * actions. Edit hands the profile and the row position to AddEducationActivity. Delete asks for
 * confirmation in a dialog, rebuilds the full education list as JSON text without the chosen
 * entry, and posts it through the add-education endpoint. On a success code the employee's profile
 * screen is opened again, so refreshed data comes from there rather than from this adapter's list.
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
import com.gartetro.zipconnectcardfinal.activities.AddEducationActivity;
import com.gartetro.zipconnectcardfinal.activities.EmployeeProfileActivity;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.Education;
import com.gartetro.zipconnectcardfinal.pojo.ProfilePojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwipeExposeEducationAdapter extends BaseAdapter {
    private List<Education> educationList = new ArrayList<>();
    private AppCompatActivity mActivity;
    /**
     * Marker colors, one per education entry, looked up by position and sized once from the list
     * passed to the constructor.
     */
    private ArrayList<String> repeated_colors;
    private Utils utils;
    private LayoutInflater inflater;
    /**
     * Holds the JSON body built by the last delete confirmation; it is rewritten on each loop pass
     * in showEducationDeleteDialog.
     */
    private String finalString = "";
    private ProfilePojo userProfilePojo = null;

    public SwipeExposeEducationAdapter(AppCompatActivity context, ProfilePojo userProfilePojo, List<Education> educations) {
        this.mActivity = context;
        this.educationList = educations;
        this.userProfilePojo = userProfilePojo;
        this.inflater = LayoutInflater.from(context);
        repeated_colors = new ArrayList<>();
        utils = new Utils();
        repeated_colors = utils.getRepeatedColors(repeated_colors, educations.size());
    }

    @Override
    public int getCount() {
        return educationList.size();
    }

    @Override
    public Object getItem(int i) {
        return educationList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {

        // Every call inflates a new row and ignores contentView, so listeners and colors are
        // always set on a fresh view and nothing carries over between positions.
        View view;
        LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.list_item_slide_user_profile, null);

        TextView tvMain = (TextView) view.findViewById(R.id.tvMain);
        tvMain.setTypeface(ZipConnect.tf_medium);
        TextView tvSub = (TextView) view.findViewById(R.id.tvSub);
        tvSub.setTypeface(ZipConnect.tf_medium);
        TextView tvExtra = (TextView) view.findViewById(R.id.tvExtra);
        tvExtra.setTypeface(ZipConnect.tf_light);
        View coloredVerticalLine = (View) view.findViewById(R.id.coloredVerticalLine);
        RelativeLayout relDelete = (RelativeLayout) view.findViewById(R.id.relDelete);
        TextView tvDelete = (TextView) view.findViewById(R.id.tvDelete);
        tvDelete.setTypeface(ZipConnect.tf_regular);
        RelativeLayout relEdit = (RelativeLayout) view.findViewById(R.id.relEdit);
        TextView tvEdit = (TextView) view.findViewById(R.id.tvEdit);
        tvEdit.setTypeface(ZipConnect.tf_regular);
        // Both action backgrounds follow the theme color string returned by Utils.
        relDelete.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        relEdit.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        Education education = educationList.get(position);
        if (education != null) {
            coloredVerticalLine.setBackgroundColor(Color.parseColor(repeated_colors.get(position)));
            tvMain.setText(education.getQualification());
            tvSub.setText("- " + education.getSpecialization());
            tvExtra.setText(education.getInstitution() + " - " + education.getPassingYear());

            relDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final, so the dialog deletes whichever entry was at
                    // this position when the row was built.
                    showEducationDeleteDialog(mActivity, position);
                }
            });

            relEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit screen gets the whole profile, an "edit" mode flag and this row's
                    // index rather than the Education object itself.
                    Intent intent = new Intent(mActivity,AddEducationActivity.class);
                    intent.putExtra("key_ProfilePojo", userProfilePojo);
                    intent.putExtra("check", "edit");
                    intent.putExtra("position", position);
                    mActivity.startActivity(intent);
                }
            });
        }

        return view;
    }

    public void showEducationDeleteDialog(final AppCompatActivity mActivity, final int position) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so the back key does not close it; only Yes or No do.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_export);

        TextView tvTitle = (TextView) dialog_exit.findViewById(R.id.tvTitle);
        final TextView tvMsg = (TextView) dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = (TextView) dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView) dialog_exit.findViewById(R.id.tvCancel);
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_delete_education));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_delete_education_delete_surity));
        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog closes before the connectivity check, so an offline user sees only
                // the toast and must reopen the dialog to retry.
                dialog_exit.dismiss();
                if (utils.isInternetAvailable(mActivity)) {
                    StringBuilder sb = new StringBuilder();
                    // Every entry except the one at position is written as an object with unquoted
                    // keys. Only Institution and Specialization pass through escapeJson, and
                    // String.valueOf turns a null into the text null.
                    for (int i = 0; i < educationList.size(); i++) {
                        if (i == position) {
                            sb.append("");
                        } else {
                            sb.append("{QualificationId:\"" + educationList.get(i).getId() + "\",Institution:\"" + AddEducationActivity.escapeJson(String.valueOf(educationList.get(i).getInstitution())) + "\",Specialization:\"" + AddEducationActivity.escapeJson(String.valueOf(educationList.get(i).getSpecialization())) + "\",ObtainedMarks:\"" + educationList.get(i).getObtainedMarks() + "\",OutOf:\"" + educationList.get(i).getOutOf() + "\",GradePercentage:\"" + educationList.get(i).getGradePercentage() + "\",PassingYear:\"" + educationList.get(i).getPassingYear() + "\"}");
                        }
                        // A comma follows an object unless it is the last one written. With three
                        // entries, deleting index 1 writes r0 with a comma, skips index 1, then
                        // writes r2, giving "r0,r2". Deleting index 2 hits the second clause at i
                        // = 1, so "r0,r1" has no trailing comma. Deleting the only entry gives an
                        // empty string and the body "[]".
                        if (educationList.size() > 1 && i != (educationList.size() - 1) && i != position
                                && !(position == educationList.size() - 1 && i == educationList.size() - 2)) {
                            sb.append(",");
                        }
                        finalString = sb.toString();
                    }
                    // The remaining entries replace the stored list, so a deletion is expressed as
                    // sending everything that stays.
                    deleteEmployeeEducation("[" + finalString + "]");
                } else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });
        dialog_exit.show();
    }

    private void deleteEmployeeEducation(String addEducation) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        // The loader is shown before the request and hidden in both callbacks.
        mCustomLoaderDialog.show(false);
        ApiInterface apiServices = utils.getRetrofitClient().create(ApiInterface.class);
        // The call is authenticated with the API key and the enterprise, tenant and employee ids
        // held by SessionManager.
        Call<ProfilePojo> call = apiServices.getAddedEducation(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId(), addEducation);
        call.enqueue(new Callback<ProfilePojo>() {
            @Override
            public void onResponse(Call<ProfilePojo> call, Response<ProfilePojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response != null && response.body() != null) {
                    // Only the response code "1" counts as success. Any other code, or an empty
                    // body, just closes the loader with no message.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        // Reopening the profile for the signed-in employee, with from set to "my",
                        // is how the list gets refreshed after a deletion.
                        Intent updateProfile = new Intent(mActivity, EmployeeProfileActivity.class);
                        updateProfile.putExtra("employeeId", SessionManager.getEmployeeId());
                        updateProfile.putExtra("from", "my");
                        mActivity.startActivity(updateProfile);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfilePojo> call, Throwable t) {
                // On a network or conversion failure, the throwable's message is shown as a toast
                // and nothing else changes.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
            }
        });
    }
}
