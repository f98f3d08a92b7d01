package com.gartetro.zipconnectcardfinal.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.extras.ImageCompressionUtil;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtDocData;
import com.gartetro.zipconnectcardfinal.service.CallBack;

import java.io.File;

/**
 * Fragment that records attendance actions (day start, day end, break start, break end) through
 * confirmation dialogs. The four action labels are made unclickable while a request is running and
 * clickable again when an action is refused or cancelled.
 */
public class NewHomeFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, SwipeRefreshLayout.OnRefreshListener, CallBack {
    private Utils utils;
    private LandingPageActivity mActivity;
    private TextView tvDayStart, tvDayEnd, tvBreakStart, tvBreakEnd;
    private AddressProcessing mAddressProcessing;
    private String Id;

    //Variables for attendance
    public DtDocData dayAttachmentImage;
    /**
     * Request code passed to startActivityForResult for the camera capture, so its result can be
     * told apart from other requests.
     */
    private int TAKE_PICTURE = 1;
    private ImageView ivImage, ivCancel;
    /**
     * The captured bitmap and file. The remove-photo confirmation clears them together with
     * dayAttachmentImage.
     */
    private Bitmap selectedPhoto;
    private File selectedFile;
    private ImageCompressionUtil mImageCompressionUtil;
    //Capture Image Uri and path
    private Uri captureFileUri;
    /**
     * Path of the file the camera is asked to write into. It is kept as a field because the
     * capture finishes after the click handler has returned.
     */
    private String imageFilePath;

