package com.dranonor.ESCAPEVELOCITY;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selravo.kartumenujusehat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity main;
	WebView web;

	// starts the main screen with its fields set before it is created
	private ActivityController<MainActivity> build(boolean onePageApp) {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		main = controller.get();
		main.onePageApp = onePageApp;
		return controller;
	}

	private WebViewClient start(ActivityController<MainActivity> controller) {
		controller.setup();
		web = (WebView) main.findViewById(R.id.webView1);
		return shadowOf(web).getWebViewClient();
	}

	@Test
	public void showsTheSiteWithJavaScript() {
		start(build(false)).onReceivedError(web, -2, "offline", Appcontent.webUrl);
		assertEquals(Appcontent.webUrl, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals(Appcontent.connectionErrorMessage, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksStayInsideUnlessOnePageModeLeavesTheSite() {
		String outside = "http://elsewhere.example/";
		assertTrue(start(build(false)).shouldOverrideUrlLoading(web, outside));
		assertEquals(outside, shadowOf(web).getLastLoadedUrl());

		WebViewClient client = start(build(true));
		assertTrue(client.shouldOverrideUrlLoading(web, outside));
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(outside, browser.getDataString());
		assertEquals(Appcontent.webUrl, shadowOf(web).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, Appcontent.webUrl + "page.php");
		assertEquals(Appcontent.webUrl + "page.php", shadowOf(web).getLastLoadedUrl());
	}
}
