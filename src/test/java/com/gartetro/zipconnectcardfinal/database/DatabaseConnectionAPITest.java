/*
 * Checks under Robolectric that application start-up leaves ZipConnect.db in the files directory
 * at schema version 3, and that rows written through the shared ZipConnect.mDBAdapter read back
 * unchanged.
 */
package com.gartetro.zipconnectcardfinal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.gartetro.zipconnectcardfinal.common.ZipConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseConnectionAPITest {

    @Test
    public void assetDatabaseIsCopiedMigratedToVersion3AndStoresRows() {
        // Nothing in the test creates the database, so the file checks rely on the application's
        // start-up, which Robolectric runs before the test body.
        ZipConnect app = (ZipConnect) RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "ZipConnect.db");
        assertTrue(file.exists());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(3, db.getVersion());
        db.close();

        ZipConnect.mDBAdapter.insert("FieldVisitTrans", new String[]{"Id", "FirmName", "IsEdit"},
                new String[]{"L1", "Green Agro", "false"});
        ZipConnect.mDBAdapter.insert("FirmTypeMaster", new String[]{"Value", "Name"}, new String[]{"1", "Retailer"});
        // read returns rows keyed by column name; the IsEdit value written as "false" is expected
        // back as that same text.
        DataHolder visit = ZipConnect.mDBAdapter.read("SELECT FirmName, IsEdit FROM FieldVisitTrans WHERE Id='L1'");
        assertEquals("Green Agro", visit.getmRow().get(0).get("FirmName"));
        assertEquals("false", visit.getmRow().get(0).get("IsEdit"));
        assertEquals("Retailer", ZipConnect.mDBAdapter.read("SELECT Name FROM FirmTypeMaster").getmRow().get(0).get("Name"));
    }
}
