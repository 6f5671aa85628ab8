package com.solrino.designateddriver.db.db.base;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Contract for table models: add parses JSON into a row, and the two conversion methods map
 * between row objects and the database.
 */
public interface TableModel {
	/**
	 * 
	 * 描述：在子类中实现对对应表的插入
	 * 
	 * @param json
	 *            封装插入数据的json
	 * @return int 0为插入失败，>0 插入成功
	 */
	public int add(String json);

	/**
	 * 
	 * 描述：将Object转换成 ContentValues
	 * 
	 * @param o
	 * @return
	 */
	public ContentValues setContentValues(Object o);

	/**
	 * 
	 * 描述：将Cursor转换成Object
	 * 
	 * @param cursor
	 * @return
	 */
	public Object getContentValues(Cursor cursor);
}
