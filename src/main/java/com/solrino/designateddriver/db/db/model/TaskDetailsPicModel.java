/*
 * Stores photo records keyed by master and order in the task_details_info table of daijia_app.db,
 * converting between TaskDetailsPicInfo objects and rows. A lazily built singleton creates the
 * table on first use, and later reads and writes go through DBFactory's shared connection. Inserts
 * serialize the object to JSON and parse it back before mapping it to ContentValues, while updates
 * map it directly. The addOrUpdate methods look up an existing row by file name or by file type,
 * then update it if found and insert otherwise.
 */
package com.solrino.designateddriver.db.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.solrino.designateddriver.constants.PathController;
import com.solrino.designateddriver.db.db.base.ComDBOperateTool;
import com.solrino.designateddriver.db.db.base.DBFactory;
import com.solrino.designateddriver.db.db.base.TableModel;
import com.solrino.designateddriver.db.db.bean.TaskDetailsPicInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailsPicModel implements TableModel {

	/**
	 * id integer primary key autoincrement,//照片id filetype varchar,//图片的类型
	 * fileName integer,//图片名 masterId varchar,//师傅ID orderId varchar,//订单ID
	 */
	private static final String DB_NAME = PathController.DBPath
			+ "daijia_app.db";
	private static final String TABLE_NAME = "task_details_info";
	/**
	 * fileName is declared integer, so a numeric-looking name such as 007 is stored as 7.
	 * Non-numeric names stay text, and getContentValues reads the value back as a string.
	 */
	private static final String CREATE_TABLE = "create table " + TABLE_NAME
			+ "(id integer primary key autoincrement, masterId varchar, "
			+ "orderId varchar, filetype varchar,fileName integer," + "V1 varchar ,V2 varchar, V3 varchar)";
	/**
	 * volatile lets the double-checked locking in getInstance hand other threads a fully
	 * constructed instance.
	 */
	private static volatile TaskDetailsPicModel instance;
	/**
	 * Used only to run the table creation in the constructor; all later calls go through
	 * DBFactory.
	 */
	private ComDBOperateTool dbTool = null;

	/**
	 * The existence check uses DBFactory's shared tool while the create runs on this tool;
	 * both use BaseModel's connection while it is open.
	 */
	private TaskDetailsPicModel() {
		dbTool = new ComDBOperateTool(DB_NAME);
		if (!DBFactory.getInstance().getCmd()
				.isTableExits(TABLE_NAME)) {
			dbTool.createDBTable(CREATE_TABLE);
		}
	}

	public static TaskDetailsPicModel getInstance() {
		if (null == instance) {
			synchronized (TaskDetailsPicModel.class) {
				if (null == instance) {
					instance = new TaskDetailsPicModel();
				}
			}
		}
		return instance;
	}

	/**
	 * 添加对应的照片
	 * 
	 * @param json
	 * @return int，大于0添加成功，否则添加失败
	 */
	@Override
	public int add(String json) {
		// If parsing yields null, setContentValues returns null and DBFactory.add returns 0.
		// Otherwise the result is the new row id cast to int, or -1 when SQLite rejects the
		// insert.
		TaskDetailsPicInfo taskPic = JSON.parseObject(json,
				TaskDetailsPicInfo.class);
		int result = DBFactory.getInstance().add(TABLE_NAME,
				setContentValues(taskPic));
		return result;
	}

	public int addPic(TaskDetailsPicInfo taskPic) {
		int result = -1;
		if (null == taskPic)
			return result;
		// Round-trips through JSON so the insert takes the same path as add(String).
		String json = JSON.toJSONString(taskPic);
		result = add(json);
		return result;
	}

	/**
	 * fileName is the lookup key and may differ from taskPic's own name. For example, with an
	 * existing row named "a", a call passing fileName "a" and a taskPic named "b" renames that row
	 * to "b". The result is the number of rows updated or the new row id.
	 */
	public int addOrUpdatePicByName(TaskDetailsPicInfo taskPic, String fileName) {
		int result = -1;
		if (null == taskPic) {
			return result;
		}
		TaskDetailsPicInfo taskPic2 = getPicByName(taskPic.getMasterId(),
				taskPic.getOrderId(), fileName);
		if (taskPic2 != null) {
			result = DBFactory
					.getInstance()
					.update(TABLE_NAME,
							setContentValues(taskPic),
							"masterId = ?and orderId = ?and fileName=?", new String[] {
									taskPic.getMasterId(), taskPic.getOrderId(),
									fileName });
		} else {
			String json = JSON.toJSONString(taskPic);
			result = add(json);
		}
		return result;
	}
	
	public int addOrUpdatePicbyType(TaskDetailsPicInfo taskPic){
		int result = -1;
		// A null file name is rejected before any lookup.
		if (null == taskPic||taskPic.getFileName()==null) {
			return result;
		}
		TaskDetailsPicInfo taskPic2 = getPicBytype(taskPic.getMasterId(),
				taskPic.getOrderId(), taskPic.getFiletype());
		if (taskPic2 != null) {
			// Updates every row matching master, order and type, so duplicates inserted elsewhere
			// are all overwritten together.
			result = DBFactory
					.getInstance()
					.update(TABLE_NAME,
							setContentValues(taskPic),
							"masterId = ?and orderId = ?and filetype=?", new String[] {
									taskPic.getMasterId(), taskPic.getOrderId(),
									taskPic.getFiletype() });
		} else {
			String json = JSON.toJSONString(taskPic);
			result = add(json);
		}
		return result;
	}

	public int deletePic(String masterId, String orderId, String fileName) {
		int result = DBFactory.getInstance().delete(TABLE_NAME,
				"masterId = ? and orderId= ? and fileName=? ", new String[] {
						masterId, orderId, fileName });
		return result;
	}

	public int deletePicById(String masterId, String orderId, int id) {
		// The id is passed as text. The integer affinity of the id column converts it for
		// comparison, so 5 matches "5".
		int result = DBFactory.getInstance().delete(TABLE_NAME,
				"masterId = ? and orderId= ? and id=? ", new String[] {
						masterId, orderId, id + "" });
		return result;
	}

	public int deletePicByType(String masterId, String orderId, String fileType) {
		int result = DBFactory.getInstance().delete(TABLE_NAME,
				"masterId = ? and orderId= ? and filetype=? ", new String[] {
						masterId, orderId, fileType });
		return result;
	}

	/**
	 * 根据师傅ID、订单ID和图片名，获取照片信息
	 * 
	 * @param masterId
	 * @param orderId
	 * @param filename
	 * @return
	 */
	public TaskDetailsPicInfo getPicByName(String masterId, String orderId,
			String filename) {
		TaskDetailsPicInfo taskDetailsPicInfo = null;
		// Only the first matching row is returned, and the cursor is closed on both branches.
		String sql = "select * from " + TABLE_NAME
				+ " where masterId = ?and orderId = ?and fileName=?";
		Cursor cursor = DBFactory.getInstance().query(sql,
				new String[] { masterId, orderId, filename });

		if (null != cursor) {
			if (cursor.moveToFirst()) {
				taskDetailsPicInfo = getContentValues(cursor);
				cursor.close();
			} else {
				cursor.close();
			}
		}
		return taskDetailsPicInfo;
	}
	public TaskDetailsPicInfo getPicBytype(String masterId, String orderId,
			String filetype) {
		TaskDetailsPicInfo taskDetailsPicInfo = null;
		String sql = "select * from " + TABLE_NAME
				+ " where masterId = ?and orderId = ?and filetype=?";
		Cursor cursor = DBFactory.getInstance().query(sql,
				new String[] { masterId, orderId, filetype });

		if (null != cursor) {
			if (cursor.moveToFirst()) {
				taskDetailsPicInfo = getContentValues(cursor);
				cursor.close();
			} else {
				cursor.close();
			}
		}
		return taskDetailsPicInfo;
	}

	public List<TaskDetailsPicInfo> getAllPicInfo(String masterId, String orderId) {
		// Returns null, not an empty list, when the database handle is null. An empty list means
		// no rows matched.
		String sql = "select * from " + TABLE_NAME
				+ " where masterId = ?and orderId = ?";
		Cursor cursor = DBFactory.getInstance().query(sql,
				new String[] { masterId, orderId });
		List<TaskDetailsPicInfo> list = new ArrayList<TaskDetailsPicInfo>();
		if (cursor == null) {
			list = null;
		} else {
			// The cursor starts before the first row, so moveToNext visits every row, beginning
			// with the first.
			while (cursor.moveToNext()) {
				list.add(getContentValues(cursor));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * 删除表中所有的照片
	 */
	public void deleteAllPic() {

		// "1=1" passes DBFactory's non-empty condition check while matching every row.
		DBFactory.getInstance().delete(TABLE_NAME, "1=1", null);

	}

	/**
	 * 删除该师傅该订单的所有照片
	 * 
	 * @param masterid
	 * @param orderid
	 * @return
	 */
	public int deletePic(String masterid, String orderid) {
		int result = DBFactory.getInstance().delete(
				TABLE_NAME, "masterId = ? and orderId = ?", new String[] {masterid,orderid});
		return result;
	}
	/**
	 * 将照片实体类转换成ContentValues
	 * 
	 * @param picInfo
	 * @return
	 */
	@Override
	public ContentValues setContentValues(Object picInfo) {
		// Returns null for null input, which makes DBFactory add and update return 0. id is
		// left out so the autoincrement key is assigned on insert and kept on update.
		TaskDetailsPicInfo taskPic = (TaskDetailsPicInfo) picInfo;
		ContentValues values = null;
		if (null != taskPic) {
			values = new ContentValues();
			values.put("masterId", taskPic.getMasterId());
			values.put("orderId", taskPic.getOrderId());
			values.put("filetype", taskPic.getFiletype());
			values.put("fileName", taskPic.getFileName());
			values.put("V1", taskPic.getV1());
			values.put("V2", taskPic.getV2());
			values.put("V3", taskPic.getV3());
		}
		return values;
	}

	/**
	 * 将cursor转化成照片实体类
	 * 
	 * @param cursor
	 *            数据库查询返回的cursor
	 * @return
	 */
	@Override
	public TaskDetailsPicInfo getContentValues(Cursor cursor) {
		// Reads the current row without moving the cursor. Columns are found by name, so their
		// order does not matter, but the query must select all eight of them.
		TaskDetailsPicInfo taskDetailsPicInfo = new TaskDetailsPicInfo();
		int index1 = cursor.getColumnIndex("id");
		int id = cursor.getInt(index1);
		index1 = cursor.getColumnIndex("masterId");
		String masterId = cursor.getString(index1);
		index1 = cursor.getColumnIndex("orderId");
		String orderId = cursor.getString(index1);
		
		index1 = cursor.getColumnIndex("filetype");
		String filetype = cursor.getString(index1);
		
		index1 = cursor.getColumnIndex("fileName");
		String fileName = cursor.getString(index1);
		
		index1 = cursor.getColumnIndex("V1");
		String v1 = cursor.getString(index1);
		index1 = cursor.getColumnIndex("V2");
		String v2 = cursor.getString(index1);
		index1 = cursor.getColumnIndex("V3");
		String v3 = cursor.getString(index1);

		taskDetailsPicInfo.setId(id);
		taskDetailsPicInfo.setMasterId(masterId);
		taskDetailsPicInfo.setOrderId(orderId);
		taskDetailsPicInfo.setFiletype(filetype);
		taskDetailsPicInfo.setFileName(fileName);
		taskDetailsPicInfo.setV1(v1);
		taskDetailsPicInfo.setV2(v2);
		taskDetailsPicInfo.setV3(v3);
		return taskDetailsPicInfo;
	}
}
