/*
 * Robolectric tests for the Registration form. submit() starts a fresh form, sets its targetGlobal
 * field, fills the three text fields and clicks the button. It returns the address the form's web
 * view was asked to load, or null when the entry was rejected. Tests then fire the web view
 * client's callbacks by hand to check what follows a finished or failed server page, with next()
 * reading which screen the form opened.
 */
package com.dranonor.ESCAPEVELOCITY;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.selravo.kartumenujusehat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	Registration form;
	WebView web;

	// fills the form and submits it, returns the url the web view was asked to load
	private String submit(boolean targetGlobal, String name, String mobile, String age) {
		// A new activity for each call; "MyPref" keeps values written by earlier calls in the same
		// test.
		form = Robolectric.setupActivity(Registration.class);
		form.targetGlobal = targetGlobal;
		((EditText) form.findViewById(R.id.editText1)).setText(name);
		((EditText) form.findViewById(R.id.editText2)).setText(mobile);
		((EditText) form.findViewById(R.id.editText3)).setText(age);
		form.findViewById(R.id.button1).performClick();
		web = (WebView) form.findViewById(R.id.webView1);
		return shadowOf(web).getLastLoadedUrl();
	}

	// the screen the form opened
	private String next() {
		assertTrue(form.isFinishing());
		return shadowOf(form).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void validEntryIsSentAndKept() {
		// The expected query carries mobile as w, name as x and age as e, with spaces encoded as
		// %20.
		assertEquals(Appcontent.phpUrl + "?w=0812%203&x=Budi%20S&e=20", submit(true, "Budi S", "0812 3", "20"));
		assertEquals(Appcontent.loadingMessage, ((Button) form.findViewById(R.id.button1)).getText().toString());
		SharedPreferences pref = form.getSharedPreferences("MyPref", 0);
		assertEquals("Budi S", pref.getString("SharedSname", null));
		assertEquals("20", pref.getString("SharedSage", null));
		assertTrue(form.onCreateOptionsMenu(new RoboMenu(form)));
		// With targetGlobal off, the test expects this mobile and an age of 13 to pass, where the
		// global row below rejects 12.
		assertNotNull(submit(false, "Budi", "91234567", "13"));
	}

	@Test
	public void eachRuleToastsItsMessage() {
		// Each row holds targetGlobal, name, mobile, age and the expected toast; a rejected entry
		// must load nothing.
		String[][] cases = {
			{"true", "", "91234567", "20", Appcontent.emptyFieldErrorMessage},
			{"true", "Bu", "91234567", "20", Appcontent.inValidNameErrorMessage},
			{"true", "Budi", "91234567", "100", Appcontent.invalidAgeErrorMessage},
			{"true", "Budi", "91234567", "12345678901", Appcontent.invalidAgeErrorMessage},
			{"false", "Budi", "91234567", "12345678901", Appcontent.invalidAgeErrorMessage},
			{"true", "Budi", "91234567", "12", Appcontent.underageErrorMessage},
			{"false", "Budi", "9123456", "20", Appcontent.invalidMobileNumberErrorMessage},
			{"false", "Budi", "81234567", "20", Appcontent.invalidMobileNumberErrorMessage},
			{"false", "Budi", "", "20", Appcontent.emptyFieldErrorMessage},
		};
		for (String[] c : cases) {
			assertNull(submit(Boolean.parseBoolean(c[0]), c[1], c[2], c[3]));
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void memberIsWelcomedAndValidated() {
		submit(true, "Budi", "91234567", "20");
		// Fires the finished-page callback by hand, as if the server page had loaded.
		shadowOf(web).getWebViewClient().onPageFinished(web, Appcontent.phpUrl);
		assertEquals(Appcontent.welcomeMessage, ShadowToast.getTextOfLatestToast());
		// The same Valid value that makes the splash skip registration in SplashscreenTest.
		assertEquals(7, form.getSharedPreferences("MyPref", 0).getInt("Valid", 0));
		assertEquals(Splashscreen.class.getName(), next());
	}

	@Test
	public void adminAndLoadErrorTakeTheirOwnWay() {
		// A name containing Appcontent.adminName takes its own path: no Valid value is stored and
		// the main screen opens directly.
		submit(true, "Budi " + Appcontent.adminName, "91234567", "20");
		shadowOf(web).getWebViewClient().onPageFinished(web, Appcontent.phpUrl);
		assertEquals("Admin Mode", ShadowToast.getTextOfLatestToast());
		assertEquals(0, form.getSharedPreferences("MyPref", 0).getInt("Valid", 0));
		assertEquals(MainActivity.class.getName(), next());

		submit(true, "Budi", "91234567", "20");
		// A load error toasts the connection message and still opens the splash.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", Appcontent.phpUrl);
		assertEquals(Appcontent.connectionErrorMessage, ShadowToast.getTextOfLatestToast());
		assertEquals(Splashscreen.class.getName(), next());
	}
}
