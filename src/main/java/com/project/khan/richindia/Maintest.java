/*
 * Builds the main menu screen of a recharge and payment client. Each menu tile opens a form
 * dialog, and the form's fields and spinner are kept in shared fields (myDialog, editText1-4,
 * commonSpinner). On OK, those fields are read into a space-separated command string that ends
 * with LoginActivity.pass, and the fields are then cleared. A confirmation dialog shows the
 * command, with any AppUtils.RECHARGE_REQUEST_PIN text masked, and sends the unmasked string as a
 * GET-style URL through RequestTask on a background thread. Banner and interstitial ads are loaded
 * at start, and two tiles show an interstitial before opening their action.
 */
package com.project.khan.richindia;

import Http.httpconnection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import android.widget.TextView.BufferType;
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
	 * Base endpoint; doRequest appends "Mob=" and "&message=" to it directly, so it must keep its
	 * trailing "?".
	 */
	String Url="http://topup-service.example/androed.php?";
	/**
	 * Holds the form dialog shown most recently; the OK and Cancel handlers built in getMyDialog
	 * dismiss whatever this field points to when they run, so every caller assigns getMyDialog's
	 * result here before showing it.
	 */
	private Dialog myDialog;
	/**
	 * editText1 to editText4 always refer to the newest widgets built by getEditText1-4; the
	 * command builders, reset and the contact picker read and write them through these fields, not
	 * through the dialog.
	 */
	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	private EditText editText4;
	private ImageView imgView;
	private Typeface tf;
	private int modecom;
	InterstitialAd mInterstitialAd;
	InterstitialAd mInterstitialAd1;
	static String[] postpaidOperators = {"AIRCEL","AIRTEL","BSNL","DOCOMO","TATAINDICOM","IDEA",
		"Loop","MTS","MTNL","RELIANCE","UNINOR","VIDEOCON","VODAFONE"};
	static final String[] stvProviders = {"BSNL","DOCOMO","MTNL","UNINOR","VIDEOCON"};
	static final String[] dthProviders = {"AIRTELDTH","DISHTV","BIGTV","TATASKY","SUNTV","VIDEOCON"};
	static final String[] mobileProviderArray = {"AIRCEL","AIRTEL","BSNL","DOCOMO","TATAINDICOM","IDEA",
		"Loop","MTS","MTNL","RELIANCE","UNINOR","VIDEOCON","VODAFONE"};
	/**
	 * Parallel to mobileProviderArray: entry i is the logo for operator i, so both arrays must
	 * keep the same order and length (13).
	 */
	static final Integer[] mobileProviderArrayImages = {R.drawable.aircel_rgh,R.drawable.airtel_rgh,R.drawable.bsnl_rgh,
		R.drawable.tatadocomo_rgh,R.drawable.tataindicom_logo,R.drawable.idea_logo,R.drawable.loop_logo,R.drawable.mts_india,
		R.drawable.mtnl_logo,R.drawable.reliance_rgh,R.drawable.uninor,R.drawable.videocon_logo,R.drawable.vodafon_rgh};
	static final Integer[] stvProvidersImages ={R.drawable.bsnl_rgh,R.drawable.tatadocomo_rgh,R.drawable.mtnl_logo,R.drawable.uninor
		,R.drawable.videocon_logo};
	/**
	 * Form titles are read by index, e.g. getDTHDialog shows entry 1 "DTH"; the indices do not
	 * always match the command index used for the same dialog.
	 */
	static final String[] defaultMenuItemsGPRS = {"Recharge","DTH","PostPaid","Special","Downline Trans",
		"Balance Inquiry","Payment Transfer","Revert Payment","Last 10 Transaction","Change Pin",
		"Complaint Status","Search MobileNo","Create User","Credit List","Debit List","About Us","Exit"};
	
	/**
	 * Command keywords indexed by idx = val - 1 in the command builders, e.g. val 7 gives idx 6
	 * and the keyword "TFR".
	 */
	static final String[] commands = {"Rr","DTH","PP","STV","TxId","Bal","TFR","RET","Last5","com","srcmob","RegAc","crlist","dblist"}; 
	
	/**
	 * Titles for the dealer grid; getSearchMob and getChildBalance index it with val - 21, so
	 * positions 0-4 must stay in this order for their titles to match.
	 */
	String[] reportmenu = AppUtils.arrayToString(new String[] { "Reset PIN", "Active User", "Deactive User", "Check User","Child Balance",
		"Payment Transfer", "Revert Payment", "Create User", "Exit" })
				.split(",");
	/**
	 * Parallel to reportmenu: one image per grid entry, nine in all, in the same order.
	 */
	Integer[] reportmenuimages = { R.drawable.resetpin, R.drawable.activeuser, R.drawable.deactiveuser, R.drawable.checkuser, R.drawable.balanceinquiry,
		R.drawable.paymenttransfer, R.drawable.paymentrevart, R.drawable.createuser, R.drawable.exit };
	Spinner spinnerTarget;
	/**
	 * Shared helper used by every RequestTask to send the request.
	 */
	httpconnection con=new httpconnection();
	ArrayAdapter<String> adapter;
	private List<CallBean> calllist;
	String cnumber;
	String fetchednumber;
	/**
	 * Replaced by each getSpinner call, so it always holds the spinner of the last provider dialog
	 * built; it stays set after dialogs without a spinner are opened.
	 */
	private Spinner commonSpinner;
	static final Integer[] postpaidOperatorsImages ={R.drawable.aircel_rgh,R.drawable.airtel_rgh,R.drawable.bsnl_rgh,
		R.drawable.tatadocomo_rgh,R.drawable.tataindicom_logo,R.drawable.idea_logo,R.drawable.loop_logo,R.drawable.mts_india,
		R.drawable.mtnl_logo,R.drawable.reliance_rgh,R.drawable.uninor,R.drawable.videocon_logo,R.drawable.vodafon_rgh};
	static final Integer[] dthProvidersImages = {R.drawable.airtel_dth,R.drawable.dishtv_dth,R.drawable.bigtv_dth,
		R.drawable.tatasky_dth,R.drawable.sun_dth,R.drawable.videocon_dth};

	String adid="ca-app-pub-0000000000000000/0000000000";
	private PublisherAdView mAdView1;
	private Context cont;
	/**
	 * Rebuilt from scratch by methodPhonebook on each phonebook load; nameList backs the visible
	 * list and holds "name\nnumber" strings.
	 */
	private List<ContactBean> list = new ArrayList<ContactBean>();
	private List<String> nameList = new ArrayList<String>();
	private Handler mHandler;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintest);
		
		loadBannerAd();
		 setUpInterstitialAd();
		 Initialize();
		 
		
	}
	/**
	 * Loads one banner into the ad_view2 view of the main layout with a default request.
	 */
	private void loadBannerAd() {
		mAdView1            = (PublisherAdView) findViewById(R.id.ad_view2);
       PublisherAdRequest adRequest2=new PublisherAdRequest.Builder().build();
        mAdView1.loadAd(adRequest2);
		
	}
	/**
	 * Creates the first interstitial and starts loading it, then creates the second one without
	 * loading it; the second is loaded only on the first tap of tile nine.
	 */
	private void setUpInterstitialAd() {
		mInterstitialAd = new InterstitialAd(Maintest.this);
	    // set the ad unit ID
	    mInterstitialAd.setAdUnitId(adid);
	   
	    // Initial close listener: reloads the ad and rebinds every tile. Tile one replaces this
	    // listener the first time it shows the ad, so later closes open the recharge form instead.
	    mInterstitialAd.setAdListener(new AdListener() {
	            @Override
	            public void onAdClosed() {
	            	requestNewInterstitial();
	             Initialize();
	            }
	        });
	    // Load ads into Interstitial Ads
	    requestNewInterstitial();
	    setUpInterstitialAd1();
	}
	/**
	 * Starts a fresh load for mInterstitialAd; an interstitial can be shown only once, so this
	 * runs after each show.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		
		
	}
	
	/**
	 * Binds the eighteen button LinearLayouts of the main layout to their actions. Tiles 6, 9, 13
	 * and 14 skip the form and go straight to a confirmation built by getCommandString with idx 5,
	 * 8, 12 and 13.
	 */
	public void Initialize()
	{
		LinearLayout one=(LinearLayout)findViewById(R.id.button1);
		LinearLayout two=(LinearLayout)findViewById(R.id.button2);
		
			
		
		one.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// When the ad is ready, the recharge form opens only after the ad closes;
				// otherwise it opens at once and a load is started so the ad may be ready on the
				// next tap.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Load the next interstitial.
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
		
		two.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getDTHDialog();
				
			}
		});
		LinearLayout Three=(LinearLayout)findViewById(R.id.button3);
		Three.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getpostpaidDialog();
			}


		});
		LinearLayout four=(LinearLayout)findViewById(R.id.button4);
		four.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getSTVDialog();
			}


		});
		LinearLayout five=(LinearLayout)findViewById(R.id.button5);
		five.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getRechargeEnquiryDialog();
			}

		});
		LinearLayout six=(LinearLayout)findViewById(R.id.button6);
		six.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Builds "Bal " plus LoginActivity.pass (commands[5]) and asks for confirmation
				// without a form.
				createConfirmDialog(getCommandString(6));
			}

		});
		LinearLayout seven=(LinearLayout)findViewById(R.id.button7);
		seven.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getPaymentDialog();
			}
		});
		LinearLayout eight=(LinearLayout)findViewById(R.id.button8);
		eight.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getRevertPaymentDialog();
			}
		});
		LinearLayout nine=(LinearLayout)findViewById(R.id.button9);
		nine.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same gating as tile one but with the second interstitial; the command is
				// commands[8] "Last5" plus LoginActivity.pass.
				if (mInterstitialAd1.isLoaded()) {
					mInterstitialAd1.show();
					mInterstitialAd1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Load the next interstitial.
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
		LinearLayout ten=(LinearLayout)findViewById(R.id.button10);
		ten.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getComplaintDialog();
			}
		});
		LinearLayout eleven=(LinearLayout)findViewById(R.id.button11);
		eleven.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getSearchMobileDialog();
			}

		});
		LinearLayout twelve=(LinearLayout)findViewById(R.id.button12);
		twelve.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getCreateUserDialog();
				
			}

		});
		LinearLayout thirteen=(LinearLayout)findViewById(R.id.button13);
		thirteen.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				createConfirmDialog(getCommandString(13));
			}
		});
		LinearLayout fourteen=(LinearLayout)findViewById(R.id.button14);
		fourteen.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				createConfirmDialog(getCommandString(14));
			}

		});
		LinearLayout fifteen=(LinearLayout)findViewById(R.id.button15);
		fifteen.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				aboutusMethod();
			}

		});
		LinearLayout sixteen=(LinearLayout)findViewById(R.id.button16);
		sixteen.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				exitMethod();
			}
		});  
		LinearLayout seventeen=(LinearLayout)findViewById(R.id.button17);
		seventeen.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dealerMethod();
			}
		});
		LinearLayout eighteen=(LinearLayout)findViewById(R.id.button18);
		eighteen.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				moneyMethod();
			}
		});
		
	}
	/**
	 * Form with four fields whose OK builds command 19, idx 18: "MM" followed by editText1 through
	 * editText4, in row order, and no LoginActivity.pass.
	 */
	private void moneyMethod() {
		
		myDialog = getMyDialog(19);
		TextView tv=(TextView)myDialog.findViewById(R.id.textViewtitle);
		tv.setText("Money");
		
		editText1 = getEditText1();
		
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("IFSC Code"));
		tableRow1.addView(editText1);
		
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Caps the amount at ten characters through InputFilterMinMaxLength; the same filter is
		// used with 8 and 16 elsewhere for amounts and IDs.
		editText2.setFilters(new InputFilter[] {new InputFilterMinMaxLength(0,10)});
		
		TableRow tableRow2=(TableRow)myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Amount"));
		tableRow2.addView(editText2);
		
		
		editText3 = getEditText3();
		editText3.setInputType(InputType.TYPE_CLASS_TEXT);
		TableRow tableRow3=(TableRow)myDialog.findViewById(R.id.tableRow3);
		tableRow3.addView(getTextView("Account No"));
		tableRow3.addView(editText3);
		
		
		editText4 = getEditText4();
		editText4.setInputType(InputType.TYPE_CLASS_TEXT);
		// The fourth row uses the tableRow33 id of the mydialog layout.
		TableRow tableRow4=(TableRow)myDialog.findViewById(R.id.tableRow33);
		tableRow4.addView(getTextView("Reciver No"));
		tableRow4.addView(editText4);
		
		
		
		myDialog.show();
		
		
	}
	/**
	 * Shows a full-screen, untitled dialog filled with the aboutus layout; it is not tied to
	 * myDialog and sends nothing.
	 */
	protected void aboutusMethod() {
		
		Dialog aboutDialog = new Dialog(this);
		aboutDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				 WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View aboutView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.aboutus, null);
		 aboutDialog.setContentView(aboutView);
		 aboutDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		 aboutDialog.show();	
	}

	/**
	 * Both buttons write 1 to AppUtils.COMM_MODE_PREFERENCE with a synchronous commit; only Exit
	 * also finishes the activity and moves the task to the background.
	 */
	protected void exitMethod() {
		
		final Dialog dialog=new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		TextView tv2=(TextView)dialog.findViewById(R.id.textViewtitle1);
		tv2.setText("Exit/Home");
		TextView tv1=(TextView)dialog.findViewById(R.id.textViewmsg1);
		tv1.setText("Selct any option.\n\nPress Exit - If want to exit from application.\nPress Back - If want to go back.");
	
		Button buttonOK = (Button)dialog.findViewById(R.id.BTN_OK1);
		buttonOK.setText("Exit");
        buttonOK.setTypeface(tf);
        buttonOK.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Maintest.this);
				settings.edit().putInt(AppUtils.COMM_MODE_PREFERENCE, 1).commit();
				dialog.dismiss();
				// finish is followed by moveTaskToBack(true), so the whole task leaves the
				// foreground, not just this screen.
				finish();
				moveTaskToBack(true); 
			}
		});

        Button buttonCancel = (Button)dialog.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setText("Back");
        buttonCancel.setTypeface(tf);
        buttonCancel.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Maintest.this);
				settings.edit().putInt(AppUtils.COMM_MODE_PREFERENCE, 1).commit();
			}
		});
		dialog.show();
		
		
	}

	

	/**
	 * Form for val 12; getCommandString1 turns it into "RegAc <name> <mobile> " plus
	 * LoginActivity.pass, since idx 11 falls in the three-argument branch there.
	 */
	private void getCreateUserDialog() {
		myDialog = getMyDialog(12);
		TextView tv=(TextView)myDialog.findViewById(R.id.textViewtitle);
		tv.setText(defaultMenuItemsGPRS[12]);
		
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_TEXT);
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("User Name "));
		tableRow1.addView(editText1);
		

		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] {new InputFilterMinMaxLength(0,10)});
		
		TableRow tableRow2=(TableRow)myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Mobile Number "));
		tableRow2.addView(editText2);
		
		myDialog.show();

	}

	/**
	 * Form for val 11 (idx 10), sent as "srcmob <number> " plus LoginActivity.pass.
	 */
	private void getSearchMobileDialog() {
		myDialog = getMyDialog(11);
		TextView tv=(TextView)myDialog.findViewById(R.id.textViewtitle);
		tv.setText(defaultMenuItemsGPRS[11]);
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setTextColor(Color.BLACK);
		editText1.setFilters(new InputFilter[] {new InputFilterMinMaxLength(0,10)});
		tableRow1.addView(getTextView("Mobile Number "));
		tableRow1.addView(editText1);
		myDialog.show();

	}

	private void getComplaintStatusDialog() {
		myDialog = getMyDialog(21);
		TextView tv=(TextView)myDialog.findViewById(R.id.textViewtitle);
		tv.setText(defaultMenuItemsGPRS[10]);
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		
		editText1 = getEditText1();
		editText1.setInputType( InputType.TYPE_CLASS_NUMBER);
		editText1.setTextColor(Color.BLACK);
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,16)});
		tableRow1.addView(getTextView("Complaint Id "));
		tableRow1.addView(editText1);
		myDialog.show();

	}

	/**
	 * Form for val 10 with title "Change Pin"; getCommandString1 sends idx 9 as "com <old> <new> "
	 * plus LoginActivity.pass, e.g. "com 1234 5678 " plus the pass.
	 */
	private void getComplaintDialog() {
		myDialog = getMyDialog(10);
		TextView tv=(TextView)myDialog.findViewById(R.id.textViewtitle);
		tv.setText(defaultMenuItemsGPRS[9]);
		
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		editText1 = getEditText1();
		editText1.setInputType( InputType.TYPE_CLASS_NUMBER);
		editText1.setTextColor(Color.BLACK);
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,16)});
		tableRow1.addView(getTextView("Old Pin"));
		tableRow1.addView(editText1);

		
		editText2 = getEditText2();
		editText2.setLines(3);
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		TableRow tableRow2=(TableRow)myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("New Pin"));
		tableRow2.addView(editText2);
		
		myDialog.show();

	}

	/**
	 * Form for val 8 (idx 7); the first field is free text to allow either a number or an ID, and
	 * the amount is limited to 8 characters.
	 */
	private void getRevertPaymentDialog() {
		myDialog = getMyDialog(8);
		TextView tv=(TextView)myDialog.findViewById(R.id.textViewtitle);
		tv.setText(defaultMenuItemsGPRS[7]);
		editText1 = getEditText1();
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Mobile No/ID "));
		tableRow1.addView(editText1);
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,8)});
		TableRow tableRow2=(TableRow)myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Amount "));
		tableRow2.addView(editText2);
		
		myDialog.show();

	}

	/**
	 * Form for val 7 (idx 6), sent as "TFR <id> <amount> " plus LoginActivity.pass; the dealer
	 * grid opens this same form at position 5.
	 */
	private void getPaymentDialog() {
		myDialog = getMyDialog(7);
		TextView tv=(TextView)myDialog.findViewById(R.id.textViewtitle);
		tv.setText(defaultMenuItemsGPRS[6]);
		editText1 = getEditText1();
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Mobile No/ID "));
		tableRow1.addView(editText1);
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,8)});
		TableRow tableRow2=(TableRow)myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Amount "));
		tableRow2.addView(editText2);
		
		myDialog.show();

	}

	/**
	 * Form for val 5 (idx 4), sent as "TxId <value> " plus LoginActivity.pass; the field has no
	 * input type set, so letters are allowed, up to 16 characters.
	 */
	private void getRechargeEnquiryDialog() {
		myDialog = getMyDialog(5);
		TextView tv=(TextView)myDialog.findViewById(R.id.textViewtitle);
		tv.setText(defaultMenuItemsGPRS[4]);
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		editText1 = getEditText1();
		editText1.setFilters(new InputFilter[] {new InputFilterMinMaxLength(0,16)});
		tableRow1.addView(getTextView("Mobile No/ID "));
		tableRow1.addView(editText1);
		myDialog.show();

	}

	/**
	 * Spinner, number and amount form for val 4; it reaches the default branch of
	 * getCommandString1 and is sent as "STV <provider> <number> <amount> " plus
	 * LoginActivity.pass.
	 */
	private void getSTVDialog() {
		myDialog = getMyDialog(4);
		TextView tv=(TextView)myDialog.findViewById(R.id.textViewtitle);
		tv.setText(defaultMenuItemsGPRS[3]);
		
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Select Provider "));
		tableRow1.addView(getSpinner(stvProviders));
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,10)});
		TableRow tableRow2=(TableRow)myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Mobile Number "));
		tableRow2.addView(editText1);
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,8)});
		TableRow tableRow3=(TableRow)myDialog.findViewById(R.id.tableRow3);
		tableRow3.addView(getTextView("Amount "));
		tableRow3.addView(editText2);
		myDialog.show();

	}

	/**
	 * Same layout as the STV form with the postpaid list; val 3 gives idx 2 and the keyword "PP".
	 */
	private void getpostpaidDialog() {
		myDialog = getMyDialog(3);
		TextView tv=(TextView)myDialog.findViewById(R.id.textViewtitle);
		tv.setText(defaultMenuItemsGPRS[2]);
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Select Provider "));
		tableRow1.addView(getSpinner(Maintest.postpaidOperators));
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,10)});
		TableRow tableRow2=(TableRow)myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Mobile Number "));
		tableRow2.addView(editText1);
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,8)});
		TableRow tableRow3=(TableRow)myDialog.findViewById(R.id.tableRow3);
		tableRow3.addView(getTextView("Amount "));
		tableRow3.addView(editText2);
		myDialog.show();

	}

	/**
	 * DTH form for val 2; the subscriber number allows 16 digits instead of 10, and the command is
	 * "DTH <provider> <number> <amount> " plus LoginActivity.pass.
	 */
	private void getDTHDialog() {

		myDialog = getMyDialog(2);
		TextView tv=(TextView)myDialog.findViewById(R.id.textViewtitle);
		tv.setText(defaultMenuItemsGPRS[1]);
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Provider "));
		tableRow1.addView(getSpinner(dthProviders));
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,16)});
		TableRow tableRow2=(TableRow)myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Sr. No "));
		tableRow2.addView(editText1);
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,8)});
		TableRow tableRow3=(TableRow)myDialog.findViewById(R.id.tableRow3);
		tableRow3.addView(getTextView("Amount "));
		tableRow3.addView(editText2);
		
		myDialog.show();

	}

	
	/**
	 * Builds a 16sp black label in typeface tf for the left cell of a form row.
	 */
	private TextView getTextView(String txt) {
		TextView textView = new TextView(this);
		textView.setText(txt);
		
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		textView.setTypeface(tf);
		textView.setTextColor(Color.BLACK);
		return textView;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Spinner getSpinner1(String[] dataList, Integer[] arrayimages)
	{
		
			commonSpinner = new Spinner(this);
			commonSpinner.setBackgroundColor(Color.parseColor("#ffffff"));
			commonSpinner.setPopupBackgroundResource(R.drawable.colorxxm);
			 ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner, dataList);
		     commonSpinner.setAdapter(dataAdapter);	
		     return commonSpinner;
		
	}
	/**
	 * Creates a new spinner over dataList and stores it in commonSpinner as well as returning it,
	 * which is how the command builders find the selected provider.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private Spinner getSpinner(String[] dataList) {
		

		commonSpinner = new Spinner(this);
		commonSpinner.setBackgroundColor(Color.parseColor("#ffffff"));
		commonSpinner.setPopupBackgroundResource(R.drawable.colorxxm);
		 ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner, dataList);
	     commonSpinner.setAdapter(dataAdapter);	
	     return commonSpinner;
		
	}

	private EditText getEditText1() {
		editText1 = new EditText(this);
		editText1.setMaxLines(1);
		editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		editText1.setTypeface(tf);
		editText1.setTextColor(Color.BLACK);		
        return editText1;
	}

	private EditText getEditText2() {
		editText2 = new EditText(this);
		editText2.setMaxLines(1);
		editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		editText2.setTypeface(tf);
		editText2.setTextColor(Color.BLACK);	
		return editText2;
	}
	private EditText getEditText4() {
		editText4 = new EditText(this);
		editText4.setMaxLines(1);
		editText4.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		editText4.setTypeface(tf);
		editText4.setTextColor(Color.BLACK);	
		return editText4;
	}

	/**
	 * Recharge form for val 1, idx 0: provider spinner, 10-digit number and 8-digit amount, sent
	 * as e.g. "Rr AIRTEL 9876543210 50 " plus LoginActivity.pass.
	 */
	private void getMobileDialog() {
		myDialog = getMyDialog(1);
		TextView tv=(TextView)myDialog.findViewById(R.id.textViewtitle);
		tv.setText(defaultMenuItemsGPRS[0]);
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Select Provider "));
		tableRow1.addView(getSpinner(mobileProviderArray));
		editText1 = getEditText1();
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,10)});
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		TableRow tableRow2=(TableRow)myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Mobile Number "));
		tableRow2.addView(editText1);
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,8)});
		TableRow tableRow3=(TableRow)myDialog.findViewById(R.id.tableRow3);
		tableRow3.addView(getTextView("Amount "));
		tableRow3.addView(editText2);
		
		myDialog.show();

	}

	/**
	 * Shows the command for approval and sends it only on OK; the text shown may be masked, but
	 * the untouched message is what doRequest receives.
	 */
	private void createConfirmDialog(final String message) {
		 
		 final Dialog dialog=new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		TextView tv=(TextView)dialog.findViewById(R.id.textViewtitle1);
		tv.setText("Confirm Details");
		String pin="";
		// create pin string of same size as the original
		for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
			pin+="*";
		}
		TextView tv1=(TextView)dialog.findViewById(R.id.textViewmsg1);
		// Only occurrences preceded by a space are masked, and the mask has the same length as
		// AppUtils.RECHARGE_REQUEST_PIN, so the displayed layout keeps its width.
		String msg = message.replace(" "+AppUtils.RECHARGE_REQUEST_PIN, " "+pin);
		
		tv1.setText(msg);
		// Not cancelable, so the only ways out are OK, which sends, or Cancel.
		dialog.setCancelable(false);
		 final Button buttonOK = (Button)dialog.findViewById(R.id.BTN_OK1);
		
        buttonOK.setTypeface(tf);
        buttonOK.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					
					buttonOK.setVisibility(View.VISIBLE);
										
					// doRequest only starts the background task; the "Request sent." toast shows
					// as soon as the task is queued, before any reply arrives.
					doRequest(message);
					
					Toast.makeText(getApplicationContext(), "Request sent.",
							Toast.LENGTH_SHORT).show();
					
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Error in sending request.", Toast.LENGTH_SHORT)
							.show();
				}
				
				// Runs after the try and after the catch, so the dialog closes whether sending
				// failed or not.
				dialog.dismiss();
			}
		});
        

        Button buttonCancel = (Button)dialog.findViewById(R.id.BTN_CANCEL1);
       
        buttonCancel.setTypeface(tf);
        buttonCancel.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Wraps the command in the request URL and hands it to a new RequestTask; an AsyncTask can be
	 * executed once, so a new one is made for every request.
	 */
	private void doRequest(String message) {
		// URLEncoder.encode turns spaces into "+", and the replace then changes them to "%20"; a
		// literal "+" in the message is already "%2B" and is not touched. Example: "Bal 1234"
		// becomes "Bal%201234". The user name is appended without encoding.
		String requestUrl=Url+"Mob="+LoginActivity.userName.toString()+"&message="+URLEncoder.encode(message).replace("+","%20");
		RequestTask requestTask=new RequestTask();
		requestTask.execute(requestUrl);
	}

	/**
	 * Only sets the ad unit; requestNewInterstitial1 does the loading.
	 */
	private void setUpInterstitialAd1()
	{
		mInterstitialAd1 = new InterstitialAd(Maintest.this);
	    // set the ad unit ID
	    mInterstitialAd1.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
	}
	 private void requestNewInterstitial1() {
		 AdRequest adRequest1 = new AdRequest.Builder().build();
		 mInterstitialAd1.loadAd(adRequest1);
	
	}

	 
	/**
	 * Builds the shared form frame from the mydialog layout; callers add rows to its tableRow ids.
	 * val chooses the command that OK builds, through getCommandString1(val).
	 */
	private Dialog getMyDialog(final int val) {

		final Dialog dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);
		// Not cancelable, so a form closes only through its OK or Cancel, both of which dismiss
		// myDialog.
		dialog.setCancelable(false);
		
		Button buttonOK = (Button)dialog.findViewById(R.id.BTN_OK);
		buttonOK.setTypeface(tf);
		buttonOK.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The command is built before dismissing, while the field widgets still hold their
				// text; getCommandString1 then clears them through reset.
				createConfirmDialog(getCommandString1(val));
				myDialog.dismiss();
			}
		});

        Button buttonCancel = (Button)dialog.findViewById(R.id.BTN_CANCEL);
        buttonCancel.setTypeface(tf);
        buttonCancel.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				myDialog.dismiss();
			}
		});
        
		return dialog;
		
	}

	/**
	 * Builds a command from the shared widgets for the tiles that skip the form. idx = val - 1
	 * selects the branch and the commands entry. Only editText1 and editText2 are read, so et3Str
	 * and et4Str stay empty here.
	 */
	private String getCommandString(int val){
		
		String spinnerString ="";
		String et1Str="";
		String et2Str="";
		String et3Str="";
		String et4Str="";
		// val is 1-based like the tile numbers; commands is 0-based, so val 6 reads commands[5].
		int idx = val-1;
		// The spinner is read even for branches that do not use it, and commonSpinner may still
		// belong to an earlier dialog.
		if (commonSpinner!=null) {
			spinnerString = commonSpinner.getSelectedItem().toString();
			commonSpinner.getSelectedItemPosition();
		}
		if (editText1!=null) {
			et1Str = editText1.getText().toString();
		}
		if (editText2!=null) {
			et2Str = editText2.getText().toString();
		}
		
		String cmd="";
		
	
		
		// The tiles pass 6, 9, 13 and 14, which fall in this branch: keyword plus
		// LoginActivity.pass only, e.g. idx 12 gives "crlist " plus the pass.
		if(idx==5||idx==8||idx==12||idx==13||idx==14)
		{
			 cmd=commands[idx]+" "+LoginActivity.pass;
		}
		else if(idx==4||idx==10||idx==11)
		{
			// One field before the pass, e.g. idx 10 gives "srcmob 9876543210 " plus the pass.
			cmd=commands[idx]+" "+et1Str+" "+LoginActivity.pass;
		}
		else if(idx==7||idx==6)
		{
			cmd=commands[idx]+" "+et1Str+" "+et2Str+" "+LoginActivity.pass;
		}
		else if(idx==9)
		{
			// Here the pass sits between the two fields, unlike the idx 9 branch of
			// getCommandString1.
			cmd=commands[idx]+" "+et1Str+" "+LoginActivity.pass+" "+et2Str;
		}
		else if(idx==20)
		{
			 cmd="rpin "+et1Str;
		}
		else if(idx==21)
		{
			cmd="Act "+et1Str;
		}
		else if(idx==22)
		{
			cmd="Deact "+et1Str;
		}
		else if(idx==23)
		{
			cmd="Chk "+et1Str;
		}
		else if(idx==24)
		{
			cmd="SB "+et1Str;
		}
		else if(idx==25)
		{
			cmd="ST "+et1Str+" A "+et2Str;
		}
		else if(idx==26)
		{
			cmd="SF "+et1Str+" A "+et2Str;
		}
		else if(idx==27)
		{
			cmd="SC "+et1Str+" "+et2Str;
		}
		
		
		else if(idx==18)
		{
			cmd="MM "+et1Str+" "+et2Str+" "+et3Str+" "+et4Str;
		}
		else{
			
			// Default form: keyword, spinner value, two fields, then the pass, each separated by
			// one space; an empty field still leaves its separator.
			cmd=commands[idx]+" "+spinnerString+" "+et1Str+ " "+et2Str+" "+LoginActivity.pass;
		}
		
		// Runs after every value has been copied into strings, so clearing the widgets does not
		// change the returned command.
		reset();
		
		return cmd;
		
	}
	/**
	 * Used by every form's OK button through getMyDialog. It reads all four fields and the
	 * spinner, then picks a format by idx = val - 1. idx 20-27 and 18 build commands without
	 * LoginActivity.pass.
	 */
	private String getCommandString1(int val){
		
		String spinnerString ="";
		String et1Str="";
		String et2Str="";
		String et3Str="";
		String et4Str="";
		int idx = val-1;
		if (commonSpinner!=null) {
			spinnerString = commonSpinner.getSelectedItem().toString();
			commonSpinner.getSelectedItemPosition();
		}
		if (editText1!=null) {
			et1Str = editText1.getText().toString();
		}
		if (editText2!=null) {
			et2Str = editText2.getText().toString();
		}
		// editText3 and editText4 are set only by the money form and are only used by the idx 18
		// branch.
		if (editText3!=null) {
			et3Str = editText3.getText().toString();
		}
		if (editText4!=null) {
			et4Str = editText4.getText().toString();
		}
		
		String cmd="";
		
	
		
		// Bare keyword plus pass; forms never pass these vals, but the shape matches
		// getCommandString.
		if(idx==5||idx==8||idx==13||idx==14)
		{
			 cmd=commands[idx]+" "+LoginActivity.pass;
		}
		else if(idx==4||idx==10)
		{
			// Recharge enquiry (val 5) and search mobile (val 11) both end here, e.g. "TxId 12345
			// " plus the pass.
			cmd=commands[idx]+" "+et1Str+" "+LoginActivity.pass;
		}
		else if(idx==7||idx==6||idx==11)
		{
			// Payment (val 7), revert (val 8) and create user (val 12) send two fields then the
			// pass, e.g. "TFR 9876543210 500 " plus the pass.
			cmd=commands[idx]+" "+et1Str+" "+et2Str+" "+LoginActivity.pass;
		}
		else if(idx==9)
		{
			cmd=commands[idx]+" "+et1Str+" "+et2Str+" "+LoginActivity.pass;
		}
		else if(idx==20)
		{
			 // Dealer grid positions 0-3 call getSearchMob with 21-24, giving idx 20-23 and the
			 // commands rpin, Act, Deact and Chk with just the entered number.
			 cmd="rpin "+et1Str;
		}
		else if(idx==21)
		{
			cmd="Act "+et1Str;
		}
		else if(idx==22)
		{
			cmd="Deact "+et1Str;
		}
		else if(idx==23)
		{
			cmd="Chk "+et1Str;
		}
		else if(idx==24)
		{
			// Child balance from the dealer grid (val 25) is sent as "dal <number>" with no pass.
			cmd="dal "+et1Str;
		}
		else if(idx==25)
		{
			cmd="ST "+et1Str+" A "+et2Str;
		}
		else if(idx==26)
		{
			cmd="SF "+et1Str+" A "+et2Str;
		}
		else if(idx==27)
		{
			cmd="SC "+et1Str+" "+et2Str;
		}
		
		
		else if(idx==18)
		{
			// Money form (val 19): the four fields in row order, separated by single spaces.
			cmd="MM "+et1Str+" "+et2Str+" "+et3Str+" "+et4Str;
		}
		else{
			
			// Provider forms, vals 1-4 with idx 0-3, end here with the spinner value after the
			// keyword.
			cmd=commands[idx]+" "+spinnerString+" "+et1Str+" "+et2Str+" "+LoginActivity.pass;
		}
		
		reset();
		
		return cmd;
		
	}
	/**
	 * Puts the spinner back on its first entry and empties every field that has been created; null
	 * checks cover fields not yet built in this activity.
	 */
	private void reset() {
		if (commonSpinner!=null) {
			commonSpinner.setSelection(0);
		}
		if (editText1!=null) {
			editText1.setText("");
		}
		if (editText2!=null) {
			editText2.setText("");
		}
		if (editText3!=null) {
			editText3.setText("");
		}
		if (editText4!=null) {
			editText4.setText("");
		}
		
	}

	/**
	 * Consumes the Home key event when it reaches this activity and passes every other key to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			System.out.println("home btn");
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}

	}
	/**
	 * Opens a full-width grid dialog of the nine reportmenu entries. Each entry opens its own
	 * form; the grid stays open behind the form until the Exit entry at position 8 is tapped.
	 */
	protected void dealerMethod() {
		final Dialog dealerDialog = new Dialog(this);
		dealerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				 WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dealerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View dealerView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.homegridsubmenu, null);
		 dealerDialog.setContentView(dealerView);
		 // Not cancelable, so the Exit entry is the only way to close this grid.
		 dealerDialog.setCancelable(false);
		 dealerDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 dealerDialog.show();	
		 
		 GridView gvsub=(GridView)dealerView.findViewById(R.id.gridView1submenu);
		 MenuArrayAdapter1 maasub=new MenuArrayAdapter1(getApplicationContext(), reportmenu,reportmenuimages,"");
		 gvsub.setAdapter(maasub);
		 maasub.notifyDataSetChanged();
		 gvsub.setOnItemClickListener(new OnItemClickListener() {
			 @Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

				 // Positions 0-3 map to vals 21-24, e.g. position 2 gives val 23, the title
				 // reportmenu[2] and the command "Deact <number>".
				 if (position == 0) 
				 {
					 getSearchMob(21);
				    	
				 } 
				 else if (position == 1) {
					 getSearchMob(22);
				
				 } 
				 else if(position == 2)
				 {
					 getSearchMob(23);
					
				 }
				 else if(position == 3)
				 {
					 getSearchMob(24);
				    	
				 }
				 else if(position == 4)
				 {
					 getChildBalance(25);
				    	
				 }
				 else if(position == 5)
				 {
					 getPaymentDialog();
				    	
				 }
				 else if(position == 6)
				 {
					 getRevertPaymentDialog();
				    	
				 }
				 else if(position == 7)
				 {
					 getCreateUserDialog();
				    	
				 }
				 // Called for every position; only position 8 acts, by closing the grid.
				 work(position);
				 		 }
			 protected void work(int i) {
					if (i == 8) {
						dealerDialog.dismiss();
						
					}
									
					}
				});
		 
	}
	/**
	 * Number form for val 25; the title index is val - 21 = 4. A phonebook icon beside the field
	 * fills editText1 through FetchFromContact.
	 */
	private void getChildBalance(final int val) {
		myDialog = getMyDialog(val);
		TextView tv=(TextView)myDialog.findViewById(R.id.textViewtitle);
		int i=val-21;
		tv.setText(reportmenu[i]);
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,10)});
		imgView = getImgView();
		tableRow1.addView(getTextView("Mobile No "));
		tableRow1.addView(editText1);
		tableRow1.addView(imgView);
		imgView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FetchFromContact();
			}
		});
		myDialog.show();
		
	}
	/**
	 * Shared by grid positions 0-3; the title comes from reportmenu[val - 21], and the number
	 * allows 16 digits where the child balance form allows 10.
	 */
	private void getSearchMob(final int val) {
		myDialog = getMyDialog(val);
		TextView tv=(TextView)myDialog.findViewById(R.id.textViewtitle);
		int i=val-21;
		tv.setText(reportmenu[i]);
		TableRow tableRow1=(TableRow)myDialog.findViewById(R.id.tableRow1);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,16)});
		imgView = getImgView();
		tableRow1.addView(getTextView("Mobile No "));
		tableRow1.addView(editText1);
		tableRow1.addView(imgView);
		imgView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FetchFromContact();
			}
		});
		myDialog.show();
		
	}
	/**
	 * Creates the phonebook icon and also stores it in imgView.
	 */
	private ImageView getImgView() {
		imgView = new ImageView(this);
		imgView.setImageResource(R.drawable.phbook);
		return imgView;
	}
	private EditText getEditText3() {
		editText3 = new EditText(this);
		editText3.setMaxLines(1);
		editText3.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		editText3.setTypeface(tf);
		editText3.setTextColor(Color.BLACK);	
		return editText3;
	}
	
	/**
	 * Opens the full-screen contact picker with the phonebook panel shown and the call log panel
	 * hidden, then fills the list from the device contacts.
	 */
	public void FetchFromContact() {
		Dialog contactDialog = new Dialog(this);
		contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				 WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View contactView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contactsearch, null);
		 contactDialog.setContentView(contactView);
		 contactDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		 contactDialog.show();	
		 final EditText inputSearch;
		 ListView listView;
		 final ListView callView;
		 Button btnPhBook, btnCallLog;
		 LinearLayout LinearLayoutCall,LinearLayoutPh;
		 inputSearch = (EditText) contactView.findViewById(R.id.EditText01);
		 listView = (ListView) contactView.findViewById(R.id.ListView01);
		 callView=(ListView)contactView.findViewById(R.id.ListView01call);
		 
		 btnPhBook=(Button)contactView.findViewById(R.id.BTN_PHBOOK);
		 btnCallLog=(Button)contactView.findViewById(R.id.BTN_CALLLOG);
		 LinearLayoutCall=(LinearLayout)contactView.findViewById(R.id.LinearLayoutcall);
		 LinearLayoutPh=(LinearLayout)contactView.findViewById(R.id.LinearLayoutphone);
		 LinearLayoutPh.setVisibility(View.VISIBLE);
		 LinearLayoutCall.setVisibility(View.GONE);
		 methodPhonebook(listView, inputSearch, contactDialog);
		
	}
	/**
	 * Fills a searchable, sorted list of "name\nnumber" rows from the phone contacts. Picking a
	 * row writes its digits into the current editText1 and closes the picker. The returned cnumber
	 * is set only by the click handler, which runs later.
	 */
	private String methodPhonebook(ListView listView, final EditText inputSearch, final Dialog contactDialog) {

		list.clear();
		nameList.clear();

		ContentResolver cr = getContentResolver();
		// Queries every phone number row with all columns; a contact with several numbers gives
		// one row per number.
		Cursor c = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				null, null, null, null);

		while (c.moveToNext()) {
			String name = c
					.getString(c
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNumber = c
					.getString(c
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			ContactBean objContact = new ContactBean();
			objContact.setName(name);
			objContact.setPhoneNo(phoneNumber);
			list.add(objContact);
			nameList.add(name + "\n" + phoneNumber);
		}
		c.close();

		if (nameList != null && nameList.size() != 0) {

			// Sorting the strings orders rows by name first, then by number for equal names; the
			// list of ContactBean objects keeps query order.
			Collections.sort(nameList);

		}

		

		// The adapter is kept in the field so the search watcher can reach its filter.
		adapter = new ArrayAdapter<String>(Maintest.this, R.layout.contactrow,
				 nameList);

		listView.setAdapter(adapter);

		listView.setTextFilterEnabled(true);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				cnumber = ((TextView) view).getText().toString();

				// Keeps the text from the first newline onward, dropping the name; the newline
				// itself is removed by the trim that follows.
				cnumber = cnumber.substring(cnumber.indexOf("\n"));

				fetchednumber = cnumber;

				fetchednumber = fetchednumber.trim();

				fetchednumber = SplRemoverInt(fetchednumber);

				contactDialog.dismiss();
				// keep only the last ten digits
				if (fetchednumber.length() > 10) {

					// Example: "+91 98765-43210" becomes "919876543210" (12 digits) after
					// stripping, and this keeps "9876543210".
					fetchednumber = fetchednumber.substring(fetchednumber
							.length() - 10);
				}

				// Writes into whatever editText1 currently refers to, which is the first field of
				// the form that opened the picker.
				editText1.setText(fetchednumber, BufferType.EDITABLE);
				fetchednumber="";
			}

		});

		// Each change in the search box filters the adapter's rows by the typed text.
		inputSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {

				// get Filter from list and set text from editText

				adapter.getFilter().filter(cs);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		return cnumber;

	}
	
	/**
	 * Drops every non-digit character, e.g. "+91 (98) 76" becomes "919876".
	 */
	public String SplRemoverInt(String target) {
		return target.replaceAll("[^\\d]", "");
	}
/**
 * Sends one request URL off the main thread and shows the reply in an alert. A progress dialog
 * covers the screen from before the call until after the reply is handled.
 */
class RequestTask extends AsyncTask<String, Void, String>{
	/**
	 * Created with the task, so each request gets its own progress dialog.
	 */
	ProgressDialog dialog=new ProgressDialog(Maintest.this);
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		// Runs on a background thread; params[0] is the URL built by doRequest.
		return con.postRequest(params[0], Maintest.this);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// An empty reply shows no alert; any other text is shown as-is under the title "Response".
		if(!result.equals("")){
			
			AlertDialog alertDialog = new AlertDialog.Builder(Maintest.this).create();
			alertDialog.setTitle("Response");
			alertDialog.setMessage(result);
			alertDialog.show();
		
		}
		// Dismissed after the alert is shown, on the main thread, whether or not there was a reply
		// to show.
		dialog.dismiss();
	}
	
}
}
