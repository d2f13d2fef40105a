/*
 * Reads and writes chat history rows in chatHistory, each one scoped to the user name held by
 * SHGTCookie. Reads take a readable database from the helper and close it together with the
 * cursor. Inserts, updates and deletes go through openDatabase, which caches one writable handle
 * in the database field. Each of them wraps its call in a transaction and closes that handle in
 * its finally block. updateChatStatus first looks up the newest row for a pack id string.
 * deleteChatsNotIn reads every stored pack id before deleting the ones no longer listed.
 * Exceptions inside a write's try block are logged, not rethrown.
 */
package com.telmenex.mobile.framework.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telmenex.mobile.entity.product.YJChat;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.utility.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class YjChatDao {
	private SqliteDBHelper dbHelper;
	/**
	 * Cached writable handle. Null or closed means the next openDatabase call reopens it, and
	 * every write method closes it again when done.
	 */
	private SQLiteDatabase database;

	public YjChatDao(Context context) {
		dbHelper = new SqliteDBHelper(context);
	}

	public SQLiteDatabase openDatabase() {
		// isOpen is checked as well as null, so a handle closed by closeDatabase or by a read
		// method's close is replaced rather than reused.
		if (database == null || !database.isOpen())
			database = dbHelper.getWritableDatabase();
		return database;
	}

	public void closeDatabase() {
		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}

	/**
	 * Oldest first. The dates are stored as yyyy-MM-dd HH:mm:ss text, so text order is time order.
	 */
	public ArrayList<YJChat> queryChatsAsc(String shopCardId) {
		String orderby = String.format("%s asc", "createdate");
		return queryChats(shopCardId, orderby);
	}

	/**
	 * packIds is compared exactly against the stored comma-joined text, not per element. orderby
	 * goes to SQLite as the raw ORDER BY clause. Returns an empty list, never null, when nothing
	 * matches.
	 */
	public ArrayList<YJChat> queryChats(String packIds, String orderby) {
		ArrayList<YJChat> lists = new ArrayList<YJChat>();

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String where = String.format("%s=? and %s=?", "packIds",
				"userName");

		String[] whereArgs = { packIds, SHGTCookie.getInstance().getUserName() };
		Cursor cursor = db.query("chatHistory", new String[] { "kid",
						"userName", "packIds", "contents",
						"status", "desc",
						"createdate", "updatedate" },
				where, whereArgs, null, null, orderby);

		try {
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("kid"));
			String userName = cursor.getString(cursor.getColumnIndex("userName"));
			String packIdsStr = cursor.getString(cursor.getColumnIndex("packIds"));
			String contents = cursor.getString(cursor.getColumnIndex("contents"));
			int status = cursor.getInt(cursor.getColumnIndex("status"));
			String desc = cursor.getString(cursor.getColumnIndex("desc"));
			String createDate = cursor.getString(cursor.getColumnIndex("createdate"));
			String updateDate = cursor.getString(cursor.getColumnIndex("updatedate"));

			YJChat domain = new YJChat(id, userName,packIdsStr, contents, status, desc, createDate,updateDate);
			lists.add(domain);
		}
		} finally {
			cursor.close();
			db.close();
		}

		return lists;
	}

	/**
	 * Sorting createdate descending puts the most recent row first. Rows created within the same
	 * second tie. Returns null when the user has no row with exactly this packIds text.
	 */
	public YJChat getLatestChat(String packIds) {
		String orderby = String.format("%s desc", "createdate");
		ArrayList<YJChat> lists = queryChats(packIds, orderby);
		YJChat chat = null;
		if (lists != null && lists.size() > 0) {
			chat = lists.get(0);
		}
		return chat;
	}

	/**
	 * kid is left out so SQLite assigns it, and desc stays null. insert returns the new row id or
	 * -1, so result > 0 means a row was added.
	 */
	public boolean insertChat(String packIds, String contents, int status) {
		boolean flag = false;
		ContentValues newValues = new ContentValues();

		newValues.put("userName", SHGTCookie.getInstance().getUserName());
		newValues.put("packIds", packIds);
		newValues.put("contents", contents);
		newValues.put("status", status);

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = df.format(new Date());

		newValues.put("createdate", date);
		newValues.put("updatedate", date);

		try {
			openDatabase().beginTransaction();
			long result = openDatabase().insert("chatHistory", null, newValues);
			openDatabase().setTransactionSuccessful();
			if (result > 0) {
				flag = true;
			}
		} catch (Exception ex) {
			AppLogger.error("class YjChatDao addNewRow", ex.getMessage());
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached, otherwise it
			// rolls back. The handle is then closed, so the next write reopens it.
			openDatabase().endTransaction();
			closeDatabase();
		}
		return flag;
	}

	/**
	 * Changes only the newest row found by getLatestChat, matched by its kid. Returns false
	 * without writing when no such row exists. createdate is untouched, so the row keeps its place
	 * in the ordering.
	 */
	public boolean updateChatStatus(String packIds, String desc, int status) {
		boolean flag = false;

		YJChat lastestItem = getLatestChat(packIds);
		if (lastestItem == null) {
			return flag;
		}

		ContentValues updatedValues = new ContentValues();
		updatedValues.put("status", status);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = df.format(new Date());
		updatedValues.put("updatedate", date);
		updatedValues.put("desc", desc);

		String where = String.format("%s=?", "kid");

		String[] whereArgs = { String.valueOf(lastestItem.getId()) };

		try {
			openDatabase().beginTransaction();
			// update returns the count of changed rows, which is 0 if the row vanished after the
			// lookup.
			long result = openDatabase().update("chatHistory", updatedValues, where, whereArgs);
			openDatabase().setTransactionSuccessful();
			if (result > 0) {
				flag = true;
			}
		} catch (Exception ex) {
			AppLogger.error("class YjChatDao updateRowStatus", ex.getMessage());
		} finally {
			openDatabase().endTransaction();
			closeDatabase();
		}

		return flag;
	}

	/**
	 * Deletes every row of the current user whose packIds text contains packId anywhere, using
	 * LIKE with % on both sides. For packId 12, stored values 5,12,7 and 112 both match. Any % or
	 * _ inside packId acts as a wildcard.
	 */
	public void deleteChatsLike(String packId) {

		String where = String.format("%s=? and %s like ?", "userName",
				"packIds");
		String[] whereArgs = { SHGTCookie.getInstance().getUserName(), "%".concat(packId).concat("%") };
		try {
			openDatabase().beginTransaction();
			long result = openDatabase().delete("chatHistory", where, whereArgs);
			openDatabase().setTransactionSuccessful();
		} catch (Exception ex) {
			AppLogger.error("class YjChatDao deleteRows", ex.getMessage());

		} finally {
			openDatabase().endTransaction();
			closeDatabase();
		}

	}

	/**
	 * Exact match on the whole packIds text. Returns true when at least one row was removed.
	 */
	public boolean deleteChat(String packIds) {
		boolean flag = false;
		String where = String.format("%s=? and %s=?", "userName",
				"packIds");
		String[] whereArgs = { SHGTCookie.getInstance().getUserName(), packIds };

		try {
			openDatabase().beginTransaction();
			long result = openDatabase().delete("chatHistory", where, whereArgs);
			openDatabase().setTransactionSuccessful();
			if (result > 0) {
				flag = true;
			}
		} catch (Exception ex) {
			AppLogger.error("class YjChatDao deleteRow", ex.getMessage());

		} finally {
			openDatabase().endTransaction();
			closeDatabase();
		}

		return flag;
	}

	/**
	 * Splits each stored comma-separated packIds value and collects the distinct pieces as keys,
	 * with each value equal to its key. For example, rows 3,5 and 5,8 give keys 3, 5 and 8. Pieces
	 * are not trimmed. The map is empty when the user has no rows.
	 */
	public HashMap<String,String> getPackIds() {
		HashMap<String,String> mPackIds = new HashMap<String,String>();

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String orderby = String.format("%s desc", "createdate");

		String where = String.format("%s=?", "userName");
		String[] whereArgs = { SHGTCookie.getInstance().getUserName() };

		Cursor cursor = db.query("chatHistory", new String[] { "packIds" }, where,
				whereArgs, null, null, orderby);

		try {
		while (cursor.moveToNext()) {
			String packIdStr = cursor.getString(cursor.getColumnIndex("packIds"));
			String[] packIdStrs = packIdStr.split(",");
			for (String s : packIdStrs) {
				if (!mPackIds.containsKey(s))
					mPackIds.put(s, s);
			}
		}
		} finally {
			cursor.close();
			db.close();
		}

		return mPackIds;
	}
	
	/**
	 * Deletes local history for every stored pack id absent from currentLists' keys. For stored
	 * ids 3, 5 and 8 and currentLists {5}, it calls deleteChatsLike for 3 and then for 8. A null
	 * or empty currentLists leaves all stored ids in the set, so all of them are deleted. Because
	 * deletion goes through deleteChatsLike, a row holding several ids is removed as soon as any
	 * one of them is stale.
	 */
	public void deleteChatsNotIn(HashMap<String,String> currentLists) {
		HashMap<String,String> dataPackIds = getPackIds();
		if (currentLists != null && currentLists.size() > 0) {
			// keySet is a view, so removeAll here removes the entries from dataPackIds itself.
			dataPackIds.keySet().removeAll(currentLists.keySet());
		}
		if (dataPackIds != null && dataPackIds.size() > 0) {
			//compare to delete local sql lite record
			for (String key:dataPackIds.keySet())
				deleteChatsLike(key);
		}
	}

}
