/*
 * Loads an existing message so the user can reply to it, then sends the reply. onCreate reads the
 * message id from the intent and calls getViewDetail. getViewDetail fills in the subject and body,
 * keeps the parent id, and calls getUserList once for each recipient entry. getUserList turns the
 * matching users into removable chips through generateDynamicUI and also wires the autocomplete
 * field so more users can be added. final_user_list is the shared recipient state: chips add to it
 * and remove from it, and the send handler turns it into the recipients string for sendMessage,
 * which finishes with RESULT_OK on success.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import com.gartetro.zipconnectcardfinal.pojo.Tran;
import com.gartetro.zipconnectcardfinal.pojo.ViewMessageDetailPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This activity lets the user reply to a message
 */
public class ReplayMessageActivity extends AppCompatActivity {
    /**
     * Kept as the Context for toasts, dialogs and views built inside the Retrofit callbacks and
     * click listeners.
     */
    private ReplayMessageActivity mActivity;
    private Toolbar toolbar;
    private Utils utils;
    private AutoCompleteTextView edtTo;
    private RelativeLayout btnSave, btnSend;
    private RelativeLayout btnDiscard;
    private TextView tvSend,tvTitle;
    private ImageView ivBack;
    private TextView tvSave;
    private TextView tvDiscard;
    private LinearLayout llTo, llUserTo;
    private LinearLayout llButton;
    private LinearLayout llFiles;
    private EditText edtSubject, edtCompose;
    private TextView tvTo;
    /**
     * msg_id stays empty when the intent has no "key_msg_id" extra, and that empty value is still
     * sent to both the detail and send requests.
     */
    private String msg_id = "" , msg_type = "";
    private TextView tvFrom, tvFromValue, tvSubjectLabel, tvSubject, tvMessageLabel, tvNoDataFound;
    private View view1, view2;
    private LinearLayout llMessage;
    private EditText tvMessage;
    private LinearLayout llUserFrom, llFrom,llSubject;
    private CardView cardMain;
    /**
     * Source of truth for recipients; each entry has a chip in llUserTo. generateDynamicUI adds
     * without checking for duplicates, so picking the same user twice yields two entries and two
     * chips.
     */
    private List<DtDataUser> final_user_list = new ArrayList<>();
    /**
     * Scratch strings for the send handler: one recipient object at a time, and the joined list
     * built so far.
     */
    private String input_string_user = "", finalString_user = "";
    /**
     * Filled from the loaded message and passed to sendMessage; stays empty if the detail request
     * never succeeded.
     */
    private String parent_id = "";
    /**
     * Reused across sends, so the send handler clears it with setLength(0) first; otherwise a
     * second tap would append to the previous recipients.
     */
    private StringBuilder stringBuilderReciever = new StringBuilder();
    /**
     * It will provide initialization for views and bundle data
     * @param savedInstanceState - {@link Bundle}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so these two
        // calls must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_messages);
        mActivity = this;
        utils = new Utils();
        // findViews must run before setSupportActionBar and applyThemeColor, because both use the
        // toolbar and llButton fields it assigns.
        findViews();
        setSupportActionBar(toolbar);
        applyThemeColor();

        // msg_id has to be read before getViewDetail, which sends it in the request.
        if (getIntent() != null) {
            if (getIntent().hasExtra("key_msg_id")) {
                msg_id = getIntent().getStringExtra("key_msg_id");
            }
        }
       if (utils.isInternetAvailable(mActivity)) {
            getViewDetail();
        } else {
            // Without a connection only a toast appears; cardMain stays GONE from findViews, so
            // the form is never shown.
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back icon uses a slide-down exit, while onBackPressed uses a left
                // slide.
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: at least one recipient, then a subject, then a body, then
                // connectivity. Only the first failing check shows its toast. Trimming makes
                // whitespace-only text count as empty.
                if (final_user_list != null && final_user_list.size() > 0) {

                    if (!edtSubject.getText().toString().trim().equalsIgnoreCase("")) {
                        if (!edtCompose.getText().toString().trim().equalsIgnoreCase("")) {
                            if (utils.isInternetAvailable(mActivity)) {
                               msg_type  = "R";
                                // create string like {ToUserId:"12",EmpId:"2"}
                                stringBuilderReciever.setLength(0);
                                // Example: two users (Id "12", EmpId "2") and (Id "15", EmpId "3")
                                // give {ToUserId:"12",EmpId:"2"},{ToUserId:"15",EmpId:"3"}. The
                                // comma is skipped after the last item, so a single user gets no
                                // trailing comma.
                                for (int i = 0; i < final_user_list.size(); i++) {
                                    input_string_user = "{ToUserId:\"" + final_user_list.get(i).getId() + "\",EmpId:\"" + final_user_list.get(i).getEmpId() + "\"}";
                                    stringBuilderReciever.append(input_string_user);
                                    if (i != final_user_list.size() - 1) {
                                        stringBuilderReciever.append(",");
                                    }
                                    // Reassigned on every pass, so after the loop it holds the
                                    // full joined list.
                                    finalString_user = stringBuilderReciever.toString();
                                }
                                // Wraps the joined objects in brackets to form the list sent as
                                // the recipients argument.
                                String users = "[" + finalString_user + "]";
                                // No attachments are sent from this screen; the files section is
                                // hidden in findViews.
                                sendMessage(users, "",msg_type);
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
        // Finishes directly rather than calling super, so the left-slide transition below is
        // applied to this exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
    /**
     * It provide call to server to get ViewDetail API by using retrofit api
     */
    private void getViewDetail() {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface userAdapter = utils.getRetrofitClient().create(ApiInterface.class);
        // The last argument "R" is the same code the send handler later uses as msg_type. The
        // other arguments are session identifiers plus the message id from the intent.
        Call<ViewMessageDetailPojo> call = userAdapter.viewMessageDetail(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(), msg_id, SessionManager.getUserId(), "R");
        call.enqueue(new Callback<ViewMessageDetailPojo>() {
            @Override
            public void onResponse(Call<ViewMessageDetailPojo> call, Response<ViewMessageDetailPojo> response) {
                // The loader is dismissed before any branching, so every response path, success or
                // error, removes it.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    // A response code of "1" is treated as success; any other code shows the
                    // server's message instead.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getLstAll() != null && response.body().getLstAll().size() > 0) {
                            cardMain.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            // Only the first entry of the returned list is used to prefill the
                            // form.
                            edtSubject.setText(response.body().getLstAll().get(0).getTitle());
                            // Html.fromHtml renders the stored HTML as styled text. On send,
                            // getText().toString() passes plain text, so markup is not sent back.
                            edtCompose.setText(Html.fromHtml(response.body().getLstAll().get(0).getBody()));
                            parent_id = response.body().getLstAll().get(0).getParentId();

                            // One getUserList request is made for each transaction entry, and each
                            // one fetches the full user list. Example: three entries mean three
                            // requests and three loaders. Because the calls are asynchronous,
                            // chips appear in the order the responses arrive.
                            for (int i = 0; i < response.body().getLstAll().get(0).getTrans().size(); i++) {
                                String tempToUser = response.body().getLstAll().get(0).getTrans().get(i).getToUserId();
                                getUserList(tempToUser);
                            }
                        } else {
                            // An empty list, an error code and a missing body all end the same
                            // way: the card is hidden and the no-data text is shown.
                            cardMain.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        cardMain.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    cardMain.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));

                }
            }

