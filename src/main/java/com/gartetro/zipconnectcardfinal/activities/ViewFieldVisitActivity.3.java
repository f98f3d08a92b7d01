package com.gartetro.zipconnectcardfinal.activities;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.google.android.gms.maps.model.LatLng;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitFieldMaster;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitFieldMasterPojo;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitProduct;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitProductSuggest;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Read-only screen for a field visit. Each selection list is shown as checked, disabled check
 * boxes, so the user sees the values but cannot change them.
 */
public class ViewFieldVisitActivity extends AppCompatActivity
{
	private ViewFieldVisitActivity mActivity;
	private Utils utils;
	private LinearLayout layoutContainer;

	private String fieldVisitTypeId;
	private double inTimeSourceLat, inTimeSourceLng;
	private LatLng inTimeLatLngSrc;

	/**
	 * These lists must be non-null before the matching addSelected method runs, because each loop
	 * starts by calling size().
	 */
	private ArrayList<FieldVisitProduct> selectedItems;
	private ArrayList<FieldVisitProductSuggest> selectedSuggestedProducts;
	private ArrayList<String> selectedSOASMName;
	private ArrayList<String> selectedCurrentCrop;
	private ArrayList<String> selectedKharif;
	private ArrayList<String> selectedRabi;
	private ArrayList<FieldVisitFieldMaster> fieldMasters;

