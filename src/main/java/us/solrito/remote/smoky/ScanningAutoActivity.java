/*
 * Shows a simulated scan screen. After resume, a Timer ticks a progress bar from 0 to 100, about
 * once every 100 ms, and ticks four checkboxes at fixed points along the way. When the bar reaches
 * 100, the hidden start button appears, its animation plays and an interstitial ad is shown.
 * Pressing start opens RemoteActivity. Pressing more opens a store search. Both presses wait
 * briefly so the press animation can play first. The finishedProcess flag, shared between the
 * timer callback and onResume, stops a finished scan from running again when the screen comes
 * back.
 */
package us.solrito.remote.smoky;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.appnext.ads.interstitial.Interstitial;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Timer;
import java.util.TimerTask;

public class ScanningAutoActivity extends Activity implements View.OnTouchListener
{
	/**
	 * Posts the delayed actions for button presses onto the main thread.
	 */
	private Handler handler;
	private ImageView start;
	private ImageView more;
	private Context context;
	private StartAppAd startAppAd;
	/**
	 * clicked plays when a button is pressed. resumed plays when the screen resumes or the start
	 * button is revealed.
	 */
	private Animation clicked, resumed;
	/**
	 * Created only on ICE_CREAM_SANDWICH or later. showAds checks the same version before touching
	 * it.
	 */
	private Interstitial interstitial_Ad;
	private ProgressBar progress;
	private Timer timer;
	private TimerTask timerTask;
	
	private CheckBox c1;
	private CheckBox c2;
	private CheckBox c3;
	private CheckBox c4;
	
	/**
	 * Counts timer ticks from 0 to 100. finishedProcess becomes true at 100 and stays true for the
	 * life of this instance.
	 */
	private int processProgress = 0;
	private boolean finishedProcess = false;

	public ScanningAutoActivity()
	{
		super();

		handler = new Handler();
		context = this;
		startAppAd = new StartAppAd(this);
	}
	
