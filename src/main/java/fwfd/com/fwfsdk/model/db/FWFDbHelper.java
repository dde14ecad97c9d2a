/*
 * Stores fetched feature variations in one SQLite table, where a row is identified by feature key
 * plus access token, behind a process-wide singleton. Readers turn each row into an FWFFeature
 * through getFeatureFromCursor, which deserializes the variation blob and parses the explanation
 * as JSON, and substitutes a feature keyed "ERROR" when decoding fails. The public methods are
 * synchronized on the helper, and each opens and closes its own database handle. Writes go through
 * insertOrUpdateFeature, which checks whether the row exists, then updates or inserts it, and
 * afterwards clears the matching in-flight marker in FWFDataManager, even when the write failed.
 */
package fwfd.com.fwfsdk.model.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fwfd.com.fwfsdk.manager.FWFDataManager;
import fwfd.com.fwfsdk.model.db.FWFContract.FeatureEntry;
import fwfd.com.fwfsdk.util.FWFBytes;
import fwfd.com.fwfsdk.util.FWFLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class FWFDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "FWF.db";
    /**
     * The schema has no unique constraint on key plus token, so one row per pair depends on
     * insertOrUpdateFeature doing its check and write under the helper's lock.
     */
    private static final String SQL_CREATE_TABLE_FEATURE =
            "CREATE TABLE " + FeatureEntry.TABLE_NAME + "(" +
                    FeatureEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    FeatureEntry.COLUMN_KEY + " TEXT NOT NULL, " +
                    FeatureEntry.COLUMN_ACCESS_TOKEN + " TEXT NOT NULL, " +
                    FeatureEntry.COLUMN_VARIATION + " BLOB, " +
                    FeatureEntry.COLUMN_ABTEST + " INTEGER, " +
                    FeatureEntry.COLUMN_EXPLANATION + " STRING, " +
                    FeatureEntry.COLUMN_RELEVANT_CONTEXT + " STRING, " +
                    FeatureEntry.COLUMN_DATE + " LONG NOT NULL " + ")";
    private static FWFDbHelper instance;

    private FWFDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * moveToFirst is false on an empty cursor, so the result is true only if at least one row
     * matches both key and token.
     */
    private synchronized boolean existsFeature(String key, String token) {
        SQLiteDatabase db = getReadableDatabase();

        String selection = FeatureEntry.COLUMN_KEY + " = ? AND " + FeatureEntry.COLUMN_ACCESS_TOKEN + " = ?";
        String[] selectionArgs = {key, token};

        Cursor cursor = db.query(FeatureEntry.TABLE_NAME, null, selection, selectionArgs, null, null, null);

        boolean result = false;

        if (cursor != null) {
            result = cursor.moveToFirst();

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        // The handle is closed after each call; the next getReadableDatabase or
        // getWritableDatabase opens it again.
        db.close();
        return result;
    }

    /**
     * A sentinel whose only set field is the key "ERROR"; FWFDataManager checks for this key and
     * answers with the fallback.
     */
    private FWFFeature featureError() {
        FWFFeature feature = new FWFFeature();
        feature.setKey("ERROR");
        return feature;
    }

    private FWFFeature getFeatureFromCursor(Cursor cursor) {
        FWFFeature feature;

        try {
            // get cursor info
            int abtest = cursor.getInt(cursor.getColumnIndex(FeatureEntry.COLUMN_ABTEST));
            String key = cursor.getString(cursor.getColumnIndex(FeatureEntry.COLUMN_KEY));
            long date = cursor.getLong(cursor.getColumnIndex(FeatureEntry.COLUMN_DATE));
            String explanationStr = cursor.getString(cursor.getColumnIndex(FeatureEntry.COLUMN_EXPLANATION));
            String token = cursor.getString(cursor.getColumnIndex(FeatureEntry.COLUMN_ACCESS_TOKEN));
            // Explanation text that is not a JSON object throws here and lands in the generic
            // catch below.
            JsonObject explanation = new JsonParser().parse(explanationStr).getAsJsonObject();

            // create and store feature
            feature = new FWFFeature();
            feature.setKey(key);
            // abtest is stored as an INTEGER; any nonzero value reads as true.
            feature.setAbtest(abtest != 0);
            feature.setExplanation(explanation);
            feature.setAccessToken(token);
            feature.setDate(date);

            byte[] variationBytes = cursor.getBlob(cursor.getColumnIndex(FeatureEntry.COLUMN_VARIATION));
            // The ClassNotFoundException and IOException thrown while deserializing go to the
            // first catch. The second catch handles any other failure in the block, not only JSON
            // parsing.
            feature.setVariation(FWFBytes.toObject(variationBytes));
        } catch (ClassNotFoundException | IOException e) {
            FWFLogger.logError ("FWFDbHelper: Cannot convert byte[] to Object");
            feature = featureError();
        } catch (Exception e) {
            FWFLogger.logError ("FWFDbHelper: Cannot convert string to json");
            feature = featureError();
        }

        return feature;
    }

    public static synchronized FWFDbHelper getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used, reduced to the application context so the
            // singleton does not keep an Activity alive.
            instance = new FWFDbHelper(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Returns rows whose relevant_context lists attr. For example, "country" matches
     * ",city,country," but not ",countryCode,", because both sides of the pattern need a comma.
     */
    public synchronized ArrayList<FWFFeature> featuresThatEvaluateAttr(String attr) {
        SQLiteDatabase db;
        db = getReadableDatabase();
        ArrayList<FWFFeature> results = new ArrayList<>();

        String selection = FeatureEntry.COLUMN_RELEVANT_CONTEXT + " LIKE ?";
        String[] selectionArgs = {"%," + attr + ",%"};

        Cursor cursor = db.query(
                FeatureEntry.TABLE_NAME,  // The table to query
                null,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                null               // The sort order
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    results.add(getFeatureFromCursor(cursor));

                } while (cursor.moveToNext());
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        db.close();
        return results;
    }

    /**
     * Runs the same LIKE query once per attribute, but keeps each key+token only once. A feature
     * matching several attributes therefore appears a single time, at the position of its first
     * match.
     */
    public synchronized ArrayList<FWFFeature> featuresThatEvaluateAttrs(ArrayList<String> attributes) {
        SQLiteDatabase db;
        db = getReadableDatabase();
        ArrayList<FWFFeature> results = new ArrayList<>();
        HashSet<String> keyTokenUsed = new HashSet<>();

        for (String attr : attributes) {
            String selection = FeatureEntry.COLUMN_RELEVANT_CONTEXT + " LIKE ?";
            String[] selectionArgs = {"%," + attr + ",%"};

            Cursor cursor = db.query(
                    FeatureEntry.TABLE_NAME,  // The table to query
                    null,             // The array of columns to return (pass null to get all)
                    selection,              // The columns for the WHERE clause
                    selectionArgs,          // The values for the WHERE clause
                    null,           // don't group the rows
                    null,            // don't filter by row groups
                    null               // The sort order
            );

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        FWFFeature feature = getFeatureFromCursor(cursor);
                        String keyToken = String.format("%s%s", feature.getKey(), feature.getAccessToken());

                        if (!keyTokenUsed.contains(keyToken)) {
                            keyTokenUsed.add(keyToken);
                            results.add(feature);
                        }

                    } while (cursor.moveToNext());
                }

                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        db.close();
        return results;
    }

    /**
     * Returns every row; rows that cannot be decoded appear as ERROR features instead of being
     * skipped.
     */
    public synchronized ArrayList<FWFFeature> getAllFeatures() {
        ArrayList<FWFFeature> features = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + FeatureEntry.TABLE_NAME, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    FWFFeature variation = getFeatureFromCursor(cursor);
                    features.add(variation);

                } while (cursor.moveToNext());
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        db.close();

        return features;
    }

    /**
     * Returns null when no row matches; if several rows match, only the first is decoded.
     */
    public synchronized FWFFeature getFeature(String key, String token) {
        SQLiteDatabase db;
        db = getReadableDatabase();
        FWFFeature variation = null;

        String selection = FeatureEntry.COLUMN_KEY + " = ? AND " + FeatureEntry.COLUMN_ACCESS_TOKEN + " = ?";

        String[] selectionArgs = {key, token};

        Cursor cursor = db.query(
                FeatureEntry.TABLE_NAME,   // The table to query
                null,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                null               // The sort order
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                variation = getFeatureFromCursor(cursor);
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        db.close();

        return variation;
    }

    /**
     * Returns a map from stored key to feature; keys with no row are simply absent, and a later
     * row with the same key replaces an earlier one.
     */
    public synchronized HashMap<String, FWFFeature> getFeatures(Object[] elementsKey, String token) {
        HashMap<String, FWFFeature> results = new HashMap<>();

        SQLiteDatabase db = getReadableDatabase();

        // Builds one placeholder per key. For 3 keys, three NUL chars become "?,?,?,", wrapped to
        // "(?,?,?,)". Deleting the char at length-2 then removes the trailing comma, giving
        // "(?,?,?)".
        String allElementsKeyMarks = new String(new char[elementsKey.length]).replace("\0", "?,");
        allElementsKeyMarks = "(" + allElementsKeyMarks + ")";
        allElementsKeyMarks = new StringBuilder(allElementsKeyMarks).deleteCharAt(allElementsKeyMarks.length() - 2).toString();

        final String selection = FeatureEntry.COLUMN_KEY + " in " + allElementsKeyMarks + " AND " + FeatureEntry.COLUMN_ACCESS_TOKEN + " = ?";

        // The keys fill the placeholders in order and the token binds the last "?"; each key must
        // be a String.
        final String[] selectionArgs = new String[elementsKey.length + 1];

        for (int i = 0; i < elementsKey.length; i++) {
            selectionArgs[i] = (String) elementsKey[i];
        }

        selectionArgs[selectionArgs.length - 1] = token;

        Cursor cursor = db.query(
                FeatureEntry.TABLE_NAME,   // The table to query
                null,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                null               // The sort order
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    FWFFeature result = getFeatureFromCursor(cursor);
                    results.put(result.getKey(), result);

                } while (cursor.moveToNext());
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        db.close();

        return results;
    }

    /**
     * If insertOrThrow throws, setTransactionSuccessful is skipped, so endTransaction rolls back.
     * The db is still closed, and the exception reaches the caller.
     */
    public synchronized void insertFeature(FWFFeature feature) {
        SQLiteDatabase db;
        db = getWritableDatabase();
        db.beginTransaction();

        try {
            db.insertOrThrow(FeatureEntry.TABLE_NAME, null, feature.contentValues());
            db.setTransactionSuccessful();
        } finally {
            // if error, transaction rollback at commit
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns true when the update or insert completed, and false, after logging, on any
     * exception.
     */
    public synchronized boolean insertOrUpdateFeature(FWFFeature feature) {
        boolean res;

        try {
            if (existsFeature(feature.getKey(), feature.getAccessToken())) {
                updateFeature(feature);
            } else {
                insertFeature(feature);
            }

            res = true;
        } catch (Exception e) {
            FWFLogger.logError("FWFDataManager: Error insert or update feature in DB.");
            res = false;
        }

        // Runs whatever res is, so a failed write does not leave the key looking as if its fetch
        // were still in flight.
        FWFDataManager.getInstance().removeUnfinished(feature.getKey().concat(feature.getAccessToken()));

        return res;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database file is first created.
        db.execSQL(SQL_CREATE_TABLE_FEATURE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Overwrites every row matching key and token with the feature's content values; if no row
     * matches, nothing changes.
     */
    public synchronized void updateFeature(FWFFeature feature) {
        SQLiteDatabase db;
        db = getWritableDatabase();

        String selection = FeatureEntry.COLUMN_KEY + " = ? AND " + FeatureEntry.COLUMN_ACCESS_TOKEN + " = ?";
        String[] selectionArgs = {feature.getKey(), feature.getAccessToken()};
        db.update(FeatureEntry.TABLE_NAME, feature.contentValues(), selection, selectionArgs);
        db.close();
    }
}
