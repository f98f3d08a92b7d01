/*
 * onCreate picks one of three photo sources, and every path ends in show(), which binds a
 * ViewSlidingPhotoAdapter and jumps to the saved position. Locally stored attachment descriptions
 * are tried first, and the server is queried only when none are found. The server path runs
 * asynchronously and calls show() again from its callback.
 */
package com.gartetro.zipconnectcardfinal.activities;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.gartetro.zipconnectcardfinal.R;
import com.gartetro.zipconnectcardfinal.adapters.ViewSlidingPhotoAdapter;
import com.gartetro.zipconnectcardfinal.common.SessionManager;
import com.gartetro.zipconnectcardfinal.common.Toast;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;
import com.gartetro.zipconnectcardfinal.database.DataHolder;
import com.gartetro.zipconnectcardfinal.extras.Utils;
import com.gartetro.zipconnectcardfinal.pojo.DtAttachmentDetail;
import com.gartetro.zipconnectcardfinal.pojo.DtFieldVisitDetail;
import com.gartetro.zipconnectcardfinal.pojo.FieldVisitDetailPojo;
import com.gartetro.zipconnectcardfinal.rest.ApiInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Full-screen pager over photos, starting at the "position" extra. The photos come as the "photo"
 * list, read as "from" says (view: URLs, offline: Base64, other: bitmap strings); or, from the
 * field visit screen, as "key_req_id" with "requestCode": the visit's main image (Image) or its
 * more images (MultipleAttachment), from the local database for a visit kept offline, else from
 * the server.
 */
public class ViewPhotoActivity extends AppCompatActivity {

    private ViewPager viewPager;
    /**
     * Read once in onCreate and applied by show(), whether show() runs immediately or later from
     * the network callback.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_photo);
        viewPager = findViewById(R.id.viewPager);

        Bundle extras = getIntent().getExtras();
        // Without extras the activity stays on an empty pager.
        if (extras == null) return;
        position = extras.getInt("position", 0);
        if (extras.containsKey("photo")) {
            show(getIntent().getStringArrayListExtra("photo"), extras.getString("from", ""));
        } else if (extras.containsKey("key_req_id")) {
            String id = extras.getString("key_req_id", "");
            // main is true only when the requestCode extra equals the image request-code resource,
            // ignoring case; any other value, or none, selects the extra images.
            boolean main = getString(R.string.lbl_request_code_image).equalsIgnoreCase(extras.getString("requestCode"));
            ArrayList<String> photos = new ArrayList<>();
            // One parameterised query: TransId is the visit id, and the object type is matched
            // with LIKE. Each row gives one photo string from Description.
            DataHolder rows = ZipConnect.mDBAdapter.read("SELECT Description FROM TransAttachmentDetailMaster WHERE TransId = ? AND AttObjectType LIKE ?",
                    id, main ? "Img" : "MoreImg");
            // Null or blank descriptions are skipped, so rows that have no stored data never reach
            // the pager.
            for (LinkedHashMap<String, String> row : rows.getmRow())
                if (row.get("Description") != null && !row.get("Description").trim().equalsIgnoreCase(""))
                    photos.add(row.get("Description").trim());
            if (!photos.isEmpty()) {
                show(photos, "offline");
            } else if (new Utils().isInternetAvailable(this)) {
                getFieldVisitPhotos(id, main);
            } else {
                Toast.showShortToast(this, getString(R.string.lbl_no_internet));
            }
        }
    }

    private void show(ArrayList<String> photos, String from) {
        viewPager.setAdapter(new ViewSlidingPhotoAdapter(this, photos, from));
        // setCurrentItem has to follow setAdapter; without an adapter the pager has no pages to
        // move to.
        viewPager.setCurrentItem(position);
    }

    private void getFieldVisitPhotos(String id, final boolean main) {
        new Utils().getRetrofitClient().create(ApiInterface.class)
                .getFieldVisitDetailBase64(SessionManager.getEnterpriseId(), SessionManager.getTenantId(), id)
                .enqueue(new Callback<FieldVisitDetailPojo>() {
                    @Override
                    public void onResponse(Call<FieldVisitDetailPojo> call, Response<FieldVisitDetailPojo> response) {
                        if (response.body() == null) {
                            Toast.showShortToast(ViewPhotoActivity.this, getString(R.string.no_response_from_server));
                        } else if (!"1".equalsIgnoreCase(response.body().getResponseCode())
                                || response.body().getFieldVisitDetail() == null || response.body().getFieldVisitDetail().isEmpty()) {
                            Toast.showShortToast(ViewPhotoActivity.this, response.body().getResponseMsg());
                        } else {
                            // Only the first visit in the response is used.
                            DtFieldVisitDetail visit = response.body().getFieldVisitDetail().get(0);
                            ArrayList<String> photos = new ArrayList<>();
                            // Main mode shows the visit's single ImgDescription. Otherwise,
                            // attachments whose trimmed type equals "MoreImg", ignoring case, are
                            // collected in order.
                            if (main) {
                                photos.add(visit.getImgDescription());
                            } else if (visit.getAttachmentDetail() != null) {
                                for (DtAttachmentDetail attachment : visit.getAttachmentDetail())
                                    if (attachment.getAthObjectType() != null && attachment.getAthObjectType().trim().equalsIgnoreCase("MoreImg"))
                                        photos.add(attachment.getDescription());
                            }
                            // The server's images are Base64, the same form as the local rows, so
                            // both are passed as "offline". An empty list still binds and gives an
                            // empty pager.
                            show(photos, "offline");
                        }
                    }

                    @Override
                    public void onFailure(Call<FieldVisitDetailPojo> call, Throwable t) {
                        Toast.showShortToast(ViewPhotoActivity.this, t.getMessage());
                    }
                });
    }
}
