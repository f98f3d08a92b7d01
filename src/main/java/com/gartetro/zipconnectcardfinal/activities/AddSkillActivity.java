/*
 * Lets the user add a skill with a proficiency level to their profile, or change the level of one
 * existing skill, and sends the resulting full skill list to the server. onCreate reads the
 * profile and the mode from the intent, fills the level spinner locally, and loads the skill
 * catalogue with getEmployeeSkill, which fills the skill spinner behind a placeholder row. The two
 * spinner listeners keep skill_id and skill_level current. The add button validates them, builds a
 * JSON-style array of every skill in the profile plus the new or edited entry, and passes it to
 * addEmployeeSkill, which closes the screen once the server answers with code "1".
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.MonthAdapter;
import com.gartetro.zipconnectcardfinal.adapters.SkillListItemAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDataProfile;
import com.gartetro.zipconnectcardfinal.pojo.LstAllSkill;
import com.gartetro.zipconnectcardfinal.pojo.ProfilePojo;
import com.gartetro.zipconnectcardfinal.pojo.Skill;
import com.gartetro.zipconnectcardfinal.pojo.SkillPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddSkillActivity extends AppCompatActivity {

    private AddSkillActivity mActivity;

    private Toolbar toolbar;
    private TextView tvTitle;
    private ImageView ivBack;

    private Utils utils;

    private Spinner spnSkill, spnSkillLevel;

    private TextView tvSkill, tvSkillLeavel;
    private RelativeLayout btnAdd, btnCancel;
    private TextView tvAdd, tvCancel;
    private LinearLayout llButton;

    /**
     * Skill spinner items as built by getEmployeeSkill. Index 0 is always the "-- Select --"
     * placeholder with id "000", so a server item at index i sits at index i + 1. The list stays
     * null until that call succeeds.
     */
    private ArrayList<LstAllSkill> modelDtInitialsList;

    /**
     * Profile passed in by the caller. Its first getLstAll() entry holds the current skills, and
     * both the duplicate check and the request payload are built from them.
     */
    private ProfilePojo userProfilePojo;

    /**
     * Reused for every request payload, so it is cleared with setLength(0) before each build;
     * otherwise repeated taps would concatenate old entries.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Index n holds the text "n" for 1 to 10, so a stored level string parses directly to its
     * spinner position. Index 0 is the placeholder that the add button rejects.
     */
    private String proficiency_level[] = {"-- Select --", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    /**
     * A check value equal to "edit", ignoring case, turns on update mode. skill_id and skill_level
     * hold the current selection, with "000" and "-- Select --" marking no choice.
     */
    private String skill_id = "", check = "", skill_level = "";

    private String input_string_exsisting = "", input_string_added = "";
    private String finalString = "";
    /**
     * position is the server-list index of the skill being edited, or -1 when none matches;
     * clickPostion is the index of that skill within the profile's skill list.
     */
    private int position, clickPostion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_skill);
        mActivity = this;

        utils = new Utils();

        setSupportActionBar(toolbar);
        findViews();
        applyThemeColor();

        // The position branch below indexes into userProfilePojo, so a caller that passes
        // "position" must also pass "key_ProfilePojo".
        if (getIntent().getExtras().containsKey("key_ProfilePojo")) {
            userProfilePojo = (ProfilePojo) getIntent().getExtras().getSerializable("key_ProfilePojo");
        }
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("check")) {
                check = getIntent().getExtras().getString("check");
                // Edit mode locks the skill spinner so that only the level can change; the id
                // stays the one read from the profile.
                if (check != null && !check.equalsIgnoreCase("") && check.equalsIgnoreCase("edit")) {
                    tvAdd.setText(getString(R.string.lbl_update));
                    spnSkill.setEnabled(false);
                } else {
                    tvAdd.setText(getString(R.string.lbl_add));
                    spnSkill.setEnabled(true);
                }
            }
            if (getIntent().getExtras().containsKey("position")) {
                clickPostion = getIntent().getExtras().getInt("position");
                // Preloads the edited skill's id and level so that both spinners can be positioned
                // on them once their adapters are set.
                skill_id = userProfilePojo.getLstAll().get(0).getSkill().get(clickPostion).getId();
                skill_level = userProfilePojo.getLstAll().get(0).getSkill().get(clickPostion).getProficiencyLevel();
            }
        }

        MonthAdapter levelAdapter = new MonthAdapter("skill", mActivity, proficiency_level);
        spnSkillLevel.setAdapter(levelAdapter);
        if (check.equalsIgnoreCase("edit")) {
            // This works because each level's text equals its array index: a stored level "7"
            // selects index 7, whose text is "7". A non-numeric level would throw
            // NumberFormatException here.
            spnSkillLevel.setSelection(Integer.parseInt(skill_level));
        }
        // spnSkill gets an adapter only from getEmployeeSkill, so without this call no skill can
        // be picked.
        if (utils.isInternetAvailable(mActivity)) {  //if network is available then proceed otherwise display error message
            getEmployeeSkill(); //web service call for get employee skill
        } else {
            com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
                AddSkillActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "000" is the placeholder's id and "-- Select --" is level index 0, so these two
                // checks block the request until both spinners hold real choices.
                if (skill_id.equalsIgnoreCase("000")) {
                    Toast.showLongToast(mActivity, getString(R.string.lbl_select_skill));
                } else if (skill_level.equalsIgnoreCase("-- Select --")) {
                    Toast.showLongToast(mActivity, getString(R.string.lbl_select_proficiency_level));
                } else {
                    if (!check.equalsIgnoreCase("edit")) {

                        // Add mode only. The loop scans the profile's skills for an id that
                        // matches skill_id after trimming, ignoring case; a match shows the
                        // already-exists toast and sends nothing.
                        boolean is_found = false;
                        for (int j = 0; j < userProfilePojo.getLstAll().get(0).getSkill().size(); j++) {
                            if (skill_id != null && !skill_id.trim().equalsIgnoreCase("")) {

                                if (userProfilePojo.getLstAll().get(0).getSkill().get(j).getId() != null && !userProfilePojo.getLstAll().get(0).getSkill().get(j).getId().trim().equalsIgnoreCase("")) {

                                    if (userProfilePojo.getLstAll().get(0).getSkill().get(j).getId().trim().equalsIgnoreCase(skill_id)) {
                                        is_found = true;
                                        break;
                                    }

                                }
                            }
                        }
                        if (is_found) {

                            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_skill_already_exist));

                        } else {
                            if (utils.isInternetAvailable(mActivity)) {  //if network is available then proceed otherwise display error message
                                // Builds every existing skill plus the new one. For example,
                                // existing A at level 3 and new B at level 5 give
                                // [{SkillId:"A",ProficiencyLevel:"3"},{SkillId:"B",ProficiencyLevel:"5"}].
                                // The server receives the whole list, not only the addition.
                                stringBuilder.setLength(0);
                                for (int k = 0; k < userProfilePojo.getLstAll().get(0).getSkill().size(); k++) {
                                    input_string_exsisting = "{SkillId:\"" + userProfilePojo.getLstAll().get(0).getSkill().get(k).getId() + "\"" + "," + "ProficiencyLevel:\"" + userProfilePojo.getLstAll().get(0).getSkill().get(k).getProficiencyLevel() + "\"}";
                                    stringBuilder.append(input_string_exsisting);
                                    // k never reaches size inside the loop, so a comma follows
                                    // every existing entry. That comma separates the last existing
                                    // entry from the new one appended after the loop; with no
                                    // existing skills, no comma is written.
                                    if (k != userProfilePojo.getLstAll().get(0).getSkill().size()) {
                                        stringBuilder.append(",");
                                    }
                                }
                                input_string_added = "{SkillId:\"" + skill_id + "\"" + "," + "ProficiencyLevel:\"" + skill_level + "\"}";
                                stringBuilder.append(input_string_added);
                                finalString = stringBuilder.toString();
                                finalString = "[" + "" + finalString + "" + "]";
                                addEmployeeSkill(finalString);//web service call for add skill
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }
                        }
                    } else {
                        if (utils.isInternetAvailable(mActivity)) {  //if network is available then proceed otherwise display error message
                            // Edit mode rebuilds the same list but puts the current selection at
                            // clickPostion. For example, three skills edited at index 1 give [{old
                            // 0},{edited},{old 2}].
                            stringBuilder.setLength(0);
                            for (int k = 0; k < userProfilePojo.getLstAll().get(0).getSkill().size(); k++) {
                                if (k == clickPostion) {
                                    input_string_exsisting = "{SkillId:\"" + skill_id + "\"" + "," + "ProficiencyLevel:\"" + skill_level + "\"}";
                                } else {
                                    input_string_exsisting = "{SkillId:\"" + userProfilePojo.getLstAll().get(0).getSkill().get(k).getId() + "\"" + "," + "ProficiencyLevel:\"" + userProfilePojo.getLstAll().get(0).getSkill().get(k).getProficiencyLevel() + "\"}";
                                }
                                stringBuilder.append(input_string_exsisting);
                                // Unlike add mode, nothing is appended after this loop, so the
                                // last entry must get no trailing comma.
                                if (k != userProfilePojo.getLstAll().get(0).getSkill().size() - 1) {
                                    stringBuilder.append(",");
                                }
                            }
                            finalString = stringBuilder.toString();
                            finalString = "[" + "" + finalString + "" + "]";
                            addEmployeeSkill(finalString);//web service call for add skill
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                        }
                    }
                }
            }
        });
        spnSkill.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // The spinner list starts with the placeholder, so position 0 sets skill_id to
                // "000". In edit mode the id preloaded from the intent is kept.
                if (!check.equalsIgnoreCase("edit")) {
                    skill_id = modelDtInitialsList.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        spnSkillLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Stores the level text, not the index; picking index 0 stores "-- Select --",
                // which the add button rejects.
                skill_level = proficiency_level[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }


    /**
     * Method used to get skill from the server.
     */
    private void getEmployeeSkill() {
        // The loader stays on screen until one of the two callbacks hides it.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        Call<SkillPojo> call = apiService.getSkill(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getTenantId());

        call.enqueue(new Callback<SkillPojo>() {
            @Override
            public void onResponse(Call<SkillPojo> call, Response<SkillPojo> response) {

                // Hiding the loader first ensures it closes on every branch below, including error
                // responses.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }

                if (response != null && response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // A fresh list is built on each response, and the placeholder is added
                        // before the server items so that index 0 means "no skill".
                        modelDtInitialsList = new ArrayList<>();
                        LstAllSkill modelDtInitials = new LstAllSkill();
                        modelDtInitials.setName("-- Select --");
                        modelDtInitials.setId("000");
                        modelDtInitialsList.add(modelDtInitials);
                        position = -1;
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            for (int i = 0; i < response.body().getLstAll().size(); i++) {
                                modelDtInitials = new LstAllSkill();
                                modelDtInitials.setName(response.body().getLstAll().get(i).getName());
                                modelDtInitials.setId(response.body().getLstAll().get(i).getId());
                                modelDtInitialsList.add(modelDtInitials);
                                if (check.equalsIgnoreCase("edit")) {
                                    if (skill_id.equalsIgnoreCase(response.body().getLstAll().get(i).getId())) {
                                        // The match is recorded as an index into the server list.
                                        // If nothing matches, position stays -1, so the
                                        // placeholder is shown.
                                        position = i;
                                    }
                                }
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.lbl_no_data_found_simple));
                        }
                        SkillListItemAdapter skillListItemAdapter = new SkillListItemAdapter(mActivity, modelDtInitialsList);
                        spnSkill.setAdapter(skillListItemAdapter);
                        if (check.equalsIgnoreCase("edit")) {
                            // Adds 1 to skip the placeholder. A match at server index 2 selects
                            // row 3, and no match (-1) selects row 0, the placeholder.
                            spnSkill.setSelection(position + 1);
                        }
                    } else {
                        // Any response code other than "1" shows the server's message and leaves
                        // the skill spinner without items.
                        com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }

                } else {
                    com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<SkillPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                com.gartetro.zipconnectcardfinal.common.Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Method used to add skill from the server.
     *
     * @param skills skills which employee want to added.
     */
    private void addEmployeeSkill(String skills) {

        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // skills is the complete JSON-style array built by the add button; it is sent together
        // with the session's key and ids.
        Call<ProfilePojo> call = apiService.getAddedSkill(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getTenantId(), SessionManager.getEmployeeId(), skills);
        call.enqueue(new Callback<ProfilePojo>() {

            @Override
            public void onResponse(Call<ProfilePojo> call, Response<ProfilePojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response != null && response.body() != null) {
                    // Only response code "1" closes the screen. Other codes show the server
                    // message and keep the form open so the user can try again.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ProfilePojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Method used to initialized the components.
     */
    private void findViews() {
        // findViews must run before applyThemeColor and before the intent handling in onCreate,
        // since both use these views.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_skill));
        tvSkill = (TextView) findViewById(R.id.tvSkill);
        tvSkill.setTypeface(ZipConnect.tf_medium);
        tvSkillLeavel = (TextView) findViewById(R.id.tvSkillLeavel);
        tvSkillLeavel.setTypeface(ZipConnect.tf_medium);
        tvAdd = (TextView) findViewById(R.id.tvAdd);
        tvAdd.setTypeface(ZipConnect.tf_bold);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        spnSkill = (Spinner) findViewById(R.id.spnSkill);
        spnSkillLevel = (Spinner) findViewById(R.id.spnSkillLevel);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        btnCancel = (RelativeLayout) findViewById(R.id.btnCancel);
        btnAdd = (RelativeLayout) findViewById(R.id.btnAdd);

    }


    /**
     * Method used to apply theme color to all views.
     */
    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException unless getThemeColor returns a string
        // such as "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

    }
}
