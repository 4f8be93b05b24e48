package com.project.khan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.project.khan.complete.R;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class HomeScreenTest {

    @Parameters(name = "{0}")
    public static List<Object[]> variants() {
        return Variant.ALL;
    }

    /**
     * A fresh portal is started before each test and stopped after it, so received() only holds
     * this test's requests.
     */
    @Rule
    public final PortalRule portal = new PortalRule();
    private final Variant variant;
    private GridView grid;

    public HomeScreenTest(String name) {
        variant = new Variant(name);
    }

    /**
     * Opening through the launcher intent also asserts that the home activity is listed as a
     * launcher entry; grid is kept for send and the direct item clicks.
     */
    private Activity open() {
        Intent launch = Variant.launcher(variant.home);
        assertNotNull(launch);
        Activity home = Robolectric.buildActivity(variant.home, launch).setup().get();
        grid = home.findViewById(R.id.gridView1);
        return home;
    }

    /** Taps the item, fills its dialog (if it has one) and confirms; returns what the Info dialog shows. */
    private String send(int position, String... inputs) {
        // The item view is built afresh from the adapter rather than taken from the laid-out grid;
        // position doubles as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Items such as 8 and 13 have no form and go straight to the confirmation, so callers pass
        // no inputs for them.
        if (inputs.length > 0) {
            MaintestTest.fillAndConfirm(PortalRule.latestDialog(), inputs);
        }
        // At this point the newest dialog is the confirmation; BTN_OK1 sends the request.
        PortalRule.latestDialog().findViewById(R.id.BTN_OK1).performClick();
        return awaitInfo();
    }

    /** Waits for the answer, which comes from a background thread, and returns what "Info" shows. */
    private static String awaitInfo() {
        // Polls until the newest dialog's title reads Info, so the message read next is the answer
        // and not the confirmation text.
        MaintestTest.await(() -> "Info".equals(PortalRule.text(PortalRule.latestDialog(), R.id.textViewtitle1)));
        return PortalRule.text(PortalRule.latestDialog(), R.id.textViewmsg1);
    }

    /**
     * Throws IndexOutOfBoundsException if the portal logged nothing yet.
     */
    private String lastReceived() {
        List<String> received = portal.received();
        return received.get(received.size() - 1);
    }

    @Test
    public void itemsSendCompactCommandsAndLayOutTheReports() {
        open();

        // Operator spinner, number and amount fill the rows in order. The portal packs them as R,
        // RA, the number, A and the amount, so AIRTEL is sent as RA.
        String answer = send(0, "AIRTEL", "9876543210", "100");
        assertEquals(PortalRule.GATEWAY + " RRA9876543210A100", lastReceived());
        assertTrue(answer, answer.startsWith("Recharge done: Txn ID 1001, RA 9876543210 Rs 100, balance 400"));

        String last = send(8);
        assertEquals(PortalRule.GATEWAY + " Last", lastReceived());
        // Each record is numbered as ( n ) on its own line, followed by one labelled field per
        // line; the check stops at the date label.
        assertTrue(last, last.startsWith("\n( 1 )\nSUCCESS\nTxn ID : 1001\nMobile : 9876543210\nOperator : RA"
                + "\nOpening Bal : 500\nAmount : 100\nClosing Bal : 400\nCommission : 0\nDate Time:"));

        // Item 7 with USER and 20 sends E9876543210A20.
        send(7, PortalRule.USER, "20");
        assertEquals(PortalRule.GATEWAY + " E9876543210A20", lastReceived());
        String credits = send(13);
        assertEquals(PortalRule.GATEWAY + " crlist", lastReceived());
        // Current Amt 420 is the 400 left after the recharge plus the 20 from item 7.
        assertTrue(credits, credits.startsWith("\n( 1 )\nAmount : 20\nCurrent Amt : 420\nTrans.Type : Credit"
                + "\nUserName : 9876543210\nPaymentType : Revert\nDate-time : "));
    }

    @Test
    public void storedModeTwoSendsTheLongFormWithTheSignedInPinHidden() {
        // Signs in as GATEWAY with PIN 0000, which stores those credentials for the home screen.
        PortalRule.login(variant, PortalRule.GATEWAY, "0000");
        // commit() writes synchronously, so the mode is already 2 when open() runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("commode", 2).commit();
        open();

        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        // The confirmation masks the PIN while the request itself carries 0000, as checked below.
        assertEquals("Bal ****", PortalRule.text(PortalRule.latestDialog(), R.id.textViewmsg1));
        PortalRule.latestDialog().findViewById(R.id.BTN_OK1).performClick();
        awaitInfo();
        assertEquals(PortalRule.GATEWAY + " Bal 0000", lastReceived());
    }

    @Test
    public void requestsLeaveTheMainThread() throws Exception {
        // Wraps the default ProxySelector to record the thread of each HTTP connection. The
        // original selector is restored in finally, so a failure cannot leak the wrapper into
        // later tests.
        ProxySelector system = ProxySelector.getDefault();
        List<Thread> callers = new java.util.concurrent.CopyOnWriteArrayList<>();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Runs when a connection chooses its proxy, so each entry is a thread that opened
                // a connection.
                callers.add(Thread.currentThread());
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                system.connectFailed(uri, address, e);
            }
        });
        try {
            open();
            assertTrue(send(5).startsWith("Balance: 500"));
        } finally {
            ProxySelector.setDefault(system);
        }
        // A non-empty list shows that a request was made; the next check shows that none of them
        // came from the test's own main thread.
        assertFalse(callers.isEmpty());
        assertFalse(callers.contains(Thread.currentThread()));
    }

    @Test
    public void exitThenHomeGoesBackToLogin() {
        Activity home = open();
        // Position 16 is the last of the 17 items.
        grid.performItemClick(grid.getAdapter().getView(16, null, grid), 16, 16);
        // On this dialog, BTN_CANCEL1 is the button expected to finish home and start login.
        PortalRule.latestDialog().findViewById(R.id.BTN_CANCEL1).performClick();

        assertTrue(home.isFinishing());
        // getNextStartedActivity returns the newest started intent, which must name this variant's
        // login class.
        assertEquals(variant.login.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
