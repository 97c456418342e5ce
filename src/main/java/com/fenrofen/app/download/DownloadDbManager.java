/*
 * Keeps download records in a SQLite table, one row per download, holding the URL, package name
 * and five further columns whose names come from StringDecoder.decodeField. Rows are found by
 * passing the URL as the selection argument. Each method that touches db takes the static sLock,
 * reopens db if an earlier call closed it, works inside a transaction, and closes db in its
 * finally block, so the connection is opened per call rather than held open. insert creates or
 * merges a row, query reads every row back, the update methods change chosen columns of one URL's
 * row, and the two clear methods delete one row or all rows.
 */
package com.fenrofen.app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.browser.ui.StringDecoder;
import calvilia.agcdabfdeim.cfidehheecn.download.CacheDbHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadDbManager {
    public static final String TABLE = "download";
    public static final String DOWNLOAD_URL = "url";
    public static final String TYPE = "type";
    public static final String SIZE = "size";
    public static final String NAME = "name";
    public static final String STATUS = "status";
    public static final String PATH = "path";
    public static final String PACKAGE = "pkg";
    /**
     * Projection used by insert and query: the URL column, five columns named through
     * StringDecoder.decodeField, then the package column, seven entries in all.
     */
    public static final String[] COLUMUS = new String[]{DOWNLOAD_URL,
            StringDecoder.decodeField(""),
            StringDecoder.decodeField(""),
            StringDecoder.decodeField(""),
            StringDecoder.decodeField(""),
            StringDecoder.decodeField(""), PACKAGE};
    // Guards every access to the database
    public static final byte[] sLock = new byte[0];
    private Context mContext;
    /**
     * Kept so that any method can get a fresh handle after the previous call closed db.
     */
    private CacheDbHelper mQQDatabaseHelper;
    /**
     * Shared by all methods and closed at the end of each call, so every method checks isOpen and
     * reopens before use.
     */
    private SQLiteDatabase db;

    public DownloadDbManager(Context context) {
        this.mContext = context;
        this.mQQDatabaseHelper = new CacheDbHelper(this.mContext);
        // Opened straight away, so the first call needs no reopen; later calls reopen it because
        // each call closes it.
        this.db = this.mQQDatabaseHelper.getWritableDatabase();
    }

    /**
     * Builds a complete row holding all seven fields, including the name, which the merge paths in
     * insert and update never write. Returns null for a null info.
     */
    public ContentValues putData(DownloadInfo info) {
        if (info == null) {
            return null;
        } else {
            ContentValues values = new ContentValues();
            values.put(DOWNLOAD_URL, info.getUrl());
            values.put(StringDecoder.decodeField(""), info.getType());
            values.put(StringDecoder.decodeField(""), info.getName());
            values.put(StringDecoder.decodeField(""), info.getSize());
            values.put(StringDecoder.decodeField(""), info.getStatus());
            values.put(StringDecoder.decodeField(""), info.getPath());
            values.put(PACKAGE, info.getPackageName());
            return values;
        }
    }

    /** Updates the non-empty fields of an existing entry, or inserts a new one. */
    public void insert(DownloadInfo info) {
        // A null info returns before any lock or transaction is taken.
        if (info == null) {
            return;
        }

        try {
            // The lock is static, so separate DownloadDbManager instances also wait for each
            // other.
            synchronized(sLock) {
                if (!this.db.isOpen()) {
                    this.db = this.mQQDatabaseHelper.getWritableDatabase();
                }

                this.db.beginTransaction();
                String selection = StringDecoder.decodeField("");
                String[] selectionArgs = new String[]{info.getUrl()};
                Cursor cursor = this.db.query(StringDecoder.decodeField(""), COLUMUS, selection, selectionArgs, null, null, null);
                // A non-empty cursor means a row for this URL exists, so only fields that have
                // text are merged. For example, an info with status "done" and an empty size
                // changes the stored status and keeps the stored size. The name is never merged.
                if (cursor.getCount() > 0) {
                    ContentValues values = new ContentValues();
                    if (!TextUtils.isEmpty(info.getStatus())) {
                        values.put(StringDecoder.decodeField(""), info.getStatus());
                    }

                    if (!TextUtils.isEmpty(info.getSize()) && !"".equals(info.getSize())) {
                        values.put(StringDecoder.decodeField(""), info.getSize());
                    }

                    if (!TextUtils.isEmpty(info.getType())) {
                        values.put(StringDecoder.decodeField(""), info.getType());
                    }

                    if (!TextUtils.isEmpty(info.getPackageName())) {
                        values.put(PACKAGE, info.getPackageName());
                    }

                    if (!TextUtils.isEmpty(info.getPath())) {
                        values.put(StringDecoder.decodeField(""), info.getPath());
                    }

                    this.db.update(StringDecoder.decodeField(""), values,
                            StringDecoder.decodeField(""), new String[]{info.getUrl()});
                } else {
                    // No matching row yet, so the full row from putData is written. replace
                    // inserts it, or first removes a row that conflicts on a constraint.
                    ContentValues values = this.putData(info);
                    this.db.replace(StringDecoder.decodeField(""), null, values);
                }
                // The cursor is closed before the commit so it does not outlive the transaction.
                cursor.close();

                // Marking the transaction successful before endTransaction commits it; without the
                // mark, endTransaction rolls the writes back.
                this.db.setTransactionSuccessful();
                this.db.endTransaction();
            }
        } catch (Exception e) {
            if (this.db.isOpen()) {
                this.db.close();
            }
        } finally {
            // Closing here means the next call must reopen db through the isOpen check.
            if (this.db.isOpen()) {
                this.db.close();
            }

        }

    }

    /** Returns all entries, the last stored one first. */
    public List<DownloadInfo> query() {
        // The lock is held across the finally block too, so no other call can reopen or close db
        // midway.
        synchronized(sLock) {
            List<DownloadInfo> list = new ArrayList<>();
            try {
                if (!this.db.isOpen()) {
                    this.db = this.mQQDatabaseHelper.getWritableDatabase();
                }

                this.db.beginTransaction();
                // There is no where clause and no ordering, so rows come back in whatever order
                // SQLite returns them.
                Cursor cursor = this.db.query(StringDecoder.decodeField(""), COLUMUS, null, null, null, null, null);
                // On an empty table the cursor is already past the last row, the loop is skipped,
                // and an empty list is returned.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    DownloadInfo info = new DownloadInfo();
                    info.setUrl(cursor.getString(cursor.getColumnIndex(DOWNLOAD_URL)));
                    info.setType(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeField(""))));
                    info.setSize(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeField(""))));
                    info.setName(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeField(""))));
                    info.setStatus(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeField(""))));
                    info.setPath(cursor.getString(cursor.getColumnIndex(StringDecoder.decodeField(""))));
                    info.setPackageName(cursor.getString(cursor.getColumnIndex(PACKAGE)));
                    // Inserting at index 0 reverses the cursor order: rows A, B, C become the list
                    // [C, B, A].
                    list.add(0, info);
                    cursor.moveToNext();
                }
                cursor.close();
                this.db.setTransactionSuccessful();
            } catch (Exception e) {
                // On failure the rows read so far are still returned, so the caller may get a
                // partial list.
                e.printStackTrace();
            } finally {
                // When a read fails, the success mark is never set and endTransaction rolls back,
                // but nothing was written.
                this.db.endTransaction();
                if (this.db.isOpen()) {
                    this.db.close();
                }
            }
            return list;
        }
    }

    public void clear(String url) {
        synchronized(sLock) {
            try {
                if (!this.db.isOpen()) {
                    this.db = this.mQQDatabaseHelper.getWritableDatabase();
                }

                this.db.beginTransaction();
                String selection = StringDecoder.decodeField("");
                String[] selectionArgs = new String[]{url};
                // Removes the rows that match the selection with url as its argument; an unknown
                // url deletes nothing.
                this.db.delete(StringDecoder.decodeField(""), selection, selectionArgs);
                this.db.setTransactionSuccessful();
            } catch (Exception e) {
                // failures are ignored; the transaction is ended below
            } finally {
                this.db.endTransaction();
                if (this.db.isOpen()) {
                    this.db.close();
                }
            }
        }
    }

    public void clear() {
        synchronized(sLock) {
            try {
                if (!this.db.isOpen()) {
                    this.db = this.mQQDatabaseHelper.getWritableDatabase();
                }

                this.db.beginTransaction();
                // A null where clause makes SQLiteDatabase.delete remove every row in the table.
                this.db.delete(StringDecoder.decodeField(""), null, null);
                this.db.setTransactionSuccessful();
            } catch (Exception e) {
                // failures are ignored; the transaction is ended below
            } finally {
                this.db.endTransaction();
                if (this.db.isOpen()) {
                    this.db.close();
                }
            }
        }
    }

    public void update(String url, DownloadInfo info) {
        synchronized(sLock) {
            try {
                if (!this.db.isOpen()) {
                    this.db = this.mQQDatabaseHelper.getWritableDatabase();
                }

                this.db.beginTransaction();
                ContentValues values = new ContentValues();
                // Uses the same merge rules as insert's existing-row branch: only fields with text
                // are written, and the name never is. A null info throws here, and the catch below
                // swallows it, so nothing is written.
                if (!TextUtils.isEmpty(info.getStatus())) {
                    values.put(StringDecoder.decodeField(""), info.getStatus());
                }

                if (!TextUtils.isEmpty(info.getSize()) && !"".equals(info.getSize())) {
                    values.put(StringDecoder.decodeField(""), info.getSize());
                }

                if (!TextUtils.isEmpty(info.getType())) {
                    values.put(StringDecoder.decodeField(""), info.getType());
                }

                if (!TextUtils.isEmpty(info.getPackageName())) {
                    values.put(PACKAGE, info.getPackageName());
                }

                if (!TextUtils.isEmpty(info.getPath())) {
                    values.put(StringDecoder.decodeField(""), info.getPath());
                }

                // If no field had text, values is empty and SQLiteDatabase.update throws
                // IllegalArgumentException, which is swallowed and leaves the row unchanged. A url
                // with no row changes nothing and creates no row.
                this.db.update(StringDecoder.decodeField(""), values,
                        StringDecoder.decodeField(""), new String[]{url});
                this.db.setTransactionSuccessful();
            } catch (Exception e) {
                // failures are ignored; the transaction is ended below
            } finally {
                this.db.endTransaction();
                if (this.db.isOpen()) {
                    this.db.close();
                }
            }
        }
    }

    public void updateStatus(String url, String status) {
        synchronized(sLock) {
            try {
                if (!this.db.isOpen()) {
                    this.db = this.mQQDatabaseHelper.getWritableDatabase();
                }

                this.db.beginTransaction();
                ContentValues values = new ContentValues();
                // A null status leaves values empty, so update throws and nothing is stored. An
                // empty string is written, whereas update() would skip it.
                if (status != null) {
                    values.put(StringDecoder.decodeField(""), status);
                }

                this.db.update(StringDecoder.decodeField(""), values,
                        StringDecoder.decodeField(""), new String[]{url});
                this.db.setTransactionSuccessful();
            } catch (Exception e) {
                // failures are ignored; the transaction is ended below
            } finally {
                this.db.endTransaction();
                if (this.db.isOpen()) {
                    this.db.close();
                }
            }
        }
    }

    public void updateSize(String url, String size, String detail) {
        synchronized(sLock) {
            try {
                if (!this.db.isOpen()) {
                    this.db = this.mQQDatabaseHelper.getWritableDatabase();
                }

                this.db.beginTransaction();
                ContentValues values = new ContentValues();
                // size is only null-checked, so "" overwrites the stored size. detail is written
                // only when it has text, into its own decoded column.
                if (size != null) {
                    values.put(StringDecoder.decodeField(""), size);
                }

                if (!TextUtils.isEmpty(detail)) {
                    values.put(StringDecoder.decodeField(""), detail);
                }

                // Only the row whose selection matches url changes; an unknown url creates no row.
                this.db.update(StringDecoder.decodeField(""), values,
                        StringDecoder.decodeField(""), new String[]{url});
                this.db.setTransactionSuccessful();
            } catch (Exception e) {
                // failures are ignored; the transaction is ended below
            } finally {
                this.db.endTransaction();
                if (this.db.isOpen()) {
                    this.db.close();
                }
            }
        }
    }
}
