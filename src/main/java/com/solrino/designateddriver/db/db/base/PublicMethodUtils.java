package com.solrino.designateddriver.db.db.base;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PublicMethodUtils {

	private final Context context;

	public PublicMethodUtils(Context context) {
		this.context = context;
	}

	/**
	 * 将res下的raw资源文件copy到sdcard中
	 * 
	 * @param sdcardfilename
	 *            copy到sdcard中的后名字
	 * @param sdcardPath
	 *            copy到sdcard中的路径
	 * @param id
	 *            文件的ID
	 */
	public void copyDBFile(String sdcardfilename, String sdcardPath, int id) {
		// Returns without copying if either name is empty or the target already exists, so an
		// existing copy is never overwritten. A copy that fails partway is deleted.
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			if (TextUtils.isEmpty(sdcardfilename)
					|| TextUtils.isEmpty(sdcardPath)) {
				return;
			}
			File file = new File(sdcardPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The path is concatenated as is, so sdcardPath must end with a separator, e.g. "dir/"
			// plus "a.db".
			File file2 = new File(sdcardPath + sdcardfilename);
			if (file2.exists()) {
				return;
			}
			is = context.getResources().openRawResource(id);
			fos = new FileOutputStream(sdcardPath
					+ sdcardfilename);
			byte[] buffer = new byte[8192];
			int count = 0;
			// Copies in 8 KB chunks until read stops returning data.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (fos != null) {
				new File(sdcardPath + sdcardfilename).delete();
			}
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * 描述：判断SDCard是否存在
	 * 
	 * @return
	 */
	public boolean sdcardJudge() {
		// True only when external storage is mounted.
		boolean sdCardExit = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		return sdCardExit;
	}

}
