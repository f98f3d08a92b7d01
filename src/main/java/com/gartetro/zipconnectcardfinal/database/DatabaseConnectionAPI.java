package com.gartetro.zipconnectcardfinal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.gartetro.zipconnectcardfinal.common.Logg;
import com.gartetro.zipconnectcardfinal.extras.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uses a database file at a caller-given path, copied from the assets folder when absent. Queries
 * open that file directly rather than through SQLiteOpenHelper, so schema changes happen in
 * openDataBase, not onUpgrade.
 */
public class DatabaseConnectionAPI extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    private static final String DATABASENAME = "ZipConnect.db";

    private static final int DB_VERSION = 3;

    private String pathToSaveDBFile;
    /**
     * This is static, so every instance shares one connection. Opening through any instance
     * replaces the handle the others use.
     */
    private static SQLiteDatabase db;

    private final Context myContext;

    private Utils utils;

    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     *
     * @param context
     * @param path directory in which the database file is kept
     */
    public DatabaseConnectionAPI(Context context, String path) {
        super(context, DATABASENAME, null, DB_VERSION);
        this.myContext = context;
        // A path of "dir" gives "dir/ZipConnect.db".
        this.pathToSaveDBFile = new StringBuffer(path).append("/")
                .append(DATABASENAME).toString();

        utils = new Utils();

    }

    /**
     * The asset is copied only when no file exists at the path, so an existing file keeps its
     * data. A failed copy is logged, its partial file removed, and the error thrown.
     */
    public void prepareDatabase() throws IOException {

        boolean dbExist = checkDataBase();
        if (dbExist) {
            Log.d(TAG, "Database exists.");
        } else {
            try {
                copyDataBase();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                deleteDb();
                throw e;
            }
        }
    }

    /**
     * Check if the database already exist
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        // Only existence is checked, so a present but incomplete file counts as a database.
        boolean checkdb = false;
        try {
            File dbfile = new File(pathToSaveDBFile);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            Log.d(TAG, e.getMessage());
        }
        return checkdb;
    }

    /**
     * Copies the database from the local assets-folder to the database path,
     * from where it can be accessed and handled. This is done by transferring
     * bytestream.
     */
    private void copyDataBase() throws IOException {
        // Open the target db file as the output stream
        OutputStream myOutput = new FileOutputStream(pathToSaveDBFile);
        // Open the bundled db as the input stream
        InputStream myInput = myContext.getAssets().open(DATABASENAME);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int size = 0;
        // read returns -1 at end of stream. Only the bytes actually read in each pass are written.
        while ((size = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, size);
        }
        // Close the streams
        myInput.close();
        // Flush output
        myOutput.flush();
        myOutput.close();
    }

    private void deleteDb() {
        File db = new File(pathToSaveDBFile);
        if (db.exists()) {
            db.delete();
            Log.d(TAG, "Database deleted.");
        }
    }

    /**
     * The schema comes from the copied asset file, so nothing is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Any open handle is closed first, so repeated calls leave only one open connection.
     */
    public void openDataBase() throws SQLException {
        try {
            if (db != null && db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Open the database
        db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READWRITE);

        // This compares the file's user_version with DB_VERSION. For example, a file at version 2
        // is set to 3 and migrated once; a file already at 3 skips this block.
        if (DB_VERSION > db.getVersion()) {

            Logg.e("DB_VERSION == 3", "db.getVersion() == " + db.getVersion());

            // The version is stored after the schema changes below. Each ADD COLUMN is guarded by
            // isColumnExists because SQLite rejects adding a column that already exists, so the
            // block works on files that already have some of these columns.

            // Add new columns in FieldVisitTrans

            if (!isColumnExists("FieldVisitTrans", "IsEdit"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "IsEdit" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "DealerName"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "DealerName" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "TerritoryName"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "TerritoryName" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "TerritoryInchargeName"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "TerritoryInchargeName" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "DateOfVisit"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "DateOfVisit" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "FirmName"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "FirmName" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "ProprietorName"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "ProprietorName" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "MobileNo"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "MobileNo" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "FirmType"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "FirmType" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "FullAddress"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "FullAddress" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "PinCode"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "PinCode" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "DateOfEstablishmentOfFirm"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "DateOfEstablishmentOfFirm" + " TEXT");
            if (!isColumnExists("FieldVisitTrans",
                    "PesticideBusinessWithLicense"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "PesticideBusinessWithLicense" + " TEXT");
            if (!isColumnExists("FieldVisitTrans",
                    "PesticideBusinessWithLicenseNo"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "PesticideBusinessWithLicenseNo" + " TEXT");
            if (!isColumnExists("FieldVisitTrans",
                    "FertilizerBusinessWithLicense"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "FertilizerBusinessWithLicense" + " TEXT");
            if (!isColumnExists("FieldVisitTrans",
                    "FertilizerBusinessWithLicenseNo"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "FertilizerBusinessWithLicenseNo" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "GSTNumber"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "GSTNumber" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "HaveBankAccount"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "HaveBankAccount" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "HaveBankAccountName"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "HaveBankAccountName" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "AnnualTurnOverOfFirm"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "AnnualTurnOverOfFirm" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "PesticideAnnualTurnOver"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "PesticideAnnualTurnOver" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "FertilizerAnnualTurnOver"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "FertilizerAnnualTurnOver" + " TEXT");
            if (!isColumnExists("FieldVisitTrans",
                    "AnnualTurnOverDetailsJsonString"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "AnnualTurnOverDetailsJsonString" + " TEXT");
            if (!isColumnExists("FieldVisitTrans",
                    "TOPProductsSoldByPartyJsonString"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "TOPProductsSoldByPartyJsonString" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "SeedsAnnualTurnOver"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "SeedsAnnualTurnOver" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "OpinionFromMarket"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "OpinionFromMarket" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "YourOwnOpinion"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "YourOwnOpinion" + " TEXT");
            if (!isColumnExists("FieldVisitTrans", "IsItReadyForWork"))
                db.execSQL("ALTER TABLE " + "FieldVisitTrans" + " ADD COLUMN "
                        + "IsItReadyForWork" + " TEXT");

            // New masters
            db.execSQL("CREATE TABLE IF NOT EXISTS FirmTypeMaster ( Value TEXT, Name TEXT )");
            // IF NOT EXISTS lets these run again without failing when the tables are already
            // present.
            db.execSQL("CREATE TABLE IF NOT EXISTS GetReadyForWorkMaster ( Value TEXT, Name TEXT )");

            // New master for annual turnover details
            db.execSQL("CREATE TABLE IF NOT EXISTS TransAnnualTurnOverDetailMaster ( TransId TEXT, CompOrDistName TEXT, HowManyYears TEXT, AnnualTurnOver TEXT )");

            // New master for products sold
            db.execSQL("CREATE TABLE IF NOT EXISTS TransTop5ProductSoldByPartyMaster ( TransId TEXT, BrandNameOfProduct TEXT, Volume TEXT )");

            db.setVersion(DB_VERSION);

            // Clear stored preferences
            utils.clearPreference();

        }

    }

    /**
     * Returns null only when rawQuery gives no cursor. Otherwise there is one LinkedHashMap per
     * row, keyed by column name in select order. An empty result gives an empty row list, because
     * isAfterLast is true on an empty cursor. The query's ? marks take the args in order.
     */
    public DataHolder read(String query, String... args) {

        DataHolder dataHolder = null;

        // This opens lazily when nothing was opened before. No migration runs here; only
        // openDataBase applies version changes.
        if (db == null)
            db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                    SQLiteDatabase.OPEN_READWRITE);

        Cursor c = db.rawQuery(query, args);

        if (c != null) {
            c.moveToFirst();
            dataHolder = new DataHolder();
            while (!c.isAfterLast()) {

                int column_count = c.getColumnCount();
                dataHolder.CreateRow();

                for (int i = 0; i < column_count; i++) {
                    String columnName = c.getColumnName(i);
                    // getString returns non-text values as text, and SQL NULL stays null.
                    String columnValue = c.getString(i);
                    dataHolder.setmColumn(columnName, columnValue);
                }

                dataHolder.AddRow();
                c.moveToNext();
            }
            c.close();
        }

        return dataHolder;
    }

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 on failure.
     */
    public long insert(String tableName, ContentValues contentValues) {

        if (db == null)
            db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                    SQLiteDatabase.OPEN_READWRITE);

        return db.insert(tableName, null, contentValues);
    }

    public long insert(String tableName, String[] columns, String[] values) {

        if (db == null)
            db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                    SQLiteDatabase.OPEN_READWRITE);

        return db.insert(tableName, null, getContentValues(columns, values));
    }

    /**
     * whereClause is the WHERE clause. Its ? placeholders are bound in order from
     * whereArgs. Returns the number of rows changed.
     */
    public long update(String tableName, String[] columns, String[] values,
                       String whereClause, String[] whereArgs) {

        if (db == null)
            db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                    SQLiteDatabase.OPEN_READWRITE);

        return db.update(tableName, getContentValues(columns, values),
                whereClause, whereArgs);

    }

    /**
     * Columns and values are paired by index. values must be at least as long as columns, and any
     * extra values are ignored.
     */
    private ContentValues getContentValues(String[] columns, String[] values) {

        ContentValues contentValues = new ContentValues();

        for (int i = 0; i < columns.length; i++) {
            contentValues.put(columns[i], values[i]);
        }

        return contentValues;
    }

    public void delete(String tableName, String whereClause, String[] whereArgs) {

        if (db == null)
            db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                    SQLiteDatabase.OPEN_READWRITE);

        db.delete(tableName, whereClause, whereArgs);
    }

    /**
     * quotedValues goes verbatim between the parentheses. For example, "'A','B'" yields "... NOT
     * IN ( 'A','B')", so it must already be a quoted, comma-separated SQL list.
     */
    public void deleteNotIn(String tableName, String columnName,
                            String quotedValues) {

        if (db == null)
            db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                    SQLiteDatabase.OPEN_READWRITE);

        String query = "DELETE FROM " + tableName + " WHERE " + columnName
                + " NOT IN ( " + quotedValues + ")";

        db.execSQL(query);
    }

    /**
     * Runs whatever single statement it is given, whatever its kind.
     */
    public void deleteNotIn(String query) {

        if (db == null)
            db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                    SQLiteDatabase.OPEN_READWRITE);

        db.execSQL(query);
    }

    /**
     * Use this to check the any particular column is exist or not
     *
     * @param table
     * @param column
     * @return true if column exist else false
     */
    private boolean isColumnExists(String table, String column) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (column.equalsIgnoreCase(name)) {
                        return true;
                    }

                }
            } finally {
                cursor.close();
            }

        }
        return false;
    }

    /**
     * Empties the listed tables but keeps their definitions. A failing delete, such as one on a
     * missing table, is logged and skips the deletes after it.
     */
    public void clearDatabase() {

        try {
            if (db == null)
                db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                        SQLiteDatabase.OPEN_READWRITE);

            db.delete("FieldVisitTypeMaster", null, null);
            db.delete("FieldVisitRequestMaster", null, null);
            db.delete("DistrictMaster", null, null);
            db.delete("VillageMaster", null, null);
            db.delete("TehsilMaster", null, null);
            db.delete("StateMaster", null, null);
            db.delete("ItemMaster", null, null);
            db.delete("FieldVisitTrans", null, null);
            db.delete("SyncMaster", null, null);
            db.delete("AccessRightsMaster", null, null);
            db.delete("FirmTypeMaster", null, null);
            db.delete("GetReadyForWorkMaster", null, null);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