	/**
	 * Shows the interstitial if one is loaded, and otherwise falls back to StartAppAd. After
	 * either, it requests a new interstitial so a later call may find one ready.
	 */
	private void showAds()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			if (interstitial_Ad.isAdLoaded())
			{
				interstitial_Ad.showAd();
				interstitial_Ad.loadAd();

				
			}
			else
			{
				StartAppAd.showAd(this);
				interstitial_Ad.loadAd();

			}
		}
		else
		{
			StartAppAd.showAd(this); 

		}
	}

	@Override
	public void onBackPressed()
	{
		startAppAd.onBackPressed();

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		
		setContentView(R.layout.scanningauto);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			interstitial_Ad = new Interstitial(this,
					"YOUR_APPNEXT_PLACEMENT_ID");	
					interstitial_Ad.loadAd();
		}
		
		this.clicked = AnimationUtils.loadAnimation(this.getApplicationContext(),
				R.anim.move);
		this.resumed = AnimationUtils.loadAnimation(this.getApplicationContext(),
				R.anim.move2);

		start = (ImageView) findViewById(R.id.start);
		more = (ImageView) findViewById(R.id.more);
		
		// Stays hidden until the scan reaches 100.
		start.setVisibility(View.INVISIBLE);
		
		start.setOnTouchListener(this);
		more.setOnTouchListener(this);
		
		c1 = (CheckBox) findViewById(R.id.checkBox1);
		c2 = (CheckBox) findViewById(R.id.checkBox2);
		c3 = (CheckBox) findViewById(R.id.checkBox3);
		c4 = (CheckBox) findViewById(R.id.checkBox4);
		
		// Once ticked, a checkbox stays ticked
		c1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				// Re-checking calls this listener again with true, which does nothing, so the call
				// does not loop.
				if (isChecked == false)
					c1.setChecked(true);

			}
		});

		c2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				if (isChecked == false)
					c2.setChecked(true);

			}
		});

		c3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				if (isChecked == false)
					c3.setChecked(true);

			}
		});

		c4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				if (isChecked == false)
					c4.setChecked(true);

			}
		});
		
		// With clicks off, only the timer callback changes these boxes.
		c1.setClickable(false);
		c2.setClickable(false);
		c3.setClickable(false);
		c4.setClickable(false);
		
		progress = (ProgressBar) findViewById(R.id.progressBar1);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		
		try{
		// Stops ticking while the screen is hidden. Failures, such as a timer that was never
		// created, are ignored.
		timer.cancel();
		}catch(Exception e){}
		}

	@Override
	protected void onResume()
	{
		
		more.startAnimation(resumed);
		
		// A finished scan is not repeated. The button only replays its animation.
		if (finishedProcess == true)
		{
			start.startAnimation(resumed);
			
		}
		else
		{
			try
			{
				// An unfinished scan restarts from zero on every resume. A scan paused at 60
				// starts again at 0. A fresh Timer is needed each time because a cancelled Timer
				// cannot be scheduled again.
				this.processProgress = 0;
				timer = new Timer();
				timerTask = new TimerTask()
				{
					@Override
					public void run()
					{
						// TimerTask runs on a background thread, so the counter change and the
						// view updates are moved to the UI thread. processProgress is therefore
						// only changed there.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								processProgress++;
								progress.setProgress(processProgress);
								
								if (processProgress >= 100)
								{
									finishedProcess = true;
									
									try
									{
										timer.cancel();
									}
									catch (Exception e)
									{
									}
									
									start.setVisibility(View.VISIBLE);
									start.startAnimation(resumed);
									
									showAds();
								}
								else
								{
									// Checkpoints at 25, 50, 75 and 99 tick one box each. This
									// runs on 99 rather than 100 because 100 takes the branch
									// above.
									if (processProgress == 25)
									{
										c1.setChecked(true);
										c1.setEnabled(true);
									}
									else if (processProgress == 50)
									{
										c2.setChecked(true);
										c2.setEnabled(true);
									}
									else if (processProgress == 75)
									{
										c3.setChecked(true);
										c3.setEnabled(true);
									}
									else if (processProgress == 99)
									{
										c4.setChecked(true);
										c4.setEnabled(true);
									}
								}
								
							}

						});
					}
				};
				// The first tick comes after 100 ms and then one every 100 ms, so 100 ticks take
				// about 10 seconds.
				timer.schedule(timerTask, 100, 100);

			}
			catch (Exception e)
			{
			}
		}
		
		
		super.onResume();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		
		getMenuInflater().inflate(R.menu.main, menu);
		return true;

	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean returnValue;
		
		if (item.getItemId() == R.id.action_settings)
		{
			
			// The dialog cannot be cancelled, so it closes only through the positive button, and
			// that button shows an ad.
			new AlertDialog.Builder(this)
					.setTitle("Help")
					.setMessage(
							"AC remote is a useful tool for controlling air conditioner with your phone!")
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int which)
								{
									showAds();
								}
							}).setIcon(android.R.drawable.ic_dialog_alert)
					.setCancelable(false).show();
			
			returnValue = true;

		}
		else
		{
			returnValue = super.onOptionsItemSelected(item);
			
		}

		return returnValue;
		
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Only ACTION_DOWN triggers an action. Returning true consumes the rest of each gesture on
		// both views.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& view.getId() == start.getId())
		{

			// The 450 ms delay lets the clicked animation play before RemoteActivity covers the
			// screen.
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					
					Intent i = new Intent(getApplicationContext(),
							RemoteActivity.class);
					startActivity(i);
					
				}
			}, 450);
			start.startAnimation(clicked);
			
			
		}
		else if (event.getAction() == MotionEvent.ACTION_DOWN
				&& view.getId() == more.getId())
		{						
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// If no app handles the market: URI, startActivity throws, and an ad is shown
					// instead.
					try{
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
					startActivity(i);
					}catch(Exception e)
					{						
						showAds();
					}
				}
			}, 450);
			// Runs at 500 ms, after the 450 ms launch, to reset the button's animation.
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					more.startAnimation(resumed);
				}
			}, 500);
			
			more.startAnimation(clicked);
			
		}
		return true;
		
	}
	
}
