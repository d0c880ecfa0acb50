/*
 * Registration form that validates name, mobile number and age against the Appcontent limits and
 * submits them as a GET query in an embedded WebView. A valid click writes the name and age to the
 * "MyPref" preferences and sets state. When the WebView finishes loading, SecretViewClient reads
 * state. A regular user gets the "Valid" preference written and returns to Splashscreen. An admin
 * name goes straight to MainActivity. A load error returns to Splashscreen so the user can try
 * again. The two targetGlobal branches differ only in whether the mobile number is checked.
 */
package com.dranonor.ESCAPEVELOCITY;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selravo.kartumenujusehat.R;

/*
 * This activity will show the user registration
 * according to the configuration in Appcontent.
 */
public class Registration extends Activity {

		// registration: input
		private EditText name;
		private EditText mobile;
		private EditText age; 

		// registration: submit button
		private Button submit;

		// registration: web view
		private WebView mWebView;
		
		// registration: target flag
		Boolean targetGlobal = Appcontent.targetGlobal;
		
		// registration: user-agent conditions
		int userNameMinCharLength = Appcontent.userNameMinCharLength; 
		/**
		 * Copied from Appcontent when the activity is constructed and shared by both validation
		 * branches; for example, a name must have at least 3 characters, so "Al" fails and "Ana"
		 * passes.
		 */
		int userAgeMin = Appcontent.userAgeMin; 
		int userMobileCharLength = Appcontent.userMobileCharLength; 
		char userMobileFirstChar = Appcontent.userMobileFirstChar; 
		String adminName = Appcontent.adminName; 
		
		// registration: external account service (php) 
		String phpUrl = Appcontent.phpUrl;			
		
		// notification messages
		String welcomeMessage = Appcontent.welcomeMessage;
		String connectionErrorMessage = Appcontent.connectionErrorMessage;
		
		// alert messages
		String underageErrorMessage = Appcontent.underageErrorMessage;
		String invalidAgeErrorMessage = Appcontent.invalidAgeErrorMessage;
		String invalidNameErrorMessage = Appcontent.inValidNameErrorMessage;
		String invalidMobileNumberErrorMessage = Appcontent.invalidMobileNumberErrorMessage;
		String emptyFieldErrorMessage = Appcontent.emptyFieldErrorMessage;
		String loadingMessage = Appcontent.loadingMessage;
			
		/**
		 * Set only by a valid submit: 0 when the name contains adminName, 1 otherwise.
		 * onPageFinished reads it to choose where to go. Until a submit it holds Java's default 0.
		 */
		int state;
		
