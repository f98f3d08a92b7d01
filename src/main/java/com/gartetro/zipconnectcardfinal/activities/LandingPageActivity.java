/*
 * Builds the app's main screen: a toolbar with the user's profile picture and a bottom TabLayout
 * whose tabs come from the user's menu access rights. When online, onCreate fetches the menu
 * through Retrofit and AccessRightsInsertProcessing stores it in the local AccessRightsMaster
 * table. When offline, it goes straight to the rows an earlier run stored. Either way
 * AccessRightsHolderProcessing reads the rows back, adds one tab per recognised code, and
 * selecting a tab swaps the fragment chosen by the tab's label text. The many public static lists
 * and flags at the end are process-wide state that any screen can read or change.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.fragments.ESSFragment;
import com.gartetro.zipconnectcardfinal.fragments.MoreOptionsFragment;
import com.gartetro.zipconnectcardfinal.fragments.MyTaskFragment;
import com.gartetro.zipconnectcardfinal.fragments.NewHomeFragment;
import com.gartetro.zipconnectcardfinal.pojo.CancelLeaveType;
import com.gartetro.zipconnectcardfinal.pojo.DtCheckInType;
import com.gartetro.zipconnectcardfinal.pojo.DtDataMenu;
import com.gartetro.zipconnectcardfinal.pojo.DtEmployeeData;
import com.gartetro.zipconnectcardfinal.pojo.DtExpenseTypeData;
import com.gartetro.zipconnectcardfinal.pojo.DtFirmType;
import com.gartetro.zipconnectcardfinal.pojo.DtItemData;
import com.gartetro.zipconnectcardfinal.pojo.DtPurposeData;
import com.gartetro.zipconnectcardfinal.pojo.DtVehicleTypeData;
import com.gartetro.zipconnectcardfinal.pojo.DtVillageData;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitAnnualTurnOver;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitTOP5ProductsSoldByParty;
import com.gartetro.zipconnectcardfinal.pojo.LeaveBalance;
import com.gartetro.zipconnectcardfinal.pojo.MenuPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;
import com.gartetro.zipconnectcardfinal.service.DocumentPostingService;
import com.gartetro.zipconnectcardfinal.service.FVDocumentPostingService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LandingPageActivity extends AppCompatActivity {

    /**
     * Set to this same instance in onCreate so anonymous listeners and inner tasks can pass the
     * activity as a Context without qualifying this.
     */
    private LandingPageActivity mActivity;
    /**
     * Provides connectivity checks, the Retrofit client, the theme color, the exit dialog and the
     * access-rights insert; it is created in onCreate, so nothing that uses it may run before
     * that.
     */
    private Utils utils;

    //Initialise Views
    private Toolbar toolbar;
    /**
     * Tapping it opens the current employee's profile; each onResume fills it from the session's
     * Base64 picture or the default avatar.
     */
    private ImageView ivProfilePic;
    /**
     * Starts with no tabs; only AccessRightsHolderProcessing adds them, once stored menu rows
     * exist.
     */
    private TabLayout tabLayout;

    /**
     * Parsed menu rows; each run of AccessRightsHolderProcessing replaces it with a new list and
     * then builds tabs from it.
     */
    private ArrayList<DtDataMenu> dtDataMenus = new ArrayList<>();

    /**
     * The most recently started task of each kind; each task sets its own field back to null in
     * onPostExecute.
     */
    private AccessRightsInsertProcessing mAccessRightsInsertProcessing;
    private AccessRightsHolderProcessing mAccessRightsHolderProcessing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Hide Action Bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request and fullscreen flag come before setContentView because Android
        // rejects window feature requests once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_landing_page);

        //Initialise Activity
        mActivity=LandingPageActivity.this;

        //Initialise Util
        utils=new Utils();

        //Find Views
        findViews();
        // findViews must already have run, or toolbar would still be null here.
        setSupportActionBar(toolbar);

        // Online, the menu is fetched and stored before tabs are built; offline, only rows saved
        // by an earlier online run can be used. For example, a first launch with no network and an
        // empty table ends with no tabs at all.
        if(utils.isInternetAvailable(mActivity)) {
            //Call Api for Access Rights
            getAccessRights();
        } else {
            //Load Access Rights Offline
            getAccessRightsOffline();
        }

        // Start Document Posting Service
        startService(new Intent(mActivity, DocumentPostingService.class));

        // Start FV Document Posting Service
        startService(new Intent(mActivity, FVDocumentPostingService.class));

        // The extras name whose profile to open ("employeeId" from the session, "from" set to
        // "my"); request code 1 links this launch to onActivityResult, where an OK result finishes
        // this screen.
        ivProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(mActivity,EmployeeProfileActivity.class);
                i.putExtra("employeeId",SessionManager.getEmployeeId());
                i.putExtra("from","my");
                startActivityForResult(i,1);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            }
        });


        //Set onTabSelectListener for tabLayout
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // The custom view is the LinearLayout inflated from tab_custom_layout in
            // AccessRightsHolderProcessing, and the casts rely on child 0 being the icon and child
            // 1 the label, so reordering that layout breaks them. The fragment is picked by
            // comparing the trimmed label with the same string resources used to set it. A label
            // with no matching branch is only restyled and the fragment stays as it was. Each
            // selection creates a fresh fragment instance.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LinearLayout ll=(LinearLayout)tab.getCustomView();
                ImageView ivIcon=(ImageView)ll.getChildAt(0);
                TextView tvLabel = (TextView)ll.getChildAt(1);
                tvLabel.setTextColor(getResources().getColor(R.color.colorWhite));
                tvLabel.setTypeface(ZipConnect.tf_bold);
                if(tvLabel.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_home))) {
                    ivIcon.setImageResource(R.mipmap.home_white);
                    replaceFragment(new NewHomeFragment());
                } else if(tvLabel.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_hr_connect))) {
                    ivIcon.setImageResource(R.mipmap.ess_white);
                    replaceFragment(new ESSFragment());
                } else if(tvLabel.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_my_work))) {
                    ivIcon.setImageResource(R.mipmap.mytask_white);
                    replaceFragment(new MyTaskFragment());
                }else if(tvLabel.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_more))) {
                    ivIcon.setImageResource(R.mipmap.more_white);
                    replaceFragment(new MoreOptionsFragment());
                }
            }

            // Reverses the selected styling for the tab being left: primary-dark text, medium
            // typeface and the non-white icon; no fragment change happens here.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout ll=(LinearLayout)tab.getCustomView();
                ImageView ivIcon=(ImageView)ll.getChildAt(0);
                TextView tvLabel = (TextView)ll.getChildAt(1);
                tvLabel.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                tvLabel.setTypeface(ZipConnect.tf_medium);
                if(tvLabel.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_home))) {
                    ivIcon.setImageResource(R.mipmap.home);
                } else if(tvLabel.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_hr_connect))) {
                    ivIcon.setImageResource(R.mipmap.ess);
                } else if(tvLabel.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_my_work))) {
                    ivIcon.setImageResource(R.mipmap.mytask);
                }else if(tvLabel.getText().toString().trim().equalsIgnoreCase(getString(R.string.lbl_more))) {
                    ivIcon.setImageResource(R.mipmap.more);
                }
            }

            // Tapping the current tab again does nothing, so its fragment is kept rather than
            // recreated.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; the app exit dialog handles it.
        utils.showAppExitDialog(mActivity);
    }

    @Override
    protected void onResume() {
        // Theme and picture are refreshed on every resume, so changes made on another screen, such
        // as the profile screen, show on return.
        super.onResume();
        // Apply Theme Color To The Views
        applyThemeColor();

        // The session value is used without a null check, so it must be a string; empty means "no
        // picture". A non-empty value is Base64-decoded into bytes and then into a Bitmap. If the
        // bytes are not a decodable image, BitmapFactory returns null and the view shows nothing.
        if(!SessionManager.getProfilePic().equalsIgnoreCase("")) {
            byte[] imageAsBytes = Base64.decode(SessionManager.getProfilePic(),Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            ivProfilePic.setImageBitmap(bmp);
        } else {
            ivProfilePic.setImageResource(R.mipmap.avtar);
        }
    }

    private void findViews() {
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        ivProfilePic=(ImageView)findViewById(R.id.ivProfilePic);
        tabLayout=(TabLayout)findViewById(R.id.tabLayout);
    }

    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException for text that is not a color such as
        // "#RRGGBB", so the theme value must be in that form; both bars get the same color.
        toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
        tabLayout.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result, including backing out of the profile screen, leaves this screen as it
        // is.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Close this screen when the profile screen returns OK
        if (requestCode==1) {
            finish();
        }
    }

    /**
     * The fragment in fragment_container is replaced without adding to the back stack, so Back
     * never returns to an earlier tab's fragment. commitAllowingStateLoss lets the commit go
     * through even after the activity's state has been saved, at the cost that the change can be
     * lost if the activity is later restored.
     */
    private void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container,fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void getAccessRights() {
        // Show Dialog while fetching Access Rights
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        // The request carries the session's enterprise id, API key, tenant id and user id plus the
        // fixed application name "ZipConnect".
        Retrofit mRetrofit=utils.getRetrofitClient();
        ApiInterface mApiInterface=mRetrofit.create(ApiInterface.class);
        Call<MenuPojo> call = mApiInterface.getMenu(SessionManager.getEnterpriseId(),
                SessionManager.getAPIKey(),
                SessionManager.getTenantId(),
                SessionManager.getUserId(),
                "ZipConnect");
        // enqueue runs the call off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, which is why they can touch dialogs and toasts directly.
        call.enqueue(new Callback<MenuPojo>() {
            @Override
            public void onResponse(Call<MenuPojo> call, Response<MenuPojo> response) {
                // This loader is hidden on every response path; if rows arrive, the insert task
                // then shows its own loader.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if(response!=null && response.body()!=null) {
                    // Only response code "1" with at least one menu row leads to storage and tabs;
                    // code "1" with no rows, any other code, or a missing body only shows a toast
                    // and leaves the tab bar empty.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        if (response.body().getDtData() != null && response.body().getDtData().size() > 0) {
                            mAccessRightsInsertProcessing=new AccessRightsInsertProcessing(response.body().getDtData());
                            mAccessRightsInsertProcessing.execute();
                        } else {
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    Toast.showShortToast(mActivity,getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<MenuPojo> call, Throwable t) {
                // A network failure shows the throwable's message and builds no tabs; stored rows
                // are not used as a fallback here.
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
            }
        });

    }

    /**
     * The LIMIT 1 query only tests whether at least one row with the main tag exists. The tag text
     * from lbl_main is pasted into the SQL inside single quotes, so it must not contain a quote.
     */
    private void getAccessRightsOffline() {
        // Get Access Rights From DB
        String SQL="SELECT Code FROM AccessRightsMaster WHERE Tag ='"+ ZipConnect.res.getString(R.string.lbl_main) + "' LIMIT 1";

        DataHolder mAccessRightsDataHolder= ZipConnect.mDBAdapter.read(SQL);
        if(mAccessRightsDataHolder!=null && mAccessRightsDataHolder.getmRow()!=null && mAccessRightsDataHolder.getmRow().size()>0) {
            mAccessRightsHolderProcessing =new AccessRightsHolderProcessing();
            mAccessRightsHolderProcessing.execute();
        } else { //If No Data available in DB and Internet is Available
            // This method is only called from onCreate's offline branch, so the server is asked
            // only if connectivity appeared between the two checks.
            if(utils.isInternetAvailable(mActivity)) {
                getAccessRights();
            }
        }
    }

    /**
     * Writes the server's menu rows to the local table off the UI thread, then on the UI thread
     * confirms rows exist and starts AccessRightsHolderProcessing to build the tabs. The list
     * given to the constructor is kept by reference, not copied.
     */
    private class AccessRightsInsertProcessing extends AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;
        private List<DtDataMenu> mMenus;

        private AccessRightsInsertProcessing(List<DtDataMenu> mMenus) {
            this.mCustomLoaderDialog=new CustomLoaderDialog(mActivity);
            this.mMenus=mMenus;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created in the constructor, so it exists here; it is shown only if not
            // already visible.
            if(mCustomLoaderDialog!=null && !mCustomLoaderDialog.isShowing()) {
                mCustomLoaderDialog.show(false);
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // A null or empty list skips the insert, and the method still returns true, so
            // onPostExecute always takes its success branch.
            if(mMenus!=null && mMenus.size()>0) {
                utils.insertAccessRightsMasterInDB(mMenus, ZipConnect.res.getString(R.string.lbl_main));
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if(success) {
                mAccessRightsInsertProcessing=null;
                if(mCustomLoaderDialog!=null && mCustomLoaderDialog.isShowing()) {
                    // The database re-check and the start of the holder task sit inside the check
                    // that the loader is still showing, so tabs are built only on that path.
                    mCustomLoaderDialog.hide();
                    // Get Access Rights From DB
                    String SQL="SELECT Code FROM AccessRightsMaster WHERE Tag ='"+ ZipConnect.res.getString(R.string.lbl_main) + "' LIMIT 1";
                    // Same existence check as in getAccessRightsOffline: proceed only if at least
                    // one row with the main tag is now stored.
                    DataHolder mAccessRightsDataHolder= ZipConnect.mDBAdapter.read(SQL);
                    if(mAccessRightsDataHolder!=null && mAccessRightsDataHolder.getmRow()!=null && mAccessRightsDataHolder.getmRow().size()>0) {
                        mAccessRightsHolderProcessing =new AccessRightsHolderProcessing();
                        mAccessRightsHolderProcessing.execute();
                    }
                }
            }
        }
    }

    /**
     * Loads every stored row with the main tag into DtDataMenu objects in the background, then on
     * the UI thread turns recognised codes into custom tabs and puts white dividers between them.
     */
    private class AccessRightsHolderProcessing extends AsyncTask<String, Void, Boolean> {
        private CustomLoaderDialog mCustomLoaderDialog;

        @Override
        protected void onPreExecute() {
            // A new loader is created for each run and shown before the database read starts.
            mCustomLoaderDialog=new CustomLoaderDialog(mActivity);
            mCustomLoaderDialog.show(false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Get Access Rights From DB
            String SQL="SELECT * FROM AccessRightsMaster WHERE Tag ='"+ ZipConnect.res.getString(R.string.lbl_main) + "'";

            // The query has no ORDER BY, so rows, and therefore tabs, come in whatever order the
            // database returns them.
            DataHolder mAccessRightsDataHolder= ZipConnect.mDBAdapter.read(SQL);

            // A new list is built on each run, so repeated runs do not pile up entries in the
            // list, though tabs already added to tabLayout stay.
            dtDataMenus = new ArrayList<>();
            DtDataMenu dtDataMenu = null;
            if(mAccessRightsDataHolder!=null && mAccessRightsDataHolder.getmRow()!=null && mAccessRightsDataHolder.getmRow().size()>0){
                for(int i=0;i<mAccessRightsDataHolder.getmRow().size();i++) {
                    dtDataMenu=new DtDataMenu();
                    // Text columns follow one rule: a null or blank value, after trimming, is
                    // stored as "", and anything else is stored trimmed.
                    if(mAccessRightsDataHolder.getmRow().get(i).get("Code")!=null && !String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("Code")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCode(String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("Code")).trim());
                    } else {
                        dtDataMenu.setCode("");
                    }
                    if(mAccessRightsDataHolder.getmRow().get(i).get("Name")!=null && !String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("Name")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setName(String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("Name")).trim());
                    } else {
                        dtDataMenu.setName("");
                    }
                    if(mAccessRightsDataHolder.getmRow().get(i).get("Description")!=null && !String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("Description")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setDescription(String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("Description")).trim());
                    } else {
                        dtDataMenu.setDescription("");
                    }
                    if(mAccessRightsDataHolder.getmRow().get(i).get("SortOrder")!=null && !String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("SortOrder")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setSortOrder(String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("SortOrder")).trim());
                    } else {
                        dtDataMenu.setSortOrder("");
                    }
                    // Permission columns go through Boolean.parseBoolean, which gives true only
                    // for the text "true" in any letter case. For example, a stored "True" becomes
                    // true, while "1", "yes", blank or null all become false.
                    if(mAccessRightsDataHolder.getmRow().get(i).get("CanAdd")!=null && !String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanAdd")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanAdd(Boolean.parseBoolean(String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanAdd")).trim()));
                    } else {
                        dtDataMenu.setCanAdd(false);
                    }
                    if(mAccessRightsDataHolder.getmRow().get(i).get("CanAll")!=null && !String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanAll")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanAll(Boolean.parseBoolean(String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanAll")).trim()));
                    } else {
                        dtDataMenu.setCanAll(false);
                    }
                    if(mAccessRightsDataHolder.getmRow().get(i).get("CanDelete")!=null && !String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanDelete")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanDelete(Boolean.parseBoolean(String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanDelete")).trim()));
                    } else {
                        dtDataMenu.setCanDelete(false);
                    }
                    if(mAccessRightsDataHolder.getmRow().get(i).get("CanEdit")!=null && !String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanEdit")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanEdit(Boolean.parseBoolean(String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanEdit")).trim()));
                    } else {
                        dtDataMenu.setCanEdit(false);
                    }
                    if(mAccessRightsDataHolder.getmRow().get(i).get("CanEmail")!=null && !String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanEmail")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanEmail(Boolean.parseBoolean(String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanEmail")).trim()));
                    } else {
                        dtDataMenu.setCanEmail(false);
                    }
                    if(mAccessRightsDataHolder.getmRow().get(i).get("CanExport")!=null && !String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanExport")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanExport(Boolean.parseBoolean(String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanExport")).trim()));
                    } else {
                        dtDataMenu.setCanExport(false);
                    }
                    if(mAccessRightsDataHolder.getmRow().get(i).get("CanImport")!=null && !String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanImport")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanImport(Boolean.parseBoolean(String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanImport")).trim()));
                    } else {
                        dtDataMenu.setCanImport(false);
                    }
                    if(mAccessRightsDataHolder.getmRow().get(i).get("CanPrint")!=null && !String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanPrint")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanPrint(Boolean.parseBoolean(String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanPrint")).trim()));
                    } else {
                        dtDataMenu.setCanPrint(false);
                    }
                    if(mAccessRightsDataHolder.getmRow().get(i).get("CanView")!=null && !String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanView")).trim().equalsIgnoreCase("")) {
                        dtDataMenu.setCanView(Boolean.parseBoolean(String.valueOf(mAccessRightsDataHolder.getmRow().get(i).get("CanView")).trim()));
                    } else {
                        dtDataMenu.setCanView(false);
                    }
                    // Every row is added, including one whose Code ended up "", which later
                    // matches no tab branch.
                    dtDataMenus.add(dtDataMenu);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if(success) {
                mAccessRightsHolderProcessing=null;
                if(mCustomLoaderDialog!=null && mCustomLoaderDialog.isShowing()) {
                    // The loader is hidden before tabs are built, even when no rows were found.
                    mCustomLoaderDialog.hide();
                }

                // With no rows, no tabs or dividers are set up and the tab bar stays empty.
                if(dtDataMenus!=null && dtDataMenus.size()>0) {
                    for(int i=0;i<dtDataMenus.size() ;i++) {
                        String code=dtDataMenus.get(i).getCode();
                        // Inflating with tabLayout as parent and attachToRoot false gives the view
                        // suitable layout params without adding it; setCustomView below attaches
                        // it. A row whose code matches no branch still inflates a view, which is
                        // then dropped.
                        LinearLayout ll=(LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.tab_custom_layout,tabLayout,false);
                        TextView tv=(TextView)ll.findViewById(R.id.tv);
                        tv.setTypeface(ZipConnect.tf_medium);
                        ImageView iv=(ImageView)ll.findViewById(R.id.iv);
                        // Server codes map to display labels (the zip home code to the home label,
                        // and so on), and onTabSelected and onTabUnselected compare against
                        // exactly these labels, so both places must use the same string resources.
                        // A code repeated in the rows adds a repeated tab. Adding the first tab to
                        // an empty TabLayout selects it, which fires onTabSelected and loads that
                        // tab's fragment; later tabs are added unselected.
                        if(code.equalsIgnoreCase(getString(R.string.lbl_zip_home))) {
                            TabLayout.Tab tab = tabLayout.newTab();
                            tv.setText(getString(R.string.lbl_home));
                            iv.setImageResource(R.mipmap.home);
                            tab.setCustomView(ll);
                            tabLayout.addTab(tab);
                        } else if(code.equalsIgnoreCase(getString(R.string.lbl_zip_ess))) {
                            TabLayout.Tab tab = tabLayout.newTab();
                            tv.setText(getString(R.string.lbl_hr_connect));
                            iv.setImageResource(R.mipmap.ess);
                            tab.setCustomView(ll);
                            tabLayout.addTab(tab);
                        } else if(code.equalsIgnoreCase(getString(R.string.lbl_zip_work))) {
                            TabLayout.Tab tab = tabLayout.newTab();
                            tv.setText(getString(R.string.lbl_my_work));
                            iv.setImageResource(R.mipmap.mytask);
                            tab.setCustomView(ll);
                            tabLayout.addTab(tab);
                        } else if(code.equalsIgnoreCase(getString(R.string.lbl_zip_more))) {
                            TabLayout.Tab tab = tabLayout.newTab();
                            tv.setText(getString(R.string.lbl_more));
                            iv.setImageResource(R.mipmap.more);
                            tab.setCustomView(ll);
                            tabLayout.addTab(tab);
                        }
                    }
                    // Child 0 of a TabLayout is its internal strip of tab views, a LinearLayout.
                    // SHOW_DIVIDER_MIDDLE draws dividers only between tabs, and the 1×1 white
                    // GradientDrawable makes each one a line one pixel wide.
                    LinearLayout linearLayout = ((LinearLayout) tabLayout.getChildAt(0));
                    linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    GradientDrawable horizontalDrawable = new GradientDrawable();
                    horizontalDrawable.setColor(Color.parseColor("#FFFFFF"));
                    horizontalDrawable.setSize(1, 1);
                    linearLayout.setDividerDrawable(horizontalDrawable);
                }
            }
        }
    }

    /**
     * Unlike most lists below, this one starts null, so code reading it must handle null until
     * something assigns it.
     */
    public static ArrayList<DtEmployeeData> employeeList;

    // Expense Type List Data
    public static ArrayList<DtExpenseTypeData> mExpenseTypeList=new ArrayList<>();

    //Purpose List
    public static ArrayList<DtPurposeData> mPurposeList=new ArrayList<>();

    //Vehicle Type List
    public static ArrayList<DtVehicleTypeData> mVehicleTypeList=new ArrayList<>();

    //Check In Type List
    public static ArrayList<DtCheckInType> mCheckInTypeList=new ArrayList<>();

    //Attendance______________________________________________________________________________________

    // Past Day Limit in Days
    public static Double PastDayLimitInDays=0.0;

    // Future Day Limit in Days
    public static Double FutureDayLimitInDays=0.0;

    //Leaves__________________________________________________________________________________________

    //Leaves
    public static boolean viewLeave=false;
    /**
     * All flags in this group start false and are public static, so they hold one value for the
     * whole process, visible to and changeable by any screen; this activity never assigns them
     * itself.
     */
    public static boolean editLeave=false;
    public static boolean deleteLeave=false;
    public static boolean applyLeave=false;

    //Claim Request
    public static boolean viewClaimRequest=false;
    /**
     * Claim request permissions: view, edit, delete and apply, false until assigned.
     */
    public static boolean editClaimRequest=false;
    public static boolean deleteClaimRequest=false;
    public static boolean applyClaimRequest=false;

    //Comp Off Credit
    public static boolean viewCompOffCredit=false;
    /**
     * Comp off credit permissions follow the same four-flag pattern, each false until assigned.
     */
    public static boolean editCompOffCredit=false;
    public static boolean deleteCompOffCredit=false;
    public static boolean applyCompOffCredit=false;

    //Early Leave
    public static boolean viewEarlyLeave=false;
    /**
     * Early leave permissions, same four-flag pattern.
     */
    public static boolean editEarlyLeave=false;
    public static boolean deleteEarlyLeave=false;
    public static boolean applyEarlyLeave=false;

    //Attendance Regularization
    public static boolean viewAttendanceRegularization=false;
    /**
     * Attendance regularization permissions, same four-flag pattern.
     */
    public static boolean editAttendanceRegularization=false;
    public static boolean deleteAttendanceRegularization=false;
    public static boolean applyAttendanceRegularization=false;

    //Check In
    public static boolean viewCheckIn=false;
    /**
     * Check-in has only view and apply flags, with no edit or delete.
     */
    public static boolean applyCheckIn=false;

    //Task
    public static boolean viewTask=false;
    public static boolean editTask=false;
    public static boolean deleteTask=false;
    public static boolean applyTask=false;

    //Message
    public static boolean viewMessage=false;
    public static boolean editMessage=false;
    public static boolean deleteMessage=false;
    public static boolean applyMessage=false;

    //Cancel Leave
    public static boolean viewCancelLeave=false;
    /**
     * Cancel leave has view, delete and apply flags but no edit flag.
     */
    public static boolean deleteCancelLeave=false;
    public static boolean applyCancelLeave=false;

    // Item Master List
    public static ArrayList<DtItemData> itemMaster=new ArrayList<>();

    //Leaves Cancel Types
    public static ArrayList<CancelLeaveType> cancelLeaveType=null;

    // Attendance Settings
    public static boolean isAttendanceSetting=false;
    /**
     * Picture requirements for day start and day end, and whether each picture may be skipped, all
     * default to false until set.
     */
    public static boolean isReqPicDayStart=false;
    public static boolean isReqPicDayEnd=false;
    public static boolean isAllowSkipImgDayStart=false;
    public static boolean isAllowSkipImgDayEnd=false;

    //Field Visit______________________________________________________________________________________

    //Field Visit
    public static boolean viewFieldVisit=false;
    /**
     * Field visit permissions, same view, edit, delete and apply pattern, false until assigned.
     */
    public static boolean editFieldVisit=false;
    public static boolean deleteFieldVisit=false;
    public static boolean applyFieldVisit=false;

    // Tehsil Data
    public static ArrayList<DtVillageData> mTehsilData=new ArrayList<>();

    // District Data
    public static ArrayList<DtVillageData> mDistrictData=new ArrayList<>();

    // State Data
    public static ArrayList<DtVillageData> mStateData=new ArrayList<>();

    // Selected Products
    public static ArrayList<DtItemData> selectedItems = new ArrayList<>();

    // Selected Suggested Products
    public static ArrayList<DtItemData> selectedSuggestedProducts = new ArrayList<>();

    // Firm Types
    public static ArrayList<DtFirmType> mFirmTypes = new ArrayList<>();

    // Ready Work Types
    public static ArrayList<DtFirmType> mReadyWorkTypes = new ArrayList<>();

    // Selected Annual Turn Over Types
    public static ArrayList<FieldVisitAnnualTurnOver> selectedAnnualTurnOver = new ArrayList<>();

    // Selected TOP5 Products Sold By Party
    public static ArrayList<FieldVisitTOP5ProductsSoldByParty> selectedTOP5ProductsSoldByParty = new ArrayList<>();

    //__________________________________________________________________________________________________

    //Team's Attendance
    public static boolean viewTeamsAttendance=false;
    /**
     * Team attendance permissions, false until assigned, held for the whole process like the other
     * flags.
     */
    public static boolean editTeamsAttendance=false;
    public static boolean deleteTeamsAttendance=false;
    public static boolean applyTeamsAttendance=false;

    //Team's Barcode Attendance
    public static boolean viewTeamsBarcodeAttendance=false;
    /**
     * Team barcode attendance permissions, same four-flag pattern and defaults.
     */
    public static boolean editTeamsBarcodeAttendance=false;
    public static boolean deleteTeamsBarcodeAttendance=false;
    public static boolean applyTeamsBarcodeAttendance=false;


    //___________________________________________________________________________________________________

    //LeaveBalances
    public static ArrayList<LeaveBalance> mLeaveBalances=new ArrayList<>();
}
