/*
 * Robolectric tests that drive the launch screen through touches, dialog buttons, cover clicks and
 * menu items, then check which activity or store page it started and how many ads it showed. The
 * ad classes write one log line for each thing they show, so the tests count ads by reading
 * ShadowLog under the tags StartAppAd and Interstitial. The static helpers touch,
 * clickLatestDialog, startAppAds and appNextAds are reused by the scan screen tests. Each test
 * starts from a new activity built in setUp.
 */
package us.solrito.remote.smoky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.AdapterView;

import com.appnext.ads.interstitial.Interstitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

	private FirstActivity activity;

	@Before
	public void setUp() {
		// setup() runs create, start and resume, so the views, the menu and the splash request all
		// exist before a test begins.
		activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
	}

	/** Touches a view and lets the 450 ms delay run out. */
	static void touch(android.app.Activity activity, int id) {
		// Only ACTION_DOWN is sent, and that alone is enough to trigger the screen. idleFor then
		// moves the paused main looper 500 ms ahead, past the 450 ms delay, so the delayed action
		// runs before the helper returns.
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	static void clickLatestDialog(int button) {
		// This takes the most recently shown dialog, so it must be called right after the step
		// that opens the dialog.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// The click posts its work, such as showing an ad or starting an activity, to the main
		// looper. idle runs that work so the assertions can see it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int startAppAds() {
		// The StartAppAd tag also logs splash and exit lines. Keeping only lines that contain
		// "interstitial" stops the launch splash and the back-press ad from being counted.
		return (int) ShadowLog.getLogsForTag("StartAppAd").stream().filter(l -> l.msg.contains("interstitial")).count();
	}

	static int appNextAds() {
		// Each line under this tag is one interstitial that was actually shown.
		return ShadowLog.getLogsForTag("Interstitial").size();
	}

	private Intent nextStarted() {
		// Each call consumes one started intent, so repeated calls return later starts. It returns
		// null when nothing more was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchRequestsSplashAndHoldsSevenCovers() {
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").stream().filter(l -> l.msg.contains("splash")).count());
		AdapterView<?> covers = activity.findViewById(R.id.more);
		assertEquals(7, covers.getAdapter().getCount());
	}

	@Test
	public void startOpensScanScreen() {
		touch(activity, R.id.start);
		assertEquals(ScanActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aboutButtonShowsStartAppAdUntilAppNextAdArrives() {
		touch(activity, R.id.about);
		assertEquals("About", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, startAppAds());
		assertEquals(0, appNextAds());

		// The field is read by its private name, so renaming interstitial_Ad in the activity
		// breaks this test. Marking the ad as arrived makes the next About OK use it instead of
		// StartApp, so the StartApp count stays at 1.
		Interstitial interstitial = ReflectionHelpers.getField(activity, "interstitial_Ad");
		interstitial.adArrived();
		touch(activity, R.id.about);
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, startAppAds());
		assertEquals(1, appNextAds());
	}

	@Test
	public void shareSendsAppNameAndWebLink() {
		touch(activity, R.id.share);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("AC remote", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=us.solrito.remote.smoky",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void coverOpensItsListingOrAnAdWithoutStore() {
		AdapterView<?> covers = activity.findViewById(R.id.more);
		// This clicks the cover at position 3, passing 3 as both the position and the item id.
		covers.performItemClick(null, 3, 3);
		assertEquals("market://details?id=us.free.virtual.weed.smoke.marijuana.janxy", nextStarted().getDataString());

		// With activity checking on, startActivity fails when nothing handles the store intent, as
		// on a device with no store. The screen then shows an interstitial instead, so no start is
		// recorded.
		shadowOf(activity.getApplication()).checkActivities(true);
		covers.performItemClick(null, 0, 0);
		assertEquals(null, nextStarted());
		assertEquals(1, startAppAds());
	}

	@Test
	public void helpMenuDialogShowsAd() {
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		assertEquals("Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, startAppAds());
	}

	@Test
	public void promptsOpenStoreAndRememberTheAnswer() {
		// ratingAsk is called directly instead of being waited for. A negative answer shows an ad,
		// and a positive answer opens the app's own listing.
		activity.ratingAsk();
		clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, startAppAds());

		activity.ratingAsk();
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=us.solrito.remote.smoky", nextStarted().getDataString());

		activity.otherAppsAsk();
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://search?q=pub:ExampleStudio", nextStarted().getDataString());

		android.content.SharedPreferences prefs = activity.getSharedPreferences("us.solrito.remote.smoky", Context.MODE_PRIVATE);
		// Both flags are true only after both prompts have been answered positively.
		assertTrue(prefs.getBoolean("rate", false));
		assertTrue(prefs.getBoolean("more", false));
	}

	@Test
	public void backPressGoesThroughStartAppAndFinishes() {
		// Back must show the exit ad and also finish the activity.
		activity.onBackPressed();
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").stream().filter(l -> l.msg.contains("exit")).count());
		assertTrue(activity.isFinishing());
	}
}
