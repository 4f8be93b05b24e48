/*
 * Reports whether the device has a connected Wi-Fi or mobile network. The constructor stores a
 * Context in a static field, so an instance must be built before the static checkInternet() is
 * called, and every later call uses the Context from the most recent construction.
 */
package Http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternet {
	
	static 	Context context;
	static  ConnectivityManager connectivity;
	static  NetworkInfo wifiNetworkInfo,mobileNetworkInfo;
	
	public CheckInternet(Context c)
	{
	  CheckInternet.context =c;
	}
	
	public static boolean checkInternet(){
		
		boolean Flag=false;
		
		// The connectivity service and both network infos are fetched again on each call, so the
		// result reflects the state at that moment.
		connectivity=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiNetworkInfo=connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		mobileNetworkInfo=connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		// Devices without a given radio report no info for that network type
		if(((wifiNetworkInfo!=null&&wifiNetworkInfo.isConnected())||(mobileNetworkInfo!=null&&mobileNetworkInfo.isConnected())))
		{
		   Flag=true;
		}else{
		   Flag=false;
		}

		return Flag;
		
	}

}
