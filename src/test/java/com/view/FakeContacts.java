/*
 * put stores the rows in a static field and registers this provider with Robolectric. After that,
 * every query returns all the stored rows, whatever its URI, selection or order, in a cursor whose
 * columns are the caller's projection. Each row must have as many values as the projection has
 * columns, or MatrixCursor.addRow throws.
 */
package com.view;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's contacts for a test: a provider registered under the contacts authority through
 * Robolectric, answering each query with the given rows (id, name, number).
 */
public class FakeContacts extends ContentProvider {
	/**
	 * Shared by every instance and kept until the next put; a query made before any put loops over
	 * null and throws.
	 */
	private static Object[][] rows;

	public static void put(Object[]... contacts) {
		rows = contacts;
		Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Object[] row : rows) {
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Writes are ignored: nothing is inserted, and delete and update report 0 rows.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
