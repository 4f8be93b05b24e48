package com.project.khan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.project.khan.complete.R;

import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import portal.RechargePortal;

/**
 * Starts the portal stand-in on a free port, points the app's host names at it through the JVM's
 * proxy setting, and runs the app's AsyncTasks inline.
 */
class PortalRule extends ExternalResource {
    static final String USER = "9876543210", PIN = "1234", GATEWAY = "9000000000";

    RechargePortal portal;

    @Override
    protected void before() throws Throwable {
        portal = RechargePortal.start(0, USER + ":" + PIN + ":500", GATEWAY + ":0000:500");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(portal.port()));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Override
    protected void after() {
        portal.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    List<String> received() {
        return portal.received;
    }

    /** Types the mobile number and PIN into the variant's login screen and presses Login. */
    static Activity login(Variant variant, String mobile, String pin) {
        Activity login = Robolectric.buildActivity(variant.login).setup().get();
        ((EditText) login.findViewById(R.id.et_un)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pw)).setText(pin);
        login.findViewById(R.id.btn_login).performClick();
        idle();
        return login;
    }

    /** Signs in and opens the screen the login screen starts. */
    static Activity signIn(Variant variant, String mobile, String pin) {
        Intent next = shadowOf(login(variant, mobile, pin)).getNextStartedActivity();
        return Robolectric.buildActivity(variant.maintest, next).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
