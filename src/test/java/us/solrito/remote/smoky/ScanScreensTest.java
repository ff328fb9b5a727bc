package us.solrito.remote.smoky;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static us.solrito.remote.smoky.FirstActivityTest.touch;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {

	private static Intent touched(Activity activity, int id) {
		touch(activity, id);
		return shadowOf(activity).getNextStartedActivity();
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
}
