/*
 * SQLiteOpenHelper whose onCreate runs two statements from StringDecoder and whose onUpgrade runs
 * one more statement and then calls onCreate. The shorter constructors chain to the full one,
 * defaulting the cursor factory to null and the version to 10.
 */
package calvilia.agcdabfdeim.cfidehheecn.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.browser.ui.StringDecoder;

public class CacheDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this version makes SQLiteOpenHelper call onUpgrade on databases created with a lower
     * one.
     */
    private final static int DEFAULT_VERSION = 10;
 
    public CacheDbHelper(Context mContext, String name, SQLiteDatabase.CursorFactory mFactory, int mVersion) {
        super(mContext, name, mFactory, mVersion);
    }
    public CacheDbHelper(Context mContext, String name, int mVersion) {
        this(mContext, name, null, mVersion);
    }
    public CacheDbHelper(Context mContext, String name) {
        this(mContext, name, DEFAULT_VERSION);
    }
    public CacheDbHelper(Context mContext) {
        this(mContext, "");
    }
 
    @Override
    public void onCreate(SQLiteDatabase mSQLiteDatabase) {
		String table= StringDecoder.decodeField("");
		String sql=StringDecoder.decodeField("");
		// Both statements share one try, so if the first fails the second is skipped and the error
		// is only printed.
		try {
			mSQLiteDatabase.execSQL(sql);
			mSQLiteDatabase.execSQL(table);
		} catch (Exception e) {
			e.printStackTrace();
		}  
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase mSQLiteDatabase, int mVersionOld, int mVersionNew) {
		// Unlike onCreate this statement has no catch, so an error here leaves onUpgrade.
		mSQLiteDatabase.execSQL(StringDecoder.decodeField(""));
        onCreate(mSQLiteDatabase);
    }
}
