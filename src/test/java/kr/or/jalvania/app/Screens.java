package kr.or.jalvania.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** Moves through the app's screens as Android would, for the start command and the tests. */
final class Screens {
    private Screens() {
    }

    static final String ANDROID_ID = "a1b2c3d4e5f60718";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Gives the device an ANDROID_ID, as every real device has. */
    static void device() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    /** Runs what is queued on the main thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes the activity that the intent names, or that the manifest resolves it to. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            intent.setClassName(app(), app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the main screen, then the screen behind one of its bottom navigation items. */
    static Activity openFromNavigation(int item) throws ClassNotFoundException {
        Activity main = open(new Intent(app(), MainActivity.class));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        return next();
    }

    /** Writes a small 8x6 PNG to the cache and returns its file: URL. */
    static String picture() throws IOException {
        File file = new File(app().getCacheDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    /** Opens the screen that the app started last, or returns null when it started none. */
    static Activity next() throws ClassNotFoundException {
        idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    /** The user answers PermissionsActivity's request, and its result reaches the screen that asked. */
    static void answerPermissions(Activity asking, Activity permissions, boolean grant) {
        shadowOf(app()).getNextStartedActivity(); // the system's permission dialog
        ShadowActivity.PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(asking).receiveResult(permissions.getIntent(), shadowOf(permissions).getResultCode(),
                shadowOf(permissions).getResultIntent());
        idle();
    }

    /** Waits up to ten seconds, running the main thread, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 10000);
    }

    static void await(BooleanSupplier done, int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    /** Waits until the server has had this many requests, and returns them. */
    static List<String> awaitRequests(AppServer server, int count) throws InterruptedException {
        await(() -> server.requests().size() >= count);
        return server.requests();
    }
}
