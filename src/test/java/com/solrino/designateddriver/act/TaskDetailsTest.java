/*
 * Drives the task details screen for orders held by the stub backend: the details shown, the
 * required photos, saving, finishing, stopping a task, optional gallery photos, the emergency call
 * and the save thread's lifetime. details logs in as m1, opens the screen with the order's type
 * and status codes, and waits for the details to arrive. takePhoto plays the camera app's part by
 * writing a JPEG at the requested output path. slot and popupEntry reach photo cells and
 * popup-menu items. Photo rows live in the local table, which the base setup empties, so counts
 * start from zero.
 */
package com.solrino.designateddriver.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrino.designateddriver.AppTestBase;
import com.solrino.designateddriver.R;
import com.solrino.designateddriver.constants.PathController;
import com.solrino.designateddriver.db.db.model.TaskDetailsPicModel;
import com.solrino.designateddriver.view.PhotoGridView;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class TaskDetailsTest extends AppTestBase {

    private TaskDetailsActivity details(String orderid) throws Exception {
        loggedIn("m1");
        JSONObject task = backend.task(orderid);
        Intent intent = new Intent(app, TaskDetailsActivity.class).putExtra("orderid", orderid)
                .putExtra("type_code", task.getString("type_code")).putExtra("status_code", task.getString("status_code"));
        TaskDetailsActivity activity = start(TaskDetailsActivity.class, intent);
        // Waiting for both the getjinjiphone request and a non-empty VIN makes sure the detail
        // answer has been shown before the test reads any field.
        waitFor(() -> !backend.requests("getjinjiphone").isEmpty() && activity.tvCarVin.getText().length() > 0);
        return activity;
    }

    /** Answers the camera intent that the click started, as the camera app would. */
    private static void takePhoto(TaskDetailsActivity activity, View camera) throws Exception {
        click(camera);
        // The click must have started an activity for result; the next line checks that it is an
        // image-capture request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // The file is written at the output Uri's path and then RESULT_OK is delivered with an
        // empty intent, since the file itself is the camera's result.
        photo(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        // Lets the activity's handling of the result, including the location lookup, run on the
        // looper.
        waitFor(() -> true);
    }

    private static View slot(TaskDetailsActivity activity, int position) {
        // getView builds a fresh cell for the position through the adapter; in these tests slots 0
        // to 4 open the camera and slot 5 opens the gallery picker.
        return activity.gvOhterPhoto.getAdapter().getView(position, null, activity.gvOhterPhoto).findViewById(R.id.iv_take_other);
    }

    private static View popupEntry(int id) {
        // The latest popup window shown is the menu that flNext opens.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void startedPickupShowsItsDetails() throws Exception {
        TaskDetailsActivity activity = details("1002");
        // Order 1002 is a started pickup: type 接车, a 保存 button, the unique-code row shown and six
        // grid cells.
        assertEquals("LVGBE40K8AG000002", activity.tvCarVin.getText().toString());
        assertEquals("接车", activity.tvTaskType.getText().toString());
        assertEquals("陈", activity.tvName.getText().toString());
        assertEquals("13900000002", activity.tvTel.getText().toString());
        assertEquals("保存", activity.btnConfirm.getText().toString());
        assertEquals(View.VISIBLE, activity.llUniqueCode.getVisibility());
        assertEquals(6, activity.gvOhterPhoto.getAdapter().getCount());
    }

    @Test
    public void saveNeedsEveryRequiredShot() throws Exception {
        TaskDetailsActivity activity = details("1002");
        click(activity.btnConfirm);
        // With no photos, the first missing required shot, the left front, is named in a toast,
        // and nothing is uploaded.
        waitForToast("请拍摄车辆左前方照片!");
        assertTrue(backend.requests("makephto").isEmpty());
    }

    @Test
    public void fullSaveUploadsPhotosSendsTheTaskAndClearsTheLocalRows() throws Exception {
        // The fix is set before the screen opens, so the geocoder shadow turns it into the
        // location text 北京市(39.9000,116.4000).
        fixAt(39.9, 116.4);
        TaskDetailsActivity activity = details("1002");
        for (int i = 0; i < 5; i++) {
            takePhoto(activity, slot(activity, i));
        }
        assertEquals("北京市(39.9000,116.4000)", activity.tvLocation.getText().toString());
        // Each shot is stored as a local row for m1 and order 1002 before any upload happens.
        assertEquals(5, TaskDetailsPicModel.getInstance().getAllPicInfo("m1", "1002").size());

        click(activity.btnConfirm);
        waitFor(activity::isFinishing);
        // Saving uploads each of the five photos with makephto, then moves the task to status 3
        // with a five-entry start photo list and the geocoded start position.
        assertEquals(5, backend.requests("makephto").size());
        JSONObject task = backend.task("1002");
        assertEquals("3", task.getString("status_code"));
        assertEquals(5, JSON.parseArray(task.getString("jieche_start_pic")).size());
        assertEquals("北京市(39.9000,116.4000)", task.getString("jieche_start_pos"));
        // The local rows and the order's photo folder are removed after the upload and may still
        // be going when the screen closes, so the test waits for both.
        waitFor(() -> TaskDetailsPicModel.getInstance().getAllPicInfo("m1", "1002").isEmpty()
                && !new File(PathController.PhotoPath + "1002").exists());
    }

    @Test
    public void finishingWithTheArrivalShotSendsOpAndFees() throws Exception {
        fixAt(39.95, 116.35);
        TaskDetailsActivity activity = details("1004");
        // Order 1004 hides the oil row, which is why no oil_fee is sent below.
        assertEquals(View.GONE, activity.ll_isOil.getVisibility());
        takePhoto(activity, activity.ivTakeArrival);
        // The arrival shot fills the second location field from the fix.
        assertEquals("北京市(39.9500,116.3500)", activity.tvLocation2.getText().toString());
        activity.tvRoadCost.setText("15");
        click(activity.btnConfirm);
        waitFor(activity::isFinishing);
        List<JSONObject> sent = backend.requests("operation_jieche");
        // Finishing sends op_type 3 with the road cost as pass_fee, and moves the task to status
        // 4.
        assertEquals("3", sent.get(0).getString("op_type"));
        assertEquals("15", sent.get(0).getString("pass_fee"));
        assertFalse(sent.get(0).containsKey("oil_fee"));
        assertEquals("4", backend.task("1004").getString("status_code"));
    }

    @Test
    public void stopTheTaskNeedsADescriptionForOtherReasons() throws Exception {
        fixAt(39.9, 116.4);
        TaskDetailsActivity activity = details("1002");
        // flNext opens the popup menu, and its cancel entry shows the reason dialog.
        click(activity.flNext);
        click(popupEntry(R.id.ll_cancel_car));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // rb3 is the reason that needs a description; with the text empty, submit shows the toast
        // and leaves the dialog open.
        click(dialog.findViewById(R.id.rb3));
        click(dialog.findViewById(R.id.btn_submit));
        waitForToast("请填写原因描述");
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_reason)).setText("车主改约");
        click(dialog.findViewById(R.id.btn_submit));
        waitFor(activity::isFinishing);
        JSONObject sent = backend.requests("finish_car").get(0);
        // finish_type 3 matches the chosen rb3, the typed text is sent as the reason, and the task
        // ends at status 13.
        assertEquals("3", sent.getString("finish_type"));
        assertEquals("车主改约", sent.getString("finish_reason"));
        assertEquals("13", backend.task("1002").getString("status_code"));
    }

    @Test
    public void noCarReportsOpThree() throws Exception {
        fixAt(39.9, 116.4);
        TaskDetailsActivity activity = details("1002");
        click(activity.flNext);
        click(popupEntry(R.id.ll_no_car));
        waitFor(activity::isFinishing);
        // The no-car entry sends operation_jiedan with op_type 3 and also ends the task at status
        // 13.
        assertEquals("3", backend.requests("operation_jiedan").get(0).getString("op_type"));
        assertEquals("13", backend.task("1002").getString("status_code"));
    }

    @Test
    public void optionalPhotosComeFromThePickerOpenFullSizeAndDelete() throws Exception {
        // Two photos under DCIM give the picker a list to choose from; only a.jpg is picked.
        String picked = photo(PathController.path + "/DCIM/a.jpg");
        photo(PathController.path + "/DCIM/b.jpg");
        TaskDetailsActivity activity = details("1002");
        click(slot(activity, 5));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is built from the very intent the activity sent, so it runs with the options
        // the activity chose.
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, request);
        // The test reaches the image list as child 1 of the picker's root layout and confirms by
        // clicking child 0.
        LinearLayout root = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        int position = 0;
        // Scans the adapter for the picked path; if it were absent, the scan would run past the
        // end and fail.
        while (!picked.equals(list.getAdapter().getItem(position))) {
            position++;
        }
        list.performItemClick(null, position, position);
        click(root.getChildAt(0));
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Collections.singletonList(picked), result.getStringArrayListExtra("select_result"));
        // The picker's own result code and intent are handed back to the details screen.
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), result);

        PhotoGridView grid = activity.gvOhterPhoto;
        // One optional photo adds a cell, making seven, and it sits at position 5 as 车辆照片 1.
        assertEquals(7, grid.getAdapter().getCount());
        assertEquals("车辆照片 1", ((TextView) grid.getAdapter().getView(5, null, grid).findViewById(R.id.tv_picName)).getText().toString());
        grid.performItemClick(null, 5, 5);
        Intent big = shadowOf(activity).getNextStartedActivity();
        // Clicking the photo starts a full-size view with the file path as filename, and a tap on
        // the large image is exercised too.
        assertEquals(picked, big.getStringExtra("filename"));
        click(start(BigPicActivity.class, big).iv_big);

        click(grid.getAdapter().getView(5, null, grid).findViewById(R.id.iv_del_other));
        // Deleting the cell brings the count back to six and leaves no photo row for the order.
        assertEquals(6, grid.getAdapter().getCount());
        assertTrue(TaskDetailsPicModel.getInstance().getAllPicInfo("m1", "1002").isEmpty());
    }

    @Test
    public void emergencyCallReportsOpFiveAndOffersTheBrokerPhone() throws Exception {
        fixAt(39.9, 116.4);
        TaskDetailsActivity activity = details("1002");
        // One required shot is taken before the emergency entry is used.
        takePhoto(activity, slot(activity, 0));
        click(activity.flNext);
        click(popupEntry(R.id.ll_emergency));
        waitFor(() -> backend.requests("operation_jiedan").size() == 1);
        // The emergency entry reports op_type 5, then a dialog offers to call the number the
        // backend holds for the order.
        assertEquals("5", backend.requests("operation_jiedan").get(0).getString("op_type"));
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
        assertEquals("是否拨打电话4000000002?", message);
    }

    private static long saveThreads() {
        // Counts live threads named save_photo_thread in the whole JVM; earlier tests can leave
        // some running, so the test compares against a baseline.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> "save_photo_thread".equals(t.getName()) && t.isAlive()).count();
    }

    @Test
    public void closingTheDetailsEndsItsSaveThread() throws Exception {
        loggedIn("m1");
        long before = saveThreads();
        // Order 1004 is opened directly with type 2 and status 2, without details(), so the thread
        // count can be taken before the screen exists.
        Intent intent = new Intent(app, TaskDetailsActivity.class).putExtra("orderid", "1004").putExtra("type_code", "2").putExtra("status_code", "2");
        ActivityController<TaskDetailsActivity> screen = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup();
        // Opening the screen adds exactly one save thread.
        waitFor(() -> saveThreads() == before + 1 && !backend.requests("getjinjiphone").isEmpty());
        // Pausing, stopping and destroying the screen must end that thread, bringing the count
        // back to the baseline.
        screen.pause().stop().destroy();
        waitFor(() -> saveThreads() == before);
    }
}
