/*
 * Before every test, this base reuses or starts one stub backend per JVM and resets it, mounts
 * external storage at the app's fixed path, reinstalls the database from the raw resource, empties
 * the photo table and grants location, camera and call permissions. The helpers then drive the app
 * from the test thread. loggedIn writes the driver's identity, and fixAt feeds a GPS fix. waitFor
 * pumps the main looper until a condition holds, and start and follow build activities. photo
 * writes a small JPEG, and texts gathers the visible text of a view tree.
 */
package com.solrino.designateddriver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StubBackend;

import com.solrino.designateddriver.constants.Master;
import com.solrino.designateddriver.constants.PathController;
import com.solrino.designateddriver.db.db.base.PublicMethodUtils;
import com.solrino.designateddriver.db.db.model.TaskDetailsPicModel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric against the stub backend, reached through the JVM proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so a single server and the proxy port pointing at it are shared by every test class
     * in the JVM.
     */
    protected static StubBackend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        // Only the first test creates the server; it passes port 0, then reads the real port back
        // from port() after start to set the proxy port.
        if (backend == null) {
            backend = new StubBackend(0);
            backend.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        }
        // Runs before every test, including the first, so no test sees requests or state changes
        // recorded by an earlier one.
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app's paths are fixed when PathController loads; the storage stays where they point.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(PathController.path));
        // Registers the test provider under the authority "media" for the camera flow in the task
        // tests.
        Robolectric.setupContentProvider(MediaScanProvider.class, "media");
        // The photo table's connection outlives a test; each test starts with no photo rows.
        new PublicMethodUtils(app).copyDBFile("daijia_app.db", PathController.DBPath, R.raw.daijia_app);
        TaskDetailsPicModel.getInstance().deleteAllPic();
        // Granted up front so screens that check these permissions go ahead; a test can still deny
        // some again, as the service test does with location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    /** The state a successful login leaves behind. */
    protected void loggedIn(String masterId) {
        // Name and mobile are copied from the backend's own record for this id, so screens that
        // display them can be checked against the same values.
        Master.setMasterId(app, masterId);
        Master.setName(app, backend.driver(masterId).getString("chinaname"));
        Master.setMobile(app, backend.driver(masterId).getString("mobile"));
    }

    protected void fixAt(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Gives the fix a current timestamp rather than 0.
        location.setTime(System.currentTimeMillis());
        // Hands the fix to the shadow location manager, from which the app's location requests are
        // answered.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 15-second real-time deadline turns a condition that never holds into an AssertionError
        // instead of a hung test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass runs the work queued on the main looper, then sleeps 20 ms so that
            // background network threads can post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the condition holds runs work posted together with the result, such
        // as UI updates; waitFor(() -> true) is used for just this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(final String text) throws Exception {
        // ShadowToast exposes only the latest toast, so the wait ends only once the expected text
        // is the most recent one.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(View view) {
        view.performClick();
        // Idling after the click runs whatever the click posted to the main looper before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity that this one started last, built and shown. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be followed once; if nothing was started, next is null and the following
        // line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with both class names when the last started activity is a different one.
        org.junit.Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** A JPEG written where the camera (or the gallery) would put it. */
    protected static String photo(String path) throws Exception {
        // Creates any missing parent folders, so a path under a fresh order or camera directory
        // can be written.
        new java.io.File(path).getParentFile().mkdirs();
        // A 64×48 solid blue bitmap, compressed as a JPEG at quality 90, gives a small, real image
        // file that the app can decode.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return path;
    }

    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is invisible or gone is skipped together with its whole subtree, so only
        // what is on screen is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each non-empty TextView adds its text and a newline, and so do subclasses such as
        // buttons and EditTexts; a parent's text comes before its children's, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
