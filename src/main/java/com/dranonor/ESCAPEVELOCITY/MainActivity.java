package com.dranonor.ESCAPEVELOCITY;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.selravo.kartumenujusehat.R;

/*
 * This activity will show the main browser screen
 * with the web url set in Appcontent.
 */
public class MainActivity extends Activity {

	// browser: web view
	private WebView mWebView;

	// browser: web url and one page mode
	String webUrl = Appcontent.webUrl;
	Boolean onePageApp = Appcontent.onePageApp;

	// notification messages
	String connectionErrorMessage = Appcontent.connectionErrorMessage;

	/*
	 * Starts the browser on the web url
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mWebView = (WebView) findViewById(R.id.webView1);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new BrowserViewClient());
		mWebView.loadUrl(webUrl);
	} // end of on create

	// toast message
	public void toast (String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	} // end of toast

	/*
	 * Keeps links inside the web view; in one page mode
	 * links that leave the web url open in the phone's browser
	 */
	private class BrowserViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (onePageApp == true && url.startsWith(webUrl) == false) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				mWebView.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			toast(connectionErrorMessage);
		}

	} // end of BrowserViewClient

}
