/*
 * Wraps one SQLiteDatabase with helpers to create tables, check the schema, and insert, update,
 * delete, count and query rows. The handle comes from DBTool at construction and never changes
 * afterwards. The one-argument constructor reuses BaseModel's connection while it is open. The
 * two-argument one opens a new connection only when given DigitalBean.ONE. The delete, insert and
 * update-by-values helpers catch exceptions and return 0, so callers see failure only as a zero
 * result.
 */
package com.solrino.designateddriver.db.db.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solrino.designateddriver.utils.Logger;

/**
 * 
 * 描述：数据库操作的工具类
 * 
 * 
 * 文件名：ComDBOperateTool.java
 * 
 */
public class ComDBOperateTool {
	/**
	 * Null if DBTool's open failed or isNew was not DigitalBean.ONE; the helpers that check it
	 * then return 0 or null.
	 */
	private final SQLiteDatabase db;

	public ComDBOperateTool(String DBName) {
		DBTool dbTool = new DBTool();
		db = dbTool.openDatabase(DBName);
	}

	public ComDBOperateTool(String DBName, String isNew) {
		DBTool dbTool = new DBTool();
		db = dbTool.openDatabase(DBName, isNew);
	}

	public void create() {

	}

	/**
	 * 
	 * 描述：根据设置的条件，删除表中的数据
	 * 
	 * @param tableName
	 *            表名
	 * @param whereClause
	 *            where条件
	 * @param whereArgs
	 *            条件内容
	 * @return
	 */
	public int deleteDBData(String tableName, String whereClause,
			String[] whereArgs) {
		int num = 0;
		if (null != db) {
			try {
				num = db.delete(tableName, whereClause, whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return num;
	}

	/**
	 * 
	 * 描述：创建表
	 * 
	 * @param tableName
	 *            表名
	 * @param whereClasue
	 *            创建表的标签
	 * @param whereArgs
	 *            创建表标签的类型
	 */
	public void createDBTable(String tableName, String[] whereClasue,
			String[] whereArgs) {
		// Does nothing if the table exists or no columns are given. whereArgs must be at least as
		// long as whereClasue, because each name is paired with the type at the same index.
		if (null != db && !isTableExits(tableName)) {
			String str = "create table " + tableName + " ( ";
			if (null != whereClasue && whereClasue.length > 0) {
				int whereClasueLength = whereClasue.length;
				// For example, names {"id","name"} with types {"integer","varchar"} build "create
				// table t ( id integer , name varchar )".
				str = str + strAdd(whereClasue[0], whereArgs[0]);
				for (int i = 1; i < whereClasueLength; i++) {
					str = str + ", "
							+ strAdd(whereClasue[i], whereArgs[i]);
				}
				str = str + ")";
				try {
					this.db.execSQL(str);
				} catch (SQLException ex) {
					Logger.d("DataBase", "建表失败");
				}
			}
		}
	}

	/**
	 * Runs a complete CREATE statement as given. An empty string is skipped, and SQL errors are
	 * only logged.
	 */
	public void createDBTable(String str) {
		try {
			if (!TextUtils.isEmpty(str)) {
				this.db.execSQL(str);
			}
		} catch (SQLException ex) {
			Logger.d("DataBase", "建表失败");
		}
	}

	/**
	 * 
	 * 描述：检查表是否存在
	 * 
	 * @param tablename
	 *            表名
	 * @return
	 */
	public boolean isTableExits(String tablename) {
		boolean IsExists = false;
		// Matches on name alone, so an index, view or trigger with this name also counts as
		// existing.
		String sql = "select count(*) as xcount  from sqlite_master where name=?";
		Cursor cursor = this.db.rawQuery(sql,
				new String[] { String.valueOf(tablename) });
		if (cursor == null) {
			IsExists = false;
		} else {
			if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
				IsExists = true;
			}
			cursor.close();
		}
		return IsExists;
	}

	private String strAdd(String a, String b) {
		return a + " " + b + " ";
	}

	/**
	 * 
	 * 描述：向表中插入新数据
	 * 
	 * @param tablename
	 *            表名
	 * @param cv
	 *            要插入的数据内容
	 * @return
	 */
	public long insertDBdata(String tablename, ContentValues cv) {
		// Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails without
		// throwing. It returns 0 when the guard rejects the input or an exception is caught.
		long ret = 0;
		if (null != db && !TextUtils.isEmpty(tablename) && cv != null) {
			try {
				ret = db.insert(tablename, null, cv);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public void update(String sql,Object[] args){
		// Nothing runs when args is null, so a statement without placeholders needs an empty
		// array. Exceptions reach the caller after the transaction ends without being marked
		// successful, so the write is rolled back.
		if (null != db && !TextUtils.isEmpty(sql) && args != null) {
			db.beginTransaction();
			try {
				db.execSQL(sql, args);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 
	 * 描述：更新表的内容
	 * 
	 * @param tablename
	 *            表名
	 * @param cv
	 *            新的内容
	 * @param whereClause
	 *            where条件
	 * @param whereArgs
	 *            条件内容
	 * @return
	 */
	public int updateDBdata(String tablename, ContentValues cv,
			String whereClause, String[] whereArgs) {
		int ret = 0;
		if (null != db) {
			try {
				ret = db.update(tablename, cv, whereClause, whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 
	 * 描述：查询表内容
	 * 
	 * @param sql
	 *            sql语句
	 * @param selectionArgs
	 *            条件内容
	 * @return
	 */
	public Cursor queryDBdata(String sql, String[] selectionArgs) {
		// The caller owns the returned cursor and must close it.
		Cursor cursor = null;
		if (null != db) {
			cursor = db.rawQuery(sql, selectionArgs);
		}
		return cursor;
	}

	/**
	 * 
	 * 描述：调用sql语句，返回查询数量
	 * 
	 * @param sql
	 *            sql语句
	 * @param selectionArgs
	 *            条件内容
	 * @return
	 */
	public long getCount(String sql, String[] selectionArgs) {
		// Reads the first column of the first row as the count, so the SQL must return a single
		// number, such as select count(*).
		long count = 0;
		if (null != db) {
			Cursor cursor = db.rawQuery(sql, selectionArgs);
			cursor.moveToFirst();
			count = cursor.getLong(0);
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * 
	 * 描述：关闭数据库
	 */
	public void closeDB() {
		// Also clears BaseModel's connection and cached tool so the next getComDBOperateTool opens a
		// fresh one.
		if (null != db) {
			db.close();
			BaseModel.getInstance().setDbConn(null);
			BaseModel.getInstance().setComDBOperateTool(null);
		}
	}
	/**
	 * For example, ("t", "note", "varchar", "20") runs "alter table t add column note
	 * varchar(20)"; the length is always appended in parentheses.
	 */
	public void  addCloumn(String tableName,String cloumnName,String type,String length){
		db.execSQL("alter table " +tableName + " add column " 
				+ cloumnName + " " + type + "("+length+")");
	}
	public boolean checkColumnExists(String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // The column name is matched as a substring of the table's stored CREATE text, so it
            // also matches when the name appears inside another column name or type. Any error
            // yields false.
            cursor = db.rawQuery(
                    "select * from sqlite_master where name = ? and sql like ?",
                    new String[] {tableName, "%" + columnName + "%"});
            // only when the column exists,the cursor will has one line
            if (null != cursor && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
