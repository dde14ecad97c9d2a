/*
 * Names the single SQLite table and its columns, used by FWFDbHelper for both the schema and its
 * queries; _ID comes from BaseColumns and serves as the autoincrement primary key.
 */
package fwfd.com.fwfsdk.model.db;

import android.provider.BaseColumns;

public class FWFContract {

    /**
     * Empty private constructor.
     */
    private FWFContract() {
    }

    public static abstract class FeatureEntry implements BaseColumns {
        public static final String TABLE_NAME = "FWFFeature";
        public static final String COLUMN_KEY = "key";
        public static final String COLUMN_ACCESS_TOKEN = "access_token";
        public static final String COLUMN_VARIATION = "variation";
        public static final String COLUMN_ABTEST = "abtest";
        public static final String COLUMN_EXPLANATION = "explanation";
        /**
         * Holds a comma-wrapped list of names that FWFDbHelper searches with LIKE.
         */
        public static final String COLUMN_RELEVANT_CONTEXT = "relevant_context";
        public static final String COLUMN_DATE = "date";
    }
}
