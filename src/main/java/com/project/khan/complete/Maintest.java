/*
 * Runs the main menu screen of a recharge app. Most of its eighteen tiles open either a form
 * dialog or a confirmation dialog, and each confirmed action becomes a short text command posted
 * to a server. Forms are built on getMyDialog and fill the shared fields myDialog, commonSpinner
 * and editText1–editText4. Pressing OK turns those fields into a command through
 * getCommandString1, clears them with reset and hands the string to createConfirmDialog.
 * Confirming calls doRequest, which adds LoginActivity.userName and the URL-encoded command to Url
 * and runs a RequestTask; the task shows the server's reply in an alert. Ads load at startup,
 * tiles 1 and 9 may show an interstitial first, and a phonebook picker can fill a mobile-number
 * field from the device contacts.
 */
package com.project.khan.complete;

import Http.httpconnection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Maintest extends Activity {

    /**
     * Base address for every request. doRequest appends the Mob and message query parameters
     * straight after it, so it has to keep ending in '?'.
     */
    String Url = "http://portal.example/android.php?";
    /**
     * Ad unit for the first interstitial, applied in setUpInterstitialAd. The second interstitial
     * sets its own unit in setUpInterstitialAd1.
     */
    String adid = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * HTTP helper shared by all requests. Only RequestTask.doInBackground calls it, so postRequest
     * runs off the UI thread.
     */
    httpconnection con = new httpconnection();

    private ImageView imgView;

    //declare interstitial ad
    InterstitialAd mInterstitialAd, mInterstitialAd1;
    private PublisherAdView mAdView1;
    private Handler mHandler;

    /**
     * The form dialog that is open now. Both buttons built by getMyDialog dismiss whatever this
     * field holds when they are tapped, so every form builder stores its new dialog here before
     * showing it.
     */
    private Dialog myDialog;
    /**
     * Provider spinner of the most recently built form. It is replaced only when a form with a
     * spinner is built, so command strings built later read the last spinner shown. reset() puts
     * it back to position 0 after each command.
     */
    private Spinner commonSpinner;
    /**
     * Input fields shared by all forms. Each builder replaces the fields it uses through
     * getEditText1–4, and only moneyMethod sets editText3 and editText4. The command builders read
     * whatever views these fields hold when OK is pressed, and the contact picker writes into
     * editText1.
     */
    private EditText editText1, editText2, editText3, editText4;
    /**
     * 'name\nnumber' rows shown in the contact picker, sorted by text. methodPhonebook clears and
     * refills it every time the picker opens.
     */
    private List<String> nameList = new ArrayList<String>();

    /**
     * One ContactBean per phone row, in query order. It is refilled together with nameList.
     */
    private List<ContactBean> list = new ArrayList<ContactBean>();

    /**
     * Adapter over nameList. It is kept as a field so the search box's TextWatcher can filter it.
     */
    ArrayAdapter<String> adapter;
    private int modecom;
    private Context cont;

    Spinner spinnerTarget;
    /**
     * Icons for the dealer grid, listed in the same order as the nine labels in reportmenu.
     */
    Integer[] reportmenuimages = new Integer[]{
            R.drawable.resetpin,
            R.drawable.activeuser,
            R.drawable.deactiveuser,
            R.drawable.checkuser,
            R.drawable.balanceinquiry,
            R.drawable.paymenttransfer,
            R.drawable.paymentrevart,
            R.drawable.createuser,
            R.drawable.exit
    };

    /**
     * Labels for the dealer grid opened by dealerMethod. getSearchMob and getChildBalance read a
     * title as reportmenu[index - 21], so index 21 shows 'Reset PIN' and index 25 shows 'Child
     * Balance'.
     */
    String[] reportmenu = AppUtils.arrayToString(new String[]{
            "Reset PIN",
            "Active User",
            "Deactive User",
            "Check User",
            "Child Balance",
            "Payment Transfer",
            "Revert Payment",
            "Create User",
            "Exit"}).split(",");

    /**
     * Command keywords, looked up as commands[index - 1] by both command builders. For example,
     * index 1 (Recharge form) gives 'Rr', index 6 gives 'Bal' and index 13 gives 'crlist'. The
     * order must stay in line with defaultMenuItemsGPRS and with the indexes passed to
     * getMyDialog.
     */
    static final String[] commands = new String[]{
            "Rr", "DTH", "PP", "STV", "TxId", "Bal", "TFR", "RET", "Last5", "com",
            "srcmob", "RegAc", "crlist", "dblist"};
    /**
     * Operator names offered by the Special form's spinner. The chosen name goes into the command
     * exactly as written here.
     */
    static final String[] stvProviders = new String[]{"AIRCEL", "AIRTEL", "BSNL", "DOCOMO",
            "TATAINDICOM", "IDEA", "Loop", "MTS", "MTNL", "RELIANCE", "UNINOR", "VIDEOCON", "VODAFONE"};

    /**
     * One logo per stvProviders entry, in the same order (thirteen each).
     */
    static final Integer[] stvProvidersImages = {R.drawable.aircel_rgh, R.drawable.airtel_rgh,
            R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh, R.drawable.tataindicom_logo,
            R.drawable.idea_logo, R.drawable.loop_logo, R.drawable.mts_india,
            R.drawable.mtnl_logo, R.drawable.reliance_rgh, R.drawable.uninor,
            R.drawable.videocon_logo, R.drawable.vodafon_rgh};

    /**
     * Spinner entries for the PostPaid form: the same thirteen names as stvProviders.
     */
    static String[] postpaidOperators = new String[]{"AIRCEL", "AIRTEL", "BSNL", "DOCOMO",
            "TATAINDICOM", "IDEA", "Loop", "MTS", "MTNL", "RELIANCE", "UNINOR", "VIDEOCON", "VODAFONE"};
    static final Integer[] postpaidOperatorsImages = {R.drawable.aircel_rgh, R.drawable.airtel_rgh,
            R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh, R.drawable.tataindicom_logo,
            R.drawable.idea_logo, R.drawable.loop_logo, R.drawable.mts_india,
            R.drawable.mtnl_logo, R.drawable.reliance_rgh, R.drawable.uninor,
            R.drawable.videocon_logo, R.drawable.vodafon_rgh};


    /**
     * Six DTH operators for the DTH form's spinner. dthProvidersImages below holds one logo per
     * entry, in the same order.
     */
    static final String[] dthProviders = new String[]{"AIRTELDTH", "DISHTV", "BIGTV", "TATASKY", "SUNTV",
            "VIDEOCON"};
    static final Integer[] dthProvidersImages = {R.drawable.airtel_dth,
            R.drawable.dishtv_dth, R.drawable.bigtv_dth, R.drawable.tatasky_dth,
            R.drawable.sun_dth, R.drawable.videocon_dth};

    private List<CallBean> calllist;

    private Typeface tf;

    /**
     * Text of the last row picked in the contact picker, cut to start at its newline.
     * methodPhonebook also returns this value.
     */
    String cnumber;
    //fetch number from contact book and remove splChar
    String fetchednumber;

    /**
     * Titles for the form dialogs. Most builders read them as defaultMenuItemsGPRS[index - 1].
     * There are seventeen entries, from 'Recharge' to 'Exit'.
     */
    static final String[] defaultMenuItemsGPRS = new String[]{
            "Recharge",
            "DTH",
            "PostPaid",
            "Special",
            "Downline Trans",
            "Balance Inquiry",
            "Payment Transfer",
            "Revert Payment",
            "Last 10 Transaction",
            "Change Pin",
            "Complaint Status",
            "Search MobileNo",
            "Create User",
            "Credit List",
            "Debit List",
            "About Us",
            "Exit"
    };

    static final Integer[] mobileProviderArrayImages = {R.drawable.aircel_rgh,
            R.drawable.airtel_rgh, R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh, R.drawable.tataindicom_logo,
            R.drawable.idea_logo, R.drawable.loop_logo, R.drawable.mts_india,
            R.drawable.mtnl_logo, R.drawable.reliance_rgh, R.drawable.uninor,
            R.drawable.videocon_logo, R.drawable.vodafon_rgh};

    /**
     * Operators listed in the Recharge form's spinner. mobileProviderArrayImages above holds the
     * matching logos in the same order.
     */
    static final String[] mobileProviderArray = new String[]{"AIRCEL",
            "AIRTEL", "BSNL", "DOCOMO", "TATAINDICOM", "IDEA", "Loop",
            "MTS", "MTNL", "RELIANCE", "UNINOR", "VIDEOCON", "VODAFONE"};

    /**
     * Inflates the tile layout, starts the banner and both interstitials, then wires the tiles.
     * Initialize must come after setContentView because it finds the tiles by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintest);

        loadBannerAd();
        setUpInterstitialAd();

        Initialize();
    }

    /**
     * Requests one banner for the ad_view2 view. The request is built with no extra options.
     */
    private void loadBannerAd() {
        mAdView1 = (PublisherAdView) findViewById(R.id.ad_view2);

        PublisherAdRequest adRequest2 = new PublisherAdRequest.Builder().build();
        mAdView1.loadAd(adRequest2);
    }

    /**
     * Creates the first interstitial with its first listener: when that ad closes, a new ad is
     * requested and Initialize binds every tile again. Tile 1 replaces this listener with its own
     * the first time it shows the ad. The second interstitial is created here too, but its first
     * load happens only from tile 9.
     */
    private void setUpInterstitialAd() {

        mInterstitialAd = new InterstitialAd(this);

        // Defined the adid
        mInterstitialAd.setAdUnitId(adid);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                Initialize();
            }
        });

        // Preloads the ad so it may be ready by the first tap on tile 1. isLoaded() stays false
        // until this load finishes.
        requestNewInterstitial();

        setUpInterstitialAd1();

    }

    /**
     * An interstitial can be shown only once, so each show is followed by a new load to keep one
     * ready for the next tap.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Binds click listeners to tiles button1 through button18. Tiles 6, 9, 13 and 14 need no input
     * and go to createConfirmDialog with getCommandString: 6 gives 'Bal <pass>', 9 gives 'Last5
     * <pass>', 13 gives 'crlist <pass>' and 14 gives 'dblist <pass>', where <pass> is
     * LoginActivity.pass. It can run more than once, and each run replaces the listeners set
     * before.
     */
    public void Initialize() {

        LinearLayout one = (LinearLayout) findViewById(R.id.button1);
        LinearLayout two = (LinearLayout) findViewById(R.id.button2);

        //recharge
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Check the loading status here and handle the case where the ad has not yet loaded.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestNewInterstitial();
                            getMobileDialog();
                        }
                    });

                } else {
                    getMobileDialog();
                    requestNewInterstitial();
                }
            }
        });

        //dth
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDTHDialog();
            }
        });

        LinearLayout Three = (LinearLayout) findViewById(R.id.button3);

        //postpaid
        Three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getpostpaidDialog();
            }
        });

        LinearLayout four = (LinearLayout) findViewById(R.id.button4);

        //special
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSTVDialog();
            }
        });

        LinearLayout five = (LinearLayout) findViewById(R.id.button5);

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRechargeEnquiryDialog();
            }
        });

        LinearLayout six = (LinearLayout) findViewById(R.id.button6);

        //balance inquiry
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createConfirmDialog(getCommandString(6));
            }
        });

        LinearLayout seven = (LinearLayout) findViewById(R.id.button7);

        //payment transfer
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPaymentDialog();
            }
        });

        LinearLayout eight = (LinearLayout) findViewById(R.id.button8);

        //revert payment
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRevertPaymentDialog();
            }
        });

        LinearLayout nine = (LinearLayout) findViewById(R.id.button9);

        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same ad-first pattern as tile 1, but with the second interstitial. Its very
                // first load is started by the else branch here.
                if (mInterstitialAd1.isLoaded()) {
                    mInterstitialAd1.show();

                    mInterstitialAd1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            requestNewInterstitial1();
                            createConfirmDialog(getCommandString(9));
                        }
                    });

                } else {
                    createConfirmDialog(getCommandString(9));
                    requestNewInterstitial1();
                }

            }
        });

        LinearLayout ten = (LinearLayout) findViewById(R.id.button10);

        ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getComplaintDialog();
            }
        });

        LinearLayout eleven = (LinearLayout) findViewById(R.id.button11);

        //search mobile
        eleven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchMobileDialog();
            }
        });

        LinearLayout twelve = (LinearLayout) findViewById(R.id.button12);

        twelve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCreateUserDialog();
            }
        });

        LinearLayout thirteen = (LinearLayout) findViewById(R.id.button13);

        //credit list
        thirteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createConfirmDialog(getCommandString(13));
            }
        });

        LinearLayout fourteen = (LinearLayout) findViewById(R.id.button14);

        fourteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createConfirmDialog(getCommandString(14));
            }
        });

        LinearLayout fifteen = (LinearLayout) findViewById(R.id.button15);

        fifteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutusMethod();
            }
        });

        LinearLayout sixteen = (LinearLayout) findViewById(R.id.button16);

        sixteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitMethod();
            }
        });

        LinearLayout seventeen = (LinearLayout) findViewById(R.id.button17);

        seventeen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealerMethod();
            }
        });

        LinearLayout eighteen = (LinearLayout) findViewById(R.id.button18);

        eighteen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moneyMethod();
            }
        });


    }


    /**
     * Money form, built under index 19. On OK, getCommandString1 uses ind 18 and sends 'MM <IFSC>
     * <amount> <account> <receiver>', in the order editText1–editText4 are filled here. This is
     * the only builder that sets editText3 and editText4.
     */
    private void moneyMethod() {
        myDialog = getMyDialog(19);
        ((TextView) myDialog.findViewById(R.id.textViewtitle))
                .setText("Money");

        editText1 = getEditText1();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow1.addView(getTextView("IFSC Code"));
        tableRow1.addView(editText1);

        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Amount"));
        tableRow2.addView(editText2);


        editText3 = getEditText3();
        editText3.setInputType(InputType.TYPE_CLASS_TEXT);
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
        tableRow3.addView(getTextView("Account No"));
        tableRow3.addView(editText3);


        editText4 = getEditText4();
        editText4.setInputType(InputType.TYPE_CLASS_TEXT);
        // The fourth row is the layout view with the id tableRow33.
        TableRow tableRow4 = (TableRow) myDialog.findViewById(R.id.tableRow33);
        tableRow4.addView(getTextView("Reciver No"));
        tableRow4.addView(editText4);

        myDialog.show();
    }


    // about us
    protected void aboutusMethod() {
        // Shows the aboutus layout in a full-screen dialog with no title that dims the screen
        // behind it. requestWindowFeature has to run before setContentView, because window
        // features cannot be requested once content is set.
        final Dialog aboutDialog = new Dialog(this);
        aboutDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View aboutView = layoutInflater.inflate(R.layout.aboutus, null);
        aboutDialog.setContentView(aboutView);
        aboutDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        aboutDialog.show();
    }


    //exit
    protected void exitMethod() {
        // Offers Exit or Back. Both buttons store 1 under AppUtils.COMM_MODE_PREFERENCE with
        // commit(), which writes before the dialog or the activity goes away.
        final Dialog dialog1 = new Dialog(this);
        dialog1.getWindow();
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.customdialog);
        ((TextView) dialog1.findViewById(R.id.textViewtitle1)).setText("Exit/Home");
        ((TextView) dialog1.findViewById(R.id.textViewmsg1))
                .setText("Selct any option.\n\n"
                        + "Press Exit - If want to exit from application.\n"
                        + "Press Back - If want to go back.");
        Button buttonOK = (Button) dialog1.findViewById(R.id.BTN_OK1);
        buttonOK.setText("Exit");
        buttonOK.setTypeface(tf);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(
                                Maintest.this).edit();
                editor.putInt(AppUtils.COMM_MODE_PREFERENCE, 1);
                editor.commit();

                // Dismissing before finish() keeps the dialog window from outliving the activity.
                // moveTaskToBack(true) then sends the whole task to the background.
                dialog1.dismiss();
                finish();
                moveTaskToBack(true);
            }
        });

        Button buttonCancel = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setText("Back");
        buttonCancel.setTypeface(tf);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();

                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(
                                Maintest.this).edit();
                editor.putInt(AppUtils.COMM_MODE_PREFERENCE, 1);
                editor.commit();

            }
        });

        dialog1.show();
    }


    /**
     * Form for index 12, titled defaultMenuItemsGPRS[12] ('Create User'). On OK,
     * getCommandString1's ind 11 branch builds 'RegAc <name> <mobile> <pass>'. The dealer grid
     * opens this same form.
     */
    private void getCreateUserDialog() {
        myDialog = getMyDialog(12);
        ((TextView) myDialog.findViewById(R.id.textViewtitle))
                .setText(defaultMenuItemsGPRS[12]);

        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_TEXT);
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow1.addView(getTextView("User Name "));
        tableRow1.addView(editText1);

        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Mobile Number "));
        tableRow2.addView(editText2);
        myDialog.show();
    }

    /**
     * Form for index 11 (ind 10). Its command is 'srcmob <mobile> <pass>'.
     */
    private void getSearchMobileDialog() {
        myDialog = getMyDialog(11);
        ((TextView) myDialog.findViewById(R.id.textViewtitle))
                .setText(defaultMenuItemsGPRS[11]);
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setTextColor(Color.BLACK);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        tableRow1.addView(getTextView("Mobile Number "));
        tableRow1.addView(editText1);
        myDialog.show();
    }

    /**
     * Index 21 gives ind 20 in getCommandString1, which builds 'rpin <id>'. That is the same
     * string the dealer grid's Reset PIN form produces. The title is defaultMenuItemsGPRS[10],
     * 'Complaint Status'.
     */
    private void getComplaintStatusDialog() {
        myDialog = getMyDialog(21);
        ((TextView) myDialog.findViewById(R.id.textViewtitle))
                .setText(defaultMenuItemsGPRS[10]);
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setTextColor(Color.BLACK);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 16)});
        tableRow1.addView(getTextView("Complaint Id "));
        tableRow1.addView(editText1);
        myDialog.show();
    }

    /**
     * Index 10 gives ind 9, so the command is 'com <old pin> <new pin> <pass>'. The title
     * defaultMenuItemsGPRS[9] is 'Change Pin'. The New Pin field is numeric and set to three
     * lines.
     */
    private void getComplaintDialog() {
        myDialog = getMyDialog(10);
        ((TextView) myDialog.findViewById(R.id.textViewtitle))
                .setText(defaultMenuItemsGPRS[9]);
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setTextColor(Color.BLACK);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 16)});
        tableRow1.addView(getTextView("Old Pin"));
        tableRow1.addView(editText1);

        editText2 = getEditText2();
        editText2.setLines(3);
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("New Pin"));
        tableRow2.addView(editText2);
        myDialog.show();
    }

    /**
     * Index 8 gives ind 7, so the command is 'RET <mobile/id> <amount> <pass>'. The id field takes
     * any text, while the amount is numeric. The dealer grid's position 6 opens this form too.
     */
    private void getRevertPaymentDialog() {
        myDialog = getMyDialog(8);
        ((TextView) myDialog.findViewById(R.id.textViewtitle))
                .setText(defaultMenuItemsGPRS[7]);

        editText1 = getEditText1();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow1.addView(getTextView("Mobile No/ID "));
        tableRow1.addView(editText1);

        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 8)});
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Amount "));
        tableRow2.addView(editText2);
        myDialog.show();
    }

    /**
     * Index 7 gives ind 6, so the command is 'TFR <mobile/id> <amount> <pass>'. Its layout matches
     * the Revert Payment form, and the dealer grid's position 5 opens it too.
     */
    private void getPaymentDialog() {
        myDialog = getMyDialog(7);
        ((TextView) myDialog.findViewById(R.id.textViewtitle))
                .setText(defaultMenuItemsGPRS[6]);

        editText1 = getEditText1();
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow1.addView(getTextView("Mobile No/ID "));
        tableRow1.addView(editText1);

        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 8)});
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Amount "));
        tableRow2.addView(editText2);
        myDialog.show();
    }

    /**
     * Index 5 gives ind 4, so the command is 'TxId <text> <pass>'. The title is
     * defaultMenuItemsGPRS[4], 'Downline Trans'.
     */
    private void getRechargeEnquiryDialog() {
        myDialog = getMyDialog(5);
        ((TextView) myDialog.findViewById(R.id.textViewtitle))
                .setText(defaultMenuItemsGPRS[4]);
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        editText1 = getEditText1();
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 16)});
        tableRow1.addView(getTextView("Mobile No/ID "));
        tableRow1.addView(editText1);
        myDialog.show();
    }

    /**
     * Index 4 gives ind 3, which falls to getCommandString1's default branch: 'STV <provider>
     * <mobile> <amount> <pass>'. For example, AIRTEL, 9876543210 and 50 give 'STV AIRTEL
     * 9876543210 50 <pass>'. Building the spinner replaces commonSpinner, which that branch reads.
     */
    private void getSTVDialog() {
        myDialog = getMyDialog(4);
        ((TextView) myDialog.findViewById(R.id.textViewtitle))
                .setText(defaultMenuItemsGPRS[3]);

        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow1.addView(getTextView("Select Provider "));
        tableRow1.addView(getSpinner(stvProviders));

        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Mobile Number "));
        tableRow2.addView(editText1);

        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 8)});
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
        tableRow3.addView(getTextView("Amount "));
        tableRow3.addView(editText2);
        myDialog.show();
    }

    /**
     * Index 3 gives ind 2, so the default branch builds 'PP <provider> <mobile> <amount> <pass>'.
     */
    private void getpostpaidDialog() {
        myDialog = getMyDialog(3);
        ((TextView) myDialog.findViewById(R.id.textViewtitle))
                .setText(defaultMenuItemsGPRS[2]);

        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow1.addView(getTextView("Select Provider "));
        tableRow1.addView(getSpinner(postpaidOperators));

        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Mobile Number "));
        tableRow2.addView(editText1);

        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 8)});
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
        tableRow3.addView(getTextView("Amount "));
        tableRow3.addView(editText2);
        myDialog.show();
    }

    /**
     * Index 2 gives ind 1, so the command is 'DTH <provider> <serial no> <amount> <pass>'. The
     * serial-number field gets the 16 filter instead of the 10 used for mobile numbers.
     */
    private void getDTHDialog() {
        myDialog = getMyDialog(2);
        ((TextView) myDialog.findViewById(R.id.textViewtitle))
                .setText(defaultMenuItemsGPRS[1]);

        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow1.addView(getTextView("Provider "));
        tableRow1.addView(getSpinner(dthProviders));

        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 16)});
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Sr. No "));
        tableRow2.addView(editText1);

        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 8)});
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
        tableRow3.addView(getTextView("Amount "));
        tableRow3.addView(editText2);
        myDialog.show();
    }

    /**
     * Row label: 16sp black text placed in the cell before each input.
     */
    private TextView getTextView(String label) {
        TextView textView = new TextView(this);

        textView.setText(label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(tf);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    /**
     * Builds the same kind of spinner as getSpinner and also stores it in commonSpinner.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Spinner getSpinner1(String[] list, Integer[] arrayimages) {
        commonSpinner = new Spinner(this);
        commonSpinner.setBackgroundColor(Color.parseColor("#ffffff"));
        commonSpinner.setPopupBackgroundResource(R.drawable.colorxxm);
        // custom spinner item

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner, list);
        commonSpinner.setAdapter(dataAdapter);
        return commonSpinner;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Spinner getSpinner(String[] list) {
        commonSpinner = new Spinner(this);
        commonSpinner.setBackgroundColor(Color.parseColor("#ffffff"));
        commonSpinner.setPopupBackgroundResource(R.drawable.colorxxm);
        // custom spinner item
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner, list);
        commonSpinner.setAdapter(dataAdapter);
        return commonSpinner;
    }

    private EditText getEditText1() {
        editText1 = new EditText(this);
        editText1.setMaxLines(1);
        editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        editText1.setTypeface(tf);
        editText1.setTextColor(Color.BLACK);
        return editText1;
    }

    /**
     * Same as getEditText1, but for editText2.
     */
    private EditText getEditText2() {
        editText2 = new EditText(this);
        editText2.setMaxLines(1);
        editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        editText2.setTypeface(tf);
        editText2.setTextColor(Color.BLACK);
        return editText2;
    }

    /**
     * Same as getEditText1, but for editText4; only the Money form uses it.
     */
    private EditText getEditText4() {
        editText4 = new EditText(this);
        editText4.setMaxLines(1);
        editText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        editText4.setTypeface(tf);
        editText4.setTextColor(Color.BLACK);
        return editText4;
    }

    /**
     * Index 1 gives ind 0, which uses the default branch. For example, operator AIRTEL, number
     * 9876543210 and amount 100 give 'Rr AIRTEL 9876543210 100 <pass>'.
     */
    private void getMobileDialog() {
        myDialog = getMyDialog(1);
        ((TextView) myDialog.findViewById(R.id.textViewtitle))
                .setText(defaultMenuItemsGPRS[0]);
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);

        tableRow1.addView(getTextView("Select Provider "));
        tableRow1.addView(getSpinner(mobileProviderArray));

        editText1 = getEditText1();
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow2.addView(getTextView("Mobile Number "));
        tableRow2.addView(editText1);

        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 8)});
        TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
        tableRow3.addView(getTextView("Amount "));
        tableRow3.addView(editText2);

        myDialog.show();
    }

    /**
     * Shows the command for approval before sending. Only the displayed copy is masked: each space
     * followed by AppUtils.RECHARGE_REQUEST_PIN becomes a space and one asterisk per character of
     * that value. The unmasked message is what doRequest sends. The dialog cannot be cancelled, so
     * the back key does not close it; only its two buttons do.
     */
    private void createConfirmDialog(final String message) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the same customdialog layout as the exit dialog, so its ids carry the '1' suffix.
        dialog.setContentView(R.layout.customdialog);
        ((TextView) dialog.findViewById(R.id.textViewtitle1))
                .setText("Confirm Details");
        String maskedPw = "";
        for (int j = 0; j < AppUtils.RECHARGE_REQUEST_PIN.length(); j++) {
            maskedPw += "*";
        }
        ((TextView) dialog.findViewById(R.id.textViewmsg1)).setText(message
                .replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + maskedPw));
        dialog.setCancelable(false);
        final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
        buttonOK.setTypeface(tf);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 'Request sent.' means the task was started; the server's reply shows up later in
                // RequestTask.onPostExecute. An exception while building the URL or starting the
                // task goes to the catch and shows the error toast. The dialog closes in both
                // cases.
                try {
                    buttonOK.setVisibility(View.VISIBLE);
                    doRequest(message);

                    Toast.makeText(getApplicationContext(),
                            "Request sent.", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Error in sending request.",
                            Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setTypeface(tf);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Form encoding turns spaces into '+', and these are rewritten as %20. A literal '+' in the
     * message is already encoded as %2B, so the replace leaves it alone. For example, 'Bal 1234'
     * becomes 'Bal+1234' and then 'Bal%201234'. The one-argument encode uses the platform's
     * default charset.
     */
    private void doRequest(String message) {
        String requestUrl = Url + "Mob=" + LoginActivity.userName.toString() + "&message="
                + URLEncoder.encode(message).replace("+", "%20");

        RequestTask requestTask = new RequestTask();
        requestTask.execute(requestUrl);
    }

    /**
     * Sends one request URL off the UI thread. onPreExecute shows the ProgressDialog and
     * onPostExecute dismisses it, both on the UI thread. A non-empty reply is shown in a
     * 'Response' alert; an empty reply shows nothing. AsyncTask instances run only once, so
     * doRequest creates a new task for each command.
     */
    class RequestTask extends AsyncTask<String, Void, String> {

        ProgressDialog p = new ProgressDialog(Maintest.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first URL is read; doRequest always passes exactly one.
            return con.postRequest(strings[0], Maintest.this);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (!s.equals("")) {
                AlertDialog result = new AlertDialog.Builder(Maintest.this)
                        .create();
                result.setTitle("Response");
                result.setMessage(s);
                result.show();
            }
            p.dismiss();
        }
    }


    /**
     * Creates the second interstitial without loading it or setting a listener. Tile 9's first
     * click finds it not loaded, opens the confirm dialog directly and starts the first load.
     */
    private void setUpInterstitialAd1() {
        mInterstitialAd1 = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd1.setAdUnitId("YOUR_SECOND_INTERSTITIAL_AD_UNIT_ID");
    }


    private void requestNewInterstitial1() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd1.loadAd(adRequest1);
    }


    /**
     * Builds the form shell for a menu index; it cannot be cancelled. Callers add rows and must
     * store the result in myDialog, because both buttons dismiss myDialog rather than this local
     * dialog. OK builds the command with getCommandString1(index) while the fields still hold
     * their values, opens the confirmation, then closes the form. The captured index decides the
     * command format.
     */
    private Dialog getMyDialog(final int index) {
        Dialog dialog = new Dialog(this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mydialog);
        dialog.setCancelable(false);
        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);
        buttonOK.setTypeface(tf);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createConfirmDialog(getCommandString1(index));
                myDialog.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
        buttonCancel.setTypeface(tf);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Used by tiles that confirm without a form. ind = index - 1 picks the format; for example,
     * index 6 gives ind 5 and 'Bal ' + LoginActivity.pass. It does not read editText3 or
     * editText4, so text3 and text4 stay empty here. Unlike getCommandString1, it puts the
     * password before text2 for ind 9, uses 'SB' for ind 24, and treats ind 11 as one field and
     * ind 12 as no field.
     */
    private String getCommandString(int index) {
        String command;
        String selectedSpinner = "";
        String text1 = "", text2 = "", text3 = "", text4 = "";
        int ind = index - 1;

        // A spinner exists once any provider form has been built. Its selection is read even when
        // the chosen format does not use it.
        if (commonSpinner != null) {
            selectedSpinner = commonSpinner.getSelectedItem().toString();
            commonSpinner.getSelectedItemPosition();
        }
        if (editText1 != null) {
            text1 = editText1.getText().toString();
        }
        if (editText2 != null) {
            text2 = editText2.getText().toString();
        }

        if (ind == 5 || ind == 8 || ind == 12 || ind == 13
                || ind == 14) {
            command = commands[ind] + " " + LoginActivity.pass;
        } else if (ind == 4 || ind == 10 || ind == 11) {
            command = commands[ind] + " " + text1 + " " + LoginActivity.pass;
        } else if (ind == 7 || ind == 6) {
            command = commands[ind] + " " + text1 + " " + text2 + " "
                    + LoginActivity.pass;
        } else if (ind == 9) {
            command = commands[ind] + " " + text1 + " " + LoginActivity.pass
                    + " " + text2;
        } else if (ind == 20) {
            // The ind 18 and ind 20–27 branches build dealer commands from fixed keywords instead
            // of the commands table, and they add no password.
            command = "rpin " + text1;

        } else if (ind == 21) {
            command = "Act " + text1;

        } else if (ind == 22) {
            command = "Deact " + text1;

        } else if (ind == 23) {
            command = "Chk " + text1;

        } else if (ind == 24) {
            command = "SB " + text1;

        } else if (ind == 25) {
            // For example, text1 '9876543210' and text2 '500' give 'ST 9876543210 A 500'.
            command = "ST " + text1 + " A " + text2;

        } else if (ind == 26) {
            command = "SF " + text1 + " A " + text2;

        } else if (ind == 27) {
            command = "SC " + text1 + " " + text2;

        } else if (ind == 18) {
            command = "MM " + text1 + " " + text2 + " " + text3 + " " + text4;
        } else {
            command = commands[ind] + " " + selectedSpinner + " " + text1 + " "
                    + text2 + " " + LoginActivity.pass;
        }

        // Clears the shared fields only after their values are copied into command.
        reset();
        return command;
    }

    /**
     * Command builder for forms opened through getMyDialog. It uses the same ind = index - 1
     * dispatch and also reads editText3 and editText4, which the Money form (ind 18) needs.
     * Dealer-grid forms reach the fixed-keyword branches: index 21 gives 'rpin …', 22 'Act …', 23
     * 'Deact …', 24 'Chk …' and 25 'dal …'.
     */
    private String getCommandString1(int index) {
        String command;
        String selectedSpinner = "";
        String text1 = "", text2 = "", text3 = "", text4 = "";
        int ind = index - 1;

        if (commonSpinner != null) {
            selectedSpinner = commonSpinner.getSelectedItem().toString();
            commonSpinner.getSelectedItemPosition();
        }
        if (editText1 != null) {
            text1 = editText1.getText().toString();
        }
        if (editText2 != null) {
            text2 = editText2.getText().toString();
        }
        if (editText3 != null) {
            text3 = editText3.getText().toString();
        }
        if (editText4 != null) {
            text4 = editText4.getText().toString();
        }

        if (ind == 5 || ind == 8 || ind == 13
                || ind == 14) {
            command = commands[ind] + " " + LoginActivity.pass;
        } else if (ind == 4 || ind == 10) {
            command = commands[ind] + " " + text1 + " " + LoginActivity.pass;
        } else if (ind == 7 || ind == 6
                || ind == 11) {
            // Two-field group: for ind 11, the Create User form sends 'RegAc <name> <mobile>
            // <pass>'.
            command = commands[ind] + " " + text1 + " " + text2 + " "
                    + LoginActivity.pass;
        } else if (ind == 9) {
            command = commands[ind] + " " + text1 + " "
                    + text2 + " " + LoginActivity.pass;
        } else if (ind == 20) {
            command = "rpin " + text1;

        } else if (ind == 21) {
            command = "Act " + text1;

        } else if (ind == 22) {
            command = "Deact " + text1;

        } else if (ind == 23) {
            command = "Chk " + text1;

        } else if (ind == 24) {
            command = "dal " + text1;

        } else if (ind == 25) {
            command = "ST " + text1 + " A " + text2;

        } else if (ind == 26) {
            command = "SF " + text1 + " A " + text2;

        } else if (ind == 27) {
            command = "SC " + text1 + " " + text2;

        } else if (ind == 18) {
            command = "MM " + text1 + " " + text2 + " " + text3 + " " + text4;
        } else {
            command = commands[ind] + " " + selectedSpinner + " " + text1 + " "
                    + text2 + " " + LoginActivity.pass;
        }

        reset();
        return command;
    }

    /**
     * Clears every shared input after a command is built, so the next form or tile does not pick
     * up old values. The spinner goes back to its first entry. Fields left over from forms no
     * longer on screen are cleared too.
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
        if (editText3 != null) {
            editText3.setText("");
        }
        if (editText4 != null) {
            editText4.setText("");
        }

    }

    // get key pressed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home key events are logged and consumed by returning true. Every other key gets the
        // default handling, so Back still works.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            System.out.println("home btn");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens a full-width grid of the nine dealer actions that cannot be cancelled. It stays open
     * under any form it launches, and only the Exit cell (position 8) closes it. Positions 0–3
     * open a mobile-number form with indexes 21–24, position 4 opens Child Balance with index 25,
     * and positions 5–7 reuse the Payment Transfer, Revert Payment and Create User forms.
     */
    protected void dealerMethod() {
        final Dialog dealerDialog = new Dialog(this);
        dealerDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dealerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dealerView = layoutInflater.inflate(
                R.layout.homegridsubmenu, null);
        dealerDialog.setContentView(dealerView);
        dealerDialog.setCancelable(false);
        dealerDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        dealerDialog.show();
        //  grid view definitions
        GridView gvsub = (GridView) dealerView
                .findViewById(R.id.gridView1submenu);
        MenuArrayAdapter1 maasub = new MenuArrayAdapter1(getApplicationContext(),
                reportmenu, reportmenuimages, "");
        gvsub.setAdapter(maasub);
        maasub.notifyDataSetChanged();
        // Adapter click starts
        gvsub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (position == 0) {
                    getSearchMob(21);
                } else if (position == 1) {
                    getSearchMob(22);
                } else if (position == 2) {
                    getSearchMob(23);
                } else if (position == 3) {
                    getSearchMob(24);
                } else if (position == 4) {
                    getChildBalance(25);
                } else if (position == 5) {
                    getPaymentDialog();
                } else if (position == 6) {
                    getRevertPaymentDialog();
                } else if (position == 7) {
                    getCreateUserDialog();
                } else if (position == 8) {
                    dealerDialog.dismiss();
                }

            }

        });
    }

    /**
     * Works like getSearchMob, but with a 10 filter. Index 25 gives the title reportmenu[4]
     * ('Child Balance') and, through getCommandString1's ind 24 branch, the command 'dal
     * <mobile>'. The phonebook icon opens the contact picker, which fills this form's editText1.
     */
    private void getChildBalance(int index) {
        myDialog = getMyDialog(index);
        int ind = index - 21;
        ((TextView) myDialog.findViewById(R.id.textViewtitle))
                .setText(reportmenu[ind]);
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});

        imgView = getImgView();
        tableRow1.addView(getTextView("Mobile No "));
        tableRow1.addView(editText1);
        tableRow1.addView(imgView);

        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FetchFromContact();
            }

        });

        myDialog.show();
    }

    /**
     * Form for dealer indexes 21–24, where index - 21 picks the title. For example, 22 gives
     * reportmenu[1] 'Active User', and getCommandString1 builds 'Act <mobile>'. A phonebook icon
     * beside the field opens FetchFromContact.
     */
    private void getSearchMob(int index) {
        myDialog = getMyDialog(index);
        int ind = index - 21;
        ((TextView) myDialog.findViewById(R.id.textViewtitle))
                .setText(reportmenu[ind]);
        TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 16)});

        imgView = getImgView();
        tableRow1.addView(getTextView("Mobile No "));
        tableRow1.addView(editText1);
        tableRow1.addView(imgView);

        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FetchFromContact();
            }

        });

        myDialog.show();
    }

    /**
     * Phonebook icon, stored in imgView so the caller can attach the click handler.
     */
    private ImageView getImgView() {
        imgView = new ImageView(this);
        imgView.setImageResource(R.drawable.phbook);
        return imgView;
    }

    /**
     * Same as getEditText1, but for editText3; only the Money form uses it.
     */
    private EditText getEditText3() {
        editText3 = new EditText(this);
        editText3.setMaxLines(1);
        editText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        editText3.setTypeface(tf);
        editText3.setTextColor(Color.BLACK);
        return editText3;
    }

    //fetch from contact file
    public void FetchFromContact() {
        // Full-screen picker with a search box and a list. The phonebook panel is shown and the
        // call-log panel hidden before methodPhonebook fills the list. The picked number goes into
        // editText1, so the form that opened the picker must be the one that last built editText1.
        final Dialog contactDialog = new Dialog(this);
        contactDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contactView = layoutInflater.inflate(
                R.layout.contactsearch, null);
        contactDialog.setContentView(contactView);
        contactDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        contactDialog.show();

        EditText inputSearch = (EditText) contactView
                .findViewById(R.id.EditText01);
        final ListView listView = (ListView) contactView
                .findViewById(R.id.ListView01);
        ListView listViewcall = (ListView) contactView
                .findViewById(R.id.ListView01call);

        Button btn_phbook = (Button) contactView
                .findViewById(R.id.BTN_PHBOOK);
        Button btn_calllog = (Button) contactView
                .findViewById(R.id.BTN_CALLLOG);

        LinearLayout LinearLayoutcall = (LinearLayout) contactView
                .findViewById(R.id.LinearLayoutcall);
        LinearLayout LinearLayoutphone = (LinearLayout) contactView
                .findViewById(R.id.LinearLayoutphone);
        LinearLayoutphone.setVisibility(View.VISIBLE);
        LinearLayoutcall.setVisibility(View.GONE);
        methodPhonebook(listView, inputSearch, contactDialog);

    }

    /**
     * Loads every phone row from the contacts provider, which needs the READ_CONTACTS permission.
     * A contact with several numbers gives one row per number. Each row adds a ContactBean to list
     * and a 'name\nnumber' string to nameList, which is sorted and shown. Typing in inputSearch
     * runs the ArrayAdapter's built-in filter over those strings. The returned cnumber is its
     * value before any row is tapped, because a pick happens later in the click listener.
     */
    private String methodPhonebook(final ListView listView, EditText inputSearch,
                                   final Dialog contactDialog) {
        list.clear();
        nameList.clear();
        Cursor phones = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
                null, null);
        while (phones.moveToNext()) {
            String name = phones
                    .getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones
                    .getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contactBean = new ContactBean();
            contactBean.setName(name);
            contactBean.setPhoneNo(phoneNumber);
            list.add(contactBean);
            nameList.add(name + "\n" + phoneNumber);

        }
        phones.close();
        // Sorting puts the display rows in text order, while list keeps the query order.
        if (nameList != null && nameList.size() != 0) {
            Collections.sort(nameList);
        }
        adapter = new ArrayAdapter<String>(Maintest.this,
                R.layout.contactrow, nameList);

        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each row has the newline added when nameList was built, so indexOf finds it
                // here. Example: 'Office\n+91 98765-43210' becomes '\n+91 98765-43210', then '+91
                // 98765-43210' after trim, then '919876543210' with digits only (12 digits), then
                // the last 10 digits, '9876543210'. Numbers of 10 digits or fewer are kept whole.
                cnumber = ((TextView) view).getText().toString();
                cnumber = cnumber.substring(cnumber.indexOf("\n"));
                fetchednumber = cnumber;
                fetchednumber = fetchednumber.trim();
                fetchednumber = SplRemoverInt(fetchednumber);
                contactDialog.dismiss();
                if (fetchednumber.length() > 10) {
                    fetchednumber = fetchednumber.substring(
                            fetchednumber.length() - 10,
                            fetchednumber.length());
                }
                editText1.setText(fetchednumber,
                        TextView.BufferType.EDITABLE);

                // Cleared after use; cnumber still holds the raw picked text.
                fetchednumber = "";

            }
        });
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // Filtering runs asynchronously, and the list refreshes when the results arrive.
                Maintest.this.adapter.getFilter().filter(cs);
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        });
        return cnumber;
    }

    /**
     * Keeps only the digits 0–9, since \d matches just ASCII digits by default. For example, '+91
     * (98) 765' becomes '9198765'; input with no digits gives an empty string.
     */
    public String SplRemoverInt(String userinput) {
        return userinput.replaceAll("[^\\d]", "");
    }


}
