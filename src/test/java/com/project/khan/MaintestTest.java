package com.project.khan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;

import com.project.khan.complete.R;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class MaintestTest {

    @Parameters(name = "{0}")
    public static List<Object[]> variants() {
        return Variant.ALL;
    }

    /**
     * Starts a fresh portal for each test, with USER and GATEWAY at a balance of 500.
     */
    @Rule
    public final PortalRule portal = new PortalRule();
    private final Variant variant;
    private Activity menu;

    public MaintestTest(String name) {
        variant = new Variant(name);
    }

    /**
     * Signs in through the login screen and opens the menu from the intent it started, so the menu
     * sees the stored number and PIN.
     */
    @Before
    public void signIn() {
        menu = PortalRule.signIn(variant, PortalRule.USER, PortalRule.PIN);
        // Clears the sign-in's Auth line in place, so each test's checks see only its own
        // requests.
        portal.received().clear();
    }

    /**
     * The rows share one portal, so their numbers build up in order. Four recharges of 100, 50, 40
     * and 30 take USER from 500 to the Balance of 280 and get Txn IDs 1001 to 1004. Transferring
     * 60 leaves 220, as the debit list shows, and reverting 20 gives the credit list's 240. The
     * 11-digit number typed for button1 is sent as its first 10 digits, so that field must cut
     * input at 10 characters.
     */
    @Test
    public void eachTileSendsItsCommandAndShowsThePortalsAnswer() {
        // tile, inputs (one per table row; a spinner takes the named item), command sent, answer shown
        Object[][] table = {
            {R.id.button1, new String[] {"AIRTEL", "98765432109", "100"},
                "Rr AIRTEL 9876543210 100 1234", "Recharge done: Txn ID 1001"},
            {R.id.button2, new String[] {"DISHTV", "30011", "50"}, "DTH DISHTV 30011 50 1234", "Recharge done"},
            {R.id.button3, new String[] {"IDEA", "9811111111", "40"}, "PP IDEA 9811111111 40 1234", "Recharge done"},
            {R.id.button4, new String[] {"BSNL", "9822222222", "30"}, "STV BSNL 9822222222 30 1234", "Recharge done"},
            {R.id.button5, new String[] {"1001"}, "TxId 1001 1234", "Txn ID 1001: SUCCESS, AIRTEL 9876543210"},
            {R.id.button6, null, "Bal 1234", "Balance: 280"},
            {R.id.button7, new String[] {PortalRule.GATEWAY, "60"}, "TFR 9000000000 60 1234", "Transferred Rs 60"},
            {R.id.button8, new String[] {PortalRule.GATEWAY, "20"}, "RET 9000000000 20 1234", "Reverted Rs 20"},
            {R.id.button9, null, "Last5 1234", "SUCCESS*1004*9822222222*BSNL*"},
            {R.id.button11, new String[] {"9811111111"}, "srcmob 9811111111 1234", "SUCCESS*1003*9811111111*IDEA*"},
            {R.id.button12, new String[] {"Ravi", "9111111111"}, "RegAc Ravi 9111111111 1234", "User Ravi created"},
            {R.id.button13, null, "crlist 1234", "20*240*Credit*9000000000*Revert*"},
            {R.id.button14, null, "dblist 1234", "60*220*Debit*9000000000*Transfer*"},
            {R.id.button18, new String[] {"SBIN0001", "25", "123456", "9111111111"},
                "MM SBIN0001 25 123456 9111111111", "Money transfer 1005: Rs 25"},
            // Change Pin after dialogs with providers: no provider stands in its command
            {R.id.button10, new String[] {"1234", "4321"}, "com 1234 4321 1234", "Complaint 1006 registered"},
        };
        // Order matters: Last5 shows 1004, the BSNL recharge, and srcmob finds 1003, the IDEA one,
        // only because those rows ran first.
        for (Object[] row : table) {
            menu.findViewById((Integer) row[0]).performClick();
            // A null input array means the tile has no form and opens the confirmation directly.
            if (row[1] != null) {
                fillAndConfirm(PortalRule.latestDialog(), (String[]) row[1]);
            }
            // Each command is compared whole after "USER "; most end with the signed-in PIN 1234,
            // but the MM row does not.
            assertSentAndAnswered((String) row[2], (String) row[3]);
        }
    }

    /**
     * Text typed into a cancelled transfer form must not leak into the next request: crlist
     * carries only the PIN, and with no credits yet the portal answers No credits.
     */
    @Test
    public void creditListSendsNoTextLeftInACancelledDialog() {
        menu.findViewById(R.id.button7).performClick();
        Dialog payment = PortalRule.latestDialog();
        ((EditText) ((TableRow) payment.findViewById(R.id.tableRow1)).getChildAt(1)).setText(PortalRule.GATEWAY);
        // Cancels with the GATEWAY number already typed into the form.
        payment.findViewById(R.id.BTN_CANCEL).performClick();

        menu.findViewById(R.id.button13).performClick();
        assertSentAndAnswered("crlist 1234", "No credits");
    }

    @Test
    public void backKeyLeavesTheMenu() {
        // A full down and up pair is sent, because Activity handles the back key on key up.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(menu.isFinishing());
    }

    /**
     * The request itself carries 1234 (see Bal 1234 in the tile table); only the confirmation
     * masks it.
     */
    @Test
    public void confirmationHidesThePin() {
        menu.findViewById(R.id.button6).performClick();

        assertEquals("Bal ****", PortalRule.text(PortalRule.latestDialog(), R.id.textViewmsg1));
    }

    /**
     * Each test gets a fresh portal, so here 9111111111 is still unknown to rpin. GATEWAY still
     * holds 500, and Chk reports inactive because the Deact row ran after Act. Only the TFR, RET
     * and RegAc commands end with the PIN.
     */
    @Test
    public void dealerGridItemsOpenTheirDialogsAndTheLastClosesTheGrid() {
        Object[][] table = {
            {0, new String[] {"9111111111"}, "rpin 9111111111", "Error: unknown account 9111111111"},
            {1, new String[] {PortalRule.GATEWAY}, "Act 9000000000", "User 9000000000 activated"},
            {2, new String[] {PortalRule.GATEWAY}, "Deact 9000000000", "User 9000000000 deactivated"},
            {3, new String[] {PortalRule.GATEWAY}, "Chk 9000000000", "User 9000000000: 9000000000, inactive"},
            {4, new String[] {PortalRule.GATEWAY}, "dal 9000000000", "Balance of 9000000000: 500"},
            {5, new String[] {PortalRule.GATEWAY, "70"}, "TFR 9000000000 70 1234", "Transferred Rs 70"},
            {6, new String[] {PortalRule.GATEWAY, "30"}, "RET 9000000000 30 1234", "Reverted Rs 30"},
            {7, new String[] {"Asha", "9222222222"}, "RegAc Asha 9222222222 1234", "User Asha created"},
        };
        // button17 opens a dialog holding the dealer grid.
        menu.findViewById(R.id.button17).performClick();
        Dialog gridDialog = PortalRule.latestDialog();
        GridView grid = gridDialog.findViewById(R.id.gridView1submenu);
        for (Object[] row : table) {
            clickItem(grid, (Integer) row[0]);
            fillAndConfirm(PortalRule.latestDialog(), (String[]) row[1]);
            assertSentAndAnswered((String) row[2], (String) row[3]);
        }
        // The grid dialog stays open after items 0 to 7, each of which opens its own form.
        assertTrue(gridDialog.isShowing());
        // Item 8, the ninth, is the one that dismisses the grid dialog.
        clickItem(grid, 8);
        assertFalse(gridDialog.isShowing());
    }

    @Test
    public void aboutUsOpensAndExitFinishesWhereBackDoesNot() {
        // The About dialog's content root holds a TextView whose text starts with About Us.
        menu.findViewById(R.id.button15).performClick();
        android.view.ViewGroup about = PortalRule.latestDialog().findViewById(android.R.id.content);
        assertTrue(PortalRule.latestDialog().isShowing());
        assertTrue(((android.widget.TextView) about.getChildAt(0)).getText().toString().startsWith("About Us"));

        // Cancel on the exit dialog keeps the menu; the stored commode reads 1 afterwards.
        menu.findViewById(R.id.button16).performClick();
        PortalRule.latestDialog().findViewById(R.id.BTN_CANCEL1).performClick();
        assertFalse(menu.isFinishing());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(menu).getInt("commode", 0));

        // commit() stores 2 synchronously, so the exit below starts with mode 2; reading 1
        // afterwards shows that OK writes 1 back before finishing.
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putInt("commode", 2).commit();
        menu.findViewById(R.id.button16).performClick();
        PortalRule.latestDialog().findViewById(R.id.BTN_OK1).performClick();
        assertTrue(menu.isFinishing());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(menu).getInt("commode", 0));
    }

    @Test
    public void phoneBookIconListsContactsFiltersThemAndPutsTheTappedNumberInTheField() {
        // Registers the provider under the contacts authority, so queries against ContactsContract
        // reach it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        menu.findViewById(R.id.button17).performClick();
        // Item 3 is Chk, whose form has the phone-book icon in its first row.
        clickItem(PortalRule.latestDialog().findViewById(R.id.gridView1submenu), 3);
        Dialog check = PortalRule.latestDialog();
        TableRow row = check.findViewById(R.id.tableRow1);
        // Child 2 of the row is the icon that opens the contact list.
        row.getChildAt(2).performClick();

        Dialog contacts = PortalRule.latestDialog();
        ListView list = contacts.findViewById(R.id.ListView01);
        ListAdapter adapter = list.getAdapter();
        // The provider returns Zoya first, but the list starts with Asha, so the list is sorted by
        // name. Each entry is the name and the number as stored, on two lines.
        assertEquals(2, adapter.getCount());
        assertEquals("Asha\n+91 98765-43210", adapter.getItem(0));
        assertEquals("Zoya\n01123456789", adapter.getItem(1));

        ((EditText) contacts.findViewById(R.id.EditText01)).setText("Zo");
        // The filtered result arrives after setText returns, so the count is polled; clearing the
        // text brings both entries back.
        await(() -> adapter.getCount() == 1);
        assertEquals("Zoya\n01123456789", adapter.getItem(0));
        ((EditText) contacts.findViewById(R.id.EditText01)).setText("");
        await(() -> adapter.getCount() == 2);

        // Taps Asha's entry, which must close the contact dialog.
        list.performItemClick(adapter.getView(0, null, list), 0, 0);
        assertFalse(contacts.isShowing());
        // "+91 98765-43210" becomes 9876543210: the spaces, the dash and the +91 prefix are
        // dropped before the number lands in the field.
        assertEquals("9876543210", ((EditText) row.getChildAt(1)).getText().toString());
    }

    /** Two contacts, in the columns Maintest reads. */
    public static class Contacts extends ContentProvider {
        /**
         * Ignores the URI, projection, selection and sort order and answers every query with the
         * same two rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[] {"Zoya", "01123456789"});
            cursor.addRow(new Object[] {"Asha", "+91 98765-43210"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The write methods change nothing and return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Same click as HomeScreenTest.send: a fresh item view, with position used as the id.
     */
    private static void clickItem(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Fills the dialog's rows in order, presses OK, and OK again on "Confirm Details". */
    static void fillAndConfirm(Dialog dialog, String[] inputs) {
        // inputs[i] goes into rows[i], so at most four inputs fit, the fourth row being
        // tableRow33.
        int[] rows = {R.id.tableRow1, R.id.tableRow2, R.id.tableRow3, R.id.tableRow33};
        for (int i = 0; i < inputs.length; i++) {
            // Child 1 of each row is the input, either a Spinner or an EditText.
            android.view.View field = ((TableRow) dialog.findViewById(rows[i])).getChildAt(1);
            if (field instanceof Spinner) {
                Spinner spinner = (Spinner) field;
                // Selects by the item's value; with no match, the spinner keeps its current
                // selection.
                for (int j = 0; j < spinner.getCount(); j++) {
                    if (spinner.getItemAtPosition(j).equals(inputs[i])) {
                        spinner.setSelection(j);
                    }
                }
            } else {
                ((EditText) field).setText(inputs[i]);
            }
        }
        // Only the form's BTN_OK is pressed here. The confirmation's BTN_OK1 is pressed by
        // assertSentAndAnswered and by HomeScreenTest.send.
        dialog.findViewById(R.id.BTN_OK).performClick();
    }

    /**
     * Expects the newest dialog to be the confirmation, presses its OK, then checks the newest
     * logged line and the answer's prefix.
     */
    private void assertSentAndAnswered(String command, String answer) {
        Dialog confirm = PortalRule.latestDialog();
        assertEquals("Confirm Details", PortalRule.text(confirm, R.id.textViewtitle1));
        confirm.findViewById(R.id.BTN_OK1).performClick();
        // PortalRule runs AsyncTasks inline, so draining the main looper is enough here, without
        // await's polling.
        PortalRule.idle();
        List<String> received = portal.received();
        // The portal logs every request with the signed-in USER in front.
        assertEquals(PortalRule.USER + " " + command, received.get(received.size() - 1));
        Dialog response = PortalRule.latestDialog();
        // The answer is expected in a support-library AlertDialog, whose text sits in
        // android.R.id.message.
        assertTrue(response instanceof android.support.v7.app.AlertDialog);
        String shown = PortalRule.text(response, android.R.id.message);
        // On failure the message shows the command and what was shown.
        assertTrue(command + " -> " + shown, shown.startsWith(answer));
    }

    /**
     * Polls up to 500 times, draining the main looper and sleeping 10 ms between checks, so it
     * gives up after about 5 s.
     */
    static void await(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            PortalRule.idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Re-checks once more, so a condition still false after the last try fails here.
        assertTrue(condition.getAsBoolean());
    }
}
