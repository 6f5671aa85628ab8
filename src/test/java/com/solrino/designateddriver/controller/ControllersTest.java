/*
 * Calls three controllers directly, without their screens: single photo upload, task handling, and
 * CameraController's photo rewrite. The upload observer and task listener write a text into the
 * shared outcome field. Each test waits on the main looper until that field is set, then resets it
 * to null before its second call.
 */
package com.solrino.designateddriver.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solrino.designateddriver.AppTestBase;
import com.solrino.designateddriver.act.BigPicActivity;
import com.solrino.designateddriver.bean.LocationBean;
import com.solrino.designateddriver.constants.PathController;
import com.solrino.designateddriver.db.db.bean.TaskDetailsPicInfo;
import com.solrino.designateddriver.db.db.model.TaskDetailsPicModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public class ControllersTest extends AppTestBase {

    /**
     * Holds the last callback's text: "complete", the upload error message, or ok:, failed: or
     * net: followed by the task message.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();

    private UploadImageController.UploadStateObserver observer() {
        return new UploadImageController.UploadStateObserver() {
            @Override
            public void onUpload() {
            }

            @Override
            public void onUpImgsComplete() {
                outcome.set("complete");
            }

            @Override
            public void onError(String errorMsg) {
                outcome.set(errorMsg);
            }
        };
    }

    /**
     * Builds a photo row for order 1002 with file type 1, a real JPEG at the order's zuoqian.jpg
     * path and a location string in v1.
     */
    private TaskDetailsPicInfo shot(String masterId) throws Exception {
        TaskDetailsPicInfo info = new TaskDetailsPicInfo();
        info.setMasterId(masterId);
        info.setOrderId("1002");
        info.setFiletype("1");
        info.setFileName(photo(PathController.PhotoPath + "1002/zuoqian.jpg"));
        info.setV1(new LocationBean("北京", 116.4, 39.9).toString());
        return info;
    }

    @Test
    public void singleUploadSavesTheServerPathOrReportsTheRefusal() throws Exception {
        // The activity, started with an empty intent, only supplies the activity argument the
        // upload call needs.
        BigPicActivity activity = start(BigPicActivity.class, new Intent());
        UploadImageController.getInstance().startUploadSingleImg(activity, "m1", "1002", shot("m1"), observer());
        waitFor(() -> outcome.get() != null);
        assertEquals("complete", outcome.get());
        // After the upload, the local row of type 1 holds the server path under /upload/m1/ in
        // place of the local file.
        String saved = TaskDetailsPicModel.getInstance().getPicBytype("m1", "1002", "1").getFileName();
        assertTrue(saved, saved.startsWith("/upload/m1/"));
        assertEquals(1, backend.requests("makephto").size());

        outcome.set(null);
        // The backend refuses the unknown driver nobody, and that refusal reaches the observer as
        // 上传失败.
        UploadImageController.getInstance().startUploadSingleImg(activity, "nobody", "1002", shot("nobody"), observer());
        waitFor(() -> outcome.get() != null);
        assertEquals("上传失败", outcome.get());
    }

    @Test
    public void handleTaskAcceptsOnceThenPassesTheRefusal() throws Exception {
        LocationBean here = new LocationBean("北京市朝阳区", 116.4, 39.9);
        // Accepting order 1001 with handle type 1 moves it to status 2.
        HandleTaskController.getInstance().handleTask("m1", here, "1001", "1", listener());
        waitFor(() -> outcome.get() != null);
        assertEquals("ok:接单成功", outcome.get());
        assertEquals("2", backend.task("1001").getString("status_code"));

        outcome.set(null);
        // Repeating the accept on a task now in status 2 is refused, and the server's message
        // arrives through onHandleFailed.
        HandleTaskController.getInstance().handleTask("m1", here, "1001", "1", listener());
        waitFor(() -> outcome.get() != null);
        assertEquals("failed:任务状态不符", outcome.get());
    }

    @Test
    public void takePhotoRewritesTheFileBeforeItAnswersAndReportsAMissingOne() throws Exception {
        String path = photo(PathController.PhotoPath + "camera/shot.jpg");
        byte[] taken = Files.readAllBytes(Paths.get(path));
        // takePhoto returns true and rewrites the file, so its bytes no longer match the JPEG
        // written above.
        assertTrue(CameraController.getInstance().takePhoto(path));
        assertFalse(Arrays.equals(taken, Files.readAllBytes(Paths.get(path))));
        // As on a device, a file that can't be read decodes to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertFalse(CameraController.getInstance().takePhoto(PathController.PhotoPath + "camera/none.jpg"));
    }

    /**
     * Each callback prefixes its message, so a test can tell which path ran.
     */
    private HandleTaskController.OnTaskHandleListener listener() {
        return new HandleTaskController.OnTaskHandleListener() {
            @Override
            public void onHandle(String msg) {
                outcome.set("ok:" + msg);
            }

            @Override
            public void onHandleFailed(String msg) {
                outcome.set("failed:" + msg);
            }

            @Override
            public void onNetErro(String msg) {
                outcome.set("net:" + msg);
            }
        };
    }
}