	private void getFieldVisitList()
	{
		final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(mActivity);
		mCustomLoaderDialog.show(false);
		ApiInterface apiService = utils.getRetrofitClient().create(ApiInterface.class);
		// The request is scoped by the session's enterprise and tenant IDs plus fieldVisitTypeId,
		// so fieldVisitTypeId must be set before this call.
		Call<FieldVisitFieldMasterPojo> call = apiService.getFieldVisitRequestMaster(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), fieldVisitTypeId);
		call.enqueue(new Callback<FieldVisitFieldMasterPojo>()
		{
			@Override
			public void onResponse(Call<FieldVisitFieldMasterPojo> call, Response<FieldVisitFieldMasterPojo> response)
			{
				// The loader is hidden before the body is inspected, so it closes on every
				// response path, including an error code or an empty body.
				if(mCustomLoaderDialog.isShowing())
				{
					mCustomLoaderDialog.hide(); // Stop loading animation
				}
				if(response.body() != null)
				{
					// The container is cleared only when a body arrives. With no body, the fields
					// already on screen stay in place.
					layoutContainer.removeAllViews();
					// Only the response code "1", compared ignoring case, counts as success. Any
					// other code shows the server's message.
					if(response.body().getResponseCode().equalsIgnoreCase("1"))
					{
						if(response.body().getFieldMaster() != null && response.body().getFieldMaster().size() > 0)
						{
							fieldMasters = new ArrayList<>();
							// This cast works only when the parsed list is an ArrayList at
							// runtime. Any other List type throws ClassCastException here.
							fieldMasters = (ArrayList<FieldVisitFieldMaster>) response.body().getFieldMaster();
							setupFields();
						}
						else
						{
							// A success code with a null or empty field list leaves the container
							// empty, because it was cleared above, and shows the server's message.
							Toast.showShortToast(mActivity, response.body().getResponseMsg());
						}
					}
					else
					{
						Toast.showShortToast(mActivity, response.body().getResponseMsg());
					}
				}
				else
				{
					Toast.showShortToast(mActivity, getString(R.string.no_response_from_server));
				}
			}

			@Override
			public void onFailure(Call<FieldVisitFieldMasterPojo> call, Throwable t)
			{
				Toast.showShortToast(mActivity, t.getMessage());
				if(mCustomLoaderDialog.isShowing())
				{
					mCustomLoaderDialog.hide(); // Stop loading animation
				}
			}
		});
	}

	// Shows the selected entries as disabled, checked boxes; with more than two entries they are laid out two per row
	private void addSelectedItemType(LinearLayout llSelectedItems)
	{
		// Clearing first lets this method run again without stacking duplicate rows.
		llSelectedItems.removeAllViews();

		LinearLayout linearLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		for(int i = 0; i < selectedItems.size(); i++)
		{
			final CheckBox cbItem = new CheckBox(mActivity);
			LinearLayout.LayoutParams cbItemParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
			// With MATCH_PARENT width and equal weights, the two boxes in a row split its width
			// evenly.
			cbItemParams.weight = 1;
			cbItem.setLayoutParams(cbItemParams);

			// The view ID is the entry's index in its list, and the tag holds the entry's own ID.
			cbItem.setId(i);
			cbItem.setTag(selectedItems.get(i).getId());
			cbItem.setText(selectedItems.get(i).getName());
			cbItem.setTypeface(ZipConnect.tf_bold);
			cbItem.setChecked(true);
			// Checked and disabled makes each box a read-only marker of a saved selection.
			cbItem.setEnabled(false);

			if(selectedItems.size() > 2)
			{
				linearLayout.addView(cbItem);
				// A row is flushed after every second box or after the last one. With five
				// entries, rows close after indexes 1, 3 and 4, giving rows of 2, 2 and 1.
				if(((i + 1) % 2 == 0) || i == selectedItems.size() - 1)
				{
					llSelectedItems.addView(linearLayout);
					// A fresh row is started after each flush. The one created after the final
					// flush is never attached.
					linearLayout = new LinearLayout(mActivity);
					LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
					layoutParams_.weight = 1;
					linearLayout.setLayoutParams(layoutParams_);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
			else
			{
				linearLayout.addView(cbItem);
				// With one or two entries, all boxes share a single row that is attached only
				// after the last entry. An empty list attaches nothing, so the group stays blank.
				if(i == selectedItems.size() - 1)
				{
					llSelectedItems.addView(linearLayout);
				}
			}
		}
	}

	/**
	 * Uses the same two-per-row layout as addSelectedItemType. The name string serves as both tag
	 * and label.
	 */
	private void addSelectedSOASMName(LinearLayout llSoAsmName)
	{
		llSoAsmName.removeAllViews();

		LinearLayout linearLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		for(int i = 0; i < selectedSOASMName.size(); i++)
		{
			final CheckBox cbItem = new CheckBox(mActivity);
			LinearLayout.LayoutParams cbItemParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
			cbItemParams.weight = 1;
			cbItem.setLayoutParams(cbItemParams);

			cbItem.setId(i);
			cbItem.setTag(selectedSOASMName.get(i));
			cbItem.setText(selectedSOASMName.get(i));
			cbItem.setTypeface(ZipConnect.tf_bold);
			cbItem.setChecked(true);
			cbItem.setEnabled(false);

			if(selectedSOASMName.size() > 2)
			{
				linearLayout.addView(cbItem);
				if(((i + 1) % 2 == 0) || i == selectedSOASMName.size() - 1)
				{
					llSoAsmName.addView(linearLayout);
					linearLayout = new LinearLayout(mActivity);
					LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
					layoutParams_.weight = 1;
					linearLayout.setLayoutParams(layoutParams_);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
			else
			{
				linearLayout.addView(cbItem);
				if(i == selectedSOASMName.size() - 1)
				{
					llSoAsmName.addView(linearLayout);
				}
			}
		}
	}

	/**
	 * Uses the same two-per-row layout as addSelectedItemType. Each crop string serves as both tag
	 * and label.
	 */
	private void addSelectedCurrentCrop(LinearLayout llCurrentCrop)
	{
		llCurrentCrop.removeAllViews();

		LinearLayout linearLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		for(int i = 0; i < selectedCurrentCrop.size(); i++)
		{
			final CheckBox cbItem = new CheckBox(mActivity);
			LinearLayout.LayoutParams cbItemParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
			cbItemParams.weight = 1;
			cbItem.setLayoutParams(cbItemParams);

			cbItem.setId(i);
			cbItem.setTag(selectedCurrentCrop.get(i));
			cbItem.setText(selectedCurrentCrop.get(i));
			cbItem.setTypeface(ZipConnect.tf_bold);
			cbItem.setChecked(true);
			cbItem.setEnabled(false);

			if(selectedCurrentCrop.size() > 2)
			{
				linearLayout.addView(cbItem);
				if(((i + 1) % 2 == 0) || i == selectedCurrentCrop.size() - 1)
				{
					llCurrentCrop.addView(linearLayout);
					linearLayout = new LinearLayout(mActivity);
					LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
					layoutParams_.weight = 1;
					linearLayout.setLayoutParams(layoutParams_);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
			else
			{
				linearLayout.addView(cbItem);
				if(i == selectedCurrentCrop.size() - 1)
				{
					llCurrentCrop.addView(linearLayout);
				}
			}
		}
	}

	/**
	 * Uses the same two-per-row layout as addSelectedItemType. The tag holds the product ID and
	 * the label holds its name.
	 */
	private void addSelectedSuggestedProduct(LinearLayout llSuggestedProduct)
	{
		llSuggestedProduct.removeAllViews();

		LinearLayout linearLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		for(int i = 0; i < selectedSuggestedProducts.size(); i++)
		{
			final CheckBox cbItem = new CheckBox(mActivity);
			LinearLayout.LayoutParams cbItemParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
			cbItemParams.weight = 1;
			cbItem.setLayoutParams(cbItemParams);

			cbItem.setId(i);
			cbItem.setTag(selectedSuggestedProducts.get(i).getId());
			cbItem.setText(selectedSuggestedProducts.get(i).getName());
			cbItem.setTypeface(ZipConnect.tf_bold);
			cbItem.setChecked(true);
			cbItem.setEnabled(false);

			if(selectedSuggestedProducts.size() > 2)
			{
				linearLayout.addView(cbItem);
				if(((i + 1) % 2 == 0) || i == selectedSuggestedProducts.size() - 1)
				{
					llSuggestedProduct.addView(linearLayout);
					linearLayout = new LinearLayout(mActivity);
					LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
					layoutParams_.weight = 1;
					linearLayout.setLayoutParams(layoutParams_);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
			else
			{
				linearLayout.addView(cbItem);
				if(i == selectedSuggestedProducts.size() - 1)
				{
					llSuggestedProduct.addView(linearLayout);
				}
			}
		}
	}

	/**
	 * Uses the same two-per-row layout as addSelectedItemType. Each string serves as both tag and
	 * label.
	 */
	private void addSelectedKharif(LinearLayout llKharif)
	{
		llKharif.removeAllViews();

		LinearLayout linearLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		for(int i = 0; i < selectedKharif.size(); i++)
		{
			final CheckBox cbItem = new CheckBox(mActivity);
			LinearLayout.LayoutParams cbItemParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
			cbItemParams.weight = 1;
			cbItem.setLayoutParams(cbItemParams);

			cbItem.setId(i);
			cbItem.setTag(selectedKharif.get(i));
			cbItem.setText(selectedKharif.get(i));
			cbItem.setTypeface(ZipConnect.tf_bold);
			cbItem.setChecked(true);
			cbItem.setEnabled(false);

			if(selectedKharif.size() > 2)
			{
				linearLayout.addView(cbItem);
				if(((i + 1) % 2 == 0) || i == selectedKharif.size() - 1)
				{
					llKharif.addView(linearLayout);
					linearLayout = new LinearLayout(mActivity);
					LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
					layoutParams_.weight = 1;
					linearLayout.setLayoutParams(layoutParams_);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
			else
			{
				linearLayout.addView(cbItem);
				if(i == selectedKharif.size() - 1)
				{
					llKharif.addView(linearLayout);
				}
			}
		}
	}

	/**
	 * Uses the same two-per-row layout as addSelectedItemType. Each string serves as both tag and
	 * label.
	 */
	private void addSelectedRabi(LinearLayout llRabi)
	{
		llRabi.removeAllViews();

		LinearLayout linearLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		for(int i = 0; i < selectedRabi.size(); i++)
		{
			final CheckBox cbItem = new CheckBox(mActivity);
			LinearLayout.LayoutParams cbItemParams = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
			cbItemParams.weight = 1;
			cbItem.setLayoutParams(cbItemParams);

			cbItem.setId(i);
			cbItem.setTag(selectedRabi.get(i));
			cbItem.setText(selectedRabi.get(i));
			cbItem.setTypeface(ZipConnect.tf_bold);
			cbItem.setChecked(true);
			cbItem.setEnabled(false);

			if(selectedRabi.size() > 2)
			{
				linearLayout.addView(cbItem);
				if(((i + 1) % 2 == 0) || i == selectedRabi.size() - 1)
				{
					llRabi.addView(linearLayout);
					linearLayout = new LinearLayout(mActivity);
					LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
					layoutParams_.weight = 1;
					linearLayout.setLayoutParams(layoutParams_);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
			else
			{
				linearLayout.addView(cbItem);
				if(i == selectedRabi.size() - 1)
				{
					llRabi.addView(linearLayout);
				}
			}
		}
	}

	public void getInTimeLocation()
	{
		try
		{
			// LatLng clamps latitude to the range -90 to 90 and wraps longitude into -180 to 180.
			// For example, a longitude of 190 becomes -170.
			inTimeLatLngSrc = new LatLng(inTimeSourceLat, inTimeSourceLng);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
