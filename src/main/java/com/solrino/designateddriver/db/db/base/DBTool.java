/*
 * Opens a SQLite database file read-write and records the handle in BaseModel. The one-argument
 * form reuses BaseModel's connection while it is open; the two-argument form always opens a fresh
 * one, and only for DigitalBean.ONE. Open failures are printed and yield null.
 */
package com.solrino.designateddriver.db.db.base;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作工具类
 * 
 * 
 */
public class DBTool {

	/**
	 * 打开数据库
	 * @param DBname 数据库名
	 * @return
	 */
	public SQLiteDatabase openDatabase(String DBname) {
		SQLiteDatabase db = null;
		try {
			if (null != BaseModel.getInstance().getDbConn()
					&& BaseModel.getInstance().getDbConn().isOpen()) {
				db = BaseModel.getInstance().getDbConn();
			} else {
				// No CREATE flag is passed, so the file at DBname must already exist.
				db = SQLiteDatabase.openDatabase(DBname, null,
						SQLiteDatabase.OPEN_READWRITE);
				BaseModel.getInstance().setDbConn(db);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}
	/**
	 * 打开数据库
	 * @param isNew 是否新建数据连接（"1"为新建）
	 * @param DBname 数据库名
	 * @return
	 */
	public SQLiteDatabase openDatabase(String DBname,String isNew) {
		SQLiteDatabase db = null;
		try {
			// Any other isNew value returns null and leaves BaseModel unchanged.
			if(DigitalBean.ONE.equals(isNew)){
				db = SQLiteDatabase.openDatabase(DBname, null,
						SQLiteDatabase.OPEN_READWRITE);
				BaseModel.getInstance().setDbConn(db);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}

}
