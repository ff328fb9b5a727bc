/*
 * Robolectric tests for the scan menu, the automatic and manual scan screens, and the remote
 * screen. Scan progress comes from timers that tick in real time and post to the main looper, so
 * runUntil sleeps and idles that looper in turns until a condition holds or its deadline passes.
 * Ads are counted through FirstActivityTest's log helpers, and the two ad networks are added
 * together, because a completed scan should show exactly one ad whichever network supplies it. The
 * tests also check that pausing stops the timer, that resuming restarts from zero, and that
 * leaving with Back ends in destruction.
 */
package us.solrito.remote.smoky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.solrito.remote.smoky.FirstActivityTest.appNextAds;
import static us.solrito.remote.smoky.FirstActivityTest.startAppAds;
import static us.solrito.remote.smoky.FirstActivityTest.touch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {

	/**
	 * Touches the view and returns the intent the touch started, or null if it started none.
	 */
	private static Intent touched(Activity activity, int id) {
		touch(activity, id);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The scan timers tick in real time and post to the main looper: runs it until done holds, or
	 * for the given time when done never does. Returns whether done held.
	 */
	private static boolean runUntil(long millis, BooleanSupplier done) throws InterruptedException {
		// The deadline is checked only between polls, so a call can run past it by about one sleep
		// plus one idle.
		long deadline = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				return false;
			}
			// The sleep lets the real-time timer fire. idle then applies what it posted; without
			// idle, progress updates would stay queued on the paused looper.
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return true;
	}

	private static int progress(Activity activity) {
		// progressBar1 holds the scan's progress, and 100 marks a finished scan.
		return ((ProgressBar) activity.findViewById(R.id.progressBar1)).getProgress();
	}

	private static int adsShown() {
		return startAppAds() + appNextAds();
	}

	@Test
	public void scanMenuOpensBothScansAndPublisherSearch() {
		ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
		assertEquals(ScanningAutoActivity.class.getName(), touched(activity, R.id.auto).getComponent().getClassName());
		assertEquals(ScanningManualActivity.class.getName(), touched(activity, R.id.manual).getComponent().getClassName());
		assertEquals("market://search?q=pub:ExampleStudio", touched(activity, R.id.more).getDataString());
	}

	@Test
	public void remoteShowsItsRemoteLayout() {
		RemoteActivity activity = Robolectric.buildActivity(RemoteActivity.class).setup().get();
		ImageView remote = activity.findViewById(R.id.remote);
		assertEquals(R.drawable.acremote, shadowOf(remote.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void autoScanFinishesByItselfThenOpensRemote() throws InterruptedException {
		ScanningAutoActivity activity = Robolectric.buildActivity(ScanningAutoActivity.class).setup().get();
		// The start button stays hidden until the automatic scan finishes.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.start).getVisibility());
		assertTrue(runUntil(20000, () -> progress(activity) == 100));
		// The condition never holds, so this is a fixed 300 ms wait with the looper running. It
		// lets the work posted after reaching 100 take effect: the checkboxes, the start button
		// and the ad.
		runUntil(300, () -> false);
		for (int id : new int[] {R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4}) {
			assertTrue(((CheckBox) activity.findViewById(id)).isChecked());
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.start).getVisibility());
		assertEquals(1, adsShown());
		assertEquals(RemoteActivity.class.getName(), touched(activity, R.id.start).getComponent().getClassName());
	}

	@Test
	public void autoScanLeftPartWayStopsAndRestartsFromZero() throws InterruptedException {
		ActivityController<ScanningAutoActivity> controller = Robolectric.buildActivity(ScanningAutoActivity.class).setup();
		Activity activity = controller.get();
		// Waiting for at least 30 makes the pause land partway through the scan.
		assertTrue(runUntil(20000, () -> progress(activity) >= 30));
		controller.pause();
		int left = progress(activity);
		runUntil(300, () -> false);
		// One extra tick is allowed in case it was already posted when the pause came. For
		// example, if left is 42, up to 43 passes.
		assertTrue(progress(activity) <= left + 1);

		controller.resume();
		// Progress falling below 5 after resume shows the scan restarted from zero instead of
		// going on from left.
		assertTrue(runUntil(20000, () -> progress(activity) < 5));
		assertTrue(runUntil(20000, () -> progress(activity) == 100));
		runUntil(300, () -> false);
		// Only the completed run counts, so the interrupted run must not have shown an ad.
		assertEquals(1, adsShown());
	}

	@Test
	public void manualScanStopsAtEachCheckpointThenOpensRemote() throws InterruptedException {
		ScanningManualActivity activity = Robolectric.buildActivity(ScanningManualActivity.class).setup().get();
		ImageView start = activity.findViewById(R.id.start);
		// The button shows the next image while checkpoints remain and switches to the start image
		// after 99.
		assertEquals(R.drawable.next, shadowOf(start.getDrawable()).getCreatedFromResId());
		// Each touch advances the scan to the next checkpoint, where it must stop: after an extra
		// 300 ms, progress still equals the checkpoint.
		for (int checkpoint : new int[] {25, 50, 75, 99}) {
			touch(activity, R.id.start);
			// Reaching 50 takes two touches. The ad count changes from 0 to 1 at this step and
			// stays 1 through 75 and 99.
			if (checkpoint == 50) {
				touch(activity, R.id.start);
			}
			assertTrue(runUntil(20000, () -> progress(activity) == checkpoint));
			runUntil(300, () -> false);
			assertEquals(checkpoint, progress(activity));
			assertEquals(checkpoint >= 50 ? 1 : 0, adsShown());
		}
		assertEquals(R.drawable.start, shadowOf(start.getDrawable()).getCreatedFromResId());
		assertEquals(RemoteActivity.class.getName(), touched(activity, R.id.start).getComponent().getClassName());
	}

	@Test
	public void scanScreensMoreOpensPublisherSearch() {
		for (Class<? extends Activity> screen : new Class[] {ScanningAutoActivity.class, ScanningManualActivity.class}) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			assertEquals("market://search?q=pub:ExamplePublisher", touched(controller.get(), R.id.more).getDataString());
			// The store opening over the screen pauses it, which stops its timer.
			controller.pause();
		}
	}

	@Test
	public void scanScreensLeftWithBackAreDestroyed() {
		List<Object> destroyed = new ArrayList<>();
		// A dynamic proxy implements every lifecycle callback and returns null from all of them,
		// which is valid because they are void. It records only the activity passed to
		// onActivityDestroyed.
		Application.ActivityLifecycleCallbacks callbacks = (Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] {Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
					if (method.getName().equals("onActivityDestroyed")) {
						destroyed.add(args[0]);
					}
					return null;
				});
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callbacks);
		for (Class<? extends Activity> screen : new Class[] {ScanningAutoActivity.class, ScanningManualActivity.class}) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
			// After Back, the test drives pause, stop and destroy itself, then checks that the
			// callback saw this exact instance destroyed.
			controller.get().onBackPressed();
			controller.pause().stop().destroy();
			assertTrue(destroyed.contains(controller.get()));
		}
	}
}
