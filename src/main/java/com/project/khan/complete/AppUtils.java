package com.project.khan.complete;

public class AppUtils {

	// URL to process the recharge request from the client phone (normally an http server)
	final static public String	RECHARGE_REQUEST_URL				= "http://recharge-portal.example/android.php?";
	// Format of the parameters we send with the above url ("<mobile_number>" and "<message>" are replaced
	// before the request is sent)
	final static public String	RECHARGE_REQUEST_URL_PARAMETERS		= "Mob=<mobile_number>&message=<message>";
	// Name of the preference for the gateway numbers list
	final static public String	GATEWAY_NUMBERS_LIST_PREFERENCE		= "all_gatewaynumbers";
	final static public String	GATEWAY_NUMBER_PREFERENCE			= "gatewaynumber";
	// Name of the preference for the pin
	final static public String	PIN_EDIT_TEXT_PREFERENCE			= "pin";
	final static public String	USER_NAME_EDIT_TEXT_PREFERENCE		= "username";
	static public String	RECHARGE_REQUEST_PIN				= "";
	static public String	RECHARGE_REQUEST_MOBILENO			= "9000000000";
	// Name of the preference for the gtalk user account
	final static public String	GTALK_USERID_PREFERENCE				= "gtalkuser";
	// Name of the preference for the gtalk user account password
	final static public String	GTALK_PASSWORD_PREFERENCE			= "gtalkpass";
	// Name of the preference for the gtalk user recipient
	final static public String	GTALK_RECIPIENT_PREFERENCE			= "gtalkrecipient";
	// Name of the preference for the chosen transmission mode
	final static public String	COMM_MODE_PREFERENCE				= "commode";

	public static String arrayToString(String[] data) {
		StringBuilder outputbuffer = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (outputbuffer.length() == 0) {
				if (data[i] != null && !data[i].equals(""))
					outputbuffer.append(data[i]);
			}
			else {
				if (data[i] != null && !data[i].equals(""))
					outputbuffer.append("," + data[i]);
			}
		}
		return outputbuffer.toString();
	}
}
