/*
 * Robolectric tests for how Splashscreen picks the next screen from the stored Valid value, its
 * registrationActive field and the network state. open() also pins the splash delay: nothing has
 * started after 3900 ms, and by 4000 ms the activity has finished and started its next screen, if
 * any.
 */
package com.dranonor.ESCAPEVELOCITY;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

	Splashscreen splash;

	// starts the splash, returns what it opens once the splash time is over
	private String open(int valid, boolean registrationActive) {
		ActivityController<Splashscreen> controller = Robolectric.buildActivity(Splashscreen.class);
		// Written before setup so that onCreate already sees the stored value and the field.
		controller.get().getSharedPreferences("MyPref", 0).edit().putInt("Valid", valid).commit();
		controller.get().registrationActive = registrationActive;
		splash = controller.setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void opensMainScreenWhenRegistrationIsOff() {
		assertEquals(MainActivity.class.getName(), open(0, false));
		// The content's first child is expected to be a text view showing the app title.
		TextView shown = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Kartu Menuju Sehat", shown.getText().toString());
		assertTrue(splash.onCreateOptionsMenu(new RoboMenu(splash)));
	}

	@Test
	public void registrationStateChoosesTheNextScreen() {
		// With registration on, Valid 0 leads to the form and Valid 7 skips it.
		assertEquals(Registration.class.getName(), open(0, true));
		assertEquals(MainActivity.class.getName(), open(7, true));
	}

	@Test
	public void noNetworkToastsAndCloses() {
		// With no active network, the splash toasts the connection message and finishes without
		// starting any screen.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertNull(open(7, false));
		assertEquals(Appcontent.connectionErrorMessage, ShadowToast.getTextOfLatestToast());
	}
}
