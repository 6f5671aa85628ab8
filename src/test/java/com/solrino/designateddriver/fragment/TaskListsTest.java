/*
 * Drives MainActivity's task lists against the in-process backend. Its requests(...) and task(...)
 * read the request log and the live task state, as StubBackend does. openTasks logs a driver in,
 * starts the activity and waits for the first getdaijialist request. Accept, refuse and cancel
 * confirmations go out as operation_jiedan with op_type 1, 2 and 4, and the backend changes the
 * task's state, which the refreshed list then shows. Tests that need a location call fixAt before
 * opening the list; without it the app only shows a toast.
 */
package com.solrino.designateddriver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solrino.designateddriver.AppTestBase;
import com.solrino.designateddriver.R;
import com.solrino.designateddriver.act.MainActivity;
import com.solrino.designateddriver.bean.GetTaskListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TaskListsTest extends AppTestBase {

    private MainActivity main;

    /**
     * Waiting for the request only proves it was sent, not that the adapter is filled. That is why
     * each caller still waits for the expected row count.
     */
    private AcceptFragment openTasks(String masterId) throws Exception {
        loggedIn(masterId);
        main = start(MainActivity.class, new Intent());
        // AcceptFragment is looked up by its container R.id.fl_list.
        final AcceptFragment fragment = (AcceptFragment) main.getFragmentManager().findFragmentById(R.id.fl_list);
        waitFor(() -> !backend.requests("getdaijialist").isEmpty());
        return fragment;
    }

    /**
     * Joins the order ids in adapter order, separated by spaces, so a whole list can be compared
     * as one string.
     */
    private static String orders(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(((GetTaskListBean.TaskList) list.getAdapter().getItem(i)).getOrderid()).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Builds a new row view with no convertView, so its texts and buttons reflect the adapter's
     * current item. An order id that is not listed fails the test with an AssertionError.
     */
    private static View row(ListView list, String orderid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (orderid.equals(((GetTaskListBean.TaskList) list.getAdapter().getItem(i)).getOrderid())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError(orderid + " not listed");
    }

    /**
     * Counts the operation_jiedan bodies in the backend log, so 0 means no accept, refuse or
     * confirm was ever sent.
     */
    private int jiedanCount() {
        return backend.requests("operation_jiedan").size();
    }

    @Test
    public void listShowsOpenTasksOrTheEmptyView() throws Exception {
        AcceptFragment fragment = openTasks("m1");
        // The backend lists m1's tasks whose status is open (11, 2, 3 or 7) in seed order. The
        // expected string therefore also checks the order of the rows.
        waitFor(() -> fragment.lvUnFinish.getAdapter().getCount() == 6);
        assertEquals("1001 1002 1003 1004 1005 1008", orders(fragment.lvUnFinish));
        assertEquals(View.VISIBLE, fragment.slUnFinish.getVisibility());
        String firstRow = texts(row(fragment.lvUnFinish, "1001"));
        // 待接单 is the backend's text for status 11.
        assertTrue(firstRow, firstRow.contains("车牌号: 京A10001") && firstRow.contains("待接单") && firstRow.contains("接单"));

        // Task 2001 loses its driver, so taskList no longer matches it for m2, and m2's list is
        // then expected to be empty.
        backend.task("2001").remove("masterid");
        // Starts a second MainActivity, replacing main.
        AcceptFragment empty = openTasks("m2");
        waitFor(() -> empty.llEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.slUnFinish.getVisibility());
    }

    @Test
    public void acceptTakesAFixThenStartsTheTask() throws Exception {
        // The fix reappears in the accept request: below, nocar_pos carries the city and both
        // coordinates to four decimals.
        fixAt(39.9, 116.4);
        AcceptFragment fragment = openTasks("m1");
        waitFor(() -> fragment.lvUnFinish.getAdapter().getCount() == 6);
        click(row(fragment.lvUnFinish, "1001").findViewById(R.id.btn_accept));
        // Op 1 on a task with status 11 makes the backend set status 2.
        waitFor(() -> "2".equals(backend.task("1001").getString("status_code")));
        assertEquals("北京市(39.9000,116.4000)", backend.requests("operation_jiedan").get(0).getString("nocar_pos"));
        // A second list request shows the app reloads after accepting. The row text then shows
        // 已开始, the text for status 2.
        waitFor(() -> backend.requests("getdaijialist").size() == 2);
        waitFor(() -> texts(row(fragment.lvUnFinish, "1001")).contains("已开始"));
    }

    @Test
    public void refuseAfterTheDialogTakesTheTaskOffTheList() throws Exception {
        fixAt(39.9, 116.4);
        AcceptFragment fragment = openTasks("m1");
        waitFor(() -> fragment.lvUnFinish.getAdapter().getCount() == 6);
        click(row(fragment.lvUnFinish, "1008").findViewById(R.id.btn_refuse));
        // Refuse first opens a dialog, so nothing may be sent before it is confirmed.
        assertEquals(0, jiedanCount());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor(() -> fragment.lvUnFinish.getAdapter().getCount() == 5);
        // Op 2 on status 11 removes the task's masterid, so the task drops out of m1's list and
        // the count goes from 6 to 5.
        assertNull(backend.task("1008").getString("masterid"));
        assertEquals("2", backend.requests("operation_jiedan").get(0).getString("op_type"));
    }

    @Test
    public void confirmingACancelledTaskTakesItOffTheList() throws Exception {
        fixAt(39.9, 116.4);
        AcceptFragment fragment = openTasks("m1");
        waitFor(() -> fragment.lvUnFinish.getAdapter().getCount() == 6);
        View cancelled = row(fragment.lvUnFinish, "1005");
        // Task 1005 hides its accept button. Its confirm sends op 4, which the backend accepts
        // only for status 7 and answers by removing the masterid.
        assertEquals(View.GONE, cancelled.findViewById(R.id.btn_accept).getVisibility());
        click(cancelled.findViewById(R.id.btn_confirm));
        waitFor(() -> fragment.lvUnFinish.getAdapter().getCount() == 5);
        assertEquals("4", backend.requests("operation_jiedan").get(0).getString("op_type"));
    }

    @Test
    public void withoutAFixNothingIsSent() throws Exception {
        // There is no fixAt here, so the accept click finds no location. The app shows a toast and
        // sends no operation_jiedan.
        AcceptFragment fragment = openTasks("m1");
        waitFor(() -> fragment.lvUnFinish.getAdapter().getCount() == 6);
        click(row(fragment.lvUnFinish, "1001").findViewById(R.id.btn_accept));
        waitForToast("无法获取定位,请开启定位权限");
        assertEquals(0, jiedanCount());
    }

    @Test
    public void finishedListShowsVinOrPlateAndFinishTime() throws Exception {
        openTasks("m1");
        // Switches to the finished tab, then picks the FinishFragment from the fragment manager's
        // fragments.
        click(main.findViewById(R.id.ll_finish));
        FinishFragment finished = null;
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof FinishFragment) {
                finished = (FinishFragment) f;
            }
        }
        ListView list = finished.lvFinish;
        // getdaijia_over_list returns tasks with status 4 or 13 and their over_time. The first row
        // shows the VIN and a finish time starting with 20; the second shows a plate and 已终止, the
        // text for status 13.
        waitFor(() -> list.getAdapter().getCount() == 2);
        String vinRow = texts(list.getAdapter().getView(0, null, list));
        String plateRow = texts(list.getAdapter().getView(1, null, list));
        assertTrue(vinRow, vinRow.contains("VIN码: LBV8V3103EM000006") && vinRow.contains("完成时间: 20"));
        assertTrue(plateRow, plateRow.contains("车牌号: 京E50007") && plateRow.contains("已终止"));
    }
}
