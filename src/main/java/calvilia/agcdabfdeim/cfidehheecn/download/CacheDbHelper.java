package calvilia.agcdabfdeim.cfidehheecn.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.browser.ui.StringDecoder;

public class CacheDbHelper extends SQLiteOpenHelper {

    private final static int DEFAULT_VERSION = 10;
 
    public CacheDbHelper(Context mContext, String pace, SQLiteDatabase.CursorFactory mFactory, int mVersion) {
        super(mContext, pace, mFactory, mVersion);
    }
    public CacheDbHelper(Context mContext, String pace, int mVersion) {
        this(mContext, pace, null, mVersion);
    }
    public CacheDbHelper(Context mContext, String pace) {
        this(mContext, pace, DEFAULT_VERSION);
    }
    public CacheDbHelper(Context mContext) {
        this(mContext, "");
    }
 
    @Override
    public void onCreate(SQLiteDatabase mSQLiteDatabase) {
		String table= StringDecoder.decodeField("");
		String sql=StringDecoder.decodeField("");
		try {
			mSQLiteDatabase.execSQL(sql);
			mSQLiteDatabase.execSQL(table);
		} catch (Exception e) {
			e.printStackTrace();
		}  
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase mSQLiteDatabase, int mVersionOld, int mVerisonNew) {
		mSQLiteDatabase.execSQL(StringDecoder.decodeField(""));
        onCreate(mSQLiteDatabase);
    }
}