            @Override
            public void onFailure(Call<ViewMessageDetailPojo> call, Throwable t) {
                // Shows the throwable's message and dismisses the loader; card visibility stays as
                // findViews left it.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
            }
        });
    }
    /**
     * It provide call to server to get SendMessage API by using retrofit api
     */
    private void sendMessage(String finalString_user, String attachments, String msg_type) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface userAdapter = utils.getRetrofitClient().create(ApiInterface.class);
        // Subject and body are read from the fields at send time, so any edits to the prefilled
        // text are what gets sent. msg_id and parent_id link the reply to the loaded message, and
        // "NOR" is passed as a literal.
        Call<ListOfUserPojo> call = userAdapter.sendMessage(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(), SessionManager.getDeviceId(), edtSubject.getText().toString(), msg_type, edtCompose.getText().toString(), SessionManager.getUserId(), "NOR", attachments, finalString_user, "", msg_id, parent_id);
        call.enqueue(new Callback<ListOfUserPojo>() {
            @Override
            public void onResponse(Call<ListOfUserPojo> call, Response<ListOfUserPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    // On success the caller gets RESULT_OK and the screen closes. Otherwise it
                    // stays open with the input intact, so the user can try again.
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

            @Override
            public void onFailure(Call<ListOfUserPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

            }
        });
    }
    /**
     * It provide call to server to get getUserList API by using retrofit api
     */
    private void getUserList(final String tempToUser) {
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface userAdapter = utils.getRetrofitClient().create(ApiInterface.class);
        // Requests the full user list with an empty last argument; the id of the user to preselect
        // is matched locally below.
        Call<ListOfUserPojo> call = userAdapter.getUserList(SessionManager.getEnterpriseId(), SessionManager.getAPIKey(), SessionManager.getTenantId(), "");
        call.enqueue(new Callback<ListOfUserPojo>() {
            @Override
            public void onResponse(Call<ListOfUserPojo> call, Response<ListOfUserPojo> response) {
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            // Every call replaces the adapter and listener, so with several
                            // recipient entries the last response to arrive is the one the
                            // autocomplete uses.
                            final UserListAdapter adapter = new UserListAdapter(mActivity, R.layout.list_item_leave_type, response.body().getDtData());
                            edtTo.setThreshold(1);//will start working from first character
                            edtTo.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
                            // Picking a suggestion clears the typed text and goes through
                            // generateDynamicUI, which keeps the chips and final_user_list in
                            // step.
                            edtTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    DtDataUser tempNewUser = (DtDataUser) parent.getItemAtPosition(position);
                                    edtTo.setText("");
                                    generateDynamicUI(tempNewUser);
                                }
                            });
                            // Ids are compared case-insensitively, and every matching entry
                            // becomes a new DtDataUser with these six fields copied, then gets a
                            // chip.
                            for (int i = 0; i < response.body().getDtData().size(); i++) {
                                if (tempToUser.equalsIgnoreCase(response.body().getDtData().get(i).getId())) {
                                    DtDataUser tempNewUser = new DtDataUser();
                                    tempNewUser.setEmpId(response.body().getDtData().get(i).getEmpId());
                                    tempNewUser.setId(response.body().getDtData().get(i).getId());
                                    tempNewUser.setTenantId(response.body().getDtData().get(i).getTenantId());
                                    tempNewUser.setTenantUserId(response.body().getDtData().get(i).getTenantUserId());
                                    tempNewUser.setUserId(response.body().getDtData().get(i).getUserId());
                                    tempNewUser.setUserName(response.body().getDtData().get(i).getUserName());
                                    generateDynamicUI(tempNewUser);
                                }
                            }
                        } else {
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
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                Toast.showShortToast(mActivity, t.getMessage());
            }
        });
    }
    /**
     * It generate UI to show data added by user
     * @param tempNewUser - user to be shown on the UI
     */
    private void generateDynamicUI(final DtDataUser tempNewUser) {
        // The list entry is added before the chip is built, and the clear listener below removes
        // both together.
        final_user_list.add(tempNewUser);
        LinearLayout.LayoutParams mChildParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so the 10-pixel gap between chips does not scale with
        // screen density.
        mChildParams.setMargins(0, 10, 0, 0);

        final LinearLayout mLinearLayout = new LinearLayout(mActivity);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setPadding(10, 0, 10, 0);
        mLinearLayout.setBackground(getResources().getDrawable(R.drawable.dynamic_ui_background));
        mLinearLayout.setLayoutParams(mChildParams);
        mLinearLayout.setTag(android.R.attr.tag);

        final TextView mTextView = new TextView(mActivity);
        LinearLayout.LayoutParams mChildTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mChildTextViewParams.gravity = Gravity.CENTER_VERTICAL;
        mTextView.setText(tempNewUser.getUserName());
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTextView.setTextColor(Color.parseColor("#313131"));
        // Text size is in scaled pixels and follows the user's font setting, unlike the pixel
        // margins and padding.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setMaxLines(1);
        mTextView.setAllCaps(false);
        mTextView.setTypeface(ZipConnect.tf_medium);
        mTextView.setLayoutParams(mChildTextViewParams);
        mTextView.setTag(android.R.attr.tag);

        final ImageView mImageViewClear = new ImageView(mActivity);
        // The clear icon is a fixed 50 by 50 pixel square, vertically centred next to the name.
        LinearLayout.LayoutParams mChildImageViewParams = new LinearLayout.LayoutParams(50, 50);
        mChildImageViewParams.gravity = Gravity.CENTER_VERTICAL;
        mChildImageViewParams.setMargins(10,0,0,0);
        mImageViewClear.setLayoutParams(mChildImageViewParams);
        mImageViewClear.setImageResource(android.R.drawable.ic_delete);
        mImageViewClear.setTag(android.R.attr.tag);
        mLinearLayout.addView(mTextView);
        mLinearLayout.addView(mImageViewClear);
        mImageViewClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // List.remove(Object) removes the first entry equal to this user, and the icon's
                // parent is this chip's row, so both the state and the view disappear.
                final_user_list.remove(tempNewUser);
                llUserTo.removeView((View) mImageViewClear.getParent());
            }
        });
        // The chip row is appended at the end of llUserTo, so chips appear in the order they were
        // added.
        llUserTo.addView(mLinearLayout);
    }
    /**
     * It will initialize all views of layout
     */
    private void findViews() {
        // The layout is also used for composing messages, so this method hides the sections a
        // reply does not use: save, discard, files, sender, read-only subject, message and
        // dividers. It also sets fonts and labels.
        toolbar = findViewById(R.id.toolbar);
        cardMain = findViewById(R.id.cardMain);
        // The card stays hidden until getViewDetail gets a successful, non-empty response.
        cardMain.setVisibility(View.GONE);
        btnSend = findViewById(R.id.btnSend);
        tvSend = findViewById(R.id.tvSend);
        llTo = findViewById(R.id.llTo);
        llUserTo = findViewById(R.id.llUserTo);
        llFiles = findViewById(R.id.llFiles);
        llFiles.setVisibility(View.GONE);
        llButton = findViewById(R.id.llButton);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        // The title shows the reply label; the send button text and fonts are set below.
        tvTitle.setText(getString(R.string.lbl_replay));
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTo = findViewById(R.id.tvTo);
        tvTo.setTypeface(ZipConnect.tf_medium);
        edtTo = findViewById(R.id.edtTo);
        edtTo.setTypeface(ZipConnect.tf_medium);
        edtSubject = findViewById(R.id.edtSubject);
        edtSubject.setTypeface(ZipConnect.tf_medium);
        edtCompose = findViewById(R.id.edtCompose);
        edtCompose.setTypeface(ZipConnect.tf_medium);
        btnSave = findViewById(R.id.btnSave);
        btnSave.setVisibility(View.GONE);
        btnSend = findViewById(R.id.btnSend);
        btnSend.setVisibility(View.VISIBLE);
        btnDiscard = findViewById(R.id.btnDiscard);
        btnDiscard.setVisibility(View.GONE);
        tvSend = findViewById(R.id.tvSend);
        tvSend.setText(getString(R.string.lbl_send));
        tvSend.setTypeface(ZipConnect.tf_bold);
        tvSave = findViewById(R.id.tvSave);
        tvSave.setText(getString(R.string.lbl_save));
        tvSave.setTypeface(ZipConnect.tf_bold);
        tvDiscard = findViewById(R.id.tvDiscard);
        tvDiscard.setText(getString(R.string.lbl_discard));
        tvDiscard.setTypeface(ZipConnect.tf_bold);
        llUserFrom = findViewById(R.id.llUserFrom);
        llUserFrom.setVisibility(View.GONE);
        llFrom = findViewById(R.id.llFrom);
        llFrom.setVisibility(View.GONE);
        tvFrom = findViewById(R.id.tvFrom);
        tvFrom.setTypeface(ZipConnect.tf_medium);
        tvFromValue = findViewById(R.id.tvFromValue);
        tvFromValue.setTypeface(ZipConnect.tf_medium);
        llSubject = findViewById(R.id.llSubject);
        llSubject.setVisibility(View.GONE);
        tvSubjectLabel = findViewById(R.id.tvSubjectLabel);
        tvSubjectLabel.setTypeface(ZipConnect.tf_medium);
        tvSubject = findViewById(R.id.tvSubject);
        tvSubject.setTypeface(ZipConnect.tf_medium);
        llMessage = findViewById(R.id.llMessage);
        llMessage.setVisibility(View.GONE);
        tvMessageLabel = findViewById(R.id.tvMessageLabel);
        tvMessageLabel.setTypeface(ZipConnect.tf_medium);
        tvMessage = findViewById(R.id.tvMessage);
        tvMessage.setTypeface(ZipConnect.tf_medium);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        // The no-data text starts hidden and only the detail callback's error branches show it.
        tvNoDataFound.setVisibility(View.GONE);
        view1 = findViewById(R.id.view1);
        view1.setVisibility(View.GONE);
        view2 = findViewById(R.id.view2);
        view2.setVisibility(View.GONE);
    }
    /**
     * This method applies the theme color to the toolbar and the button bar
     */
    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException if the theme color string is not a
        // valid color, and this runs inside onCreate.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        llButton.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

}
