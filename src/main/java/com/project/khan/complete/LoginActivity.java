/*
 * Login screen that checks that the mobile number and password fields are filled, saves both to
 * the default shared preferences and to the static PIN in AppUtils, and then, if a network is
 * connected, sends an Auth request on a background task through httpconnection. A reply containing
 * "true" in any case opens Maintest and closes this screen, and any other non-empty reply is shown
 * in a toast. Two banner ads are requested when the screen is created.
 */
package com.project.khan.complete;

import Http.CheckInternet;
import Http.httpconnection;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.net.URLEncoder;

public class LoginActivity extends AppCompatActivity {
    /**
     * Static, so the last entered values can still be read after this activity finishes; both are
     * overwritten at the start of every click, even when validation then fails.
     */
    public static String userName = null;
    public static String pass = null;
    String message = null;
    Button ok;
    EditText un, pw;
    TextView error;
    /**
     * Holds only the bare endpoint until a valid click replaces it with the full login URL.
     */
    String Url = AppUtils.RECHARGE_REQUEST_URL;
    private AdView mAdView;
    private PublisherAdView mAdView1;
    /**
     * Used from the background thread by Mylogin to send the request.
     */
    httpconnection con = new httpconnection();
    
    CheckInternet checkInternet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        
        // Constructing it stores this activity as the Context that the static checkInternet()
        // reads.
        checkInternet=new CheckInternet(this);

        mAdView1 = (PublisherAdView) findViewById(R.id.ad_view1);
        PublisherAdRequest adRequest1 = new PublisherAdRequest.Builder()
                .build();
        mAdView1.loadAd(adRequest1);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        ok = (Button) findViewById(R.id.btn_login);
        un = (EditText) findViewById(R.id.et_un);
        pw = (EditText) findViewById(R.id.et_pw);
        error = (TextView) findViewById(R.id.tv_error);
        
       

        // The number is checked before the password, so when both are blank only the number
        // message appears; the error text is not cleared on later clicks.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
                userName = un.getText().toString();
                pass = pw.getText().toString();

                if (userName == null || userName.equals("")) {
                    error.setText("Mobile Number field is blank.");
                } else {

                    if (pass == null || pass.equals("")) {
                        error.setText("Password field is blank.");

                    } else {
                        // Example: number 98765 and password "ab c" give the endpoint followed by
                        // Mob=98765&message=Auth%20ab+c, because the one-argument
                        // URLEncoder.encode turns a space into "+" and uses the platform default
                        // charset.
                        Url = AppUtils.RECHARGE_REQUEST_URL + "Mob=" + URLEncoder.encode(un.getText().toString())
                                + "&message=Auth%20" + URLEncoder.encode(pw.getText().toString());
                        
                        // The credentials are saved before the network check, so they persist even
                        // when no request is sent.
                        final SharedPreferences.Editor editor = PreferenceManager
        						.getDefaultSharedPreferences(LoginActivity.this).edit();
        				
        				userName = un.getText().toString();
        				pass = pw.getText().toString();
        				AppUtils.RECHARGE_REQUEST_PIN = pass;
        				editor.putString(
        						AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE,
        						userName);
        				editor.putString(AppUtils.PIN_EDIT_TEXT_PREFERENCE,
        						pass);
        				editor.commit(); // you must not forget this!
        				
        				// With no connected network the click does nothing more and shows no
        				// message.
        				if(checkInternet.checkInternet())
                        {
                        	Mylogin mylogin=new Mylogin();
                        	mylogin.execute(Url);
                        }
        				
                       

                    }
                }


            }
        });
    }
    
    
    /**
     * Shows a progress dialog, runs the request off the UI thread, then handles the reply back on
     * the UI thread.
     */
    class Mylogin extends AsyncTask<String, Void, String>
    {
    	
    	/**
    	 * Created together with the task, so each click gets its own dialog.
    	 */
    	ProgressDialog p=new ProgressDialog(LoginActivity.this);
    	
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		 p.setTitle("Please Wait");
    		 p.setMessage("checking credentials");
    		 p.show();
    	}
    
    	@Override
    	protected String doInBackground(String... params) {

    		// params[0] is the full login URL built in onClick.
    		return con.postRequest(params[0],LoginActivity.this);
    	}
    	
    	
    	@Override
    	protected void onPostExecute(String result) {
    		super.onPostExecute(result);
    		
    		 // The match is case-insensitive and can be anywhere in the reply, so "Login TRUE"
    		 // also counts as success.
    		 if(result.toLowerCase().contains("true"))
    	     {
    			
    			Intent in=new Intent(LoginActivity.this,Maintest.class);
    			startActivity(in);
    			Toast.makeText(LoginActivity.this,""+result, Toast.LENGTH_LONG).show();
    			// Finishing removes this screen, so pressing back in Maintest does not return to
    			// the login form.
    			finish();
    			}
    		else if(!result.equals(""))
    		Toast.makeText(LoginActivity.this,""+result, Toast.LENGTH_LONG).show();
    		// Reached on both branches, so the dialog is closed whether or not login succeeded.
    		p.dismiss();
    	}

    	
    }


    /**
     * Alternative login task that builds a GET query from the parameter template and the message
     * field, sends it with CustomHttpClient and strips the whitespace from the reply.
     */
    class logintask extends AsyncTask<String, Void, String> {
        TextView error;
        ProgressDialog p = new ProgressDialog(LoginActivity.this);
        String res = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String reqURL = AppUtils.RECHARGE_REQUEST_URL;
            // Example: message "Auth x" and user 98765 become Mob=98765&message=Auth+x, then every
            // "+" becomes %20, giving message=Auth%20x; a "+" inside the user name is converted
            // too.
            String parameters = AppUtils.RECHARGE_REQUEST_URL_PARAMETERS
                    .replaceAll("<message>",
                            URLEncoder.encode(message))
                    .replaceAll("<mobile_number>",
                            userName).replace("+", "%20");

            Log.i("login", ":" + reqURL + parameters);

            res = CustomHttpClient.executeHttpGet(reqURL + parameters);
            // Removes all whitespace, including whitespace inside the reply, so "Login true"
            // becomes "Logintrue", which still contains "true".
            res = res.replaceAll("\\s", "");
            Log.i("Response :: ", res);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (!result.equals(""))
                Toast.makeText(LoginActivity.this, "" + result,
                        Toast.LENGTH_LONG).show();


            // indexOf is case-sensitive, so only a reply with lowercase "true" reaches the else
            // branch, and the inner lowercase check then always holds.
            if (result == null
                    || result.equals("")
                    || result.indexOf("true") == -1) {

                error.setText("Sorry!! Incorrect Mobile Number or Password");


            } else {
                {
                    if (result.toLowerCase().contains("true")) {


                        Toast.makeText(LoginActivity.this, result,
                                Toast.LENGTH_SHORT).show();
                        Intent in = new Intent(LoginActivity.this,
                                Maintest.class);
                        // Unlike Mylogin, this branch leaves the login activity on the back stack.
                        startActivity(in);

                    }
                }
            }
        }

    }


}
