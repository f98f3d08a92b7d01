/*
 * Runs a compose-message screen: on creation it loads the user directory and attaches it to the
 * recipient autocomplete field. Each picked user becomes a removable chip and is kept in
 * final_user_list. Send and Save run the same checks and build the same recipient list, then call
 * sendMessage with type "N" or "S"; a successful reply sets RESULT_OK and closes the screen.
 * final_user_list stays null until the directory loads with at least one user, so until then both
 * buttons only show the add-a-recipient toast.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.UserListAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDataUser;
import com.gartetro.zipconnectcardfinal.pojo.ListOfUserPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for writing a new message; the view fields are bound in findViews, and the remaining
 * fields hold the recipient state shared by the click handlers and the network callbacks.
 */
public class CreateMessagesActivity extends AppCompatActivity {

    //Define Variables
    private CreateMessagesActivity mActivity;
    /**
     * Helper used here for connectivity checks, the Retrofit client and the theme colour string.
     */
    private Utils utils;
    private Toolbar toolbar;
    private TextView tvTitle;
    private LinearLayout llFrom;
    private TextView tvFrom, tvFromValue;
    private LinearLayout llUserFrom;
    private LinearLayout llTo;
    private TextView tvTo;
    private LinearLayout llUserTo;
    private LinearLayout llFiles;
    private LinearLayout llSubject;
    private TextView tvSubjectLabel, tvSubject;
    private LinearLayout llMessage;
    private TextView tvMessageLabel;
    private LinearLayout llButton;
    private RelativeLayout btnSend, btnSave, btnDiscard;
    private EditText edtSubject, edtCompose; //used for entering the message data
    private EditText tvMessage;
    private TextView tvSend, tvSave, tvDiscard;
    private ImageView ivBack;
    /**
     * Set to "N" by Send and "S" by Save just before the request; the empty initial value is never
     * sent.
     */
    private String msg_type = "";
    private String input_string_user = "";     //string used for building the recipient list
    private String finalString_user = "";      //string used for building the recipient list
    private AutoCompleteTextView edtTo; //used for selecting recipients
    /**
     * Recipients in selection order; generateDynamicUI adds to it and each chip's delete icon
     * removes from it. Nothing checks for duplicates, so picking the same user twice adds two
     * entries and two chips.
     */
    private List<DtDataUser> final_user_list;
    /**
     * Reused by both buttons; each click clears it with setLength(0) before building, so a second
     * press does not append to the previous list.
     */
    private StringBuilder stringBuilderReciever = new StringBuilder();

