/*
 * Single entry point for the table models. Each call fetches BaseModel's cached ComDBOperateTool
 * for daijia_app.db through getCmd. The data methods are synchronized on this instance. They
 * return 0 or null without touching the database when given null values, empty SQL or an empty
 * where clause. Returned cursors must be closed by the caller.
 */
package com.solrino.designateddriver.db.db.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.solrino.designateddriver.constants.PathController;

public class DBFactory {

	private static DBFactory instance;

	private DBFactory() {

	}

	public static DBFactory getInstance() {
		if (null == instance) {
			instance = new DBFactory();
		}
		return instance;
	}

	public ComDBOperateTool getCmd() {
		ComDBOperateTool comDBOperateTool = BaseModel.getInstance()
				.getComDBOperateTool(PathController.DBPath + "daijia_app.db");
		return comDBOperateTool;
	}

	public synchronized int add(String table, ContentValues cv) {
		return cv != null && getCmd() != null ? (int) getCmd().insertDBdata(
				table, cv) : 0;

	}

	public synchronized int update(String table, ContentValues cv,
			String whereClause, String[] whereArgs) {
		return cv != null && getCmd() != null ? getCmd().updateDBdata(table,
				cv, whereClause, whereArgs) : 0;

	}

	public synchronized int delete(String tableName, String whereClause,
			String[] whereArgs) {
		// An empty where clause is refused, so every delete here must name a condition.
		return !TextUtils.isEmpty(whereClause) && getCmd() != null ? getCmd()
				.deleteDBData(tableName, whereClause, whereArgs) : 0;
	}

	public synchronized Cursor query(String sql, String[] selectionArgs) {
		return !TextUtils.isEmpty(sql) && getCmd() != null ? getCmd()
				.queryDBdata(sql, selectionArgs) : null;
	}

	/**
	 * Returns the query cursor itself rather than a number; the caller reads the count from its
	 * first column.
	 */
	public synchronized Cursor getCount(String sql, String[] selectionArgs) {
		return !TextUtils.isEmpty(sql) && getCmd() != null ? getCmd()
				.queryDBdata(sql, selectionArgs) : null;
	}
}
