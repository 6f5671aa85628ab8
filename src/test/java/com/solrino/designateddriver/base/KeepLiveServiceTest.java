/*
 * Checks that MainActivity starts KeepLiveService for a logged-in driver who has location
 * permission. It also checks that the running service posts the current fix to the backend, posts
 * again after 60 seconds of looper time, and stops posting once destroyed. The second test denies
 * location first, so the service starts only after the permission result arrives.
 */
package com.solrino.designateddriver.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.solrino.designateddriver.AppTestBase;
import com.solrino.designateddriver.act.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

public class KeepLiveServiceTest extends AppTestBase {

    @Test
    public void servicePostsPositionsWhileRunning() throws Exception {
        loggedIn("m1");
        fixAt(39.9, 116.4);
        start(MainActivity.class, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KeepLiveService.class.getName(), started.getComponent().getClassName());

        // The service is built from the very intent MainActivity started and given one start
        // command.
        ServiceController<KeepLiveService> service = Robolectric.buildService(KeepLiveService.class, started).create().startCommand(0, 1);
        // This is the backend's live list for m1, so its size grows as send_position requests
        // arrive.
        JSONArray positions = backend.driver("m1").getJSONArray("positions");
        waitFor(() -> positions.size() == 1);
        // 116.4 is the longitude given to fixAt.
        assertEquals("116.4", positions.getJSONObject(0).getString("lng"));
        // Sixty seconds of looper time bring the next post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> positions.size() == 2);

        service.destroy();
        // After destroy, 120 more seconds of looper time and a short real wait let any late post
        // reach the backend, and the count must stay at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        Thread.sleep(300);
        assertEquals(2, backend.requests("send_position").size());
    }

    @Test
    public void serviceStartsOnceLocationIsGranted() {
        loggedIn("m1");
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(app).denyPermissions(location);
        MainActivity main = start(MainActivity.class, new Intent());
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(app).grantPermissions(location);
        // Request code 1 with both permissions granted is delivered as the system dialog would
        // deliver it.
        main.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(KeepLiveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
