/*
 * Keeps one process-wide instance that caches the open SQLite connection and a single
 * ComDBOperateTool. DBTool reads and stores the connection here so that later opens reuse it, and
 * ComDBOperateTool.closeDB clears both fields.
 */
package com.solrino.designateddriver.db.db.base;

import android.database.sqlite.SQLiteDatabase;

/**
 * 基础Model，管理数据库连接和数据操作工具类
 * 
 * 
 */
public class BaseModel {
	public static BaseModel _BaseModel = null;
	// 数据库连接
	private SQLiteDatabase dbConn = null;
	// 数据操作的工具类
	private ComDBOperateTool comDBOperateTool = null;

	/**
	 * 私有构造函数
	 */
	private BaseModel() {
	}

	public static BaseModel getInstance() {
		if (null == _BaseModel) {
			_BaseModel = new BaseModel();
		}
		return _BaseModel;
	}

	public SQLiteDatabase getDbConn() {
		return dbConn;
	}

	public void setDbConn(SQLiteDatabase dbConn) {
		this.dbConn = dbConn;
	}

	/**
	 * Once a tool is cached it is returned whatever DBName is passed. Only the first call, or the
	 * first call after closeDB clears the cache, opens the named database.
	 */
	public ComDBOperateTool getComDBOperateTool(String DBName) {
		if (null == comDBOperateTool)
			comDBOperateTool = new ComDBOperateTool(DBName);
		return comDBOperateTool;
	}

	/**
	 * Replaces the cached tool with one built on a freshly opened connection, and that connection
	 * also becomes the stored one.
	 */
	public ComDBOperateTool getNewComDBOperateTool(String DBName) {
		comDBOperateTool = new ComDBOperateTool(DBName, DigitalBean.ONE);
		return comDBOperateTool;
	}

	public void setComDBOperateTool(ComDBOperateTool comDBOperateTool) {
		this.comDBOperateTool = comDBOperateTool;
	}

}