		/*
		 * Starts registration activity
		 */
		@SuppressLint("SetJavaScriptEnabled")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_registration);

			name = findViewById(R.id.editText1);
			mobile = findViewById(R.id.editText2);
			age = findViewById(R.id.editText3);

			submit = findViewById(R.id.button1);

			mWebView = findViewById(R.id.webView1);
			mWebView.getSettings().setJavaScriptEnabled(true);		
			// The custom client feeds page-finished and error events back into this activity, so
			// navigation after submitting depends on it being installed before any loadUrl.
			mWebView.setWebViewClient(new SecretViewClient());
			
			// Must come after the findViewById calls, because the listener reads submit and the
			// three text fields.
			submission();
		}
		
		/*
		 * Validates the user according to the configuration in Appcontent
		 */
		public void submission() {
			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					String Sname = name.getText().toString();
					String Smobile = mobile.getText().toString();
					String Sage = age.getText().toString();
					
					// Reads targetGlobal copied from Appcontent; true skips the mobile-number
					// format checks, false enforces length and first character.
					if (targetGlobal == true) {
						
						if (Sname.matches("") == false && Smobile.matches("") == false  && Sage.matches("") == false) {
							
							// mobile number format is not checked
							if(Sname.length() < userNameMinCharLength) {

								toast(invalidNameErrorMessage);
							
							} else if(Sage.length() > 2) {
								
								// The length check runs before parsing, so an age of "120" (3
								// characters) is refused here and never reaches the minimum-age
								// comparison.
								toast(invalidAgeErrorMessage);
							
							} else if(Integer.parseInt(Sage) < userAgeMin) {
								
								// Age "9" has length 1, parses to 9, and 9 < 13 gives the underage
								// message; "13" falls through to submission.
								toast(underageErrorMessage);
								
							} else { 
								
								submit.setText(loadingMessage);
								// Each value is percent-encoded so spaces or '&' in input cannot
								// break the query; a name "Ana & Bo" is sent as x=Ana%20%26%20Bo.
								mWebView.loadUrl(phpUrl + "?w=" + Uri.encode(Smobile) + "&x=" + Uri.encode(Sname) + "&e=" + Uri.encode(Sage));

								// Name and age are stored in the same "MyPref" file Splashscreen
								// reads; commit() writes synchronously before state is set.
								SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = pref.edit();
								editor.putString("SharedSname", Sname); 
								editor.putString("SharedSage", Sage);
								editor.commit();
								

								// contains is case-sensitive and matches anywhere, so "superadmin"
								// gives state 0 but "Admin" gives state 1.
								if (Sname.contains(adminName)) {
									state = 0;	
								} else {
									state = 1;
								}
								
							} 
							
						} else {
							
							toast(emptyFieldErrorMessage);
						}
						
							
					// mobile number is required
					} else if (targetGlobal == false) { 
						
						if (Sname.matches("") == false && Smobile.matches("") == false  && Sage.matches("") == false) {
							
							if(Sname.length() < userNameMinCharLength) {

							toast(invalidNameErrorMessage);
								
						    } else if(Smobile.length() != userMobileCharLength) {
							
							    // Mobile "9123456" has 7 characters against the required 8 and
							    // stops here; the first-character check below only runs on
							    // 8-character input.
							    toast(invalidMobileNumberErrorMessage);
						
						    } else if(Smobile.charAt(0) != userMobileFirstChar) {
						    
							    toast(invalidMobileNumberErrorMessage);
						    
						    } else if(Sage.length() > 2) {
									
								toast(invalidAgeErrorMessage);
							
							} else if(Integer.parseInt(Sage) < userAgeMin) {
								
								toast(underageErrorMessage);
								
							} else {
								
								submit.setText(loadingMessage);
								mWebView.loadUrl(phpUrl + "?w=" + Uri.encode(Smobile) + "&x=" + Uri.encode(Sname) + "&e=" + Uri.encode(Sage));

								SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = pref.edit();
								editor.putString("SharedSname", Sname); 
								editor.putString("SharedSage", Sage);
								editor.commit();
								
								if (Sname.contains(adminName)) {
									state = 0;	
								} else {
									state = 1;
								}
								

							} 
							
						} else {
							
							toast(emptyFieldErrorMessage);
						}
							
					} // end of target global
					
				} // end of on click view
				
			}); // end of on click listener
			
		} // end of submission
			
	    // toast message
		public void toast (String message) {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		} // end of toast 
			
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.registration, menu);
			return true;
		}

		/*
		 * Override url inside web view client
		 */
		private class SecretViewClient extends WebViewClient {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links stay inside this WebView, so every further page that finishes loading
				// fires onPageFinished again with the same state.
				mWebView.loadUrl(url);
				return true;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			    super.onReceivedError(view, errorCode, description, failingUrl);
			    // A failed load shows the connection message and returns to Splashscreen, which
			    // checks the network and prefs again before routing.
			    toast(connectionErrorMessage);
			    
			    Intent i = new Intent(Registration.this, Splashscreen.class);
				/* Allow user to re-attempt */
				startActivity(i);
				// destroy activity
				finish();
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				if (state == 1) {
					Toast.makeText(getApplicationContext(), welcomeMessage, Toast.LENGTH_LONG).show();
					SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					// 7 is the value Splashscreen compares against to send the user straight to
					// MainActivity on later starts.
					editor.putInt("Valid", 7);
					editor.commit();
					
					Intent i = new Intent(Registration.this, Splashscreen.class);
					startActivity(i);
					// destroy activity
					finish();
				} else if(state == 0) {
					// The admin path writes no "Valid" value, so the next launch does not treat
					// the user as registered.
					Toast.makeText(getApplicationContext(), "Admin Mode", Toast.LENGTH_LONG).show();
					Intent i = new Intent(Registration.this, MainActivity.class);
					startActivity(i);
					// destroy activity
					finish();
					
				} else {
					toast("Error code:1");
				}
			}
	    
		} // end of SecretViewClient

}
