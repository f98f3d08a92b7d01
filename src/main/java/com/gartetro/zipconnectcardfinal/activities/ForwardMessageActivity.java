/*
 * Shows a forwarding screen for one existing message and sends it to recipients the user picks.
 * onCreate reads the message id from the launching intent, and findViews adapts a shared compose
 * layout by hiding and showing its sections. getViewDetail loads the message and fills in the
 * subject and body, then calls getUserList, which connects the recipient autocomplete. Each pick
 * goes through generateDynamicUI into final_user_list and appears as a removable chip. The send
 * button checks the input, turns the list into a bracketed string and passes it to sendMessage,
 * which closes the screen with RESULT_OK when the server returns code "1".
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import androidx.cardview.widget.CardView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.UserListAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDataUser;
import com.gartetro.zipconnectcardfinal.pojo.ListOfUserPojo;
import com.gartetro.zipconnectcardfinal.pojo.LstAllMessageDetail;
import com.gartetro.zipconnectcardfinal.pojo.ViewMessageDetailPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForwardMessageActivity extends AppCompatActivity {
    /**
     * Set in onCreate and used as the Context for dialogs, toasts, the adapter and the views built
     * at runtime.
     */
    private ForwardMessageActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvTo;
    private AutoCompleteTextView edtTo;
    private EditText edtSubject;
    private EditText edtCompose;
    private RelativeLayout btnSave;
    private RelativeLayout btnSend;
    private RelativeLayout btnDiscard;
    private TextView tvSend;
    private TextView tvSave;
    private TextView tvDiscard;
    private LinearLayout llFiles;
    private LinearLayout llTo;
    private LinearLayout llUserTo;
    private LinearLayout llButton;
    /**
     * Recipients in the order they were picked, which is also their order in the send payload. It
     * starts out empty rather than null, and sending is blocked while it is empty. Picking the
     * same user twice adds a second entry and a second chip.
     */
    private List<DtDataUser> final_user_list = new ArrayList<>();

    /**
     * Stays "" when the intent has no "key_msg_id" extra. It is sent both to the detail request
     * and to the send request.
     */
    private String msg_id = "";
    private String msg_type = "";
    /**
     * Scratch values for building the payload. finalString_user keeps its last value between sends
     * and is fully rewritten on each send.
     */
    private String input_string_user = "";
    private String finalString_user = "";
    /**
     * Reused for every send and cleared at the start of each one, so earlier attempts don't leave
     * entries behind.
     */
    private StringBuilder stringBuilderReciever = new StringBuilder();
    private LinearLayout llUserFrom;
    private LinearLayout llFrom;
    private TextView tvFrom;
    private TextView tvFromValue;
    private LinearLayout llSubject;
    private TextView tvSubjectLabel;
    private TextView tvSubject;
    private LinearLayout llMessage;
    private TextView tvMessageLabel;
    private EditText tvMessage;
    private View view1;
    private View view2;
    /**
     * Filled from the loaded message detail. Sending needs a recipient, and recipients can only be
     * added after getUserList runs, which happens only after the detail loaded, so this is set
     * before any send can happen.
     */
    private String parent_id= "";
    private CardView cardMain;
    private TextView tvNoDataFound;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_messages);
        mActivity = ForwardMessageActivity.this;
        utils = new Utils();
        // Must run before setSupportActionBar and applyThemeColor, because both use the toolbar
        // and llButton fields that findViews assigns.
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();
        if (getIntent() != null) {
            if (getIntent().hasExtra("key_msg_id")) {
                msg_id = getIntent().getStringExtra("key_msg_id");
            }
        }
        // With no connection nothing is loaded: the card stays hidden by findViews and the
        // autocomplete never gets an adapter, so no recipient can be added.
        if (utils.isInternetAvailable(mActivity)) {
            getViewDetail();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back icon uses slide-up/down animations, while the system back in
                // onBackPressed uses the left-slide pair.
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: recipients, then subject, then body, then
                // connectivity. The first failure shows its toast and stops the send. Subject and
                // body are only checked after trimming.
                if (final_user_list != null && final_user_list.size() > 0) {
                    if (!edtSubject.getText().toString().trim().equalsIgnoreCase("")) {
                        if (!edtCompose.getText().toString().trim().equalsIgnoreCase("")) {
                            if (utils.isInternetAvailable(mActivity)) {
                                msg_type="F";
                                // rebuild the recipient list from scratch on every send attempt
                                stringBuilderReciever.setLength(0);
                                for (int i = 0; i < final_user_list.size(); i++) {
                                    // Example: users with id 7/emp E1 and id 9/emp E2 give
                                    // {ToUserId:"7",EmpId:"E1"},{ToUserId:"9",EmpId:"E2"}. A comma
                                    // is added after every entry except the last.
                                    input_string_user = "{ToUserId:\"" + final_user_list.get(i).getId() + "\",EmpId:\"" + final_user_list.get(i).getEmpId() + "\"}";
                                    stringBuilderReciever.append(input_string_user);
                                    if (i != final_user_list.size() - 1) {
                                        stringBuilderReciever.append(",");
                                    }
                                    finalString_user = stringBuilderReciever.toString();

                                    Log.e("final user names ", "" + final_user_list.get(i).getUserName());
                                }

                                // Wraps the joined entries in brackets, e.g.
                                // [{ToUserId:"7",EmpId:"E1"}], so the recipients go as one string
                                // parameter.
                                String userString = "[" + finalString_user + "]";
                                Log.e("pass this user string", "" + userString);
                                // Forwarding sends no attachments, so the attachment argument is
                                // empty.
                                sendMessage(userString,"",msg_type);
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
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the theme string is not a color format
     * it accepts, such as "#RRGGBB".
     */
    private void applyThemeColor() {
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Reads the subject and body straight from the edit fields when called, so the untrimmed text
     * is sent even though validation looked at the trimmed text. Besides the caller's arguments it
     * sends the session credentials, the fixed values "NOR" and "", and the msg_id and parent_id
     * fields. A success toasts the server message and finishes with RESULT_OK. Any other response
     * code only toasts, so the user can edit and retry.
     */
    private void sendMessage(String userString, String str_attachments, String msg_type) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        utils.getRetrofitClient().create(ApiInterface.class).sendMessage(
                SessionManager.getEnterpriseId(),
                SessionManager.getAPIKey(),
                SessionManager.getTenantId(),
                SessionManager.getDeviceId(),
                edtSubject.getText().toString(),
                msg_type,
                edtCompose.getText().toString(),
                SessionManager.getUserId(),
                "NOR",
                str_attachments,
                userString,
                "",
                msg_id,
                parent_id).enqueue(new Callback<ListOfUserPojo>() {
            @Override
            public void onResponse(Call<ListOfUserPojo> call, Response<ListOfUserPojo> response) {
                // Hides the loader before any result handling, so it is gone whichever branch runs
                // next.
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                // Retrofit gives a null body for non-2xx HTTP responses, and those fall through to
                // the generic no-response toast.
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            // Covers network or conversion failures. The Throwable message is shown as is, and the
            // activity stays open.
            @Override
            public void onFailure(Call<ListOfUserPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });

    }

    /**
     * Requests the detail with type "F". Only a "1" code with a non-empty list shows the card. The
     * first list item gives the title and HTML body, and its parent id is stored. Every other
     * server outcome hides the card and shows the no-data label.
     */
    private void getViewDetail() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        utils.getRetrofitClient().create(ApiInterface.class).viewMessageDetail(
                SessionManager.getEnterpriseId(),
                SessionManager.getAPIKey(),
                SessionManager.getTenantId(),
                msg_id,
                SessionManager.getUserId(),
                "F").enqueue(new Callback<ViewMessageDetailPojo>() {
            @Override
            public void onResponse(Call<ViewMessageDetailPojo> call, Response<ViewMessageDetailPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            cardMain.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            edtSubject.setText(response.body().getLstAll().get(0).getTitle());
                            // Html.fromHtml turns the markup into styled text. sendMessage later
                            // reads getText().toString(), so only the plain characters are sent
                            // and the styling is dropped.
                            edtCompose.setText(Html.fromHtml(response.body().getLstAll().get(0).getBody()));
                            parent_id=response.body().getLstAll().get(0).getParentId();
                            // Chained here so the recipient list loads only after the message
                            // itself has loaded.
                            getUserList();
                        } else {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                            cardMain.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        cardMain.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                    cardMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            }

            // On a transport failure the card stays hidden, but unlike the other error paths the
            // no-data label is not shown.
            @Override
            public void onFailure(Call<ViewMessageDetailPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    /**
     * Fetches the user list with an empty final argument. On success it connects the autocomplete;
     * on failure it only shows toasts, which leaves the To field with no suggestions.
     */
    private void getUserList() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        utils.getRetrofitClient().create(ApiInterface.class).getUserList(
                SessionManager.getEnterpriseId(),
                SessionManager.getAPIKey(),
                SessionManager.getTenantId(),
                "").enqueue(new Callback<ListOfUserPojo>() {
            @Override
            public void onResponse(Call<ListOfUserPojo> call, Response<ListOfUserPojo> response) {
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            UserListAdapter adapter = new UserListAdapter(mActivity, R.layout.list_item_leave_type, response.body().getDtData());
                            // Threshold 1 makes suggestions appear after the first typed
                            // character.
                            edtTo.setThreshold(1);
                            edtTo.setAdapter(adapter);

                            edtTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long row) {
                                    // The adapter supplies DtDataUser items, so the cast matches
                                    // what UserListAdapter was built with. Clearing the text first
                                    // leaves the field ready for the next name.
                                    DtDataUser data = (DtDataUser) parent.getItemAtPosition(position);
                                    edtTo.setText("");
                                    generateDynamicUI(data);
                                }
                            });
                        } else {
                            // With an empty user list no adapter is set, so nothing can be picked
                            // and the send check for at least one recipient can never pass.
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ListOfUserPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing()) {
                    mCustomLoaderDialog.hide();
                }
            }
        });
    }

    @SuppressLint("ResourceType")
    private void generateDynamicUI(final DtDataUser data) {
        // Adds the user to the list before the chip exists, so the list and the chips stay
        // one-to-one.
        final_user_list.add(data);
        LinearLayout.LayoutParams rippleLayoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins, padding and the 50x50 icon size here are raw pixel values, not dp, so the
        // chip's size on screen depends on the screen's density.
        rippleLayoutParams.setMargins(0, 10, 0, 0);
        LinearLayout mParentLayout = new LinearLayout(mActivity);
        mParentLayout.setOrientation(LinearLayout.HORIZONTAL);
        mParentLayout.setPadding(10, 0, 10, 0);
        mParentLayout.setBackground(getResources().getDrawable(R.drawable.dynamic_ui_background));
        mParentLayout.setLayoutParams(rippleLayoutParams);
        mParentLayout.setTag(android.R.attr.tag);

        LinearLayout.LayoutParams mTextViewParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTextViewParams.gravity = Gravity.CENTER_VERTICAL;

        // Shows the user's name on one line in sp-based text, next to the remove icon.
        TextView mTextViewShare = new TextView(mActivity);
        mTextViewShare.setText(data.getUserName());
        mTextViewShare.setGravity(Gravity.CENTER_VERTICAL);
        mTextViewShare.setTextColor(Color.parseColor("#313131"));
        mTextViewShare.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextViewShare.setMaxLines(1);
        mTextViewShare.setAllCaps(false);
        mTextViewShare.setTypeface(ZipConnect.tf_medium);
        mTextViewShare.setLayoutParams(mTextViewParams);
        mTextViewShare.setTag(android.R.attr.tag);

        LinearLayout.LayoutParams ivRemoveParams = new LinearLayout.LayoutParams(50, 50);
        ivRemoveParams.gravity = Gravity.CENTER_VERTICAL;
        ivRemoveParams.setMargins(10, 0, 0, 0);

        ImageView mImageViewClear = new ImageView(mActivity);
        mImageViewClear.setLayoutParams(ivRemoveParams);
        mImageViewClear.setImageResource(android.R.drawable.ic_delete);
        mImageViewClear.setTag(android.R.attr.tag);

        mParentLayout.addView(mTextViewShare);
        mParentLayout.addView(mImageViewClear);

        mImageViewClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove(Object) removes only the first matching entry, so with duplicate
                // picks each tap removes one entry along with its own chip.
                final_user_list.remove(data);
                // The icon's parent is this chip's mParentLayout, so only this chip is detached
                // from llUserTo.
                llUserTo.removeView((View) mImageViewClear.getParent());
            }
        });
        llUserTo.addView(mParentLayout);
    }

    /**
     * The layout is shared with other message screens, so this switches it to forward mode. It
     * shows the To, subject and compose fields and the send button, and hides save, discard,
     * attachments and the read-only from/subject/message rows. cardMain starts hidden until
     * getViewDetail succeeds.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        view1 = (View) findViewById(R.id.view1);
        view1.setVisibility(View.GONE);
        view2 = (View) findViewById(R.id.view2);
        view2.setVisibility(View.GONE);
        cardMain = (CardView) findViewById(R.id.cardMain);
        cardMain.setVisibility(View.GONE);
        llTo = (LinearLayout) findViewById(R.id.llTo);
        llTo.setVisibility(View.VISIBLE);

        llUserTo = (LinearLayout) findViewById(R.id.llUserTo);
        llUserTo.setVisibility(View.VISIBLE);

        llFiles = (LinearLayout) findViewById(R.id.llFiles);
        llFiles.setVisibility(View.GONE);

        llButton = (LinearLayout) findViewById(R.id.llButton);
        llButton.setVisibility(View.VISIBLE);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Uses the forward label for the title, since the shared layout's default title may not
        // fit this screen.
        tvTitle.setText(getString(R.string.lbl_forward));
        tvTitle.setTypeface(ZipConnect.tf_bold);

        tvTo = (TextView) findViewById(R.id.tvTo);
        tvTo.setTypeface(ZipConnect.tf_medium);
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

        // Save and discard are hidden here, so send is the only action bar button that responds in
        // this screen.
        btnSave = (RelativeLayout) findViewById(R.id.btnSave);
        btnSave.setVisibility(View.GONE);

        btnSend = (RelativeLayout) findViewById(R.id.btnSend);
        btnSend.setVisibility(View.VISIBLE);

        btnDiscard = (RelativeLayout) findViewById(R.id.btnDiscard);
        btnDiscard.setVisibility(View.GONE);

        tvSend = (TextView) findViewById(R.id.tvSend);
        tvSend.setText(getString(R.string.lbl_send));
        tvSend.setTypeface(ZipConnect.tf_bold);

        // The label text is still set even though its button is hidden.
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvSave.setText(getString(R.string.lbl_save));
        tvSave.setTypeface(ZipConnect.tf_bold);

        tvDiscard = (TextView) findViewById(R.id.tvDiscard);
        tvDiscard.setText(getString(R.string.lbl_discard));
        tvDiscard.setTypeface(ZipConnect.tf_bold);

        llUserFrom = (LinearLayout) findViewById(R.id.llUserFrom);
        llUserFrom.setVisibility(View.GONE);

        llFrom = (LinearLayout) findViewById(R.id.llFrom);
        llFrom.setVisibility(View.GONE);

        tvFrom = (TextView) findViewById(R.id.tvFrom);
        tvFrom.setTypeface(ZipConnect.tf_medium);

        tvFromValue = (TextView) findViewById(R.id.tvFromValue);
        tvFromValue.setTypeface(ZipConnect.tf_medium);

        llSubject = (LinearLayout) findViewById(R.id.llSubject);
        llSubject.setVisibility(View.GONE);

        tvSubjectLabel = (TextView) findViewById(R.id.tvSubjectLabel);
        tvSubjectLabel.setTypeface(ZipConnect.tf_medium);

        tvSubject = (TextView) findViewById(R.id.tvSubject);
        tvSubject.setTypeface(ZipConnect.tf_medium);

        llMessage = (LinearLayout) findViewById(R.id.llMessage);
        llMessage.setVisibility(View.GONE);

        tvMessageLabel = (TextView) findViewById(R.id.tvMessageLabel);
        tvMessageLabel.setTypeface(ZipConnect.tf_medium);

        tvMessage = (EditText) findViewById(R.id.tvMessage);
        tvMessage.setTypeface(ZipConnect.tf_medium);

        // Hidden at start and shown only by the error branches of getViewDetail's onResponse.
        tvNoDataFound=(TextView)findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setVisibility(View.GONE);
    }
}
