/*
 * Shows a grid of recharge and account operations, collects the inputs for the chosen operation in
 * a dialog, turns them into a text command and sends it with an HTTP GET on a background thread. A
 * tap stores the grid position in the static selectedMenuIndex, which then sets the dialog title,
 * the command format in getCommandString and the reply formatting in doRequest. Each input dialog
 * puts its widgets in the shared fields commonSpinner, editText1 and editText2, and
 * getCommandString reads them and then clears them. The stored communication mode chooses between
 * short coded commands (mode 1 or 3) and space-separated commands that carry the PIN (mode 2).
 * After the user confirms, the server reply is reformatted for some operations and shown in an
 * info dialog on the UI thread.
 */
package com.project.khan.complete;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

/**
 * Many of the arrays below are parallel and indexed by grid position or by spinner position, so
 * adding, removing or reordering an entry in one means changing its partners at the same index.
 */
public class HomeScreenActivity extends AppCompatActivity {

    /**
     * Mode 2 command keywords, indexed by grid position 0 to 14. Positions 15 and 16 (About Us,
     * Exit) never reach getCommandString, so they have no entry.
     */
    static final String[] commands = new String[]{"Rr", "DTH", "PP",
            "STV", "TxId", "Bal", "TFR", "RET", "Last5", "com", "comstatus",
            "srcmob", "RegAc", "crlist", "dblist"};

    /**
     * Grid labels that onCreate installs. Their order fixes the positions that onItemClick,
     * getDialog, getCommandString and doRequest test: 15 is About Us and 16 is Exit.
     */
    static final String[] defaultMenuItemsGPRS = new String[]{"Recharge",
            "DTH", "PostPaid", "Special Recharge", "Recharge Inquiry",
            "Balance Inquiry", "Payment Transfer", "Revert Payment",
            "Last 10 Transaction", "Complaint", "Complaint Status",
            "Search MobileNo", "Create User", "Credit List", "Debit List",
            "About Us", "Exit"};

    /**
     * Alternative label list of 18 entries whose order matches the 18 icons in mThumbIds3.
     */
    static final String[] defaultMenuItemsGTALK = new String[]{"Recharge",
            "DTH", "PostPaid", "Special Recharge", "Recharge Inquiry",
            "Balance Inquiry", "Payment Transfer", "Revert Payment",
            "Last 10 Transaction", "Complaint", "Complaint Status",
            "Search MobileNo", "Create User", "Credit List", "Debit List",
            "GTalk Setting", "About Us", "Exit"};

    /**
     * Alternative label list of 17 entries whose order matches the 17 icons in mThumbIds.
     * Positions 13 and 14 here are settings entries rather than the credit and debit lists.
     */
    static final String[] defaultMenuItemsSMS = new String[]{"Recharge",
            "DTH", "PostPaid", "Special Recharge", "Recharge Inquiry",
            "Balance Inquiry", "Payment Transfer", "Revert Payment",
            "Last 10 Transaction", "Complaint", "Complaint Status",
            "Search MobileNo", "Create User", "Settings", "Gateway Settings",
            "About Us", "Exit"};

    /**
     * Spinner labels for the DTH dialog. The spinner position indexes dthProvidersImages and
     * smsdthProviders at the same index.
     */
    static final String[] dthProviders = new String[]{"AIRTELDTH", "DISHTV",
            "BIGTV", "TATASKY", "SUNTV", "VIDEOCON"};

    /**
     * Icons shown beside each DTH provider, in the same order as dthProviders.
     */
    static final Integer[] dthProvidersImages = new Integer[]{
            R.drawable.airtel_dth, R.drawable.dishtv_dth,
            R.drawable.bigtv_dth, R.drawable.tatasky_dth,
            R.drawable.sun_dth, R.drawable.videocon_dth};

    /**
     * Seventeen icons matching defaultMenuItemsSMS entry for entry.
     */
    static final Integer[] mThumbIds = new Integer[]{R.drawable.recharge,
            R.drawable.dth, R.drawable.postpaid,
            R.drawable.specialrecharge, R.drawable.rechargeinquiry,
            R.drawable.balanceinquiry, R.drawable.paymenttransfer,
            R.drawable.paymentrevart, R.drawable.lasttentransaction,
            R.drawable.complaint, R.drawable.complaintstatus,
            R.drawable.searchmobileno, R.drawable.createuser,
            R.drawable.setting, R.drawable.settinggatway, R.drawable.cellmoneylogo,
            R.drawable.exit};

