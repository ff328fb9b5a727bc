package us.solrito.remote.smoky;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * The remote screen, opened from either scan screen once its scan is done.
 */
public class RemoteActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.remote);
	}
}
