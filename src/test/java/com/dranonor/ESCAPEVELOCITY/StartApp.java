/*
 * Walks the app's screens in launch order: it starts the manifest's launcher activity with its
 * intent and lets the main looper run 4000 ms so delayed starts happen. It then prints the screen,
 * its web view address and the latest toast, and follows the activity that screen started.
 */
package com.dranonor.ESCAPEVELOCITY;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.selravo.kartumenujusehat.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/*
 * Starts the app as Android would: the manifest's launcher activity, then each
 * activity the app asks for; prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Stops when no screen was started or the next intent names no component, such as a view
		// intent for an outside address.
		while (next != null && next.getComponent() != null) {
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// 4000 ms covers the splash delay that SplashscreenTest measures.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
			WebView web = (WebView) screen.findViewById(R.id.webView1);
			System.out.println("screen: " + screen.getClass().getSimpleName()
					+ " | web view: " + (web == null ? "-" : shadowOf(web).getLastLoadedUrl())
					+ " | toast: " + ShadowToast.getTextOfLatestToast());
			next = shadowOf(screen).getNextStartedActivity();
		}
	}
}
