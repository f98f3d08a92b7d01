/*
 * Shows one employee's profile, fetched from the profile web API on each resume when the network
 * is available: basic details, education, experience and skills. The "from" extra picks the mode.
 * "other" gives a read-only view built with plain RecyclerViews. Any other value gives swipe
 * lists, an edit dialog, logout and a speed-dial FAB that opens the add screens with the last
 * loaded profile. In the edit dialog a photo can be picked from the camera or the gallery;
 * onActivityResult stores it Base64-encoded in selectedProfilePic, and updateBasicDetail sends it
 * with the edited email and mobile, then reloads the profile. Scrolling down hides the FAB and
 * scrolling up brings it back.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.NavigationMenu;
import com.squareup.picasso.Picasso;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.EducationAdapter;
import com.gartetro.zipconnectcardfinal.adapters.ExperienceAdapter;
import com.gartetro.zipconnectcardfinal.adapters.SkillAdapter;
import com.gartetro.zipconnectcardfinal.adapters.SwipeExposeEducationAdapter;
import com.gartetro.zipconnectcardfinal.adapters.SwipeExposeExperienceAdapter;
import com.gartetro.zipconnectcardfinal.adapters.SwipeExposeSkillAdapter;
import com.gartetro.zipconnectcardfinal.common.Constants;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.custom.CustomLoaderDialog;
import com.gartetro.zipconnectcardfinal.custom.SwipeExposeListView;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.ProfilePojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Show employee profile.
 */
public class EmployeeProfileActivity extends AppCompatActivity {

	/**
	 * Holds this activity so the anonymous listeners and Retrofit callbacks can use it as their
	 * context.
	 */
	private EmployeeProfileActivity mActivity;
	private Utils utils;
	private Toolbar toolbar;
	private TextView tvTitle, tvUserName, tvDesignation, tvLocation,
			tvEmpCode, tvNoDataFound, tvUpdate, tvCancel, tvEmail, tvMobileNo,
			tvUserNameDialog;
	private ImageView ivBack, ivEditBasicDetail, ivLogout, ivProfilePic,
			ivProfilePicDialog;
	private EditText edtEmailDialog, edtMobileNoDialog;
	private SwipeExposeListView lvSwipeExperience, lvSwipeEducation,
			lvSwipeSkill;
	private SwipeExposeExperienceAdapter swipeExposeExperienceAdapter;
	private SwipeExposeEducationAdapter swipeExposeEducationAdapter;
	/**
	 * employeeId picks whose profile getUserProfile fetches. A from value equal to "other",
	 * ignoring case, switches findViews and getUserProfile to read-only mode.
	 */
	private String employeeId = "", from = "";
	/**
	 * Base64 of the image picked in the edit dialog; empty means none was picked, and
	 * updateBasicDetail then sends the stored session picture instead. It is not cleared after a
	 * successful update.
	 */
	private String selectedProfilePic = "";
	private CardView cardBasicData, cardExperience, cardSkill, cardEducation,
			cardEmpCode, cardEmail, cardMobileNo;
	private NestedScrollView svMain;
	private SwipeExposeSkillAdapter swipeExposeSkillAdapter;
	/**
	 * Last profile response body, stored before its response code is checked; null until the first
	 * fetch returns. It is passed to the add screens and to the swipe adapters.
	 */
	private ProfilePojo userProfilePojo = null;
	/**
	 * Request codes that onActivityResult uses to tell a camera result from a gallery result.
	 */
	private int TAKE_PICTURE = 1, FROM_GALLERY = 2;
	private FabSpeedDial fabAll;
	/**
	 * Shared by hideFab and showFab so each animates only on a real change of state, not on every
	 * scroll event.
	 */
	private boolean isFabShowing = true;
	private TextView tvExperience, tvSkill, tvEducation;
	/**
	 * Read-only lists used in mode "other"; the swipe lists are used otherwise, and findViews
	 * hides whichever set is unused.
	 */
	private RecyclerView rvExperience, rvSkill, rvEducation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, because Android refuses
		// window features once the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_profile);

