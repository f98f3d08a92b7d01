/*
 * Shows one mail message fetched from the server and, depending on the folder name in the starting
 * intent, lets the user delete it, open the reply or forward screen, or edit and then save or send
 * it as a draft. onCreate reads the intent, binds the views and arranges them for that folder,
 * then requests the message. For Sent Items and Drafts, each recipient id in the response starts a
 * user-list request, and each match becomes a recipient row. The button handlers and network
 * callbacks share the intent values, parent_id and the recipient list final_user_list. A
 * successful send, save or delete, or an OK result from a child screen, sets RESULT_OK and closes
 * this screen.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.gartetro.zipconnectcardfinal.pojo.Tran;
import com.gartetro.zipconnectcardfinal.pojo.ViewMessageDetailPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageDetailActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private CardView cardMain;
    /**
     * tvSend and tvSave are the captions of btnSend and btnSave; findViews sets their text by
     * folder, while tvDiscard always gets the delete label.
     */
    private TextView tvTitle, tvFrom, tvFromValue, tvTo, tvSubjectLabel, tvSubject, tvMessageLabel,
            tvSend, tvSave, tvDiscard, tvNoDataFound;
    /**
     * tvMessage shows a received body, and edtSubject and edtCompose are the draft fields that the
     * send and save handlers check and submit.
     */
    private EditText tvMessage, edtSubject, edtCompose;
    /**
     * The recipient search box gets an adapter only in Drafts, and only after a user-list response
     * arrives.
     */
    private AutoCompleteTextView edtTo;
    private ImageView ivBack;
    /**
     * llUserTo holds one row built at runtime for each recipient; llButton takes the theme color.
     */
    private LinearLayout llFrom, llTo, llFiles, llButton, llSubject, llMessage, llUserFrom, llUserTo;
    private RelativeLayout btnSave, btnSend, btnDiscard;

    /**
     * Holds this activity so the anonymous listeners and callbacks can use it as the Context for
     * toasts, loaders, intents and adapters.
     */
    private MessageDetailActivity mActivity;
    private Utils utils;

    /**
     * Each starts as an empty string, so the equality checks work when the intent lacks an extra.
     * msg_id goes into every request, folder_name picks the layout and the button behavior,
     * deleted_from_folder is filled only for Deleted Items, and parent_id is filled only from a
     * Drafts response.
     */
    private String folder_name = "", msg_id = "", deleted_from_folder = "", parent_id = "";
    /**
     * Scratch values for building the recipient array; after the loop, finalString_user holds all
     * joined entries.
     */
    private String input_string_user = "", finalString_user = "";
    /**
     * Shared by the send and save handlers. Each clears it with setLength(0) first, so entries
     * from an earlier click are not carried over.
     */
    private StringBuilder stringBuilderReciever = new StringBuilder();
    /**
     * Recipients currently shown as rows: generateDynamicUI appends to it and a row's delete icon
     * removes from it. The send and save handlers require it to hold at least one entry.
     */
    private List<DtDataUser> final_user_list = new ArrayList<>();

    /**
     * The reply and forward screens share this request code, so an OK result from either one
     * closes this screen.
     */
    private final int REQUEST_CODE_MESSAGE = 15;

    /**
     * Builds the screen in a fixed order, loads the message, and wires the back, delete, send and
     * save controls; the send and save handlers read folder_name when clicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flags are set before setContentView, because Android
        // rejects requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_messages);
        mActivity = this;
        utils = new Utils();
        // The intent must be read first: findViews picks the layout by folder_name, and
        // getViewDetail sends msg_id and fills views by folder_name.
        receiveIntentData();
        // findViews must run before setSupportActionBar and applyThemeColor, which use toolbar and
        // llButton.
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();
        // With no connection the detail request is skipped. findViews has hidden both cardMain and
        // tvNoDataFound, so the screen shows only the toast.
        if (utils.isInternetAvailable(mActivity)) {
            getViewDetail();
        }else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
        // The back icon behaves like onBackPressed: it closes with the same slide animation and
        // sets no result.
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        btnDiscard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires both a folder and a message id. deleted_from_folder only has to be
                // non-null and may be empty, because only a Deleted Items delete sends it.
                if (folder_name != null && !folder_name.equalsIgnoreCase("") && msg_id != null
                        && !msg_id.equalsIgnoreCase("") && deleted_from_folder != null){
                    showDeleteMessageDialog(mActivity, folder_name, msg_id, deleted_from_folder);
                }
            }
        });
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // In Drafts this button sends the edited draft; in every other folder it opens the
                // forward screen for msg_id.
                if (folder_name != null && !folder_name.equalsIgnoreCase("")
                        && folder_name.equalsIgnoreCase("Drafts")){
                    // Checks run in this order: recipients, subject, body, connection. Only the
                    // first failure shows a toast. Subject and body are trimmed for the check but
                    // sent untrimmed.
                    if (final_user_list != null && final_user_list.size() > 0){
                        if (!edtSubject.getText().toString().trim().equalsIgnoreCase("")){
                            if (!edtCompose.getText().toString().trim().equalsIgnoreCase("")){
                                if (utils.isInternetAvailable(mActivity)){
                                    stringBuilderReciever.setLength(0);
                                    // Builds one entry per recipient with unquoted keys. For two
                                    // users with ids 7 and 9 and employee ids E1 and E2, the
                                    // joined text is
                                    // {ToUserId:"7",EmpId:"E1"},{ToUserId:"9",EmpId:"E2"}, with a
                                    // comma only between entries.
                                    for (int i = 0; i < final_user_list.size(); i++) {
                                        input_string_user = "{ToUserId:\"" + final_user_list.get(i).getId() + "\",EmpId:\""
                                                + final_user_list.get(i).getEmpId() + "\"}";
                                        stringBuilderReciever.append(input_string_user);
                                        if (i != final_user_list.size() - 1){
                                            stringBuilderReciever.append(",");
                                        }
                                        // Reassigned on every pass, so once the loop ends it holds
                                        // every joined entry.
                                        finalString_user = stringBuilderReciever.toString();
                                    }
                                    // Brackets turn the joined entries into an array string, for
                                    // example [{ToUserId:"7",EmpId:"E1"}] for one recipient.
                                    String final_user_string = "[" + finalString_user + "]";
                                    // Sends no files, is_send "N" and flag "send", which picks the
                                    // sendMessage call with an empty twelfth argument.
                                    sendDraftMessage(final_user_string, "", "N", "send");
                                }else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                                }
                            }else {
                                Toast.showShortToast(mActivity, getString(R.string.msg_please_enter_msg_body));
                            }
                        }else {
                            Toast.showShortToast(mActivity, getString(R.string.msg_please_enter_subject));
                        }
                    }else {
                        Toast.showShortToast(mActivity, getString(R.string.msg_add_atleast_one_recipient));
                    }
                }else {
                    // Started for a result so that onActivityResult can close this screen when the
                    // forward succeeds.
                    Intent intent = new Intent(mActivity, ForwardMessageActivity.class);
                    intent.putExtra("key_msg_id", msg_id);
                    startActivityForResult(intent, REQUEST_CODE_MESSAGE);
                }
            }
        });
        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same checks and the same recipient string as the send handler but
                // submits is_send "S" with flag "save"; outside Drafts it opens the reply screen.
                if (folder_name != null && !folder_name.equalsIgnoreCase("")
                        && folder_name.equalsIgnoreCase("Drafts")){
                    if (final_user_list != null && final_user_list.size() > 0){
                        if (!edtSubject.getText().toString().trim().equalsIgnoreCase("")){
                            if (!edtCompose.getText().toString().trim().equalsIgnoreCase("")){
                                if (utils.isInternetAvailable(mActivity)){
                                    stringBuilderReciever.setLength(0);
                                    for (int i = 0; i < final_user_list.size(); i++) {
                                        input_string_user = "{ToUserId:\"" + final_user_list.get(i).getId() + "\",EmpId:\""
                                                + final_user_list.get(i).getEmpId() + "\"}";
                                        stringBuilderReciever.append(input_string_user);
                                        if (i != final_user_list.size() - 1){
                                            stringBuilderReciever.append(",");
                                        }
                                        finalString_user = stringBuilderReciever.toString();
                                    }
                                    String final_user_string = "[" + finalString_user + "]";
                                    // Because the flag is "save", sendDraftMessage passes "E" as
                                    // the twelfth argument instead of an empty string.
                                    sendDraftMessage(final_user_string, "", "S", "save");
                                }else {
                                    Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
                                }
                            }else {
                                Toast.showShortToast(mActivity, getString(R.string.msg_please_enter_msg_body));
                            }
                        }else {
                            Toast.showShortToast(mActivity, getString(R.string.msg_please_enter_subject));
                        }
                    }else {
                        Toast.showShortToast(mActivity, getString(R.string.msg_add_atleast_one_recipient));
                    }
                }else {
                    // Uses the same request code as the forward screen, so an OK result from the
                    // reply screen also closes this one.
                    Intent intent = new Intent(mActivity, ReplayMessageActivity.class);
                    intent.putExtra("key_msg_id", msg_id);
                    startActivityForResult(intent, REQUEST_CODE_MESSAGE);
                }
            }
        });
    }

    /**
     * Closes without calling setResult, so the caller receives the Activity default,
     * RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Copies the starting intent's extras into the fields. Missing extras leave the empty-string
     * defaults, so a message opened with no extras has no folder and loads with an empty id.
     */
    private void receiveIntentData(){
        if (getIntent() != null){
            if (getIntent().hasExtra("key_message_id")){
                msg_id = getIntent().getStringExtra("key_message_id");
            }
            if (getIntent().hasExtra("key_folder_name")){
                folder_name = getIntent().getStringExtra("key_folder_name");
                // The originating folder is read only when the folder is Deleted Items. For any
                // other folder it stays empty even if the intent carries it.
                if (folder_name != null && !folder_name.equalsIgnoreCase("")
                        && folder_name.equalsIgnoreCase("Deleted Items")){
                    if (getIntent().hasExtra("key_deleted_from")){
                        deleted_from_folder = getIntent().getStringExtra("key_deleted_from");
                    }
                }
            }
        }
    }

    /**
     * Handles results from the reply and forward screens started by the button handlers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves this screen open, so the user can try again.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // An OK result is passed on to this screen's caller before the screen closes.
            case REQUEST_CODE_MESSAGE:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Submits the draft form with the given recipient array, file list and is_send value. It shows
     * a loader until the callback runs and closes the screen only when the response code is "1".
     */
    private void sendDraftMessage(String recipients, String files, String is_send, String flag){
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        // A new ApiInterface is created from the shared Retrofit client on each call; the same
        // pattern is repeated in every request method below.
        ApiInterface apiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        Call<ListOfUserPojo> call;
        // The two sendMessage calls differ only in the twelfth argument: empty for "send" and "E"
        // for anything else. Subject and body are read at call time, after validation.
        if (flag.equalsIgnoreCase("send")){
            call = apiInterface.sendMessage(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(),SessionManager.getDeviceId(), edtSubject.getText().toString(),
                    is_send, edtCompose.getText().toString(), SessionManager.getUserId(), "NOR",files, recipients, "", msg_id, parent_id);
        }else {
            call = apiInterface.sendMessage(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(),SessionManager.getDeviceId(), edtSubject.getText().toString(),
                    is_send, edtCompose.getText().toString(), SessionManager.getUserId(), "NOR",files, recipients, "E", msg_id, parent_id);
        }
        call.enqueue(new Callback<ListOfUserPojo>() {
            @Override
            public void onResponse(Call<ListOfUserPojo> call, Response<ListOfUserPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                // A null body, for example from an HTTP error status, shows the no-response toast
                // and keeps the form for another try.
                if (response.body() != null){
                    // Any code other than "1" shows the server's message and leaves the screen
                    // open.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")){
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                }else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ListOfUserPojo> call, Throwable t) {
                // The loader is hidden on failure as well, and the throwable's message is shown
                // as-is.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
            }
        });
    }

    /**
     * Fetches the message by msg_id and fills the views chosen by folder_name from the first list
     * entry only. Until a non-empty result arrives, cardMain stays hidden.
     */
    private void getViewDetail(){
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        // Passes an empty string as the last argument. The session values come from SessionManager
        // and are not checked here.
        Call<ViewMessageDetailPojo> call = apiInterface.viewMessageDetail(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(),
                msg_id, SessionManager.getUserId(), "");
        call.enqueue(new Callback<ViewMessageDetailPojo>() {
            @Override
            public void onResponse(Call<ViewMessageDetailPojo> call, Response<ViewMessageDetailPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null){
                    if (response.body().getResponseCode().equalsIgnoreCase("1")){
                        // A successful code with an empty list counts as no data and takes the
                        // same path as a failed code.
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0){
                            tvNoDataFound.setVisibility(View.GONE);
                            cardMain.setVisibility(View.VISIBLE);
                            // Inbox shows sender, subject and body. A blank or null field leaves
                            // the layout's default text in place.
                            if (folder_name != null && !folder_name.equalsIgnoreCase("") && folder_name.equalsIgnoreCase("Inbox")) {
                                if (response.body().getLstAll().get(0).getMsgFromUserName() != null && !response.body().getLstAll().get(0).getMsgFromUserName().trim().equalsIgnoreCase("")) {
                                    tvFromValue.setText(response.body().getLstAll().get(0).getMsgFromUserName().trim());
                                }
                                if (response.body().getLstAll().get(0).getTitle() != null && !response.body().getLstAll().get(0).getTitle().trim().equalsIgnoreCase("")) {
                                    tvSubject.setText(response.body().getLstAll().get(0).getTitle().trim());
                                }
                                if (response.body().getLstAll().get(0).getBody() != null && !response.body().getLstAll().get(0).getBody().trim().equalsIgnoreCase("")) {
                                    // The body is HTML, and Html.fromHtml turns its markup into
                                    // styled text for display.
                                    tvMessage.setText(Html.fromHtml(response.body().getLstAll().get(0).getBody()));
                                }
                            } else if (folder_name != null && !folder_name.equalsIgnoreCase("") && folder_name.equalsIgnoreCase("Sent Items")) {
                                if (response.body().getLstAll().get(0).getTitle() != null && !response.body().getLstAll().get(0).getTitle().trim().equalsIgnoreCase("")) {
                                    tvSubject.setText(response.body().getLstAll().get(0).getTitle().trim());
                                }
                                if (response.body().getLstAll().get(0).getBody() != null && !response.body().getLstAll().get(0).getBody().trim().equalsIgnoreCase("")) {
                                    tvMessage.setText(Html.fromHtml(response.body().getLstAll().get(0).getBody()));
                                }
                                // Sent Items shows no sender. Instead, each recipient row of the
                                // first entry is resolved into a name row.
                                if (response.body().getLstAll().get(0).getTrans() != null && response.body().getLstAll().get(0).getTrans().size() > 0) {
                                    for (int k = 0; k < response.body().getLstAll().get(0).getTrans().size(); k++) {
                                        if (response.body().getLstAll().get(0).getTrans().get(k).getToUserId() != null && !response.body().getLstAll().get(0).getTrans().get(k).getToUserId().trim().equalsIgnoreCase("")) {
                                            String recipientId = response.body().getLstAll().get(0).getTrans().get(k).getToUserId();
                                            // Each non-blank recipient id starts its own user-list
                                            // request and loader. With three recipients, three
                                            // full user lists are fetched, and the rows appear in
                                            // whatever order the responses arrive.
                                            getUserList(recipientId);
                                        }
                                    }
                                }
                            } else if (folder_name != null && !folder_name.equalsIgnoreCase("") && folder_name.equalsIgnoreCase("Drafts")) {
                                // Drafts fills the editable subject and body instead of the
                                // read-only views, so the user can change them before saving or
                                // sending.
                                if (response.body().getLstAll().get(0).getTitle() != null && !response.body().getLstAll().get(0).getTitle().trim().equalsIgnoreCase("")) {
                                    edtSubject.setText(response.body().getLstAll().get(0).getTitle().trim());
                                }
                                if (response.body().getLstAll().get(0).getBody() != null && !response.body().getLstAll().get(0).getBody().trim().equalsIgnoreCase("")) {
                                    // The edit field receives the rendered text. Because
                                    // sendDraftMessage later sends getText().toString(), the
                                    // original HTML markup is not sent back.
                                    edtCompose.setText(Html.fromHtml(response.body().getLstAll().get(0).getBody()));
                                }
                                if (response.body().getLstAll().get(0).getParentId() != null && !response.body().getLstAll().get(0).getParentId().trim().equalsIgnoreCase("")) {
                                    // parent_id is kept so that sendDraftMessage can send it;
                                    // without a parent it stays empty.
                                    parent_id = response.body().getLstAll().get(0).getParentId().trim();
                                }
                                if (response.body().getLstAll().get(0).getTrans() != null && response.body().getLstAll().get(0).getTrans().size() > 0) {
                                    for (int k = 0; k < response.body().getLstAll().get(0).getTrans().size(); k++) {
                                        if (response.body().getLstAll().get(0).getTrans().get(k).getToUserId() != null && !response.body().getLstAll().get(0).getTrans().get(k).getToUserId().trim().equalsIgnoreCase("")) {
                                            // Unlike the Sent Items branch, this id is trimmed,
                                            // though getUserList also trims both sides before
                                            // comparing.
                                            String recipientId = response.body().getLstAll().get(0).getTrans().get(k).getToUserId().trim();
                                            getUserList(recipientId);
                                        }
                                    }
                                }
                            }else {
                                // Any other folder, including Deleted Items, uses the same
                                // read-only fill as Inbox.
                                if (response.body().getLstAll().get(0).getMsgFromUserName() != null && !response.body().getLstAll().get(0).getMsgFromUserName().trim().equalsIgnoreCase("")) {
                                    tvFromValue.setText(response.body().getLstAll().get(0).getMsgFromUserName().trim());
                                }
                                if (response.body().getLstAll().get(0).getTitle() != null && !response.body().getLstAll().get(0).getTitle().trim().equalsIgnoreCase("")) {
                                    tvSubject.setText(response.body().getLstAll().get(0).getTitle().trim());
                                }
                                if (response.body().getLstAll().get(0).getBody() != null && !response.body().getLstAll().get(0).getBody().trim().equalsIgnoreCase("")) {
                                    tvMessage.setText(Html.fromHtml(response.body().getLstAll().get(0).getBody()));
                                }
                            }
                        }else {
                            // Hides the card and shows the no-data label together with the
                            // server's message.
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            cardMain.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    }else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        cardMain.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                }else {
                    // A null body also shows the no-data label, with the local no-response text in
                    // place of the server's message.
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    cardMain.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ViewMessageDetailPojo> call, Throwable t) {
                // After a failure, cardMain and tvNoDataFound both stay hidden, so only the toast
                // appears.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Downloads the full user list and adds a row for every user whose id matches user_id. In
     * Drafts it also attaches that list to the recipient search box.
     */
    private void getUserList(final String user_id){
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiInterface = utils.getRetrofitClient().create(ApiInterface.class);
        // The request does not include user_id; the whole list is fetched and the match is made
        // locally.
        Call<ListOfUserPojo> call = apiInterface.getUserList(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(),
                "");
        call.enqueue(new Callback<ListOfUserPojo>() {
            @Override
            public void onResponse(Call<ListOfUserPojo> call, Response<ListOfUserPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null){
                    if (response.body().getResponseCode().equalsIgnoreCase("1")){
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0){
                            // Each response builds a new adapter and listener, so a draft with
                            // several recipients replaces them several times with the same list.
                            if (folder_name != null && !folder_name.equalsIgnoreCase("")
                                    && folder_name.equalsIgnoreCase("Drafts") && response.body().getDtData() != null && response.body().getDtData().size() > 0 ){
                                UserListAdapter userListAdapter = new UserListAdapter(mActivity, R.layout.list_item_leave_type, response.body().getDtData());
                                // A threshold of 1 makes suggestions appear after the first typed
                                // character.
                                edtTo.setThreshold(1);//will start working from first character
                                edtTo.setAdapter(userListAdapter);
                                edtTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Choosing a suggestion clears the box and adds that user
                                        // object as a row. There is no check against
                                        // final_user_list, so picking the same user twice adds two
                                        // rows.
                                        DtDataUser searchTerm = (DtDataUser)parent.getItemAtPosition(position);
                                        edtTo.setText("");
                                        generateDynamicUI(searchTerm);
                                    }
                                });
                            }

                            if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                                for (int i = 0; i < response.body().getDtData().size(); i++) {
                                    // An empty or null user_id skips matching, so no row is added.
                                    if (user_id != null && !user_id.equalsIgnoreCase("")) {
                                        if (response.body().getDtData().get(i).getId() != null && !response.body().getDtData().get(i).getId()
                                                .trim().equalsIgnoreCase("")) {
                                            // The comparison trims both ids and ignores case, so "
                                            // 12" matches "12". Every matching entry adds its own
                                            // row.
                                            if (user_id.trim().equalsIgnoreCase(response.body().getDtData().get(i).getId().trim())) {
                                                // A fresh object is built from the matched entry's
                                                // non-blank fields, each trimmed. Blank fields are
                                                // left unset on the new object.
                                                DtDataUser dtDataUser = new DtDataUser();
                                                if (response.body().getDtData().get(i).getEmpId() != null
                                                        && !response.body().getDtData().get(i).getEmpId().trim().equalsIgnoreCase("")) {
                                                    dtDataUser.setEmpId(response.body().getDtData().get(i).getEmpId().trim());
                                                }
                                                if (response.body().getDtData().get(i).getId() != null
                                                        && !response.body().getDtData().get(i).getId().trim().equalsIgnoreCase("")) {
                                                    dtDataUser.setId(response.body().getDtData().get(i).getId().trim());
                                                }
                                                if (response.body().getDtData().get(i).getTenantId() != null
                                                        && !response.body().getDtData().get(i).getTenantId().trim().equalsIgnoreCase("")) {
                                                    dtDataUser.setTenantId(response.body().getDtData().get(i).getTenantId().trim());
                                                }
                                                if (response.body().getDtData().get(i).getTenantUserId() != null
                                                        && !response.body().getDtData().get(i).getTenantUserId().trim().equalsIgnoreCase("")) {
                                                    dtDataUser.setTenantUserId(response.body().getDtData().get(i).getTenantUserId().trim());
                                                }
                                                if (response.body().getDtData().get(i).getUserId() != null
                                                        && !response.body().getDtData().get(i).getUserId().trim().equalsIgnoreCase("")) {
                                                    dtDataUser.setUserId(response.body().getDtData().get(i).getUserId().trim());
                                                }
                                                if (response.body().getDtData().get(i).getUserName() != null
                                                        && !response.body().getDtData().get(i).getUserName().trim().equalsIgnoreCase("")) {
                                                    dtDataUser.setUserName(response.body().getDtData().get(i).getUserName().trim());
                                                }
                                                // Rows added from the server pass through the same
                                                // path as rows picked by the user, so both can be
                                                // removed in Drafts and both count toward the
                                                // recipient check.
                                                generateDynamicUI(dtDataUser);
                                            }
                                        }
                                    }
                                }
                            }
                        }else {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    }else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                }else {
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ListOfUserPojo> call, Throwable t) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }

    /**
     * Records the user in final_user_list and appends a horizontal row to llUserTo showing the
     * user name. In Drafts the row gets an icon that removes both the row and the list entry.
     */
    private void generateDynamicUI(final DtDataUser dtDataUser){
        final_user_list.add(dtDataUser);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so rows are 10 px apart whatever the screen density.
        lparams.setMargins(0, 10, 0, 0);

        final LinearLayout mLinearLayout = new LinearLayout(MessageDetailActivity.this);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setPadding(10, 0, 10, 0);
        mLinearLayout.setBackground(getResources().getDrawable(R.drawable.dynamic_ui_background));
        mLinearLayout.setLayoutParams(lparams);
        mLinearLayout.setTag(android.R.attr.tag);

        LinearLayout.LayoutParams lparams_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams_text.gravity = Gravity.CENTER_VERTICAL;

        TextView mTextView = new TextView(MessageDetailActivity.this);
        mTextView.setText(dtDataUser.getUserName());
        mTextView.setTextColor(Color.parseColor("#313131"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Long names stay on a single line.
        mTextView.setMaxLines(1);
        mTextView.setAllCaps(false);
        mTextView.setTypeface(ZipConnect.tf_medium);
        mTextView.setLayoutParams(lparams_text);
        mTextView.setTag(android.R.attr.tag);
        mLinearLayout.addView(mTextView);
        // Only Drafts rows get the delete icon, so recipients shown for Sent Items cannot be
        // removed.
        if (folder_name.equalsIgnoreCase("Drafts")) {
            // The icon is a fixed 50 by 50 pixels, placed 10 pixels after the name.
            LinearLayout.LayoutParams lparams_clear = new LinearLayout.LayoutParams(50, 50);
            lparams_clear.gravity = Gravity.CENTER_VERTICAL;
            lparams_clear.setMargins(10, 0, 0, 0);

            final ImageView mImageViewClear = new ImageView(MessageDetailActivity.this);
            mImageViewClear.setLayoutParams(lparams_clear);
            mImageViewClear.setImageResource(android.R.drawable.ic_delete);
            mImageViewClear.setTag(android.R.attr.tag);

            mLinearLayout.addView(mImageViewClear);

            mImageViewClear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the first list element equal to this user object, which keeps the
                    // list in step with the rows on screen.
                    final_user_list.remove(dtDataUser);
                    // The icon's parent is this row's LinearLayout, so the whole row leaves
                    // llUserTo.
                    llUserTo.removeView((View)mImageViewClear.getParent());
                }
            });
        }
        llUserTo.addView(mLinearLayout);
    }

    /**
     * Binds every view and applies fonts, then sets visibility and button captions from
     * folder_name. It must run after receiveIntentData, and before anything that uses toolbar or
     * llButton.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        cardMain = findViewById(R.id.cardMain);
        // The card is hidden until getViewDetail receives a non-empty result.
        cardMain.setVisibility(View.GONE);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_message_detail));
        tvFrom = findViewById(R.id.tvFrom);
        tvFrom.setTypeface(ZipConnect.tf_medium);
        tvFromValue = findViewById(R.id.tvFromValue);
        tvFromValue.setTypeface(ZipConnect.tf_medium);
        tvTo = findViewById(R.id.tvTo);
        tvTo.setTypeface(ZipConnect.tf_medium);
        edtTo = findViewById(R.id.edtTo);
        edtTo.setTypeface(ZipConnect.tf_medium);
        edtSubject = findViewById(R.id.edtSubject);
        edtSubject.setTypeface(ZipConnect.tf_medium);
        edtCompose = findViewById(R.id.edtCompose);
        edtCompose.setTypeface(ZipConnect.tf_medium);
        tvMessage = findViewById(R.id.tvMessage);
        tvMessage.setTypeface(ZipConnect.tf_medium);
        tvSubjectLabel = findViewById(R.id.tvSubjectLabel);
        tvSubjectLabel.setTypeface(ZipConnect.tf_medium);
        tvSubject = findViewById(R.id.tvSubject);
        tvSubject.setTypeface(ZipConnect.tf_medium);
        tvMessageLabel = findViewById(R.id.tvMessageLabel);
        tvMessageLabel.setTypeface(ZipConnect.tf_medium);
        tvSend = findViewById(R.id.tvSend);
        tvSend.setTypeface(ZipConnect.tf_bold);
        tvSave = findViewById(R.id.tvSave);
        tvSave.setTypeface(ZipConnect.tf_bold);
        tvDiscard = findViewById(R.id.tvDiscard);
        // The discard button always reads as delete, whatever the folder.
        tvDiscard.setText(getString(R.string.lbl_delete));
        tvDiscard.setTypeface(ZipConnect.tf_bold);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        tvNoDataFound.setVisibility(View.GONE);

        ivBack = findViewById(R.id.ivBack);
        llFrom = findViewById(R.id.llFrom);
        llUserFrom = findViewById(R.id.llUserFrom);
        llTo = findViewById(R.id.llTo);
        llUserTo = findViewById(R.id.llUserTo);
        llFiles = findViewById(R.id.llFiles);
        // The attachment area is always hidden on this screen, matching the empty file list that
        // sendDraftMessage sends.
        llFiles.setVisibility(View.GONE);
        llSubject = findViewById(R.id.llSubject);
        llMessage = findViewById(R.id.llMessage);
        llButton = findViewById(R.id.llButton);
        btnSave = findViewById(R.id.btnSave);
        btnSend = findViewById(R.id.btnSend);
        btnDiscard = findViewById(R.id.btnDiscard);

        if (folder_name != null && !folder_name.equalsIgnoreCase("")
                && folder_name.equalsIgnoreCase("Sent Items")){
            llTo.setVisibility(View.VISIBLE);
            llUserTo.setVisibility(View.VISIBLE);
            llFrom.setVisibility(View.GONE);
            edtCompose.setVisibility(View.GONE);
            edtSubject.setVisibility(View.GONE);
            llMessage.setVisibility(View.VISIBLE);
            llSubject.setVisibility(View.VISIBLE);
            edtTo.setVisibility(View.GONE);

            tvSave.setText(getString(R.string.lbl_replay));
            tvSend.setText(getString(R.string.lbl_forward));
        }else if (folder_name != null && !folder_name.equalsIgnoreCase("")
                && folder_name.equalsIgnoreCase("Drafts")){
            // Drafts shows the recipient rows and the editable subject and body, and hides the
            // read-only ones. edtTo keeps the layout's visibility, so the search box stays
            // available.
            llTo.setVisibility(View.VISIBLE);
            llUserTo.setVisibility(View.VISIBLE);
            llFrom.setVisibility(View.GONE);
            edtCompose.setVisibility(View.VISIBLE);
            edtSubject.setVisibility(View.VISIBLE);
            llMessage.setVisibility(View.GONE);
            llSubject.setVisibility(View.GONE);

            // In Drafts the captions switch to save and send, matching the draft branches of the
            // two handlers.
            tvSave.setText(getString(R.string.lbl_save));
            tvSend.setText(getString(R.string.lbl_send));
        }else {
            // Inbox, Deleted Items and any unknown folder show the sender and the read-only
            // fields, and hide the recipients.
            llTo.setVisibility(View.GONE);
            llUserTo.setVisibility(View.GONE);
            llFrom.setVisibility(View.VISIBLE);
            edtCompose.setVisibility(View.GONE);
            edtSubject.setVisibility(View.GONE);
            llMessage.setVisibility(View.VISIBLE);
            llSubject.setVisibility(View.VISIBLE);

            tvSave.setText(getString(R.string.lbl_replay));
            tvSend.setText(getString(R.string.lbl_forward));
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot parse, so getThemeColor
     * must return a color string such as "#RRGGBB".
     */
    private void applyThemeColor(){
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Shows a confirmation dialog that cannot be cancelled by tapping outside it. On Yes it sends
     * a delete request whose flag depends on the folder. The parameters shadow the fields of the
     * same names.
     */
    private void showDeleteMessageDialog(final AppCompatActivity mActivity, final String folder_name, final String msg_id, final String deleted_from_folder_name){
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog cannot be cancelled, it closes only through No or a server response.
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_export);
        TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel =  dialog_exit.findViewById(R.id.tvCancel);

        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_delete_msg_title));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_delete_msg_msg));
        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));
        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the folder to a server flag: Inbox gives DELETE, Sent Items DELETESENT,
                // Drafts DeleteDraftMessages, Deleted Items PERMANENTDELETE. Any other name keeps
                // the default DELETE.
                String flag = "DELETE";
                if (folder_name.equalsIgnoreCase("Inbox")){
                    flag = "DELETE";
                }else if (folder_name.equalsIgnoreCase("Sent Items")){
                    flag = "DELETESENT";
                }else if (folder_name.equalsIgnoreCase("Drafts")){
                    flag = "DeleteDraftMessages";
                }else if (folder_name.equalsIgnoreCase("Deleted Items")){
                    flag = "PERMANENTDELETE";
                }
                if (utils.isInternetAvailable(mActivity)){
                    final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
                    mCustomLoaderDialog.show(false);
                    ApiInterface apiInterface = utils.getRetrofitClient().create(ApiInterface.class);
                    Call<ViewMessageDetailPojo> call;
                    // Only a permanent delete sends the originating folder; the other folders send
                    // an empty string.
                    if (folder_name.equalsIgnoreCase("Deleted Items")){
                        // The id is wrapped in single quotes, so message 42 is sent as '42'.
                        call = apiInterface.deleteMessage(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(), SessionManager.getUserId(),
                                "'" + msg_id + "'", flag, deleted_from_folder_name);
                    }else {
                        call = apiInterface.deleteMessage(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(), SessionManager.getUserId(),
                                "'" + msg_id + "'", flag, "");
                    }
                    call.enqueue(new Callback<ViewMessageDetailPojo>() {
                        @Override
                        public void onResponse(Call<ViewMessageDetailPojo> call, Response<ViewMessageDetailPojo> response) {
                            if (mCustomLoaderDialog.isShowing())
                                mCustomLoaderDialog.hide();
                            // The dialog closes on every server response, whether or not the
                            // delete succeeded.
                            dialog_exit.dismiss();
                            if (response.body() != null){
                                if (response.body().getResponseCode().equalsIgnoreCase("1")){
                                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                    // On success the caller receives RESULT_OK and this screen
                                    // closes.
                                    setResult(RESULT_OK);
                                    finish();
                                }else {
                                    Toast.showShortToast(mActivity, response.body().getResponseMsg());
                                }
                            }else {
                                Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                            }
                        }

                        // On failure only the loader is hidden. The dialog stays open with no
                        // message, so Yes can be tapped again.
                        @Override
                        public void onFailure(Call<ViewMessageDetailPojo> call, Throwable t) {
                            if (mCustomLoaderDialog.isShowing())
                                mCustomLoaderDialog.hide();
                        }
                    });
                }else {
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.lbl_no_internet));
                }
            }
        });
        // No dismisses the dialog and sends nothing.
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });
        // Visible only after both buttons have their listeners.
        dialog_exit.show();
    }
}
