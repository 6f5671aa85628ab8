/*
 * Tests the task-photo table through the TaskDetailsPicModel singleton, and the database file copy
 * in PublicMethodUtils. Every row comes from pic(), so all rows share master m1 and order db-test,
 * and lookups by those two keys use the same pair. The second test closes the shared database
 * handle held by BaseModel before using the model. The third passes PublicMethodUtils a Context
 * whose raw resource stream breaks partway through the copy.
 */
package com.solrino.designateddriver.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.solrino.designateddriver.AppTestBase;
import com.solrino.designateddriver.R;
import com.solrino.designateddriver.constants.PathController;
import com.solrino.designateddriver.db.db.base.BaseModel;
import com.solrino.designateddriver.db.db.base.PublicMethodUtils;
import com.solrino.designateddriver.db.db.bean.TaskDetailsPicInfo;
import com.solrino.designateddriver.db.db.model.TaskDetailsPicModel;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TaskDetailsPicModelTest extends AppTestBase {

    /**
     * The master and order ids are fixed, so each test varies only the photo type and the file
     * name.
     */
    private static TaskDetailsPicInfo pic(String filetype, String fileName) {
        TaskDetailsPicInfo info = new TaskDetailsPicInfo();
        info.setMasterId("m1");
        info.setOrderId("db-test");
        info.setFiletype(filetype);
        info.setFileName(fileName);
        return info;
    }

    @Test
    public void photoRowsAreAddedReplacedByTypeAndDeletedById() {
        TaskDetailsPicModel model = TaskDetailsPicModel.getInstance();

        // addPic returns the new row id, and a positive id means the insert succeeded.
        int id = model.addPic(pic("2", "/sdcard/a.jpg"));
        assertTrue(id > 0);
        assertEquals("/sdcard/a.jpg", model.getPicBytype("m1", "db-test", "2").getFileName());

        model.addOrUpdatePicbyType(pic("2", "/upload/b.jpg"));
        assertEquals(1, model.getAllPicInfo("m1", "db-test").size());
        TaskDetailsPicInfo row = model.getPicBytype("m1", "db-test", "2");
        assertEquals("/upload/b.jpg", row.getFileName());
        assertEquals(id, row.getId());
        // For type "3", which has no row yet, a null file name makes the call return -1.
        assertEquals(-1, model.addOrUpdatePicbyType(pic("3", null)));

        assertEquals(1, model.deletePicById("m1", "db-test", id));
        assertNull(model.getPicBytype("m1", "db-test", "2"));
    }

    @Test
    public void closedDatabaseIsOpenedAgainOnNextUse() {
        TaskDetailsPicModel model = TaskDetailsPicModel.getInstance();
        // Closes the handle for the same database file the model uses, so the addPic below must
        // open it again.
        BaseModel.getInstance().getComDBOperateTool(PathController.DBPath + "daijia_app.db").closeDB();
        assertTrue(model.addPic(pic("2", "/sdcard/a.jpg")) > 0);
        assertEquals(1, model.getAllPicInfo("m1", "db-test").size());
    }

    @Test
    public void copyThatFailsPartwayLeavesNoFile() throws Exception {
        String dir = PathController.DBPath + "copy-test/";
        // Only getResources is overridden. Every openRawResource call then gets a stream that
        // fails partway, while assets, metrics and configuration come from the real app.
        Context failing = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                Resources res = app.getResources();
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return new InputStream() {
                            private int read;

                            @Override
                            public int read() throws IOException {
                                // Calls 0 to 99 each return the byte 1, so 100 bytes are
                                // delivered. The 101st call throws, which makes copyDBFile fail
                                // midway through the copy.
                                if (read++ < 100) {
                                    return 1;
                                }
                                throw new IOException("storage removed");
                            }
                        };
                    }
                };
            }
        };
        new PublicMethodUtils(failing).copyDBFile("copy.db", dir, R.raw.daijia_app);
        // The partly written copy.db must not remain after the failed copy.
        assertFalse(new File(dir + "copy.db").exists());
    }
}
