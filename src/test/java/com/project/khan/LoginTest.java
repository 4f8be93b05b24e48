package com.project.khan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.project.khan.complete.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.ShadowToast;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class LoginTest {

    @Parameters(name = "{0}")
    public static List<Object[]> variants() {
        return Variant.ALL;
    }

    /**
     * Gives each test a fresh portal whose received() log starts empty.
     */
    @Rule
    public final PortalRule portal = new PortalRule();
    private final Variant variant;

    public LoginTest(String name) {
        variant = new Variant(name);
    }

    @Test
    public void rightPinIsCheckedByThePortalAndOpensTheMainMenu() {
        Activity login = PortalRule.login(variant, PortalRule.USER, PortalRule.PIN);

        // List.of equality means exactly one request: the number, Auth and the PIN as typed.
        assertEquals(List.of(PortalRule.USER + " Auth " + PortalRule.PIN), portal.received());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(variant.maintest.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
        assertEquals(PortalRule.USER, prefs.getString("username", null));
        // Later screens read these two keys, as HomeScreenTest does after PortalRule.login.
        assertEquals(PortalRule.PIN, prefs.getString("pin", null));
    }

    @Test
    public void wrongPinStaysOnLoginWithThePortalsAnswerToasted() {
        Activity login = PortalRule.login(variant, PortalRule.USER, "9999");

        assertEquals(List.of(PortalRule.USER + " Auth 9999"), portal.received());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // The toast text is the portal's own answer to the failed Auth request.
        assertEquals("Login refused: wrong mobile number or PIN", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachablePortalLeavesTheLoginScreenWithoutAnAnswer() {
        // With the server stopped, the connection fails, and the screen must neither move on nor
        // toast.
        portal.portal.stop();
        Activity login = PortalRule.login(variant, PortalRule.USER, PortalRule.PIN);

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void blankPasswordIsRefusedAndNothingIsSent() {
        // Fills in a valid number, so only the empty PIN can cause the refusal.
        Activity login = PortalRule.login(variant, PortalRule.USER, "");

        assertEquals("Password field is blank.",
                ((TextView) login.findViewById(R.id.tv_error)).getText().toString());
        // The empty log shows the check happens on the screen before any request.
        assertTrue(portal.received().isEmpty());
    }
}
