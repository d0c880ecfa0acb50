/*
 * Robolectric tests for MainActivity's browser, menu, save-last-page, rate and ad behaviour.
 * build() creates the activity without running its lifecycle, so a test can change its setting
 * fields first. start() then runs create, start and resume and returns the installed WebViewClient
 * so its callbacks can be called directly. Several tests build activities one after another, and
 * the "MyPref" preferences persist between them within a test, which is how stored pages and
 * counts reach the next start.
 */
package com.dranonor.ESCAPEVELOCITY;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdView;
import com.selravo.kartumenujusehat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * A page under the start address, so one page mode keeps it in the web view.
	 */
	static final String PAGE = Appcontent.webUrl + "page.php";
	/**
	 * Must equal MainActivity's storeUrl for the share and rate checks.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=com.selravo.kartumenujusehat";

	ActivityController<MainActivity> controller;
	MainActivity main;
	WebView web;

	// builds the main screen, whose fields a test sets before it starts
	private MainActivity build() {
		controller = Robolectric.buildActivity(MainActivity.class);
		// Kept in main so helpers and assertions act on the most recently built activity.
		return main = controller.get();
	}

	private WebViewClient start(MainActivity built) {
		controller.setup();
		web = (WebView) built.findViewById(R.id.webView1);
		return shadowOf(web).getWebViewClient();
	}

	// the options menu as the action bar shows it
	private Menu menu() {
		Menu menu = new RoboMenu(main);
		// Fills a fake menu the way the framework would, so items can be found and selected.
		main.onCreateOptionsMenu(menu);
		return menu;
	}

	// starts the main screen, returns the rate dialog it shows, if any
	private AlertDialog rateDialog(boolean rateActive) {
		build().rateActive = rateActive;
		start(main);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog can return an already dismissed dialog from an earlier start; only
		// a showing one counts.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void showsTheSiteWithJavaScriptAndTopBar() {
		// Calling the error callback directly checks the toast without any network.
		start(build()).onReceivedError(web, -2, "offline", Appcontent.webUrl);
		assertEquals(Appcontent.webUrl, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals(Appcontent.connectionErrorMessage, ShadowToast.getTextOfLatestToast());
		assertTrue(main.getActionBar().isShowing());
		// A second activity in the same test; the field is set before start so onCreate sees it.
		build().topBarActive = false;
		start(main);
		assertFalse(main.getActionBar().isShowing());
	}

	@Test
	public void linksStayInsideUnlessOnePageModeLeavesTheSite() {
		String outside = "http://elsewhere.example/";
		// Under the Appcontent settings the outside address is expected to load in the web view;
		// true means the client handled it.
		assertTrue(start(build()).shouldOverrideUrlLoading(web, outside));
		assertEquals(outside, shadowOf(web).getLastLoadedUrl());

		build().onePageApp = true;
		WebViewClient client = start(main);
		assertTrue(client.shouldOverrideUrlLoading(web, outside));
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(outside, browser.getDataString());
		// The web view still shows the start page, so the outside address went only to the started
		// intent.
		assertEquals(Appcontent.webUrl, shadowOf(web).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, PAGE);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void menuSharesAndContacts() {
		start(build());
		// The first pass expects the store page under the Appcontent shareUrl; the pass then sets
		// shareUrl, so the second pass expects PAGE.
		for (String link : new String[] {STORE, PAGE}) {
			main.onOptionsItemSelected(menu().findItem(R.id.share));
			// The chooser wraps the send intent, which is read back from EXTRA_INTENT.
			Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals("text/plain", share.getType());
			assertEquals(Appcontent.shareMessage + link, share.getStringExtra(Intent.EXTRA_TEXT));
			main.shareUrl = PAGE;
		}
		main.onOptionsItemSelected(menu().findItem(R.id.contact));
		assertEquals(Appcontent.contactUrl, shadowOf(web).getLastLoadedUrl());
		build().optionMenuActive = false;
		start(main);
		assertFalse(main.onCreateOptionsMenu(new RoboMenu(main)));
	}

	@Test
	public void savedLastPageOpensOnNextStartWhileTicked() {
		WebViewClient client = start(build());
		// Ticks saving, so that after the navigation below, stopping stores PAGE as LastUrl.
		main.onOptionsItemSelected(menu().findItem(R.id.saveLastUrl));
		client.shouldOverrideUrlLoading(web, PAGE);
		controller.pause().stop();

		// With the feature off, the stored page is ignored and the menu item hidden.
		build().saveLastUrl = false;
		start(main);
		assertEquals(Appcontent.webUrl, shadowOf(web).getLastLoadedUrl());
		assertFalse(menu().findItem(R.id.saveLastUrl).isVisible());

		// With the feature on again, the stored page opens and the item is ticked; unticking it
		// makes the next start fall back to the start page.
		start(build());
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		MenuItem save = menu().findItem(R.id.saveLastUrl);
		assertTrue(save.isChecked());
		main.onOptionsItemSelected(save);
		controller.pause().stop();
		start(build());
		assertEquals(Appcontent.webUrl, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void rateDialogAsksFromTheSecondStartUntilRated() {
		// The first start counts 0 and asks nothing, and the inactive start skips counting. The
		// third start sees 1 and asks; Later stores nothing, so the fourth asks again. Rate stores
		// Rated, so the fifth asks nothing.
		assertNull(rateDialog(true));
		assertNull(rateDialog(false));
		rateDialog(true).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		rateDialog(true).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs queued main looper work so the click's handling, which starts the store intent,
		// finishes before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
		assertNull(rateDialog(true));
	}

	@Test
	public void adsLoadOnlyWhenActive() {
		start(build()).onPageFinished(web, Appcontent.webUrl);
		ViewGroup layout = (ViewGroup) main.findViewById(R.id.mainLayout);
		// Child 0 is the layout's own content, so the banner is expected at index 1; no ad loads
		// here, so the interstitial stays set and loading.
		assertEquals(Appcontent.admobBannerID, ((AdView) layout.getChildAt(1)).getAdUnitId());
		assertEquals(Appcontent.admobInterstitialID, main.interstitial.getAdUnitId());
		assertTrue(main.interstitial.isLoading());
		build().admobBannerActive = false;
		main.admobInterstitialActive = false;
		start(main);
		// Only the layout's own child remains, and with interstitials off the field is never
		// assigned.
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.mainLayout)).getChildCount());
		assertNull(main.interstitial);
	}
}