    /**
     * Seventeen icons matching defaultMenuItemsGPRS entry for entry. onCreate copies this array
     * into mThumbIdsfinal.
     */
    static final Integer[] mThumbIds2 = new Integer[]{R.drawable.recharge,
            R.drawable.dth, R.drawable.postpaid,
            R.drawable.specialrecharge, R.drawable.rechargeinquiry,
            R.drawable.balanceinquiry, R.drawable.paymenttransfer,
            R.drawable.paymentrevart, R.drawable.lasttentransaction,
            R.drawable.complaint, R.drawable.complaintstatus,
            R.drawable.searchmobileno, R.drawable.createuser,
            R.drawable.creditlist, R.drawable.debitlist,
            R.drawable.cellmoneylogo, R.drawable.exit};

    /**
     * Icons that the grid adapter actually uses. onCreate fills it, and it must stay as long as
     * menuItems so that every label has an icon.
     */
    static Integer[] mThumbIdsfinal = new Integer[]{};

    /**
     * Eighteen icons matching defaultMenuItemsGTALK entry for entry.
     */
    static final Integer[] mThumbIds3 = new Integer[]{R.drawable.recharge,
            R.drawable.dth, R.drawable.postpaid,
            R.drawable.specialrecharge, R.drawable.rechargeinquiry,
            R.drawable.balanceinquiry, R.drawable.paymenttransfer,
            R.drawable.paymentrevart, R.drawable.lasttentransaction,
            R.drawable.complaint, R.drawable.complaintstatus,
            R.drawable.searchmobileno, R.drawable.createuser,
            R.drawable.creditlist, R.drawable.debitlist,
            R.drawable.gtalk, R.drawable.cellmoneylogo, R.drawable.exit};

    /**
     * Labels the grid shows. getMyDialog also reads them, through selectedMenuIndex, as the title
     * of each input dialog.
     */
    static String[] menuItems = new String[]{};

    /**
     * Provider names for the mobile recharge spinner. Each position maps to smsmobileProviderArray
     * and mobileProviderArrayImages at the same index.
     */
    static final String[] mobileProviderArray = new String[]{"AIRCEL",
            "AIRTEL", "BSNL", "DOCOMO", "TATAINDICOM", "IDEA", "Loop", "MTS",
            "MTNL", "RELIANCE", "UNINOR", "VIDEOCON", "VODAFONE"};
    /**
     * Icons for the mobile providers, in the same order as mobileProviderArray.
     */
    static final Integer[] mobileProviderArrayImages = new Integer[]{
            R.drawable.aircel_rgh, R.drawable.airtel_rgh,
            R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh,
            R.drawable.tataindicom_logo, R.drawable.idea_logo,
            R.drawable.loop_logo, R.drawable.mts_india,
            R.drawable.mtnl_logo, R.drawable.reliance_rgh,
            R.drawable.uninor, R.drawable.videocon_logo, R.drawable.vodafon_rgh};

    /**
     * Provider names for the postpaid spinner. Each position maps to smsppProviders and
     * postpaidOperatorsImages at the same index.
     */
    static String[] postpaidOperators = new String[]{"AIRCEL", "AIRTEL",
            "BSNL", "DOCOMO", "TATAINDICOM", "IDEA", "Loop", "MTS", "MTNL",
            "RELIANCE", "UNINOR", "VIDEOCON", "VODAFONE"};
    static final Integer[] postpaidOperatorsImages = new Integer[]{
            R.drawable.aircel_rgh, R.drawable.airtel_rgh,
            R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh,
            R.drawable.tataindicom_logo, R.drawable.idea_logo,
            R.drawable.loop_logo, R.drawable.mts_india,
            R.drawable.mtnl_logo, R.drawable.reliance_rgh,
            R.drawable.uninor, R.drawable.videocon_logo, R.drawable.vodafon_rgh};

    /**
     * Grid position of the last tap, or -1 before any tap. It is static and shared by the dialog
     * builders, getCommandString and doRequest, and doRequest reads it on the worker thread when
     * the reply arrives.
     */
    private static int selectedMenuIndex = -1;

    /**
     * Mode 1 and 3 command prefixes, indexed by grid position 0 to 14 in the same way as commands.
     */
    static final String[] smscommands = new String[]{"R", "D", "P", "S",
            "TxId", "Bal", "T", "E", "Last", "com", "coms", "srcmob",
            "RegAc", "crlist", "dblist"};

    /**
     * Short provider codes for mode 1 and 3 DTH commands, in the same order as dthProviders.
     */
    static final String[] smsdthProviders = new String[]{"DA", "DD", "DB",
            "DT", "DS", "DV"};

    /**
     * Short provider codes for mode 1 and 3 mobile commands, in the same order as
     * mobileProviderArray. For example, spinner position 1 gives "RA".
     */
    static final String[] smsmobileProviderArray = new String[]{"RC", "RA",
            "RB", "RD", "RT", "RI", "RL", "RS", "RM", "RG", "RU", "RO", "RV"};

