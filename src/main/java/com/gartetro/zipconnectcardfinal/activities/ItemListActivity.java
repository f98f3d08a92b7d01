/*
 * Shows a checkable product list taken from LandingPageActivity.itemMaster, calling the
 * getItemMaster service first when that shared list is empty, and filters the list by name as the
 * user types. ItemListAdapter keeps check state on the DtItemData objects themselves, and
 * ItemFilter rebuilds filteredItemData from itemMaster on each change of the search text. When the
 * add button is pressed and the caller passed the create-field-visit label as "from", the checked
 * items are copied into LandingPageActivity.selectedItems or selectedSuggestedProducts, depending
 * on "reason". Back, the back icon and the add button each clear the search and then close the
 * screen after 500 ms.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.ClickListener;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtItemData;
import com.gartetro.zipconnectcardfinal.pojo.ItemMasterPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * ItemListActivity use for display Item list.
 * Also support for searching Item by name from list using edittext field.
 */
public class ItemListActivity extends AppCompatActivity {

    private ItemListActivity mActivity; // Activity context
    private Utils mUtils;
    private TextView tvNoDataFound;
    /**
     * Both default to empty strings and are replaced only by non-null intent extras in
     * receiveIntentData; together they decide which shared selection list is preloaded into the
     * checkboxes and written back on add.
     */
    private String from = "", reason = "";
    private Toolbar toolbar;
    private RecyclerView rvItemList;
    private ImageView ivBack;
    private EditText edtSearchItem;
    private ItemListAdapter mItemListAdapter;
    /**
     * The list the adapter currently shows. The adapter constructor points it at
     * LandingPageActivity.itemMaster itself, and each filter result then replaces it with a new
     * list holding the same DtItemData objects.
     */
    private ArrayList<DtItemData> filteredItemData = new ArrayList<>();
    private RelativeLayout relMain;
    private ImageButton iBtnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window feature and fullscreen flags are set before setContentView, because
        // requestWindowFeature has no effect once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reuses the activity_employee_list layout; findViews changes its title and search hint
        // for products.
        setContentView(R.layout.activity_employee_list);

        mActivity = ItemListActivity.this;
        mUtils = new Utils();
        mUtils.hideKeyBoard(mActivity);
        findViews(); // Find all views
        applyThemeColor(); // Apply theme color to the toolbar
        setSupportActionBar(toolbar);

        // Must run before any adapter is built, because the adapter constructor reads from and
        // reason to decide which items start checked.
        receiveIntentData();

        // Cached items are shown at once with no network call; only an empty or null cache
        // triggers the fetch.
        if (LandingPageActivity.itemMaster != null && LandingPageActivity.itemMaster.size() > 0) {
            tvNoDataFound.setVisibility(View.GONE);
            relMain.setVisibility(View.VISIBLE);
            edtSearchItem.setVisibility(View.VISIBLE);
            rvItemList.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            rvItemList.setLayoutManager(layoutManager);
            rvItemList.setItemAnimator(new DefaultItemAnimator());

            // The adapter gets the shared list itself, not a copy, so checking a row changes the
            // DtItemData objects the landing screen also holds.
            mItemListAdapter = new ItemListAdapter(LandingPageActivity.itemMaster);
            rvItemList.setAdapter(mItemListAdapter);
        } else {
            if (mUtils.isInternetAvailable(mActivity))
                getItemMasterAPICall(); // Execute getItemMasterAPICall API
            else
                Toast.showShortToast(mActivity, getString(R.string.lbl_no_internet));
        }

        edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_search, 0);
        edtSearchItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until data is available, so text typed before the fetch
                // finishes filters nothing.
                if (mItemListAdapter != null)
                    mItemListAdapter.getFilter().filter(s.toString());  // Filter list by using search key

                // Swaps the right-hand icon between cancel (text present) and search (empty); the
                // touch listener below tests taps against this icon's width.
                if (s.length() > 0)
                    edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_cancel, 0);
                else
                    edtSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_search, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtSearchItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clear search key when the right-hand icon is tapped
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right drawable, in left, top, right,
                    // bottom order.
                    if (edtSearchItem.getCompoundDrawables()[2] != null) {
                        // event.getX is relative to the field, so the threshold is the field width
                        // minus the icon width minus the left compound padding; with width 600,
                        // icon 48 and padding 20, taps at x 532 or more clear the text.
                        if (event.getX() >= (edtSearchItem.getRight() - edtSearchItem.getLeft()
                                - edtSearchItem.getCompoundDrawables()[2].getBounds().width()
                                - edtSearchItem.getCompoundPaddingLeft())) {
                            // Set default text in search key field
                            edtSearchItem.setText("");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });

        // Finish current activity on click on back button
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtSearchItem.setText(""); // Set default text in search key field

                if (mItemListAdapter != null) {
                    mItemListAdapter.getFilter().filter(""); // Set default whole list
                    mItemListAdapter.notifyDataSetChanged();
                }

                // The delay gives the filter, whose matching runs off the main thread, time to
                // publish the full list before the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                }, 500);
            }
        });

        // Store selected items and finish current activity on click on add button
        iBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtSearchItem.setText(""); // Set default text in search key field

                if (mItemListAdapter != null) {
                    mItemListAdapter.getFilter().filter(""); // Set default whole list
                    mItemListAdapter.notifyDataSetChanged();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // RESULT_OK is set whether or not any selection list is written.
                        setResult(Activity.RESULT_OK);
                        // Only the create-field-visit caller gets a write-back: reason "Products"
                        // fills selectedItems, "ProductSuggest" fills selectedSuggestedProducts,
                        // and any other reason writes nothing. Each target list is cleared first,
                        // so it is replaced rather than added to.
                        if (from != null && !from.equalsIgnoreCase("") &&
                                from.equalsIgnoreCase(getString(R.string.lbl_create_field_visit))) {
                            if (reason != null && !reason.equalsIgnoreCase("") &&
                                    reason.equalsIgnoreCase("Products")) {
                                LandingPageActivity.selectedItems.clear();
                                // Reads filteredItemData, which by now should hold every
                                // itemMaster entry again, because the empty filter above was given
                                // 500 ms to publish. Read sooner, only the items still visible
                                // under the old search would be copied.
                                for (int i = 0; i < filteredItemData.size(); i++) {
                                    if (filteredItemData.get(i).isSelected())
                                        LandingPageActivity.selectedItems.add(filteredItemData.get(i));
                                }
                            } else if (from != null && !from.equalsIgnoreCase("") &&
                                    from.equalsIgnoreCase(getString(R.string.lbl_create_field_visit))) {
                                if (reason != null && !reason.equalsIgnoreCase("") &&
                                        reason.equalsIgnoreCase("ProductSuggest")) {
                                    LandingPageActivity.selectedSuggestedProducts.clear();
                                    for (int i = 0; i < filteredItemData.size(); i++) {
                                        if (filteredItemData.get(i).isSelected())
                                            LandingPageActivity.selectedSuggestedProducts.add(filteredItemData.get(i));
                                    }
                                }
                            }
                        }
                        finish();
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called; closing happens through the delayed finish with the slide
        // animation, after the search has been reset as in the two button handlers.
        edtSearchItem.setText(""); // Set default text in search key field

        if (mItemListAdapter != null) {
            mItemListAdapter.getFilter().filter(""); // Set default whole list
            mItemListAdapter.notifyDataSetChanged();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        }, 500);
    }

    // method use for find all views
    private void findViews() {

        // The layout has a pull-to-refresh container, but this screen turns it off.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setEnabled(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        iBtnAdd = (ImageButton) findViewById(R.id.iBtnAdd);
        iBtnAdd.setVisibility(View.VISIBLE);
        // The search field and list keep the customer-list view ids of the shared layout.
        edtSearchItem = (EditText) findViewById(R.id.edtSearchCustomer);
        edtSearchItem.setHint(getString(R.string.lbl_product_name));
        edtSearchItem.setTypeface(ZipConnect.tf_regular);
        rvItemList = (RecyclerView) findViewById(R.id.rvCustomerList);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.lbl_product_list));
        tvTitle.setTypeface(ZipConnect.tf_bold);

        tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        tvNoDataFound.setTypeface(ZipConnect.tf_light);
        relMain = (RelativeLayout) findViewById(R.id.relMain);
    }

    // method use for apply theme color to the toolbar
    private void applyThemeColor() {
        // Apply theme color to the toolbar
        toolbar.setBackgroundColor(Color.parseColor(mUtils.getThemeColor()));
    }

    /*In "getItemMasterAPICall()" method  call web service "getItemMaster" and receive data
     * related to item like item id,item name etc.
     */
    private void getItemMasterAPICall() {

        // The loader is hidden again in both onResponse and onFailure.
        final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
        mCustomLoaderDialog.show(false);

        ApiInterface apiService = mUtils.getRetrofitClient().create(ApiInterface.class);
        // The request is scoped by the enterprise and tenant ids held in SessionManager.
        Call<ItemMasterPojo> call = apiService.getItemMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId());

        // enqueue runs the call asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, so views are changed directly.
        call.enqueue(new Callback<ItemMasterPojo>() {
            @Override
            public void onResponse(Call<ItemMasterPojo> call, Response<ItemMasterPojo> response) {
                // This code is executed if the server responds, whether or not the response contains data.
                // The response is already parsed, or null if the response couldn't be parsed.
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();

                if (response.body() != null) {
                    // Response code "1" means success; itemMaster is cleared before filling so a
                    // repeated fetch does not duplicate entries.
                    if (response.body().getResponseCode().equalsIgnoreCase("1")) {
                        LandingPageActivity.itemMaster.clear();
                        // A successful response with no items is treated like a failure: the
                        // no-data view is shown with the server message.
                        if (response.body().getItemData() != null && response.body().getItemData().size() > 0) {
                            LandingPageActivity.itemMaster.addAll(response.body().getItemData());

                            tvNoDataFound.setVisibility(View.GONE);
                            relMain.setVisibility(View.VISIBLE);
                            edtSearchItem.setVisibility(View.VISIBLE);
                            rvItemList.setVisibility(View.VISIBLE);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                            rvItemList.setLayoutManager(layoutManager);
                            rvItemList.setItemAnimator(new DefaultItemAnimator());

                            // The adapter is first created here when the cache was empty, which is
                            // what makes the search field start filtering.
                            mItemListAdapter = new ItemListAdapter(LandingPageActivity.itemMaster);
                            rvItemList.setAdapter(mItemListAdapter);
                        } else {
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            relMain.setVisibility(View.GONE);
                            edtSearchItem.setVisibility(View.GONE);
                            rvItemList.setVisibility(View.GONE);
                            Toast.showShortToast(mActivity, response.body().getResponseMsg());
                        }
                    } else {
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        relMain.setVisibility(View.GONE);
                        edtSearchItem.setVisibility(View.GONE);
                        rvItemList.setVisibility(View.GONE);
                        Toast.showShortToast(mActivity, response.body().getResponseMsg());
                    }
                } else {
                    // A null body covers responses Retrofit could not turn into an ItemMasterPojo,
                    // including non-2xx replies.
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    relMain.setVisibility(View.GONE);
                    edtSearchItem.setVisibility(View.GONE);
                    rvItemList.setVisibility(View.GONE);
                    Toast.showShortToast(mActivity, mActivity.getString(R.string.no_response_from_server));
                }
            }

            @Override
            public void onFailure(Call<ItemMasterPojo> call, Throwable t) {
                Toast.showShortToast(mActivity, t.getMessage());
                if (mCustomLoaderDialog.isShowing())
                    mCustomLoaderDialog.hide();
                tvNoDataFound.setVisibility(View.VISIBLE);
                relMain.setVisibility(View.GONE);
                edtSearchItem.setVisibility(View.GONE);
                rvItemList.setVisibility(View.GONE);
            }
        });
    }

    // Method use for receive data from another activity using intent
    private void receiveIntentData() {
        /* From : Redirect screen name
         * Reason: distinguishes which selection list is being filled */
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Each extra is taken only when its key exists and its value is non-null; otherwise
            // the empty default stays.
            if (getIntent().getExtras().containsKey("from") && getIntent().getExtras().getString("from") != null)
                from = getIntent().getExtras().getString("from");

            if (getIntent().getExtras().containsKey("reason") && getIntent().getExtras().getString("reason") != null)
                reason = getIntent().getExtras().getString("reason");
        }
    }

    /**
     * Binds filteredItemData to checkbox rows and filters by name; its constructor also resets and
     * then restores which items are checked.
     */
    public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.MyViewHolder> implements Filterable {

        private ItemFilter mFilter;
        private ClickListener clicklistener = null;

        ItemListAdapter(ArrayList<DtItemData> data) {
            // Writes the outer field, so the activity's add handler and this adapter read the same
            // list reference until a filter result replaces it.
            ItemListActivity.this.filteredItemData = data;
            mFilter = new ItemFilter();

            // Unchecks every item first, so checks left on the shared objects from an earlier
            // visit do not carry over; the branches below then re-check only items found in the
            // matching selection list.
            for (int i = 0; i < filteredItemData.size(); i++) {
                filteredItemData.get(i).setSelected(false);
            }

            if (from != null && !from.equalsIgnoreCase("") && from.equalsIgnoreCase(getString(R.string.lbl_create_field_visit))
                    && reason != null && !reason.equalsIgnoreCase("") && reason.equalsIgnoreCase("Products")) {
                if (LandingPageActivity.selectedItems.size() > 0) {
                    for (int i = 0; i < LandingPageActivity.selectedItems.size(); i++) {
                        for (int j = 0; j < filteredItemData.size(); j++) {
                            // Matching is by case-insensitive ID, comparing each selected item
                            // with every list item; with selectedItems holding "A7" and itemMaster
                            // holding "a7" and "B2", only "a7" ends up checked.
                            if (filteredItemData.get(j).getID().equalsIgnoreCase(LandingPageActivity.selectedItems.get(i).getID())) {
                                filteredItemData.get(j).setSelected(true);
                            }
                        }
                    }
                }
            } else if (from != null && !from.equalsIgnoreCase("") && from.equalsIgnoreCase(getString(R.string.lbl_create_field_visit))
                    && reason != null && !reason.equalsIgnoreCase("") && reason.equalsIgnoreCase("ProductSuggest")) {
                if (LandingPageActivity.selectedSuggestedProducts.size() > 0) {
                    for (int i = 0; i < LandingPageActivity.selectedSuggestedProducts.size(); i++) {
                        for (int j = 0; j < filteredItemData.size(); j++) {
                            if (filteredItemData.get(j).getID().equalsIgnoreCase(LandingPageActivity.selectedSuggestedProducts.get(i).getID())) {
                                filteredItemData.get(j).setSelected(true);
                            }
                        }
                    }
                }
            } else {
                // For any other caller or reason, items with a non-empty ID are unchecked again,
                // so every item stays unchecked.
                for (int i = 0; i < filteredItemData.size(); i++) {
                    if (!filteredItemData.get(i).getID().equalsIgnoreCase("")) {
                        filteredItemData.get(i).setSelected(false);
                    }
                }
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // infalte the item Layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_employee_list, parent, false);
            MyViewHolder vh = new MyViewHolder(v); // pass the view to View Holder
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Position indexes filteredItemData, which the filter may have swapped for a shorter
            // list since the last bind.
            final DtItemData mItem = filteredItemData.get(position);

            String mName = mItem.getName();
            if (mName != null && !mName.trim().equalsIgnoreCase(""))
                holder.tvName.setText(mName.trim());

            // The listener is replaced before setChecked so that a recycled row's old listener
            // cannot write this item's state into the item it showed before; setChecked then fires
            // the new listener with the item's own value, which changes nothing.
            holder.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    mItem.setSelected(b);
                }
            });
            holder.cbSelected.setChecked(mItem.isSelected());
        }

        @Override
        public int getItemCount() {
            return filteredItemData.size();

        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an item's id changes whenever the filter changes the list.
            return position;
        }

        private class ItemFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Filtering always starts from the full itemMaster rather than the current subset,
                // so deleting characters widens the results again.
                ArrayList<DtItemData> tempList = LandingPageActivity.itemMaster;
                ArrayList<DtItemData> filteredList = new ArrayList<>(tempList.size());
                // search content in form list
                for (int i = 0; i < tempList.size(); i++) {
                    // Case-insensitive substring match: "pen" matches "Ball Pen" and "Pencil", and
                    // an empty constraint matches every item. Adding "" turns a null name into the
                    // text "null" instead of throwing.
                    if ((DtItemData.class.cast(tempList.get(i)).getName() + "")
                            .toLowerCase().contains(constraint.toString().toLowerCase()))
                        filteredList.add(DtItemData.class.cast(tempList.get(i)));
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread; replaces the list the adapter reads and redraws through
                // the outer mItemListAdapter field, which holds this adapter.
                filteredItemData = (ArrayList<DtItemData>) results.values;
                mItemListAdapter.notifyDataSetChanged();
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RelativeLayout relMain;
            CheckBox cbSelected;
            TextView tvName;

            MyViewHolder(View view) {
                super(view);
                // Clicks on the whole row go to onClick below, separately from the checkbox's own
                // check listener.
                view.setOnClickListener(this);

                relMain = (RelativeLayout) view.findViewById(R.id.relMain);
                tvName = (TextView) view.findViewById(R.id.tvCompanyName);
                tvName.setTypeface(ZipConnect.tf_medium);
                cbSelected = (CheckBox) view.findViewById(R.id.cbSelected);
                cbSelected.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick(View view) {
                // Forwards the row click with its adapter position, but only when clicklistener is
                // non-null.
                if (clicklistener != null)
                    clicklistener.onClick(view, getAdapterPosition());
            }
        }
    }
}
