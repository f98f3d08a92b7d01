/*
 * Shows the signed-in employee's indent requests in a list fetched from the server, and opens a
 * detail screen for a tapped row. onCreate builds a full-screen window, binds the views, tints the
 * toolbar, then starts one asynchronous Retrofit request if a connection exists. The callback
 * fills indentList and attaches the adapter, or shows the empty-state text. The row tap handler
 * reads indentList by position, and rows only exist after that callback has filled it. Session
 * values from SessionManager feed both the request and the extras passed to the detail screen.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.IndentListAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.custom.SwipeExposeListView;
import com.gartetro.zipconnectcardfinal.extras.ClickListener;
import com.gartetro.zipconnectcardfinal.extras.RecyclerTouchListener;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDataIndent;
import com.gartetro.zipconnectcardfinal.pojo.IndentListPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyIndentListActivity extends AppCompatActivity {

    private MyIndentListActivity mActivity;
    private Utils utils;
    private Toolbar toolbar;
    private ImageView ivBack;
    private TextView tvTitle, tvNoDataFound;
    private RecyclerView lvRecycler;
    private SwipeExposeListView lvSwipe;
    List<DtDataIndent> indentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this and the fullscreen flag
        // come before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list);
        mActivity = MyIndentListActivity.this;
        utils = new Utils();

        setSupportActionBar(toolbar);
        findViews();

        // applyThemeColor uses toolbar, which findViews assigns, so it has to run after findViews.
        applyThemeColor();

        // Get data from server
        if (utils.isInternetAvailable(mActivity)) {
            // With no connection nothing is loaded: the recycler gets no adapter, and the
            // empty-state text stays hidden because findViews set it GONE.
            getIndentList();
        } else {
            Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }

        /**
         * On item click
         */
        lvRecycler.addOnItemTouchListener(new RecyclerTouchListener(mActivity, lvRecycler, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent intent = new Intent(mActivity, IndentDetailActivity.class);
                intent.putExtra("key_req_emp_id", SessionManager.getEmployeeId());
                // The position indexes indentList, which is the same list handed to the adapter,
                // so tapped positions line up with the displayed rows.
                intent.putExtra("key_req_id", indentList.get(position).getId());
                intent.putExtra("key_req_tenant_id", SessionManager.getTenantId());
                intent.putExtra("key_req_api_key", SessionManager.getAPIKey());
                // key_from tells the detail screen that it was opened from this list.
                intent.putExtra("key_from", "list");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        /** Go back */
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    /** Get indent list */
    private void getIndentList() {
        // The loader is a final local so the anonymous callback can hide it in both onResponse and
        // onFailure.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);
        ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
        // The request is keyed by the API key, enterprise id and employee id held in the session.
        Call<IndentListPojo> call = apiService.getIndentList(SessionManager.getAPIKey(), SessionManager.getEnterpriseId(), SessionManager.getEmployeeId());
        call.enqueue(new Callback<IndentListPojo>() {
            @Override
            public void onResponse(Call<IndentListPojo> call, Response<IndentListPojo> response) {
                // The loader is hidden before the body is inspected, so it is dismissed on every
                // response branch.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                if (response.body() != null) {
                    // A response code of "1" means success; any other code shows the empty-state
                    // text and the server's message.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        // A success with a null or empty dtData is handled like a failure: the
                        // empty text appears and the server message is toasted.
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            tvNoDataFound.setVisibility(View.GONE);
                            lvRecycler.setVisibility(View.VISIBLE);

                            // Get indent list
                            indentList = response.body().getDtData();

                            IndentListAdapter adapter = new IndentListAdapter(response.body().getDtData());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                            // The layout manager and animator are set here rather than in
                            // findViews, so the recycler has none until a non-empty result
                            // arrives.
                            lvRecycler.setLayoutManager(layoutManager);
                            lvRecycler.setItemAnimator(new DefaultItemAnimator());
                            lvRecycler.setAdapter(adapter);
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            lvRecycler.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        lvRecycler.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // Retrofit leaves body() null for non-2xx HTTP responses, whose payload goes
                    // to errorBody, so those land here with a generic message.
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    lvRecycler.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<IndentListPojo> call, Throwable t) {
                // Network or parsing failures only toast the exception text and leave the views
                // unchanged, so the empty-state text stays hidden.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key and the toolbar arrow both finish with the same slide-left
        // transition.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Apply application theme color
     */
    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException unless getThemeColor returns a form it
        // accepts, such as "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    /**
     * Initialize views
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Title
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvTitle.setText(getString(R.string.lbl_my_indent));

        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        // The empty-state text starts hidden; only a response decides whether it or the recycler
        // is shown.
        tvNoDataFound.setVisibility(View.GONE);
        tvNoDataFound.setText(getString(R.string.lbl_no_indent_found));
        tvNoDataFound.setTypeface(ZipConnect.tf_light);

        // Back arrow
        ivBack = (ImageView) findViewById(R.id.ivBack);

        // Swipe listview
        lvSwipe = (SwipeExposeListView) findViewById(R.id.lvSwipe);
        // The shared layout holds both a swipe list and a recycler; this screen only uses the
        // recycler, so the swipe list is hidden.
        lvSwipe.setVisibility(View.GONE);

        // Recycler listview
        lvRecycler = (RecyclerView) findViewById(R.id.lvRecycler);
    }
}
