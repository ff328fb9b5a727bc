/*
 * Shows a step-by-step version of the scan screen. Each press of start runs the Timer-driven
 * progress bar up to the next checkpoint (25, 50, 75, 99), ticks that checkpoint's box and stops.
 * The working flag blocks a second timer while one is running. The work1 to work4 flags record
 * which checkpoints are done. Once all four are set, the next press opens RemoteActivity. onPause
 * cancels the timer but keeps the progress, so a later press continues from the last checkpoint.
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

public class ScanningManualActivity extends Activity implements View.OnTouchListener
{
	
	private Handler handler;
	private ImageView start;
	private ImageView more;
	private Context context;
	private StartAppAd startAppAd;
	private Animation clicked, resumed;
	private CheckBox c1;
	private CheckBox c2;
	private CheckBox c3;
	private CheckBox c4;
	private Interstitial interstitial_Ad;
	private ProgressBar progress;
	private Timer timer;
	
	private TimerTask timerTask;
	private int processProgress = 0;
	/**
	 * working is true while a timer runs. workN becomes true, and stays true, once checkpoint N
	 * has been reached.
	 */
	boolean working = false, work1 = false, work2 = false, work3 = false,
			work4 = false;
	
	public ScanningManualActivity()
	{
		super();
		
		handler = new Handler();
		context = this;
		startAppAd = new StartAppAd(this);
		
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
		start.setOnTouchListener(this);
		more.setOnTouchListener(this);
		
		// The start button shows the next image until the last checkpoint switches it to the start
		// image.
		start.setImageResource(R.drawable.next);
		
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
		
		try
		{
			timer.cancel();
		}
		catch (Exception e)
		{
		}
		// Clearing working lets a press after returning start a new timer. processProgress is
		// kept, so if work1 is set the scan continues from where it was.
		working = false;
	}

	@Override
	protected void onResume()
	{
		
		more.startAnimation(resumed);
		start.startAnimation(resumed);
		
		super.onResume();
		
	}
	
	/**
	 * Starts ticking from the current processProgress. Each tick adds 1 on the UI thread. A fresh
	 * Timer is built on every call because a cancelled Timer cannot be scheduled again.
	 */
	private void runTimer()
	{
		working = true;
		
		try
		{
			// The count resets only before the first checkpoint. A run stopped at 60 with work1
			// set continues from 60, but a run stopped at 10 starts again at 0.
			if (work1 == false)
				this.processProgress = 0;
			timer = new Timer();
			timerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							processProgress++;
							progress.setProgress(processProgress);
							
							if (processProgress >= 100)
							{
								try
								{
									timer.cancel();
								}
								catch (Exception e)
								{
								}
								
								start.setVisibility(View.VISIBLE);
								start.startAnimation(resumed);
								
								working = false;
								
							}
							else
							{
								// Each checkpoint stops the timer and clears working. The next run
								// starts its first tick at 26, so this checkpoint is not hit
								// again. The work flags also keep a checkpoint from firing twice.
								if (work1 == false && processProgress == 25)
								{
									c1.setChecked(true);
									c1.setEnabled(true);
									
									work1 = true;
									
									try
									{
										timer.cancel();
									}
									catch (Exception e)
									{
									}
									
									start.startAnimation(resumed);
									
									working = false;
									
								}
								else if (work2 == false && processProgress == 50)
								{
									c2.setChecked(true);
									c2.setEnabled(true);
									
									work2 = true;
									
									try
									{
										timer.cancel();
									}
									catch (Exception e)
									{
									}
									
									start.startAnimation(resumed);
									
									working = false;
									
									// An ad is shown only at the second checkpoint.
									showAds();
								}
								else if (work3 == false && processProgress == 75)
								{
									c3.setChecked(true);
									c3.setEnabled(true);
									
									work3 = true;
									
									try
									{
										timer.cancel();
									}
									catch (Exception e)
									{
									}
									
									start.startAnimation(resumed);
									
									working = false;
									
								}
								else if (work4 == false && processProgress == 99)
								{
									c4.setChecked(true);
									c4.setEnabled(true);
									
									work4 = true;
									
									try
									{
										timer.cancel();
									}
									catch (Exception e)
									{
									}
									
									start.startAnimation(resumed);
									
									working = false;
									
									// The new image marks that the next press opens
									// RemoteActivity, because all four work flags are now true.
									start.setImageResource(R.drawable.start);
									
								}
							}
						}
					});
				}
			};
			// The first tick comes after 100 ms and then one every 100 ms, so reaching 25 from 0
			// takes about 2.5 seconds.
			timer.schedule(timerTask, 100, 100);
			
		}
		catch (Exception e)
		{
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& view.getId() == start.getId())
		{
			// Presses on start are ignored while a timer is running.
			if (working == false)
			{
				// Once all checkpoints are done, a press opens RemoteActivity after 450 ms so the
				// clicked animation can play. Otherwise the press runs the scan to the next
				// checkpoint.
				if (work1 && work2 && work3 && work4)
				{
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
					
				}
				else
				{
					runTimer();
				}
				
				start.startAnimation(clicked);
				
			}
			
		}
		else if (event.getAction() == MotionEvent.ACTION_DOWN
				&& view.getId() == more.getId())
		{
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						// If no app handles the market: URI, startActivity throws, and an ad is
						// shown instead.
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
						startActivity(i);
					}
					catch (Exception e)
					{
						
						showAds();
					}
				}
			}, 450);
			// Runs at 500 ms, after the 450 ms action, to reset the button's animation.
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