    /**
     * Confirms a break start. Online and allowed, it sends the break-start key through
     * AddressProcessing. Online but refused, it re-enables the labels and warns. Offline, it logs
     * the action locally instead.
     */
    private void breakStartDialog(final AppCompatActivity mActivity) {
        final Dialog dialog_reset_pref = new Dialog(mActivity);
        dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed by back or an outside touch, so every exit goes through
        // Yes or No. Both of those set the label state.
        dialog_reset_pref.setCancelable(false);
        dialog_reset_pref.setContentView(R.layout.dialog_export);
        dialog_reset_pref.show();

        TextView tvTitle = dialog_reset_pref
                .findViewById(R.id.tvTitle);
        // Color.parseColor throws IllegalArgumentException if the theme color is not a valid color
        // string such as "#RRGGBB".
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        TextView tvMsg = dialog_reset_pref
                .findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_reset_pref
                .findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_reset_pref
                .findViewById(R.id.tvCancel);

        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_break_start_title));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_break_start_msg));

        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reset_pref.dismiss();

                // The offline branch does not change clickability, unlike the online branches.
                if (utils.isInternetAvailable(mActivity)) {
                    if (utils.isBreakStartEndAllowed()) {
                        // Labels are disabled before the task starts so a second tap cannot launch
                        // a parallel request.
                        tvDayStart.setClickable(false);
                        tvDayEnd.setClickable(false);
                        tvBreakStart.setClickable(false);
                        tvBreakEnd.setClickable(false);

                        mAddressProcessing = new AddressProcessing();
                        mAddressProcessing.execute(Id, ZipConnect.res.getString(R.string.lbl_key_break_start));
                    } else {
                        tvDayStart.setClickable(true);
                        tvDayEnd.setClickable(true);
                        tvBreakStart.setClickable(true);
                        tvBreakEnd.setClickable(true);

                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_attendance_warning_msg));
                    }
                } else {
                    // The empty third argument is passed for every offline log written from this
                    // class.
                    insertDailyAttendanceLogInDb(Id, ZipConnect.res.getString(R.string.lbl_key_break_start), "");
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reset_pref.dismiss();
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
            }
        });
    }

    /**
     * Same flow as breakStartDialog, but sends the break-end key.
     */
    private void breakEndDialog(final AppCompatActivity mActivity) {
        final Dialog dialog_reset_pref = new Dialog(mActivity);
        dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reset_pref.setCancelable(false);
        dialog_reset_pref.setContentView(R.layout.dialog_export);
        dialog_reset_pref.show();

        TextView tvTitle = dialog_reset_pref
                .findViewById(R.id.tvTitle);
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        TextView tvMsg = dialog_reset_pref
                .findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_reset_pref
                .findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_reset_pref
                .findViewById(R.id.tvCancel);

        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_break_end_title));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_break_end_msg));

        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reset_pref.dismiss();

                if (utils.isInternetAvailable(mActivity)) {
                    if (utils.isBreakStartEndAllowed()) {
                        tvDayStart.setClickable(false);
                        tvDayEnd.setClickable(false);
                        tvBreakStart.setClickable(false);
                        tvBreakEnd.setClickable(false);

                        mAddressProcessing = new AddressProcessing();
                        mAddressProcessing.execute(Id, ZipConnect.res.getString(R.string.lbl_key_break_end));
                    } else {
                        tvDayStart.setClickable(true);
                        tvDayEnd.setClickable(true);
                        tvBreakStart.setClickable(true);
                        tvBreakEnd.setClickable(true);

                        Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_attendance_warning_msg));
                    }
                } else {
                    insertDailyAttendanceLogInDb(Id, ZipConnect.res.getString(R.string.lbl_key_break_end), "");
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reset_pref.dismiss();
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
            }
        });
    }

    /**
     * Confirms a day end. Once attendance settings are loaded, the isReqPicDayEnd flag decides
     * whether a photo must be offered first. Otherwise the settings are fetched, online or
     * offline, with the day-end key.
     */
    private void dayEndDialog(final AppCompatActivity mActivity) {
        final Dialog dialog_reset_pref = new Dialog(mActivity);
        dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reset_pref.setCancelable(false);
        dialog_reset_pref.setContentView(R.layout.dialog_export);
        dialog_reset_pref.show();

        TextView tvTitle = dialog_reset_pref
                .findViewById(R.id.tvTitle);
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        TextView tvMsg = dialog_reset_pref
                .findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_reset_pref
                .findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_reset_pref
                .findViewById(R.id.tvCancel);

        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_day_end_title));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_day_end_msg));

        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reset_pref.dismiss();
                // The Yes path leaves the labels as they are. endDay or the picker's cancel sets
                // them afterwards.
                if (LandingPageActivity.isAttendanceSetting) {
                    if (LandingPageActivity.isReqPicDayEnd) {
                        pickImageDialog(ZipConnect.res.getString(R.string.lbl_key_day_end), mActivity);
                    } else {
                        endDay();
                    }
                } else {
                    if (utils.isInternetAvailable(mActivity)) {
                        getAttendanceSettings(ZipConnect.res.getString(R.string.lbl_key_day_end));
                    } else {
                        getAttendanceSettingsOffline(ZipConnect.res.getString(R.string.lbl_key_day_end));
                    }
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reset_pref.dismiss();
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
            }
        });
    }

    /**
     * Photo dialog shown before a day start or end. actionMode must equal the day-start or day-end
     * key, ignoring case. Any other value makes Submit just close the dialog.
     */
    private void pickImageDialog(final String actionMode, final AppCompatActivity mActivity) {
        final Dialog dialog_reset_pref = new Dialog(mActivity);
        dialog_reset_pref.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reset_pref.setCancelable(false);
        dialog_reset_pref.setContentView(R.layout.dialog_export);
        dialog_reset_pref.show();

        TextView tvTitle = dialog_reset_pref
                .findViewById(R.id.tvTitle);
        tvTitle.setBackgroundColor(Color.parseColor(utils.getThemeColor()));

        TextView tvMsg = dialog_reset_pref
                .findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_reset_pref
                .findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_reset_pref
                .findViewById(R.id.tvCancel);

        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_upload_image));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_please_upload_image));

        LinearLayout layoutImage = dialog_reset_pref.findViewById(R.id.layoutImage);
        layoutImage.setVisibility(View.VISIBLE);

        // Stored in fields so the remove-photo confirmation can reset this dialog's image and hide
        // its cancel icon.
        ivImage = dialog_reset_pref.findViewById(R.id.ivImage);
        ivCancel = dialog_reset_pref.findViewById(R.id.ivCancel);

        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_cancel));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_submit));

        // Cleared each time the dialog opens, so an attachment from an earlier dialog cannot meet
        // this dialog's photo requirement.
        dayAttachmentImage = null;

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If write, read or camera permission is missing, the tap does nothing here.
                if (utils.checkWritePermission(mActivity) && utils.checkReadPermission(mActivity) && utils.checkCameraPermission(mActivity)) {
                    mImageCompressionUtil = new ImageCompressionUtil(mActivity);
                    mImageCompressionUtil.setFilePath(mImageCompressionUtil.getFilename(mActivity));
                    imageFilePath = mImageCompressionUtil.getFilePath();

                    File file = new File(imageFilePath);
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    if (captureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                        // The authority is the package name plus ".provider". It has to match the
                        // FileProvider declared for the app, or getUriForFile throws.
                        captureFileUri = FileProvider.getUriForFile(mActivity.getApplicationContext(), mActivity.getApplicationContext().getPackageName() + ".provider", file);
                    }
                    // The camera app writes the full image to this URI rather than returning it in
                    // the result.
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureFileUri);
                    startActivityForResult(captureIntent, TAKE_PICTURE);
                }
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageCancelConformationDialog(actionMode);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionMode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_start))) {
                    // When skipping is allowed, Submit proceeds even without a photo. Otherwise
                    // the dialog stays open until dayAttachmentImage is set.
                    if (LandingPageActivity.isAllowSkipImgDayStart) {
                        dialog_reset_pref.dismiss();
                        startDay();
                    } else {
                        if (dayAttachmentImage != null) {
                            dialog_reset_pref.dismiss();
                            startDay();
                        } else {
                            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_please_upload_image));
                        }
                    }
                } else if (actionMode.equalsIgnoreCase(ZipConnect.res.getString(R.string.lbl_key_day_end))) {
                    if (LandingPageActivity.isAllowSkipImgDayEnd) {
                        dialog_reset_pref.dismiss();
                        endDay();
                    } else {
                        if (dayAttachmentImage != null) {
                            dialog_reset_pref.dismiss();
                            endDay();
                        } else {
                            Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_please_upload_image));
                        }
                    }
                } else {
                    dialog_reset_pref.dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_reset_pref.dismiss();
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
            }
        });
    }

    /**
     * Asks before removing the chosen photo. It uses the fragment's mActivity field, not the
     * activity passed to the other dialogs.
     */
    private void showImageCancelConformationDialog(final String actionMode) {
        final Dialog dialog_exit = new Dialog(mActivity);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCancelable(false);
        dialog_exit.setContentView(R.layout.dialog_export);

        TextView tvTitle = dialog_exit.findViewById(R.id.tvTitle);
        TextView tvMsg = dialog_exit.findViewById(R.id.tvMsg);
        TextView tvSubmit = dialog_exit.findViewById(R.id.tvSubmit);
        TextView tvCancel = dialog_exit.findViewById(R.id.tvCancel);

        tvTitle.setTypeface(ZipConnect.tf_bold);
        tvSubmit.setTypeface(ZipConnect.tf_bold);
        tvCancel.setTypeface(ZipConnect.tf_bold);
        tvMsg.setTypeface(ZipConnect.tf_medium);

        tvTitle.setText(ZipConnect.res.getString(R.string.lbl_remove_photo));
        tvMsg.setText(ZipConnect.res.getString(R.string.lbl_remove_photo_surity));

        tvCancel.setText(ZipConnect.res.getString(R.string.lbl_no));
        tvSubmit.setText(ZipConnect.res.getString(R.string.lbl_yes));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing photo, file and attachment together puts the picker back into its
                // no-photo state, so Submit asks for a new image unless skipping is allowed.
                if (selectedPhoto != null) {
                    selectedPhoto = null;
                }
                if (selectedFile != null) {
                    selectedFile = null;
                }
                ivImage.setImageResource(R.drawable.no_image);
                ivCancel.setVisibility(View.GONE);
                dayAttachmentImage = null;
                dialog_exit.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_exit.dismiss();
            }
        });
        // Shown only after the listeners are attached.
        dialog_exit.show();
    }

    /**
     * Sends the day-start key. Labels are disabled only while the online request runs; a refusal
     * re-enables them and shows the warning. Offline, the action is written to the local log.
     */
    private void startDay() {
        if (utils.isInternetAvailable(mActivity)) {
            if (utils.isDayStartAllowed()) {
                tvDayStart.setClickable(false);
                tvDayEnd.setClickable(false);
                tvBreakStart.setClickable(false);
                tvBreakEnd.setClickable(false);
                mAddressProcessing = new AddressProcessing();
                mAddressProcessing.execute(Id, ZipConnect.res.getString(R.string.lbl_key_day_start));
            } else {
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
                Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_attendance_warning_msg));
            }
        } else {
            insertDailyAttendanceLogInDb(Id, ZipConnect.res.getString(R.string.lbl_key_day_start), "");
        }
    }

    /**
     * Mirrors startDay for the day-end key, using isDayEndAllowed as the gate.
     */
    private void endDay() {
        if (utils.isInternetAvailable(mActivity)) {
            if (utils.isDayEndAllowed()) {
                tvDayStart.setClickable(false);
                tvDayEnd.setClickable(false);
                tvBreakStart.setClickable(false);
                tvBreakEnd.setClickable(false);
                mAddressProcessing = new AddressProcessing();
                mAddressProcessing.execute(Id, ZipConnect.res.getString(R.string.lbl_key_day_end));
            } else {
                tvDayStart.setClickable(true);
                tvDayEnd.setClickable(true);
                tvBreakStart.setClickable(true);
                tvBreakEnd.setClickable(true);
                Toast.showShortToast(mActivity, ZipConnect.res.getString(R.string.lbl_attendance_warning_msg));
            }
        } else {
            insertDailyAttendanceLogInDb(Id, ZipConnect.res.getString(R.string.lbl_key_day_end), "");
        }
    }
}
