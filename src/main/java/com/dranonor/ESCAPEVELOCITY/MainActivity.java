/*
 * Runs the app's main browser screen: onCreate takes its settings from Appcontent, opens the start
 * page or the page saved in the "MyPref" preferences, and sets up the rate prompt, banner and
 * interstitial. BrowserViewClient routes every link through shouldOverrideUrlLoading. On each
 * finished page it sets pageFinished, so the interstitial is shown only once both a page and the
 * ad have loaded. onStop, the options menu and onCreate share the "SaveLastUrl" and "LastUrl"
 * keys, so a page stored on stop is the one loaded on the next start while the option stays
 * ticked.
 */
package com.dranonor.ESCAPEVELOCITY;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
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
	/**
	 * Like every setting field here, this is copied from Appcontent when the object is
	 * constructed, before onCreate, so changing it on a built activity before its lifecycle starts
	 * overrides the setting for that instance only.
	 */
	Boolean onePageApp = Appcontent.onePageApp;

	// browser: contact url and last visited url option
	String contactUrl = Appcontent.contactUrl;
	boolean saveLastUrl = Appcontent.saveLastUrl;

	// app: name and store page
	String appName = Appcontent.appName;
	/**
	 * Store page for this package, used by the Rate button and as the share link when shareUrl is
	 * the text "null".
	 */
	String storeUrl = "https://play.google.com/store/apps/details?id=" + Appcontent.packageName;

	// share app
	String shareUrl = Appcontent.shareUrl;
	String shareMessage = Appcontent.shareMessage;

	// rate app
	boolean rateActive = Appcontent.rateActive;
	/**
	 * Number of earlier counted starts needed before rate() shows its dialog.
	 */
	int usesBeforeRateLaunch = Appcontent.usesBeforeRateLaunch;

	// admob: banner and interstitial
	Boolean admobBannerActive = Appcontent.admobBannerActive;
	Boolean admobInterstitialActive = Appcontent.admobInterstitialActive;
	String admobBannerID = Appcontent.admobBannerID;
	String admobInterstitialID = Appcontent.admobInterstitialID;
	InterstitialAd interstitial;
	/**
	 * Set by any finished page and never cleared; showInterstitial does nothing until it is true.
	 */
	boolean pageFinished;

	// topbar and option menu
	Boolean topBarActive = Appcontent.topBarActive;
	Boolean optionMenuActive = Appcontent.optionMenuActive;

	// notification messages
	String connectionErrorMessage = Appcontent.connectionErrorMessage;

	/**
	 * Holds Uses, Rated, SaveLastUrl and LastUrl; it outlives the activity, so these values carry
	 * over between starts.
	 */
	SharedPreferences pref;

	/*
	 * Starts the browser on the web url, or the last visited url,
	 * with the topbar, rate dialog and ads set in Appcontent
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);

		if (topBarActive == false) {
			getActionBar().hide();
		}

		mWebView = findViewById(R.id.webView1);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new BrowserViewClient());
		// saveLast() needs pref, assigned above; with saving on, the stored LastUrl loads, or
		// webUrl if nothing was stored yet.
		mWebView.loadUrl(saveLast() ? pref.getString("LastUrl", webUrl) : webUrl);

		if (rateActive == true) {
			rate();
		}

		if (admobBannerActive == true) {
			AdView banner = new AdView(this);
			banner.setAdSize(AdSize.BANNER);
			banner.setAdUnitId(admobBannerID);
			((LinearLayout) findViewById(R.id.mainLayout)).addView(banner);
			banner.loadAd(new AdRequest.Builder().build());
		}

		if (admobInterstitialActive == true) {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(admobInterstitialID);
			// Showing is tried from here and from onPageFinished; whichever event comes second
			// finds both conditions true.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					showInterstitial();
				}
			});
			interstitial.loadAd(new AdRequest.Builder().build());
		}
	} // end of on create

	// stores the page shown when the app is left
	@Override
	protected void onStop() {
		super.onStop();
		if (saveLast()) {
			// Stores the page shown at stop time for the next onCreate to load.
			pref.edit().putString("LastUrl", mWebView.getUrl()).commit();
		}
	}

	// true while save last page is ticked
	private boolean saveLast() {
		// Needs both the Appcontent feature switch and the user's menu tick, which defaults to
		// off.
		return saveLastUrl && pref.getBoolean("SaveLastUrl", false);
	}

	// shows the interstitial once it is loaded and the first page has finished
	void showInterstitial() {
		// Clearing the field makes later calls fail the null check, so the ad shows at most once
		// per activity.
		if (pageFinished && interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
			interstitial = null;
		}
	}

	/*
	 * Counts the starts and asks for a rating until the user rates
	 */
	public void rate() {
		// The count is read before the increment: with usesBeforeRateLaunch 3, starts see 0, 1 and
		// 2 with no dialog, and the fourth start shows it.
		int uses = pref.getInt("Uses", 0);
		pref.edit().putInt("Uses", uses + 1).commit();
		// Only the Rate button stores Rated; Later stores nothing, so the dialog returns on the
		// next start.
		if (uses >= usesBeforeRateLaunch && pref.getBoolean("Rated", false) == false) {
			new AlertDialog.Builder(this)
				.setTitle(appName)
				.setMessage("Please rate " + appName)
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pref.edit().putBoolean("Rated", true).commit();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
					}
				})
				.setNegativeButton("Later", null)
				.show();
		}
	} // end of rate

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (optionMenuActive == false) {
			// Returning false keeps the menu from being shown.
			return false;
		}
		getMenuInflater().inflate(R.menu.main, menu);
		// The save item is hidden when the feature is off, and its tick mirrors the stored choice.
		menu.findItem(R.id.saveLastUrl).setVisible(saveLastUrl).setChecked(saveLast());
		return true;
	}

	/*
	 * Option menu: share, contact us, save last page
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.share:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, shareMessage + (shareUrl.equals("null") ? storeUrl : shareUrl));
			startActivity(Intent.createChooser(share, appName));
			return true;
		case R.id.contact:
			mWebView.loadUrl(contactUrl);
			return true;
		case R.id.saveLastUrl:
			// Checkable menu items do not toggle themselves; the new state is stored at once and
			// is used at the next stop and start.
			item.setChecked(!item.isChecked());
			pref.edit().putBoolean("SaveLastUrl", item.isChecked()).commit();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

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
			// In one page mode, webUrl plus "page.php" starts with webUrl and loads here, while
			// any other address goes to an outside viewer.
			if (onePageApp == true && url.startsWith(webUrl) == false) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				mWebView.loadUrl(url);
			}
			// True stops the WebView loading the url itself, since both branches already handled
			// it.
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			toast(connectionErrorMessage);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Lets an ad that loaded before the page finished show now.
			pageFinished = true;
			showInterstitial();
		}

	} // end of BrowserViewClient

}
