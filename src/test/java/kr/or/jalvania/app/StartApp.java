package kr.or.jalvania.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * The start command (see README): launches the app from the manifest's launcher intent with the
 * stand-in server running, grants the permissions it asks for as a user would, and prints each
 * screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start();
        try {
            Screens.device();
            Intent launch = Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName());
            Activity screen = Screens.open(launch);
            while (screen != null) {
                System.out.println("StartApp: screen " + screen.getClass().getSimpleName());
                Activity next = Screens.next();
                if (next instanceof PermissionsActivity) {
                    System.out.println("StartApp: screen PermissionsActivity, the user grants every permission");
                    Screens.answerPermissions(screen, next, true);
                    next = Screens.next();
                }
                screen = next;
            }
            System.out.println("StartApp: the web view shows " + MainActivity.webView.getUrl());
        } finally {
            server.stop();
        }
    }
}
