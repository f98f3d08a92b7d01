/*
 * Lists a profile's skills as rows. Each row is a CustomProgress bar filled in proportion to the
 * skill's proficiency level and labeled with the skill name and a percentage, with Edit and Delete
 * buttons. Edit opens AddSkillActivity with the profile and the row position. Delete asks for
 * confirmation, then serializes every other skill as a JSON-like array and passes it to
 * ApiInterface.getAddedSkill, so the request lists what to keep. On response code "1" the
 * own-profile screen opens again, and skillList itself is never changed here.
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
import com.gartetro.zipconnectcardfinal.activities.AddSkillActivity;
import com.gartetro.zipconnectcardfinal.activities.EmployeeProfileActivity;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.custom.CustomProgress;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.ProfilePojo;
import com.gartetro.zipconnectcardfinal.pojo.Skill;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwipeExposeSkillAdapter extends BaseAdapter {

    private AppCompatActivity mActivity;
    private LayoutInflater inflater;
    private List<Skill> skillList = new ArrayList<>();
    private Utils utils;
    /**
     * Overwritten on each pass of the delete loop; after the loop it holds the inner payload
     * without brackets.
     */
    private String finalString = "";
    /**
     * One color string per position, used as the bar's fill; built once from the list size at
     * construction.
     */
    private ArrayList<String> repeated_colors_main;
    /**
     * Handed unchanged to the edit screen.
     */
    private ProfilePojo userProfilePojo = null;

    public SwipeExposeSkillAdapter(AppCompatActivity mActivity, ProfilePojo userProfilePojo, List<Skill> skillList){
        this.mActivity = mActivity;
        this.skillList = skillList;
        this.userProfilePojo = userProfilePojo;
        inflater = LayoutInflater.from(mActivity);
        repeated_colors_main = new ArrayList<>();
        utils = new Utils();
        // Colors are not recomputed if skillList changes later.
        repeated_colors_main = utils.getRepeatedColorsSkillMain(repeated_colors_main,skillList.size());
    }

    @Override
    public int getCount() {
        return skillList.size();
    }

    @Override
    public Object getItem(int position) {
        return skillList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when earlier skills are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so listeners never carry
        // over from another position.
        View convertViewLayout = inflater.inflate(R.layout.list_item_skill, null);

        final TextView tvSkillLeavel = (TextView) convertViewLayout.findViewById(R.id.tvSkillLeavel);
        tvSkillLeavel.setTypeface(ZipConnect.tf_medium);

        final CustomProgress customProgressRectangle = (CustomProgress) convertViewLayout.findViewById(R.id.customProgressRectangle);

        final RelativeLayout relDelete = (RelativeLayout) convertViewLayout.findViewById(R.id.relDelete);
        final TextView tvDelete = (TextView) convertViewLayout.findViewById(R.id.tvDelete);
        tvDelete.setTypeface(ZipConnect.tf_regular);

        final RelativeLayout relEdit = (RelativeLayout) convertViewLayout.findViewById(R.id.relEdit);
        final TextView tvEdit = (TextView) convertViewLayout.findViewById(R.id.tvEdit);
        tvEdit.setTypeface(ZipConnect.tf_regular);

        // Color.parseColor throws IllegalArgumentException if the theme color string is not a
        // recognized color.
        relDelete.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        relEdit.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        final Skill skill = skillList.get(position);

        // A null skill leaves the row at layout defaults with no click handlers.
        if (skill != null) {

            //proficiency as a fraction of the full bar
            float fInfoPercent = Float.parseFloat(skill.getProficiencyLevel())*0.10f;

            //percent level
            tvSkillLeavel.setText(Integer.parseInt(skill.getProficiencyLevel())*10 + "%");
            // The level is scaled by 0.10, so level "7" fills 0.7 of the bar and is labeled "70%".
            // The level must be an integer string, because "7.5" would pass parseFloat but make
            // Integer.parseInt throw NumberFormatException.
            customProgressRectangle.setMaximumPercentage(fInfoPercent);
            customProgressRectangle.setTypeface(ZipConnect.tf_bold);
            // The text color and the background color are set on every row, because each row is
            // freshly inflated.
            customProgressRectangle.setTextColor(customProgressRectangle.getResources().getColor(R.color.colorBlack));
            customProgressRectangle.setText(skill.getSkillName());
            // The fill color is picked by position from the list built in the constructor.
            customProgressRectangle.setProgressColor(Color.parseColor(repeated_colors_main.get(position)));
            customProgressRectangle.setProgressBackgroundColor(customProgressRectangle.getResources().getColor(R.color.colorWhite));

            relDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is captured as final, so the dialog acts on the tapped row.
                    showSkillDeleteDialog(mActivity, position);
                }
            });

            relEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The editor receives the profile, the mode "edit" and the row index in
                    // skillList order.
                    Intent addSkillActivity = new Intent(mActivity, AddSkillActivity.class);
                    addSkillActivity.putExtra("key_ProfilePojo",userProfilePojo);
                    addSkillActivity.putExtra("check","edit");
                    addSkillActivity.putExtra("position", position);
                    mActivity.startActivity(addSkillActivity);
                }
            });
        }

        return convertViewLayout;
    }

    /*show dialog for delete*/
    public void showSkillDeleteDialog(final AppCompatActivity mActivity, final int position) {
        final Dialog dialog_exit = new Dialog(mActivity);
        // This must come before setContentView, or Android throws when the feature is requested.
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches are ignored, so only Yes or No closes the dialog.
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

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_delete_skill));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_delete_skill_delete_surity));

        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the connectivity check, so the dialog closes even when nothing
                // is sent.
                dialog_exit.dismiss();

                // Offline, only a toast appears and no request is made.
                if (utils.isInternetAvailable(mActivity)) {

                    StringBuilder skillsBuilder = new StringBuilder();
                    // Both the bound and the reads use skillList, so every position is visited
                    // once.
                    for(int i = 0; i < skillList.size(); i++){

                        if(i == position){
                            skillsBuilder.append("");
                            //delete
                        }
                        else{
                            // Keys are unquoted, and SkillId and ProficiencyLevel are inserted
                            // without escaping; the proficiency value is sent as stored.
                            skillsBuilder.append("{SkillId:\"" +skillList.get(i).getId()+"\""+ ","
                                    + "ProficiencyLevel:\"" +skillList.get(i).getProficiencyLevel()+"\""
                                    + "}");
                        }

                        //check more than one record is there in the skill list
                        if(skillList.size() > 1){

                            // A comma follows every kept entry except the last one kept.
                            // With three skills, deleting position 1 gives "{s0},{s2}". Deleting
                            // the only skill sends "[]".
                            if(i == skillList.size()-1){
                            }else if(i == position || (position == skillList.size()-1 && i == skillList.size()-2)){

                            }
                            else{
                                // With two skills and position 1 deleted, i=0 is kept as "{s0}",
                                // then matches the last-deleted second-last case so no comma
                                // follows, and i=1 is skipped, giving "[{s0}]".
                                skillsBuilder.append(",");
                            }

                        }

                        // Copying each pass leaves the complete text once the loop ends.
                        finalString = skillsBuilder.toString();
                    }
                    // Brackets are added only here, so the argument is always an array string.
                    deleteEmployeeSkill("["+finalString+"]");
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

    /*send the remaining skill list to delete the selected one*/
    private void deleteEmployeeSkill(String strSkillDelete) {

        // The loader is shown before the request and hidden in both callbacks.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        // The four session values identify the caller; the last argument is the kept-skill array.
        Call<ProfilePojo> call = apiInterface.getAddedSkill(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId(), strSkillDelete);

        // Retrofit on Android runs these callbacks on the main thread, so they may update views
        // and start activities.
        call.enqueue(new Callback<ProfilePojo>() {
            @Override
            public void onResponse(Call<ProfilePojo> call, Response<ProfilePojo> response) {

                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                // A non-2xx reply has a null body, so it only hides the loader.
                if (response != null && response.body() != null) {
                    // Any code other than "1" ends silently.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());

                        // A new own-profile screen is opened and the current activity stays on the
                        // back stack.
                        Intent intent = new Intent(mActivity, EmployeeProfileActivity.class);
                        intent.putExtra("employeeId", SessionManager.getEmployeeId());
                        intent.putExtra("from","my");
                        mActivity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfilePojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // The throwable's message is shown after the loader is hidden; no local state
                // changes.
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
}