    static final String[] smsppProviders = new String[]{"RC", "RA", "RB",
            "RD", "RT", "RI", "RL", "RS", "RM", "RG", "RU", "RO", "RV"};

    static final String[] smsstvProviders = new String[]{"RC", "RA", "RB",
            "RD", "RT", "RI", "RL", "RS", "RM", "RG", "RU", "RO", "RV"};

    /**
     * Provider names for the special recharge spinner. Each position maps to smsstvProviders and
     * stvProvidersImages at the same index.
     */
    static final String[] stvProviders = new String[]{"AIRCEL", "AIRTEL",
            "BSNL", "DOCOMO", "TATAINDICOM", "IDEA", "Loop", "MTS", "MTNL",
            "RELIANCE", "UNINOR", "VIDEOCON", "VODAFONE"};
    static final Integer[] stvProvidersImages = new Integer[]{
            R.drawable.aircel_rgh, R.drawable.airtel_rgh,
            R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh,
            R.drawable.tataindicom_logo, R.drawable.idea_logo,
            R.drawable.loop_logo, R.drawable.mts_india,
            R.drawable.mtnl_logo, R.drawable.reliance_rgh,
            R.drawable.uninor, R.drawable.videocon_logo, R.drawable.vodafon_rgh};

    private Typeface tf;
    /**
     * Spinner of the dialog built most recently. It stays set after that dialog closes, so
     * operations without a spinner still see the old spinner, which reset has moved back to
     * position 0.
     */
    private Spinner commonSpinner;
    /**
     * First input field of the dialog built most recently. getCommandString reads it and reset
     * clears it after each command.
     */
    private EditText editText1;
    private EditText editText2;
    /**
     * Input dialog currently open. The OK and Cancel listeners from getMyDialog dismiss this field
     * rather than their own local dialog, so each builder must assign it before the user can press
     * a button.
     */
    private Dialog myDialog;
    /**
     * Communication mode read from preferences in onCreate, defaulting to 1. Values 1 and 3 give
     * coded commands, 2 gives space-separated commands with the PIN, and any other value leaves
     * the command empty.
     */
    private int modecom;
    private Context cont;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homegrid);
        GridView gv = (GridView) findViewById(R.id.gridView1);

        // Always starts with the GPRS label set and its matching icons, whatever the stored mode
        // is.
        menuItems = defaultMenuItemsGPRS;
        mThumbIdsfinal = mThumbIds2;

        // Round-trips the labels through AppUtils.arrayToString and splits the result on commas,
        // so a label containing a comma would become two grid entries and shift every later
        // position.
        menuItems = AppUtils.arrayToString(menuItems).split(",");
        // Read once per activity creation; a mode change saved elsewhere applies only when this
        // activity is created again.
        modecom = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(AppUtils.COMM_MODE_PREFERENCE, 1);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Stored before any dialog is built, because getMyDialog uses it for the title and
                // getCommandString uses it to choose the command format.
                selectedMenuIndex = position;
                // Positions 15 and 16 open the About and Exit dialogs directly; every other
                // position goes through getDialog.
                if (position == 15) {
                    aboutusMethod();
                } else if (position == 16) {
                    exitMethod();
                } else {
                    getDialog(position);
                }
            }
        });

        // An exception while building the grid adapter is shown to the user as a toast instead of
        // stopping the activity.
        try {
            MenuArrayAdapter menuArrayAdapter = new MenuArrayAdapter(
                    this, menuItems, mThumbIdsfinal, "");
            gv.setAdapter(menuArrayAdapter);
            menuArrayAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Routes a grid position to its input dialog. Positions 5, 8, 13 and 14 need no input and go
     * straight to confirmation; 6 and 7 share the same number-and-amount form. Positions outside 0
     * to 14 do nothing.
     */
    private void getDialog(int position) {
        switch (position) {
            case 0:
                getMobileDialog();
                break;
            case 1:
                getDTHDialog();
                break;
            case 2:
                getpostpaidDialog();
                break;
            case 3:
                getSTVDialog();
                break;
            case 4:
                getRechargeEnquiryDialog();
                break;
            case 5:
                // No dialog is built here, so editText1, editText2 and commonSpinner still hold
                // the cleared widgets of an earlier dialog. They add only empty text, and the
                // command uses just the keyword (mode 1 or 3) or the keyword plus the PIN (mode
                // 2).
                createConfirmDialog(getCommandString());
                break;
            case 6:
                getPaymentDialog();
                break;
            case 7:
                getPaymentDialog();
                break;
            case 8:
                createConfirmDialog(getCommandString());
                break;
            case 9:
                getComplaintDialog();
                break;
            case 10:
                getComplaintStatusDialog();
                break;
            case 11:
                getSearchMobileDialog();
                break;
            case 12:
                getCreateUserDialog();
                break;
            case 13:
                createConfirmDialog(getCommandString());
                break;
            case 14:
                createConfirmDialog(getCommandString());
                break;
        }
    }

    /**
     * Builds a row label at 16sp in the shared typeface.
     */
    private TextView getTextView(String label) {
        TextView textView = new TextView(HomeScreenActivity.this);
        textView.setText(label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(tf);
        return textView;
    }

    /**
     * Creates a new single-line field and stores it in editText1 as well as returning it, so
     * getCommandString later reads this exact widget.
     */
    private EditText getEditText1() {
        editText1 = new EditText(HomeScreenActivity.this);
        editText1.setMaxLines(1);
        editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        editText1.setTypeface(tf);
        return editText1;
    }

    /**
     * Same as getEditText1 but stores the new widget in editText2, the second value of the
     * command.
     */
    private EditText getEditText2() {
        editText2 = new EditText(HomeScreenActivity.this);
        editText2.setMaxLines(1);
        editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        editText2.setTypeface(tf);
        return editText2;
    }

    /**
     * Builds the shared input dialog from R.layout.mydialog with empty rows tableRow1 to tableRow3
     * that each caller fills. OK turns the entered values into a command and opens the
     * confirmation; Cancel only closes.
     */
    private Dialog getMyDialog() {
        Dialog dialog = new Dialog(HomeScreenActivity.this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mydialog);
        TextView textView = (TextView) dialog.findViewById(R.id.textViewtitle);
        // Needs selectedMenuIndex to be a valid index of menuItems; onItemClick sets it before any
        // dialog is built.
        textView.setText(menuItems[selectedMenuIndex]);
        // The dialog ignores back presses, so only OK or Cancel can close it.
        dialog.setCancelable(false);
        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);
        buttonOK.setTypeface(tf);
        buttonOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The command is built before the dismissal; getCommandString reads the fields and
                // then clears them through reset, so the confirmation text holds the values the
                // user typed.
                createConfirmDialog(getCommandString());
                myDialog.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
        buttonCancel.setTypeface(tf);
        buttonCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Asks for a user name and a 10-digit-bounded number. In mode 1 or 3 the name's spaces become
     * underscores in the command, for example "RegAc Shop_One 1234567890".
     */
    private void getCreateUserDialog() {
        myDialog = getMyDialog();
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_TEXT);
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow1.addView(getTextView("User Name "));
        tableRow1.addView(editText1);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Limits input through InputFilterMinMaxLength with bounds 0 and 10, alongside the numeric
        // input type.
        editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                10)});
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Mobile Number "));
        tableRow2.addView(editText2);
        myDialog.show();
    }

    /**
     * Single numeric field; its value becomes the argument of "srcmob", and doRequest reformats
     * the reply of this operation (position 11) record by record.
     */
    private void getSearchMobileDialog() {
        myDialog = getMyDialog();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                10)});
        tableRow1.addView(getTextView("Mobile Number "));
        tableRow1.addView(editText1);
        myDialog.show();
    }

    /**
     * Single numeric field of up to 16-digit bounds whose value follows the "coms" or "comstatus"
     * keyword.
     */
    private void getComplaintStatusDialog() {
        myDialog = getMyDialog();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                16)});
        tableRow1.addView(getTextView("Complaint Id "));
        tableRow1.addView(editText1);
        myDialog.show();
    }

    /**
     * Takes a numeric recharge id and free-text remarks. In mode 1 or 3 the remarks' spaces become
     * underscores, while in mode 2 the PIN sits between the id and the remarks.
     */
    private void getComplaintDialog() {
        myDialog = getMyDialog();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                16)});
        tableRow1.addView(getTextView("Recharge Id "));
        tableRow1.addView(editText1);
        editText2 = getEditText2();
        // Three lines tall so that longer remarks are visible; it keeps the default text input
        // type.
        editText2.setLines(3);
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Remarks "));
        tableRow2.addView(editText2);
        myDialog.show();
    }

    /**
     * Shared by Payment Transfer (6) and Revert Payment (7). Mode 1 or 3 joins number and amount
     * with "A", for example "T1234567890A500"; mode 2 sends "TFR 1234567890 500 <PIN>".
     */
    private void getPaymentDialog() {
        myDialog = getMyDialog();
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                10)});
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow1.addView(getTextView("Mobile Number "));
        tableRow1.addView(editText1);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                8)});
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Amount "));
        tableRow2.addView(editText2);
        myDialog.show();
    }

    /**
     * Builds the command text for selectedMenuIndex from the current spinner and input fields,
     * then clears those widgets. Missing widgets give empty strings and spinner position 0, so the
     * method needs no input dialog to have run first.
     */
    private String getCommandString() {
        String command = "";
        String spinnerSelection = "";
        int spinnerSelectionposition = 0;
        String value1 = "";
        String value2 = "";

        if (commonSpinner != null) {
            // The spinner label (a provider name) is used only in mode 2; modes 1 and 3 use the
            // position to look up a short code.
            spinnerSelection = commonSpinner.getSelectedItem().toString();
            spinnerSelectionposition = commonSpinner
                    .getSelectedItemPosition();
        }

        if (editText1 != null)
            value1 = editText1.getText().toString();

        if (editText2 != null)
            value2 = editText2.getText().toString();

        // Mode 1 or 3 example for mobile recharge: spinner position 1, number 1234567890 and
        // amount 100 give "R" + "RA" + "1234567890" + "A" + "100" = "RRA1234567890A100".
        if (modecom == 1 || modecom == 3) {
            if (selectedMenuIndex == 0) {
                command = smscommands[selectedMenuIndex]
                        + smsmobileProviderArray[spinnerSelectionposition]
                        + value1 + "A" + value2;
            } else if (selectedMenuIndex == 1) {
                command = smscommands[selectedMenuIndex]
                        + smsdthProviders[spinnerSelectionposition] + value1
                        + "A" + value2;
            } else if (selectedMenuIndex == 2) {
                command = smscommands[selectedMenuIndex]
                        + smsppProviders[spinnerSelectionposition] + value1
                        + "A" + value2;
            } else if (selectedMenuIndex == 3) {
                command = smscommands[selectedMenuIndex]
                        + smsstvProviders[spinnerSelectionposition] + value1
                        + "A" + value2;
            } else {
                // Transaction, complaint status and mobile search send one value after a space,
                // for example "TxId 12345".
                if (selectedMenuIndex == 4 || selectedMenuIndex == 10
                        || selectedMenuIndex == 11) {
                    command = smscommands[selectedMenuIndex] + " " + value1;
                } else if (selectedMenuIndex == 5 || selectedMenuIndex == 8
                        || selectedMenuIndex == 13 || selectedMenuIndex == 14) {
                    // Balance, last transactions and the credit and debit lists send the bare
                    // prefix, such as "Bal", with no values.
                    command = smscommands[selectedMenuIndex];
                } else if (selectedMenuIndex == 12) {
                    // Spaces in the user name become underscores so that the name stays one token
                    // between the space separators.
                    command = smscommands[selectedMenuIndex] + " "
                            + value1.replace(" ", "_") + " " + value2;
                } else if (selectedMenuIndex == 7 || selectedMenuIndex == 6) {
                    command = smscommands[selectedMenuIndex] + value1 + "A"
                            + value2;
                } else if (selectedMenuIndex == 9) {
                    command = smscommands[selectedMenuIndex] + " " + value1
                            + " " + value2.replace(" ", "_");
                }
            }
        } else if (modecom == 2) {
            // Mode 2 appends the PIN to every command, and createConfirmDialog masks it for
            // display by matching it after a space.
            if (selectedMenuIndex == 5 || selectedMenuIndex == 8
                    || selectedMenuIndex == 13 || selectedMenuIndex == 14) {
                command = commands[selectedMenuIndex] + " "
                        + AppUtils.RECHARGE_REQUEST_PIN;
            } else if (selectedMenuIndex == 4 || selectedMenuIndex == 10
                    || selectedMenuIndex == 11) {
                command = commands[selectedMenuIndex] + " " + value1 + " "
                        + AppUtils.RECHARGE_REQUEST_PIN;
            } else if (selectedMenuIndex == 7 || selectedMenuIndex == 6
                    || selectedMenuIndex == 12) {
                command = commands[selectedMenuIndex] + " " + value1 + " "
                        + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
            } else if (selectedMenuIndex == 9) {
                // Complaints put the PIN before the remarks, so multi-word remarks stay at the end
                // of the command.
                command = commands[selectedMenuIndex] + " " + value1 + " "
                        + AppUtils.RECHARGE_REQUEST_PIN + " " + value2;
            } else {
                // Positions 0 to 3 use the provider name itself, for example "Rr <provider>
                // 1234567890 100 <PIN>".
                command = commands[selectedMenuIndex] + " "
                        + spinnerSelection + " " + value1 + " " + value2 + " "
                        + AppUtils.RECHARGE_REQUEST_PIN;
            }
        }

        // Clearing here means the next dialog starts empty even though it reuses the fields; this
        // must stay after the reads above.
        reset();
        return command;
    }

    /**
     * Moves the spinner back to its first entry and empties both fields; null fields are skipped.
     */
    private void reset() {
        if (commonSpinner != null) {
            commonSpinner.setSelection(0);
        }
        if (editText1 != null) {
            editText1.setText("");
        }
        if (editText2 != null) {
            editText2.setText("");
        }
    }

    /**
     * Shows the command for confirmation with every " <PIN>" replaced by a run of asterisks of the
     * same length, so a four-character PIN appears as "****". On OK the unmasked message is sent.
     */
    private void createConfirmDialog(final String message) {
        final Dialog confirmDialog = new Dialog(HomeScreenActivity.this);
        confirmDialog.getWindow();
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.customdialog);
        TextView title = (TextView) confirmDialog.findViewById(R.id.textViewtitle1);
        title.setText("Confirm Details");
        // Hide the PIN in the text shown to the user
        String maskedPw = "";
        // Builds one asterisk per PIN character so the masked text keeps the original length.
        for (int j = 0; j < AppUtils.RECHARGE_REQUEST_PIN.length(); j++) {
            maskedPw += "*";
        }

        TextView textmsg = (TextView) confirmDialog.findViewById(R.id.textViewmsg1);
        // The match needs a leading space, which every mode 2 command puts before the PIN; coded
        // commands from modes 1 and 3 carry no PIN and show unchanged.
        textmsg.setText(message.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " "
                + maskedPw));
        confirmDialog.setCancelable(false);
        final Button buttonOK = (Button) confirmDialog.findViewById(R.id.BTN_OK1);
        buttonOK.setTypeface(tf);
        buttonOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    buttonOK.setVisibility(View.VISIBLE);
                    // The network call runs on a new thread because it blocks; doRequest passes
                    // its result back to the UI thread itself.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO,
                                    message);
                        }
                    }).start();
                    // This toast appears as soon as the thread starts, before any reply; the catch
                    // only covers failures to start the thread, not failures of the request.
                    Toast.makeText(getApplicationContext(),
                            "Request sent.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Error in sending request.", Toast.LENGTH_SHORT)
                            .show();
                }
                // Dismissed in both the success and the failure path, so the confirmation never
                // stays open after OK.
                confirmDialog.dismiss();
            }
        });

        Button buttonCancel = (Button) confirmDialog
                .findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setTypeface(tf);
        buttonCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.show();
    }

    /**
     * Single numeric field, bounded 0 to 16, whose value follows "TxId" in either mode.
     */
    private void getRechargeEnquiryDialog() {
        myDialog = getMyDialog();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                16)});
        tableRow1.addView(getTextView("Transaction Id "));
        tableRow1.addView(editText1);
        myDialog.show();
    }

    /**
     * Provider spinner, number and amount for special recharge; the spinner position selects the
     * code in smsstvProviders for modes 1 and 3.
     */
    private void getSTVDialog() {
        myDialog = getMyDialog();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow1.addView(getTextView("Select Provider "));
        tableRow1.addView(getSpinner(stvProviders, stvProvidersImages));
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                10)});
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Mobile Number "));
        tableRow2.addView(editText1);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                8)});
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
        tableRow3.addView(getTextView("Amount "));
        tableRow3.addView(editText2);
        myDialog.show();
    }

    /**
     * Same three-row form as the mobile dialog but fed by the postpaid provider lists, so position
     * 2 builds "P" commands in mode 1 or 3.
     */
    private void getpostpaidDialog() {
        myDialog = getMyDialog();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow1.addView(getTextView("Select Provider "));
        tableRow1.addView(getSpinner(postpaidOperators,
                postpaidOperatorsImages));
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                10)});
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Mobile Number "));
        tableRow2.addView(editText1);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                8)});
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
        tableRow3.addView(getTextView("Amount "));
        tableRow3.addView(editText2);
        myDialog.show();
    }

    /**
     * Provider spinner in row 1, number in row 2, amount in row 3; getCommandString reads them
     * through commonSpinner, editText1 and editText2.
     */
    private void getMobileDialog() {
        myDialog = getMyDialog();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow1.addView(getTextView("Select Provider "));
        tableRow1.addView(getSpinner(mobileProviderArray,
                mobileProviderArrayImages));
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                10)});
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Mobile Number "));
        tableRow2.addView(editText1);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                8)});
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
        tableRow3.addView(getTextView("Amount "));
        tableRow3.addView(editText2);
        myDialog.show();
    }

    /**
     * Replaces commonSpinner with a new spinner over the given names and icons, which must be the
     * same length and order, and returns it for the caller to add to a row.
     */
    private Spinner getSpinner(String[] values,
                               Integer[] arrayimages) {

        commonSpinner = new Spinner(HomeScreenActivity.this);
        commonSpinner.setAdapter(new CustomAdapter(HomeScreenActivity.this,
                R.layout.spinner, values, arrayimages));

        return commonSpinner;
    }

    /**
     * DTH form whose second field takes a serial number bounded 0 to 16 instead of a mobile
     * number; the spinner position picks the code from smsdthProviders.
     */
    private void getDTHDialog() {
        myDialog = getMyDialog();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow1.addView(getTextView("Provider "));
        tableRow1.addView(getSpinner(dthProviders, dthProvidersImages));
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                16)});
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Sr. No "));
        tableRow2.addView(editText1);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0,
                8)});
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
        tableRow3.addView(getTextView("Amount "));
        tableRow3.addView(editText2);
        myDialog.show();
    }


    /**
     * Shows the about layout in a full-screen, untitled dialog that dims the activity behind it;
     * it has no buttons of its own in this code.
     */
    protected void aboutusMethod() {

        final Dialog aboutDialog = new Dialog(this);
        // The dim flag is set on the window before the content is set, and requestWindowFeature
        // runs before setContentView.
        aboutDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        aboutDialog.setContentView(((LayoutInflater)
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.aboutus, null));

        // The window size is set after the content so the dialog fills the screen rather than
        // wrapping its layout.
        aboutDialog.getWindow().setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        aboutDialog.show();
    }


    /**
     * Offers Exit or Home. Both buttons first store mode 1 as the communication mode, so the next
     * launch starts in coded-command mode.
     */
    protected void exitMethod() {
        final Dialog exitDialog = new Dialog(HomeScreenActivity.this);
        exitDialog.getWindow();
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.customdialog);
        TextView title = (TextView) exitDialog.findViewById(R.id.textViewtitle1);
        title.setText("Exit/Home");
        TextView textmsg = (TextView) exitDialog.findViewById(R.id.textViewmsg1);
        textmsg.setText("Selct any option.\n\nPress Exit - If want to exit from " +
                "application.\nPress Home - If want to go home page.");

        Button buttonOK = (Button) exitDialog.findViewById(R.id.BTN_OK1);
        buttonOK.setText("Exit");
        buttonOK.setTypeface(tf);
        buttonOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the mode is saved before the activity finishes.
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(HomeScreenActivity.this)
                        .edit();
                editor.putInt(AppUtils.COMM_MODE_PREFERENCE, 1);
                editor.commit();
                exitDialog.dismiss();
                finish();
                // Besides finishing this activity, the whole task moves to the background.
                moveTaskToBack(true);
            }
        });

        Button buttonCancel = (Button) exitDialog
                .findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setText("Home");
        buttonCancel.setTypeface(tf);
        buttonCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(HomeScreenActivity.this)
                        .edit();
                editor.putInt(AppUtils.COMM_MODE_PREFERENCE, 1);
                editor.commit();
                finish();
                // Home goes back to the login screen after finishing this screen.
                startActivity(new Intent(HomeScreenActivity.this,LoginActivity.class));
            }
        });

        exitDialog.show();
    }

    /**
     * Runs on a worker thread. Sends the command to the fixed endpoint with parameters Mob and
     * message, reformats some replies and shows the result in the info dialog.
     */
    private void doRequest(String mobileNumber, String message) {
        Log.i("doRequest", "Mode :: GPRS");
        String URL = "http://recharge-portal.example/android.php?";
        // Only the message is URL-encoded; the mobile number is put in as it is. replaceAll treats
        // its replacement as a regex replacement, which the encoded message passes through
        // unchanged.
        String parameter = "Mob=<mobile_number>&message=<message>"
                .replaceAll("<message>", URLEncoder.encode(message)).replaceAll(
                        "<mobile_number>", mobileNumber);

        Log.i("HTTP", mobileNumber);
        Log.i("HTTP", URL);

        // The reply may be null; the formatting below checks for null, and a null reply reaches
        // getInfoDialog unchanged.
        String res = CustomHttpClient.executeHttpGet(URL + parameter);

        // Last transactions (8) and mobile search (11) return records separated by "<br>", each
        // with fields separated by "*".
        if (selectedMenuIndex == 8 || selectedMenuIndex == 11) {
            System.out.println("menu 11===" + res);
            StringBuilder sb = new StringBuilder();

            // A reply without "<br>" is shown as received, without numbering.
            if (res != null && res.indexOf("<br>") >= 0) {
                System.out.println("enter in br==========");
                String[] trnxArr = res.split("<br>");
                for (int i = 0; i < trnxArr.length; i++) {
                    trnxArr[i] = trnxArr[i].replaceAll("<br>", "");
                    // Commas are removed from each record before it is split on "*".
                    trnxArr[i] = trnxArr[i].replaceAll(",", "");
                    System.out.println("trnxArr[i]====" + trnxArr[i]);
                    sb.append("\n( " + (i + 1) + " )\n");

                    // The asterisk is escaped because split takes a regular expression.
                    String[] txnItemsArr = trnxArr[i].split("\\*");
                    // A record needs at least nine fields; a record with fewer keeps only its
                    // number header, such as "( 2 )", in the output.
                    if (txnItemsArr.length > 8) {
                        sb.append(txnItemsArr[0]);
                        sb.append("\nTxn ID : " + txnItemsArr[1]);
                        sb.append("\nMobile : " + txnItemsArr[2]);
                        sb.append("\nOperator : " + txnItemsArr[3]);
                        sb.append("\nOpening Bal : " + txnItemsArr[4]);
                        sb.append("\nAmount : " + txnItemsArr[5]);
                        sb.append("\nClosing Bal : " + txnItemsArr[6]);
                        sb.append("\nCommission : " + txnItemsArr[7]);
                        sb.append("\nDate Time:" + txnItemsArr[8]);
                        System.out.println("sb.toString()=====" + sb.toString());
                    }

                    // A separator line goes between records but not after the last one; with three
                    // records, two separators appear.
                    if (i + 1 < trnxArr.length) {
                        sb.append("\n---------------------------");
                    }
                }
                res = sb.toString();
            }
        } else if (selectedMenuIndex == 13 || selectedMenuIndex == 14) {
            StringBuilder sb = new StringBuilder();

            if (res != null && res.indexOf("<br>") >= 0) {
                String[] trnxArr = res.split("<br>");
                for (int i = 0; i < trnxArr.length; i++) {
                    sb.append("\n( " + (i + 1) + " )\n");
                    String[] txnItemsArr = trnxArr[i].split("\\*");
                    // Credit and debit records with exactly seven fields show all of them
                    // including the remark; records with six or more than seven fields show the
                    // first six and an empty remark.
                    if (txnItemsArr.length == 7) {
                        sb.append("Amount : " + txnItemsArr[0]);
                        sb.append("\nCurrent Amt : " + txnItemsArr[1]);
                        sb.append("\nTrans.Type : " + txnItemsArr[2]);
                        sb.append("\nUserName : " + txnItemsArr[3]);
                        sb.append("\nPaymentType : " + txnItemsArr[4]);
                        sb.append("\nDate-time : " + txnItemsArr[5]);
                        sb.append("\nRemark : " + txnItemsArr[6]);
                    } else if (txnItemsArr.length > 5) {
                        sb.append("Amount : " + txnItemsArr[0]);
                        sb.append("\nCurrent Amt : " + txnItemsArr[1]);
                        sb.append("\nTrans.Type : " + txnItemsArr[2]);
                        sb.append("\nUserName : " + txnItemsArr[3]);
                        sb.append("\nPaymentType : " + txnItemsArr[4]);
                        sb.append("\nDate-time : " + txnItemsArr[5]);
                        sb.append("\nRemark : ");
                    }
                    if (i + 1 < trnxArr.length) {
                        sb.append("\n---------------------------");
                    }
                }
                res = sb.toString();
            }
        }

        // Copied into a final local so that the UI thread runnable can use it.
        final String answer = res;
        // Dialogs must be created on the UI thread, so the result is handed over here.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                getInfoDialog(answer);
            }
        });
    }

    /**
     * Shows a message in a non-cancelable dialog titled "Info"; OK and Cancel both just close it.
     */
    private void getInfoDialog(final String message) {
        final Dialog infoDialog = new Dialog(HomeScreenActivity.this);
        infoDialog.getWindow();
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.customdialog);
        TextView title = (TextView) infoDialog.findViewById(R.id.textViewtitle1);
        title.setText("Info");
        TextView textmsg = (TextView) infoDialog.findViewById(R.id.textViewmsg1);
        textmsg.setText(message);
        // Long replies, such as several formatted transactions, can be scrolled inside the message
        // view.
        textmsg.setMovementMethod(new ScrollingMovementMethod());
        infoDialog.setCancelable(false);
        Button buttonOK = (Button) infoDialog.findViewById(R.id.BTN_OK1);
        buttonOK.setTypeface(tf);
        buttonOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                infoDialog.dismiss();
            }
        });

        Button buttonCancel = (Button) infoDialog.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setTypeface(tf);
        buttonCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                infoDialog.dismiss();
            }
        });

        infoDialog.show();
    }
}
