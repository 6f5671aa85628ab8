package com.solrino.designateddriver.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrino.designateddriver.AppTestBase;
import com.solrino.designateddriver.db.db.bean.TaskDetailsPicInfo;
import com.solrino.designateddriver.db.db.model.TaskDetailsPicModel;

import org.junit.Test;

public class TaskDetailsPicModelTest extends AppTestBase {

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

        int id = model.addPic(pic("2", "/sdcard/a.jpg"));
        assertTrue(id > 0);
        assertEquals("/sdcard/a.jpg", model.getPicBytype("m1", "db-test", "2").getFileName());

        model.addOrUpdatePicbyType(pic("2", "/upload/b.jpg"));
        assertEquals(1, model.getAllPicInfo("m1", "db-test").size());
        TaskDetailsPicInfo row = model.getPicBytype("m1", "db-test", "2");
        assertEquals("/upload/b.jpg", row.getFileName());
        assertEquals(id, row.getId());
        assertEquals(-1, model.addOrUpdatePicbyType(pic("3", null)));

        assertEquals(1, model.deletePicById("m1", "db-test", id));
        assertNull(model.getPicBytype("m1", "db-test", "2"));
    }
}
