/*
 * Launch screen that waits SPLASH_TIME_OUT and then routes the user. A "Valid" value of 7 in the
 * "MyPref" preferences, written by Registration, sends the user to MainActivity. So does
 * registrationActive being false. Otherwise the user goes to Registration. Each branch first
 * checks the network through ConnectivityManager. Without a connection it shows
 * connectionErrorMessage and finishes without opening anything else. The "Valid" check comes
 * first, so a registered user skips the form even when registration is enabled.
 */
package com.dranonor.ESCAPEVELOCITY;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.Toast;

import com.selravo.kartumenujusehat.R;

/*
 * This activity will show the splashscreen at beginning of app.
 * Delays the loading of next activities depending the registration
 * set up in Appcontent.
 */
public class Splashscreen extends Activity {

	/**
	 * Milliseconds passed to postDelayed, so each route starts about 4 seconds after onCreate.
	 */
	private static int SPLASH_TIME_OUT = 4000;
	String connectionErrorMessage = Appcontent.connectionErrorMessage;
	Boolean registrationActive = Appcontent.registrationActive;

	/*
	 * handles activity on creation, check network
	 * and delays the loading of next activities
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);
		
		
		// Same preferences file Registration writes; getInt falls back to 0 when "Valid" was never
		// stored, so new installs do not take the first branch.
		SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		// Check registration
		int Valid = settings.getInt("Valid", 0);
		
		// If have access
		if (Valid == 7) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// This method will be executed once the timer is over
					// Start your app main activity
					ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 

				    // getActiveNetworkInfo can return null when no network is active, so the null
				    // test must come before isConnected.
				    if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected())
				    {
				    	Intent i = new Intent(Splashscreen.this, MainActivity.class);
						startActivity(i);	
				    }
				    else
				    {
				    	// When offline, the toast is shown and the activity finishes, so the app
				    	// closes instead of moving on.
				    	toast(connectionErrorMessage);
				    	finish();	
				    }		
					// close this activity
					finish();
				}
			}, SPLASH_TIME_OUT);		
			
		} else if (registrationActive == false) {
			
			// Reached only by users without a stored registration while Appcontent disables
			// registration.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// This method will be executed once the timer is over
					// Start your app main activity
					ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 

				    if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected())
				    {
				    	Intent i = new Intent(Splashscreen.this, MainActivity.class);
						startActivity(i);	
				    }
				    else
				    {
				    	toast(connectionErrorMessage);
				    	finish();	
				    }		
					// close this activity
					finish();
				}
			}, SPLASH_TIME_OUT);		
			
		} else {
			
			// Registration required
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// This method will be executed once the timer is over
						// Start the registration activity
						ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 

					    if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected())
					    {
					    	// The only route into Registration; it needs both registrationActive
					    	// true and no stored "Valid" value of 7.
					    	Intent i = new Intent(Splashscreen.this, Registration.class);
							startActivity(i);	
					    }
					    else
					    {
					    	toast(connectionErrorMessage);
					    	finish();	
					    }		
						// close this activity
						finish();
					}
				}, SPLASH_TIME_OUT);		
			}
		
	} // end of on create
	
	/*
	 * toast messages
	 */
	public void toast (String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	} // end of toast 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.splashscreen, menu);
		return true;
	}

}