    //Override Method For First Call
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it after the content is set
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_messages);
        mActivity = CreateMessagesActivity.this;
        utils = new Utils();

        setSupportActionBar(toolbar);
        // findViews must run before applyThemeColor, which reads toolbar and llButton, and before
        // getUserList, whose callback uses edtTo.
        findViews();
        applyThemeColor();

        // The directory is fetched only once here; if the device is offline it is not retried, so
        // no recipient can be chosen on this screen.
        if (utils.isInternetAvailable(mActivity)) {
            getUserList();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }

        btnDiscard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /*Send Button OnClick Event*/
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: recipients, subject, body, connectivity, and only the
                // first failure is shown. Trimming means a subject or body of only spaces counts
                // as empty.
                if (final_user_list != null && final_user_list.size() > 0) {
                    if (!edtSubject.getText().toString().trim().equalsIgnoreCase("")) {
                        if (!edtCompose.getText().toString().trim().equalsIgnoreCase("")) {
                            if (utils.isInternetAvailable(mActivity)) {
                                msg_type = "N";   //message type sent to the server
                                stringBuilderReciever.setLength(0);
                                for (int i = 0; i < final_user_list.size(); i++) {
                                    //Build string for send parameter
                                    input_string_user = "{ToUserId:\"" + final_user_list.get(i).getId() + "\"," +
                                            "EmpId:\"" + final_user_list.get(i).getEmpId() + "\"}";
                                    stringBuilderReciever.append(input_string_user);
                                    //Add comma (,) between two Object
                                    if ((i != final_user_list.size() - 1)) {
                                        stringBuilderReciever.append(",");
                                    }
                                    // Overwritten on every pass, so only the value after the last
                                    // pass is used; the list is non-empty here, so it is always
                                    // set during this click.
                                    finalString_user = stringBuilderReciever.toString();
                                }
                                String receiverList = "[" + finalString_user + "]";

                                // An empty string goes in the files slot, so no attachments are
                                // sent from this screen.
                                sendMessage(receiverList, "", msg_type);
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.msg_please_enter_msg_body));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.msg_please_enter_subject));
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.msg_add_atleast_one_recipient));
                }

            }
        });

        /*Save Button OnClick Event*/
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (final_user_list != null && final_user_list.size() > 0) {
                    if (!edtSubject.getText().toString().trim().equalsIgnoreCase("")) {
                        if (!edtCompose.getText().toString().trim().equalsIgnoreCase("")) {
                            if (utils.isInternetAvailable(mActivity)) {
                                // Apart from this type code, Save follows exactly the same path as
                                // Send.
                                msg_type = "S";   //message type sent to the server

                                stringBuilderReciever.setLength(0);
                                for (int i = 0; i < final_user_list.size(); i++) {
                                    //Build string for send parameter
                                    input_string_user = "{ToUserId:\"" + final_user_list.get(i).getId() + "\"," +
                                            "EmpId:\"" + final_user_list.get(i).getEmpId() + "\"}";

                                    stringBuilderReciever.append(input_string_user);
                                    //Add comma (,) between two Object
                                    if ((i != final_user_list.size() - 1)) {
                                        stringBuilderReciever.append(",");
                                    }
                                    finalString_user = stringBuilderReciever.toString();
                                }
                                String receiverList = "[" + finalString_user + "]";

                                sendMessage(receiverList, "", msg_type);
                            } else {
                                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                            }
                        } else {
                            Toast.showShortToast(mActivity, getString(R.string.msg_please_enter_msg_body));
                        }
                    } else {
                        Toast.showShortToast(mActivity, getString(R.string.msg_please_enter_subject));
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.msg_add_atleast_one_recipient));
                }
            }
        });

      /*Back Button Click Event*/
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Applied right after finish so the closing activity uses the slide animations;
                // onBackPressed repeats the same two steps.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

    }

    /*
    Purpose: Method for send message API
    <-- Start -->
    */
    private void sendMessage(String receiverList, String files, String msgType) {

        // A new loader is created for each request and hidden in both callbacks.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // Subject and body are read from the fields again at this moment rather than taken from
        // the checks in the click handler. The session values identify the caller, receiverList
        // comes from the button handler, and the last three arguments are always empty strings.
        Call<ListOfUserPojo> call = utils.getRetrofitClient().create(ApiInterface.class).sendMessage
                (SessionManager.getEnterpriseId(), SessionManager.getAPIKey(),
                SessionManager.getTenantId(), SessionManager.getDeviceId(), edtSubject.getText().toString(),
                msgType, edtCompose.getText().toString(), SessionManager.getUserId(), "NOR",
                files, receiverList, "", "", "");

        // enqueue runs the request in the background; Retrofit on Android delivers these callbacks
        // on the main thread, so touching views and toasts here is allowed.
        call.enqueue(new Callback<ListOfUserPojo>() {
            @Override
            public void onResponse(Call<ListOfUserPojo> call, Response<ListOfUserPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // A null body, as Retrofit returns for an unsuccessful HTTP status, falls through
                // to the generic no-response toast.
                if (response.body()!=null){
                    // Response code "1" is success: the server's message is shown, RESULT_OK is
                    // set for the caller, and the screen closes. Any other code shows the server
                    // message and keeps the draft on screen.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                }else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ListOfUserPojo> call, Throwable t) {
                // The throwable's message is shown as is, and the loader is hidden after the
                // toast.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }
/* <-- END --> */

    /*
    Purpose: Method for get user list API
    <-- Start -->
    */
    private void getUserList() {

        // Same loader pattern as sendMessage, with one dialog per call.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The final argument is always an empty string.
        Call<ListOfUserPojo> call = utils.getRetrofitClient().create(ApiInterface.class).getUserList
                (SessionManager.getEnterpriseId(), SessionManager.getAPIKey(),
                        SessionManager.getTenantId(), "");

        call.enqueue(new Callback<ListOfUserPojo>() {
            @Override
            public void onResponse(Call<ListOfUserPojo> call, Response<ListOfUserPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body()!=null){
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // A success code with no users shows the server message and leaves
                        // final_user_list null.
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            // The adapter receives the list returned by the server, and filtering
                            // as the user types works from that list.
                            UserListAdapter adapter = new UserListAdapter(mActivity, R.layout.list_item_leave_type, response.body().getDtData());
                            edtTo.setThreshold(1);//will start working from first character
                            edtTo.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
                            // The list is created only on this path, so recipients can be added
                            // only after a successful, non-empty load. A second successful load
                            // would replace it while the old chips stayed on screen.
                            final_user_list = new ArrayList<>();
                            edtTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
                                    // getItemAtPosition reads from the adapter's current filtered
                                    // results, so pos refers to the suggestion that was tapped.
                                    DtDataUser dtUserData = (DtDataUser) parent.getItemAtPosition(pos);
                                    // The typed search text is cleared so the field is ready for
                                    // the next name, and the choice is shown as a chip instead.
                                    edtTo.setText("");
                                    generateDynamicUI(dtUserData);
                                }
                            });
                        } else {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                }else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ListOfUserPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()){
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }
/* <-- END --> */

    /*
    Purpose: Method for create dynamic ui
    <-- Start -->
    */
    private void generateDynamicUI(DtDataUser dtData) {
        // The user is added to final_user_list before the chip is built, so the list and the chips
        // in llUserTo stay in the same order.
        final DtDataUser user = dtData;
        final_user_list.add(user);

        LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // setMargins and setPadding take raw pixels, so the 10-unit gaps look smaller on denser
        // screens.
        layout_params.setMargins(0, 10, 0, 0);

        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(10, 0, 10, 0);
        linearLayout.setBackground(getResources().getDrawable(R.drawable.dynamic_ui_background)); // set drawable of tags
        linearLayout.setLayoutParams(layout_params);
        linearLayout.setTag(android.R.attr.tag);

        LinearLayout.LayoutParams txt_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        txt_params.gravity = Gravity.CENTER_VERTICAL;

        TextView mTextView = new TextView(mActivity);
        mTextView.setText(user.getUserName());
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTextView.setTextColor(Color.parseColor("#313131"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A single line keeps each chip one row high even for long names.
        mTextView.setMaxLines(1);
        mTextView.setAllCaps(false);
        mTextView.setTypeface(ZipConnect.tf_medium);
        mTextView.setLayoutParams(txt_params);
        mTextView.setTag(android.R.attr.tag);

        // The delete icon is fixed at 50 by 50 pixels, not density-independent units.
        LinearLayout.LayoutParams mImageViewParms = new LinearLayout.LayoutParams(50,
                50);
        mImageViewParms.gravity = Gravity.CENTER_VERTICAL;
        mImageViewParms.setMargins(10, 0, 0, 0);

        final ImageView mImageViewClear = new ImageView(mActivity);
        mImageViewClear.setLayoutParams(mImageViewParms);
        mImageViewClear.setImageResource(android.R.drawable.ic_delete);

        mImageViewClear.setTag(android.R.attr.tag);


        linearLayout.addView(mTextView);
        linearLayout.addView(mImageViewClear);

        // The listener captures this chip's user object. remove drops the first matching entry, so
        // with duplicates one entry goes per tap, and the list size keeps matching the number of
        // chips.
        mImageViewClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final_user_list.remove(user);
                // The icon's parent is the chip layout built above, so removing it takes both the
                // name and the icon out of llUserTo.
                llUserTo.removeView((View)(mImageViewClear.getParent()));
            }
        });

        llUserTo.addView(linearLayout);

    }
/* <-- END --> */

    /*
    Purpose: Bind all views
    <-- Start -->
    */
    private void findViews() {

        // The toolbar is assigned only here, which runs after setSupportActionBar in onCreate.
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(this.getString(R.string.lbl_compose_mail));

        tvFrom = (TextView) findViewById(R.id.tvFrom);
        tvFrom.setTypeface(ZipConnect.tf_medium);

        tvFromValue = (TextView) findViewById(R.id.tvFromValue);
        tvFromValue.setTypeface(ZipConnect.tf_medium);

        tvTo = (TextView) findViewById(R.id.tvTo);
        tvTo.setTypeface(ZipConnect.tf_medium);
        // The layout is reused for several modes; compose mode shows the To row, the recipient
        // field and the editable subject and body.
        tvTo.setVisibility(View.VISIBLE);

        edtTo = (AutoCompleteTextView) findViewById(R.id.edtTo);
        edtTo.setTypeface(ZipConnect.tf_medium);
        edtTo.setVisibility(View.VISIBLE);

        edtSubject = (EditText) findViewById(R.id.edtSubject);
        edtSubject.setTypeface(ZipConnect.tf_medium);
        edtSubject.setVisibility(View.VISIBLE);

        edtCompose = (EditText) findViewById(R.id.edtCompose);
        edtCompose.setTypeface(ZipConnect.tf_medium);
        edtCompose.setVisibility(View.VISIBLE);

        // Bound as an EditText even though its id is prefixed like a text label.
        tvMessage = (EditText) findViewById(R.id.tvMessage);
        tvMessage.setTypeface(ZipConnect.tf_medium);

        tvSubjectLabel = (TextView) findViewById(R.id.tvSubjectLabel);
        tvSubjectLabel.setTypeface(ZipConnect.tf_medium);

        tvSubject = (TextView) findViewById(R.id.tvSubject);
        tvSubject.setTypeface(ZipConnect.tf_medium);

        tvMessageLabel = (TextView) findViewById(R.id.tvMessageLabel);
        tvMessageLabel.setTypeface(ZipConnect.tf_medium);

        tvSend = (TextView) findViewById(R.id.tvSend);
        tvSend.setText(this.getString(R.string.lbl_send));
        tvSend.setTypeface(ZipConnect.tf_bold);

        tvSave = (TextView) findViewById(R.id.tvSave);
        tvSave.setText(this.getString(R.string.lbl_save));
        tvSave.setTypeface(ZipConnect.tf_bold);

        tvDiscard = (TextView) findViewById(R.id.tvDiscard);
        tvDiscard.setText(this.getString(R.string.lbl_discard));
        tvDiscard.setTypeface(ZipConnect.tf_bold);

        ivBack = (ImageView) findViewById(R.id.ivBack);

        llFrom = (LinearLayout) findViewById(R.id.llFrom);
        // Compose mode hides the From, Files, Subject and Message rows, so only the editable
        // fields and the recipient chips are visible.
        llFrom.setVisibility(View.GONE);

        llUserFrom = (LinearLayout) findViewById(R.id.llUserFrom);
        llUserFrom.setVisibility(View.GONE);

        llTo = (LinearLayout) findViewById(R.id.llTo);
        llTo.setVisibility(View.VISIBLE);

        llUserTo = (LinearLayout) findViewById(R.id.llUserTo);
        // Chips from generateDynamicUI are added into this container.
        llUserTo.setVisibility(View.VISIBLE);

        llFiles = (LinearLayout) findViewById(R.id.llFiles);
        llFiles.setVisibility(View.GONE);

        llSubject = (LinearLayout) findViewById(R.id.llSubject);
        llSubject.setVisibility(View.GONE);

        llMessage = (LinearLayout) findViewById(R.id.llMessage);
        llMessage.setVisibility(View.GONE);

        llButton = (LinearLayout) findViewById(R.id.llButton);

        btnSave = (RelativeLayout) findViewById(R.id.btnSave);
        // All three action buttons are made visible here; their click handlers are attached in
        // onCreate after this method returns.
        btnSave.setVisibility(View.VISIBLE);

        btnSend = (RelativeLayout) findViewById(R.id.btnSend);
        btnSend.setVisibility(View.VISIBLE);

        btnDiscard = (RelativeLayout) findViewById(R.id.btnDiscard);
        btnDiscard.setVisibility(View.VISIBLE);

    }
/* <-- END --> */

    /*
Purpose: Method for setting theme colors
<-- Start -->
*/
    private void applyThemeColor() {
        // The theme colour string is parsed on each call; Color.parseColor throws
        // IllegalArgumentException if the string is not a valid colour.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }
/* <-- END --> */

    //Override Method When click back button
    @Override
    public void onBackPressed() {
        // finish is called without super.onBackPressed, so the back key closes the screen with the
        // same slide animation as the back icon, and no result is set.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }


}
