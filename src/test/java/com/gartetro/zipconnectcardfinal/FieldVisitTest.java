package com.gartetro.zipconnectcardfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.zipconnectcardfinal.activities.CreateFieldVisitActivity;
import com.gartetro.zipconnectcardfinal.activities.ItemListActivity;
import com.gartetro.zipconnectcardfinal.activities.LandingPageActivity;
import com.gartetro.zipconnectcardfinal.activities.TehsilListActivity;
import com.gartetro.zipconnectcardfinal.common.ZipConnect;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;

/** Field visits: create (kept locally for the uploader), pending list and posting, my visits, masters sync. */
public class FieldVisitTest extends AppTest {

    @Test
    public void aNewVisitNeedsItsMandatoryFieldsAndIsKeptWithPlacesProductsAndPhotoForPosting() throws Exception {
        LandingPageActivity landing = register("ravi", "ravi@123");
        CreateFieldVisitActivity create = newVisit(landing, 1);
        click(create, R.id.tvSubmit);
        assertEquals("Please fill in Village.", ShadowToast.getTextOfLatestToast());

        type(create, "edtVillageId", "Wagholi");
        type(create, "edtFarmerName", "Suresh Patil");
        type(create, "edtNoOfFarmerInMeeting", "12");
        field(create, "tvTehsilValue").performClick();
        TehsilListActivity tehsils = next(create, TehsilListActivity.class);
        RecyclerView list = tehsils.findViewById(R.id.rvCustomerList);
        waitUntil("tehsils", () -> list.getChildCount() == 3);
        list.getChildAt(0).findViewById(R.id.relMain).performClick();
        returnResult(create, tehsils);
        assertEquals("Haveli", text(create, "tvTehsilValue"));

        field(create, "ibtnProducts").performClick();
        ItemListActivity items = next(create, ItemListActivity.class);
        RecyclerView itemList = items.findViewById(R.id.rvCustomerList);
        waitUntil("items", () -> itemList.getChildCount() == 4);
        itemList.getChildAt(1).findViewById(R.id.cbSelected).performClick();
        click(items, R.id.iBtnAdd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        returnResult(create, items);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        field(create, "ivImage").performClick();
        Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(create.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);

        click(create, R.id.tvSubmit);
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        LinkedHashMap<String, String> visit = ZipConnect.mDBAdapter.read("SELECT * FROM FieldVisitTrans").getmRow().get(0);
        assertEquals("Wagholi|Haveli|Pune|Maharashtra|12|05|false|false|0|C|102|18.5204", visit.get("VillageId") + "|" + visit.get("TehsilName")
                + "|" + visit.get("DistrictName") + "|" + visit.get("StateName") + "|" + visit.get("NoOfFarmerInMeeting") + "|" + visit.get("Status")
                + "|" + visit.get("IsSubmit") + "|" + visit.get("IsEdit") + "|" + visit.get("RetryCount") + "|" + visit.get("strAction")
                + "|" + visit.get("EmpId") + "|" + visit.get("Latitude"));
        assertEquals("Imidacloprid 17.8% SL", ZipConnect.mDBAdapter.read("SELECT Name FROM TransProductMaster").getmRow().get(0).get("Name"));
        assertEquals("Img", ZipConnect.mDBAdapter.read("SELECT AttObjectType FROM TransAttachmentDetailMaster").getmRow().get(0).get("AttObjectType"));
        assertEquals("Wagholi", ZipConnect.mDBAdapter.read("SELECT Name FROM VillageMaster").getmRow().get(0).get("Name"));
    }

    /**
     * A new visit, as the HR Connect tab's field visit card opens it (no extras), with the given
     * visit type chosen.
     */
    private CreateFieldVisitActivity newVisit(LandingPageActivity landing, int type) {
        CreateFieldVisitActivity create = Robolectric.buildActivity(CreateFieldVisitActivity.class,
                new Intent(landing, CreateFieldVisitActivity.class)).setup().get();
        Spinner types = create.findViewById(R.id.spnFieldVisitType);
        waitUntil("visit types", () -> types.getAdapter().getCount() == 3);
        types.setSelection(type);
        ViewGroup form = create.findViewById(R.id.layoutContainer);
        waitUntil("the form", () -> form.getChildCount() > 0);
        return create;
    }

    private static View field(Activity activity, String tag) {
        return activity.findViewById(R.id.layoutContainer).findViewWithTag(tag);
    }

    private static void type(Activity activity, String tag, String text) {
        ((android.widget.EditText) field(activity, tag)).setText(text);
    }

    private static String text(Activity activity, String tag) {
        return ((android.widget.TextView) field(activity, tag)).getText().toString();
    }

    /** Hands the result a finished picker set back to the screen that started it. */
    private static void returnResult(Activity caller, Activity picker) {
        assertTrue(picker.isFinishing());
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
