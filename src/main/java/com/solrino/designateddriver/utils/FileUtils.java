/*
 * Writes the http log and removes folders. saveHttpLog appends a time-stamped entry to a per-day
 * text file and is synchronized on the class, so concurrent calls don't interleave their entries;
 * delFolder removes a tree depth-first.
 */
package com.solrino.designateddriver.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Appends a time-stamped entry to the day's log file in the given folder (ending with a slash).
     */
    public static synchronized void saveHttpLog(String dirPath, String content) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // The day's file name is appended to dirPath directly, so dirPath must end with a
            // separator; the true argument opens the file for appending.
            fos = new FileOutputStream(dirPath + DateUtils.getData_y_M_d() + ".txt", true);
            fos.write((DateUtils.getDateEN() + "\n" + content + "\n\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // Write errors are only logged, never thrown to the caller.
            Logger.e("FileUtils", e.getMessage(), e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.e("FileUtils", e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static void delFolder(String folderPath) {
        delete(new File(folderPath));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because File.delete removes a folder only when it is empty;
        // listFiles gives null for a plain file, which skips the loop.
        file.delete();
    }
}