		mActivity = this;
		utils = new Utils();
		// findViews branches on from, so both extras are read before it runs.
		from = getIntent().getStringExtra("from");
		employeeId = getIntent().getStringExtra("employeeId");
		findViews();
		setSupportActionBar(toolbar);
		// The toolbar is bound in findViews, so theming and setSupportActionBar must come after
		// it.
		applyThemeColor();

		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});

		ivLogout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				utils.openLogoutConfirmationDialog(mActivity);
			}
		});

		ivEditBasicDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				openEditBasicDetailDialog();
			}
		});

		fabAll.setMenuListener(new SimpleMenuListenerAdapter() {
			@Override
			public boolean onPrepareMenu(NavigationMenu navigationMenu) {
				return true;
			}
		});

		fabAll.setMenuListener(new SimpleMenuListenerAdapter() {
			@Override
			public boolean onMenuItemSelected(MenuItem menuItem) {
				// Menu items are matched by their title text against string resources, ignoring
				// case, so an item whose title differs from all three strings matches no branch.
				// Each branch opens an add screen with the profile last loaded and "check" set to
				// "add".
				if (menuItem.getTitle().toString()
						.equalsIgnoreCase(getString(R.string.lbl_education))) {
					Intent intent = new Intent(mActivity,
							AddEducationActivity.class);
					intent.putExtra("key_ProfilePojo", userProfilePojo);
					intent.putExtra("check", "add");
					startActivity(intent);
					mActivity.overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
				} else if (menuItem.getTitle().toString()
						.equalsIgnoreCase(getString(R.string.lbl_experience))) {
					Intent intent = new Intent(mActivity,
							AddExperienceActivity.class);
					intent.putExtra("key_ProfilePojo", userProfilePojo);
					intent.putExtra("check", "add");
					startActivity(intent);
					mActivity.overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
				} else if (menuItem.getTitle().toString()
						.equalsIgnoreCase(getString(R.string.lbl_skill))) {
					Intent intent = new Intent(mActivity, AddSkillActivity.class);
					intent.putExtra("key_ProfilePojo", userProfilePojo);
					intent.putExtra("check", "add");
					startActivity(intent);
					mActivity.overridePendingTransition(R.anim.slide_in_up,
							R.anim.slide_out_up);
				}
				return false;
			}
		});

		cardEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Send email by any native email app.
				if (!tvEmail.getText().toString().trim().equalsIgnoreCase("")) {
					// The card is hidden when the server returns no email, but tvEmail is also
					// cleared after an update, so the trimmed text is checked again before
					// mailing.
					utils.sendEmail(mActivity, tvEmail.getText().toString()
							.trim());
				} else {
					Toast.showShortToast(mActivity,
							getString(R.string.lbl_no_data_found_simple));
				}
			}
		});

		cardMobileNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dial the call.
				if (!tvMobileNo.getText().toString().trim()
						.equalsIgnoreCase("")) {
					// Same guard as the email card: dial only when the trimmed number is
					// non-empty, otherwise show the no-data toast.
					utils.makeCall(mActivity, tvMobileNo.getText().toString()
							.trim());
				} else {
					Toast.showShortToast(mActivity,
							getString(R.string.lbl_no_data_found_simple));
				}
			}
		});

		svMain.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX,
									   int scrollY, int oldScrollX, int oldScrollY) {
				// A rising scrollY means scrolling down, which hides the FAB; a falling one shows
				// it. Equal values, as on a horizontal-only change, do nothing.
				if (scrollY > oldScrollY) {
					hideFab();
				}
				if (scrollY < oldScrollY) {
					showFab();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching in onResume rather than only in onCreate reloads the lists when the user comes
		// back from the add screens opened through the speed dial.
		if (utils.isInternetAvailable(mActivity)) {
			getUserProfile();
		} else {
			Toast.showShortToast(mActivity,
					getString(R.string.lbl_no_internet));
		}
	}

	/**
	 * Open dialog for edit basic details.
	 */
	private void openEditBasicDetailDialog() {
		final Dialog dialog = new Dialog(mActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_edit_basic_detail);
		// Not cancelable, so only Cancel or a successful Update closes the dialog; a rejected or
		// failed update leaves it open with the entered values.
		dialog.setCancelable(false);
		dialog.show();
		// The dialog's views are kept in fields because onActivityResult writes the picked image
		// into ivProfilePicDialog, which always refers to the dialog opened last.
		ivProfilePicDialog = (ImageView) dialog
				.findViewById(R.id.ivProfilePicDialog);
		tvUpdate = (TextView) dialog.findViewById(R.id.tvUpdate);
		tvUpdate.setTypeface(ZipConnect.tf_bold);
		tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
		tvCancel.setTypeface(ZipConnect.tf_bold);
		tvUserNameDialog = (TextView) dialog
				.findViewById(R.id.tvUserNameDialog);
		tvUserNameDialog.setTypeface(ZipConnect.tf_medium);
		tvUserNameDialog.setText(tvUserName.getText().toString());
		edtEmailDialog = (EditText) dialog.findViewById(R.id.edtEmailDialog);
		edtEmailDialog.setTypeface(ZipConnect.tf_medium);
		edtEmailDialog.setText(tvEmail.getText().toString());
		edtMobileNoDialog = (EditText) dialog
				.findViewById(R.id.edtMobileNoDialog);
		edtMobileNoDialog.setTypeface(ZipConnect.tf_medium);
		edtMobileNoDialog.setText(tvMobileNo.getText().toString());
		// Both the page picture and the dialog picture are set from the Base64 picture stored in
		// the session, or from the avtar default when it is empty. This replaces whatever Picasso
		// had loaded into ivProfilePic.
		if (!SessionManager.getProfilePic().equalsIgnoreCase("")) {
			byte[] decodedString = Base64.decode(
					SessionManager.getProfilePic(), Base64.DEFAULT);
			Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString,
					0, decodedString.length);
			ivProfilePic.setImageBitmap(decodedByte);
		} else {
			ivProfilePic.setImageDrawable(getResources().getDrawable(
					R.mipmap.avtar));
		}
		if (!SessionManager.getProfilePic().equalsIgnoreCase("")) {
			byte[] decodedString = Base64.decode(
					SessionManager.getProfilePic(), Base64.DEFAULT);
			Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString,
					0, decodedString.length);
			ivProfilePicDialog.setImageBitmap(decodedByte);
		} else {
			ivProfilePicDialog.setImageDrawable(getResources().getDrawable(
					R.mipmap.avtar));
		}

		ivProfilePicDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectProfilePic();
			}
		});

		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		tvUpdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each field is validated only when it is non-blank after trimming, so a blank
				// email or mobile is accepted and sent as typed. The validators get the untrimmed
				// text. The first invalid field shows a toast and returns before any API call.
				if (!edtEmailDialog.getText().toString().trim()
						.equalsIgnoreCase("")) {
					if (!utils.isValidEmailId(edtEmailDialog.getText()
							.toString())) {
						Toast.showShortToast(mActivity,
								getString(R.string.msg_please_enter_valid_email_id));
						return;
					}
				}
				if (!edtMobileNoDialog.getText().toString().trim()
						.equalsIgnoreCase("")) {
					if (!utils.isValidMobileNumber(edtMobileNoDialog.getText()
							.toString())) {
						Toast.showShortToast(mActivity,
								getString(R.string.msg_please_enter_valid_mobile_no));
						return;
					}
				}
				updateBasicDetail(dialog);
			}
		});
	}

	/**
	 * Update basic details using update web api.
	 */
	private void updateBasicDetail(final Dialog dialog) {

		final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(
				mActivity);
		mCustomLoaderDialog.show(false);
		ApiInterface api = utils.getRetrofitClient().create(
				ApiInterface.class);
		// When no new picture was chosen, the stored session picture is sent so that the server
		// keeps the current one.
		if (selectedProfilePic.equalsIgnoreCase("")) {
			selectedProfilePic = SessionManager.getProfilePic();
		}
		// The six empty strings fill parameters this dialog does not edit. The mobile and email
		// are sent untrimmed, exactly as typed.
		Call<ProfilePojo> call = api.editEmployeeBasicDetail(
				SessionManager.getEnterpriseId(), SessionManager.getAPIKey(),
				SessionManager.getTenantId(), SessionManager.getEmployeeId(),
				selectedProfilePic, "", "", "", "", "", "",
				edtMobileNoDialog.getText().toString(), edtEmailDialog
						.getText().toString());
		call.enqueue(new Callback<ProfilePojo>() {
			@Override
			public void onResponse(Call<ProfilePojo> call,
					Response<ProfilePojo> response) {
				if (mCustomLoaderDialog.isShowing()) {
					mCustomLoaderDialog.hide();
				}
				if (response.body() != null) {
					// Response code "1" marks success. Both TextViews are cleared first because
					// getUserProfile only writes them when the server returns a non-empty value.
					// Without this, an emptied email or mobile would keep showing its old text,
					// and the card click would still use it.
					if (response.body().getResponseCode() != null
							&& response.body().getResponseCode()
									.equalsIgnoreCase("1")) {
						tvEmail.setText("");
						tvMobileNo.setText("");
						// The picture just sent, whether new or the fallback, becomes the session
						// picture that the edit dialog shows next time.
						SessionManager.setProfilePic(selectedProfilePic);
						if (utils.isInternetAvailable(mActivity)) {
							getUserProfile();
						} else {
							Toast.showShortToast(mActivity,
									getString(R.string.lbl_no_internet));
						}
						dialog.dismiss();
					} else {
						// On a non-success code the server's message is shown and the dialog stays
						// open for another try.
						Toast.showShortToast(mActivity, response.body()
								.getResponseMsg());
					}
				} else {
					Toast.showShortToast(mActivity,
							getString(R.string.lbl_no_response_from_server));
				}
			}

			@Override
			public void onFailure(Call<ProfilePojo> call, Throwable t) {
				if (mCustomLoaderDialog.isShowing()) {
					mCustomLoaderDialog.hide();
				}
				// On a network failure the loader is hidden, the throwable's message is shown and
				// the dialog stays open.
				Toast.showShortToast(mActivity, t.getMessage());
			}
		});
	}

	/**
	 * Select profile pic from gallery or capture from camera.
	 */
	private void selectProfilePic() {
		// The click handler matches choices by these label strings, so the labels here and in the
		// comparisons must stay identical.
		final CharSequence[] items = { "Take Photo", "Choose From Library",
				"Cancel" };
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("Add Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("Take Photo")) {
					// With no output URI set, the camera app returns only a small bitmap in the
					// "data" extra, which onActivityResult reads.
					Intent intent = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					startActivityForResult(intent, TAKE_PICTURE);
				} else if (items[item].equals("Choose From Library")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_PICK);
					intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(
							Intent.createChooser(intent, "Select File"),
							FROM_GALLERY);
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick changes nothing, so selectedProfilePic keeps any earlier
		// choice.
		if (resultCode == RESULT_OK) {
			if (requestCode == FROM_GALLERY) {
				try {
					InputStream inputStream;

					// The returned URI is opened through the content resolver and decoded. The
					// bitmap is then scaled by utils.getResizedBitmap to Constants.REQUIRED_SIZE,
					// Base64-encoded into selectedProfilePic and previewed in the dialog. Any
					// exception clears selectedProfilePic, so the update falls back to the session
					// picture.
					inputStream = mActivity.getContentResolver()
							.openInputStream(data.getData());

					Bitmap photo = BitmapFactory.decodeStream(inputStream);

					Bitmap bm = utils.getResizedBitmap(photo,
							Constants.REQUIRED_SIZE);
					inputStream.close();
					selectedProfilePic = utils.encodeToBase64(bm);
					ivProfilePicDialog.setImageBitmap(bm);
				} catch (Exception e) {
					selectedProfilePic = "";
					e.printStackTrace();
				}
			} else if (requestCode == TAKE_PICTURE) {
				// The camera thumbnail from "data" is resized and encoded the same way as a
				// gallery image, and an exception again clears the pending picture.
				if (data.getExtras().get("data") != null) {
					try {
						Bitmap photo = (Bitmap) data.getExtras().get("data");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG,
								Constants.COMPRESS_PERCENTAGE, stream);
						Bitmap bm = utils.getResizedBitmap(photo,
								Constants.REQUIRED_SIZE);
						selectedProfilePic = utils.encodeToBase64(bm);
						ivProfilePicDialog.setImageBitmap(bm);
					} catch (Exception e) {
						selectedProfilePic = "";
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Fetch user profile detail using profile data web api.
	 */
	private void getUserProfile() {
		final CustomLoaderDialog mCustomLoaderDialog = new CustomLoaderDialog(
				mActivity);
		mCustomLoaderDialog.show(false);
		ApiInterface api = utils.getRetrofitClient().create(
				ApiInterface.class);
		// Uses employeeId from the intent, not the session's id, so the screen can show another
		// employee. updateBasicDetail instead always sends the session's employee id.
		Call<ProfilePojo> call = api.getProfileData(
				SessionManager.getEnterpriseId(), SessionManager.getAPIKey(),
				SessionManager.getTenantId(), employeeId);
		call.enqueue(new Callback<ProfilePojo>() {
			@Override
			public void onResponse(Call<ProfilePojo> call,
					Response<ProfilePojo> response) {
				if (mCustomLoaderDialog.isShowing()) {
					mCustomLoaderDialog.hide();
				}
				if (response != null && response.body() != null) {
					// Stored before the code check, so userProfilePojo can hold a failed response
					// body as well.
					userProfilePojo = response.body();
					if (response.body().getResponseCode()
							.equalsIgnoreCase("1")) {
						// Only the first entry of getLstAll is shown. A null or empty list hides
						// the scroll view and shows the no-data text together with the server
						// message.
						if (response.body().getLstAll() != null
								&& response.body().getLstAll().size() > 0) {
							svMain.setVisibility(View.VISIBLE);
							tvNoDataFound.setVisibility(View.GONE);
							cardBasicData.setVisibility(View.VISIBLE);
							// The name is set only when both parts are present; otherwise the
							// earlier text stays. Designation and location below follow the same
							// rule.
							if ((response.body().getLstAll().get(0)
									.getFirstName() != null)
									&& (response.body().getLstAll().get(0)
											.getLastName() != null)) {
								tvUserName.setText(response.body().getLstAll()
										.get(0).getFirstName()
										+ " "
										+ response.body().getLstAll().get(0)
												.getLastName());
							}
							if (response.body().getLstAll().get(0)
									.getDesignationName() != null) {
								tvDesignation.setText(response.body()
										.getLstAll().get(0)
										.getDesignationName());
							}
							if (response.body().getLstAll().get(0)
									.getLocationName() != null) {
								tvLocation.setText(response.body().getLstAll()
										.get(0).getLocationName());
							}
							// The employee code, email and mobile cards are shown only for
							// non-null, non-empty values and are hidden otherwise.
							if (response.body().getLstAll().get(0).getEmpCode() != null
									&& !response.body().getLstAll().get(0)
											.getEmpCode()
											.equalsIgnoreCase("")) {
								cardEmpCode.setVisibility(View.VISIBLE);
								tvEmpCode
										.setText("Employee Code : "
												+ response.body().getLstAll()
														.get(0).getEmpCode());
							} else {
								cardEmpCode.setVisibility(View.GONE);
							}
							if (response.body().getLstAll().get(0)
									.getPersonalEmailId() != null
									&& !response.body().getLstAll().get(0)
											.getPersonalEmailId()
											.equalsIgnoreCase("")) {
								cardEmail.setVisibility(View.VISIBLE);
								tvEmail.setText(response.body().getLstAll()
										.get(0).getPersonalEmailId());
							} else {
								cardEmail.setVisibility(View.GONE);
							}
							if (response.body().getLstAll().get(0)
									.getPersonalMobile() != null
									&& !response.body().getLstAll().get(0)
											.getPersonalMobile()
											.equalsIgnoreCase("")) {
								cardMobileNo.setVisibility(View.VISIBLE);
								tvMobileNo.setText(response.body().getLstAll()
										.get(0).getPersonalMobile());
							} else {
								cardMobileNo.setVisibility(View.GONE);
							}
							// Image paths are relative to the stored API URL with its "API/"
							// segment removed. The match is literal and case-insensitive and
							// removes every occurrence, so "host/api/" becomes "host/", and the
							// trimmed image path is appended to that. With no stored URL, the
							// image path is loaded on its own.
							String url = "";
							if (!SessionManager.getURL().trim()
									.equalsIgnoreCase("")) {
								Pattern pattern = Pattern.compile(
										"API/", Pattern.LITERAL
												| Pattern.CASE_INSENSITIVE
												| Pattern.UNICODE_CASE);
								url = pattern.matcher(
										SessionManager.getURL().trim())
										.replaceAll(
												Matcher.quoteReplacement(""));
							}
							if (response.body().getLstAll().get(0)
									.getEmployeeImage() != null
									&& !response.body().getLstAll().get(0)
											.getEmployeeImage()
											.equalsIgnoreCase("")) {
								// Picasso shows the progress animation until the image arrives. An
								// empty image path shows the profile_pic default instead.
								Picasso.with(mActivity)
										.load(url
												+ response.body().getLstAll()
														.get(0)
														.getEmployeeImage()
														.trim())
										.placeholder(
												R.drawable.progress_animation)
										.into(ivProfilePic);
							} else {
								ivProfilePic.setImageResource(R.mipmap.profile_pic);
							}
							if (response.body().getLstAll().get(0)
									.getEducation() != null
									&& response.body().getLstAll().get(0)
											.getEducation().size() > 0) {
								cardEducation.setVisibility(View.VISIBLE);
								// In mode "other" a vertical RecyclerView with a plain adapter
								// shows read-only rows. Otherwise the swipe list gets an adapter
								// that also receives userProfilePojo. The experience and skill
								// sections below repeat this pattern.
								if (from.equalsIgnoreCase("other")) {
									LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
											mActivity,
											LinearLayoutManager.VERTICAL, false);
									rvEducation
											.setLayoutManager(linearLayoutManager);
									rvEducation
											.setItemAnimator(new DefaultItemAnimator());
									EducationAdapter adapter = new EducationAdapter(
											response.body().getLstAll().get(0)
													.getEducation());
									rvEducation.setAdapter(adapter);
								} else {
									swipeExposeEducationAdapter = new SwipeExposeEducationAdapter(
											mActivity,
											userProfilePojo,
											response.body().getLstAll().get(0)
													.getEducation());
									// The height helper receives the adapter as an argument, so it
									// can size the list from those items before the adapter is
									// attached.
									utils.setViewHeightBasedOnItems(
											lvSwipeEducation,
											swipeExposeEducationAdapter,
											"list");
									lvSwipeEducation
											.setAdapter(swipeExposeEducationAdapter);
								}
							} else {
								cardEducation.setVisibility(View.GONE);
							}
							if (response.body().getLstAll().get(0)
									.getExperiance() != null
									&& response.body().getLstAll().get(0)
											.getExperiance().size() > 0) {
								cardExperience.setVisibility(View.VISIBLE);
								if (from.equalsIgnoreCase("other")) {
									LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
											mActivity,
											LinearLayoutManager.VERTICAL, false);
									rvExperience
											.setLayoutManager(linearLayoutManager);
									rvExperience
											.setItemAnimator(new DefaultItemAnimator());
									ExperienceAdapter adapter = new ExperienceAdapter(
											response.body().getLstAll().get(0)
													.getExperiance());
									rvExperience.setAdapter(adapter);
								} else {
									swipeExposeExperienceAdapter = new SwipeExposeExperienceAdapter(
											mActivity,
											userProfilePojo,
											response.body().getLstAll().get(0)
													.getExperiance());
									utils.setViewHeightBasedOnItems(
											lvSwipeExperience,
											swipeExposeExperienceAdapter, "list");
									lvSwipeExperience
											.setAdapter(swipeExposeExperienceAdapter);
								}
							} else {
								cardExperience.setVisibility(View.GONE);
							}
							if (response.body().getLstAll().get(0).getSkill() != null
									&& response.body().getLstAll().get(0)
											.getSkill().size() > 0) {
								cardSkill.setVisibility(View.VISIBLE);
								if (from.equalsIgnoreCase("other")) {
									LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
											mActivity,
											LinearLayoutManager.VERTICAL, false);
									rvSkill.setLayoutManager(linearLayoutManager);
									rvSkill.setItemAnimator(new DefaultItemAnimator());
									SkillAdapter adapter = new SkillAdapter(
											response.body().getLstAll().get(0)
													.getSkill());
									rvSkill.setAdapter(adapter);
								} else {
									swipeExposeSkillAdapter = new SwipeExposeSkillAdapter(
											mActivity,
											userProfilePojo,
											response.body().getLstAll().get(0)
													.getSkill());
									utils.setViewHeightBasedOnItems(
											lvSwipeSkill,
											swipeExposeSkillAdapter,
											"list");
									lvSwipeSkill
											.setAdapter(swipeExposeSkillAdapter);
								}
							} else {
								cardSkill.setVisibility(View.GONE);
							}
						} else {
							svMain.setVisibility(View.GONE);
							tvNoDataFound.setVisibility(View.VISIBLE);
							Toast.showShortToast(mActivity, response.body()
									.getResponseMsg());
						}
					} else {
						// A non-"1" code hides the content, shows the no-data text and shows the
						// server's message.
						svMain.setVisibility(View.GONE);
						tvNoDataFound.setVisibility(View.VISIBLE);
						Toast.showShortToast(mActivity, response.body()
								.getResponseMsg());
					}
				} else {
					svMain.setVisibility(View.GONE);
					tvNoDataFound.setVisibility(View.VISIBLE);
					Toast.showShortToast(mActivity,
							getString(R.string.no_response_from_server));
				}
			}

			@Override
			public void onFailure(Call<ProfilePojo> call, Throwable t) {
				// On failure the loader is hidden and the message shown, but content visibility is
				// left as it was, so an earlier loaded profile stays on screen.
				Toast.showShortToast(mActivity, t.getMessage());
				if (mCustomLoaderDialog.isShowing()) {
					mCustomLoaderDialog.hide();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Behaves the same as the back icon: finish, then play the slide-left transition.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	/**
	 * Set fonts and bind views.
	 */
	private void findViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setTypeface(ZipConnect.tf_bold);
		tvTitle.setText(getString(R.string.lbl_profile));
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvUserName.setTypeface(ZipConnect.tf_medium);
		tvDesignation = (TextView) findViewById(R.id.tvDesignation);
		tvDesignation.setTypeface(ZipConnect.tf_medium);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		tvLocation.setTypeface(ZipConnect.tf_medium);
		tvEmpCode = (TextView) findViewById(R.id.tvEmpCode);
		tvEmpCode.setTypeface(ZipConnect.tf_medium);
		tvEmail = (TextView) findViewById(R.id.tvEmail);
		tvEmail.setTypeface(ZipConnect.tf_medium);
		tvMobileNo = (TextView) findViewById(R.id.tvMobileNo);
		tvMobileNo.setTypeface(ZipConnect.tf_medium);
		tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
		// The scroll view and the no-data text both start hidden; only getUserProfile reveals one
		// of them once a response arrives.
		tvNoDataFound.setVisibility(View.GONE);

		cardBasicData = (CardView) findViewById(R.id.cardBasicData);
		cardExperience = (CardView) findViewById(R.id.cardExperience);
		cardSkill = (CardView) findViewById(R.id.cardSkill);
		cardEducation = (CardView) findViewById(R.id.cardEducation);
		cardEmpCode = (CardView) findViewById(R.id.cardEmpCode);
		cardEmail = (CardView) findViewById(R.id.cardEmail);
		cardMobileNo = (CardView) findViewById(R.id.cardMobileNo);

		tvExperience = (TextView) findViewById(R.id.tvExperience);
		tvExperience.setTypeface(ZipConnect.tf_bold);
		tvSkill = (TextView) findViewById(R.id.tvSkill);
		tvSkill.setTypeface(ZipConnect.tf_bold);
		tvEducation = (TextView) findViewById(R.id.tvEducation);
		tvEducation.setTypeface(ZipConnect.tf_bold);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivEditBasicDetail = (ImageView) findViewById(R.id.ivEditBasicDetail);
		ivLogout = (ImageView) findViewById(R.id.ivLogout);
		ivProfilePic = (ImageView) findViewById(R.id.ivProfilePic);

		fabAll = (FabSpeedDial) findViewById(R.id.fabAll);

		lvSwipeExperience = (SwipeExposeListView) findViewById(R.id.lvSwipeExperience);
		// Each swipe list is given the row ids of the hidden layer that a swipe reveals and of the
		// front layer; all three lists share the same ids.
		lvSwipeExperience.setHiddenLayout(R.id.layoutHidden);
		lvSwipeExperience.setFrontLayout(R.id.llMain);
		lvSwipeSkill = (SwipeExposeListView) findViewById(R.id.lvSwipeSkill);
		lvSwipeSkill.setHiddenLayout(R.id.layoutHidden);
		lvSwipeSkill.setFrontLayout(R.id.llMain);
		lvSwipeEducation = (SwipeExposeListView) findViewById(R.id.lvSwipeEducation);
		lvSwipeEducation.setHiddenLayout(R.id.layoutHidden);
		lvSwipeEducation.setFrontLayout(R.id.llMain);

		rvExperience = (RecyclerView) findViewById(R.id.rvExperience);
		rvSkill = (RecyclerView) findViewById(R.id.rvSkill);
		rvEducation = (RecyclerView) findViewById(R.id.rvEducation);

		svMain = (NestedScrollView) findViewById(R.id.svMain);
		svMain.setVisibility(View.GONE);

		// Mode "other" removes editing by hiding the edit icon, FAB, swipe lists and logout, which
		// leaves the RecyclerViews. Any other mode hides the RecyclerViews instead.
		if (from.equalsIgnoreCase("other")) {
			ivEditBasicDetail.setVisibility(View.GONE);
			fabAll.setVisibility(View.GONE);
			lvSwipeExperience.setVisibility(View.GONE);
			lvSwipeSkill.setVisibility(View.GONE);
			lvSwipeEducation.setVisibility(View.GONE);
			ivLogout.setVisibility(View.GONE);
		} else {
			rvExperience.setVisibility(View.GONE);
			rvSkill.setVisibility(View.GONE);
			rvEducation.setVisibility(View.GONE);
		}
	}

	/**
	 * Apply theme color.
	 */
	private void applyThemeColor() {
		// Color.parseColor throws IllegalArgumentException when the theme string is not a colour
		// form it recognises, such as "#RRGGBB".
		toolbar.setBackgroundColor(Color.parseColor(utils.getThemeColor()));
	}

	/**
	 * Hide fab.
	 */
	private void hideFab() {
		// Repeated downward scroll events do nothing once the FAB is already hidden.
		if (isFabShowing) {
			isFabShowing = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Point point = new Point();
				getWindow().getWindowManager().getDefaultDisplay().getSize(point);
				// getY includes the current translation, so yEnd is the negative distance from the
				// FAB's top to the screen's bottom. Example: a screen height of 1920 px with the
				// FAB top at 1700 gives yEnd -220, and translationYBy(220) moves the FAB down
				// until its top meets the bottom edge.
				float yEnd = fabAll.getY() - point.y;
				fabAll.animate().translationYBy(-yEnd).start();
			} else {
				// Older platforms use a slide-out view animation that is kept after it ends.
				// Because that moves only the drawing, the FAB is also made unclickable when it
				// finishes.
				Animation fabHide = AnimationUtils.makeOutAnimation(mActivity, true);
				fabHide.setFillAfter(true);
				fabHide.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						fabAll.setClickable(false);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				fabAll.startAnimation(fabHide);
			}
		}
	}

	/**
	 * Show fab.
	 */
	private void showFab() {
		if (!isFabShowing) {
			isFabShowing = true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// translationY(0) returns the FAB to its layout position, whatever offset hideFab
				// applied.
				fabAll.animate().translationY(0).start();
			} else {
				// Mirrors the older hideFab path: a slide-in animation kept after it ends, with
				// clickability restored once it finishes.
				Animation fabShow = AnimationUtils.makeInAnimation(mActivity, false);
				fabShow.setFillAfter(true);
				fabShow.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						fabAll.setClickable(true);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				fabAll.startAnimation(fabShow);
			}
		}
	}
}
