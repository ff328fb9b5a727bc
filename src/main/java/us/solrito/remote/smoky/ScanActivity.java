/*
 * Second screen with three buttons: automatic scan, manual scan and more apps. It uses the same
 * touch pattern as the main menu: ACTION_DOWN plays the clicked animation and posts the action 450
 * ms later. onResume replays the resumed animation on all three buttons each time the screen comes
 * to the front, such as on return from a scan screen, which resets the auto and manual buttons
 * that get no resumed post on touch. Ad setup and showAds repeat the main menu's logic, using the
 * IDs defined in FirstActivity.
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
import android.widget.ImageView;

import com.appnext.ads.interstitial.Interstitial;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class ScanActivity extends Activity implements View.OnTouchListener {
	
	private ImageView auto, manual, more;
	private Animation clicked, resumed;
	private Handler handler = new Handler();
	private Context context = this;
	
	
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Created only from API 14 upward in onCreate; showAds guards every use with the same version
	 * check.
	 */
	private Interstitial interstitial_Ad;
	
	  private void showAds() {
		  // Prefers a loaded Appnext interstitial, otherwise shows StartApp; both branches request
		  // a fresh Appnext ad so the next call may find one ready. Below API 14 only StartApp is
		  // used, since the interstitial never exists there.
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		        // Use APPNExt
		        if (interstitial_Ad.isAdLoaded()) {
		        	interstitial_Ad.showAd();
		        	interstitial_Ad.loadAd();
		        } else {
		            startAppAd.showAd(ScanActivity.this);
		            interstitial_Ad.loadAd();
		           
		        }
		    } else {
		        // Use StartApp
		        startAppAd.showAd(ScanActivity.this);
		    }
	   }
	  
	  	@Override
	    public void onBackPressed() {
	        // StartApp handles the back press before the default behaviour closes this screen.
	        startAppAd.onBackPressed();
	        super.onBackPressed();
	    }
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Initialised again here, with FirstActivity's ID, before any ad from this screen.
        StartAppSDK.init(this, FirstActivity.STARTAPPID, true);
        setContentView(R.layout.scanning);
        
        // The first Appnext ad is loaded at creation so showAds may find one ready.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	interstitial_Ad = new Interstitial(this, FirstActivity.APPNEXTID);
        	interstitial_Ad.loadAd();
        }
        
        
        clicked = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.move);
        resumed = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.move2);
        auto = (ImageView) findViewById(R.id.auto);
        manual = (ImageView) findViewById(R.id.manual);
        more = (ImageView) findViewById(R.id.more);
        auto.setOnTouchListener(this);
        manual.setOnTouchListener(this);
        more.setOnTouchListener(this);
        
       
    }

    @Override
    protected void onResume() {
        
        // Runs on every resume, including the first after onCreate, so the buttons start in the
        // resumed state.
        auto.startAnimation(resumed);
        
        manual.startAnimation(resumed);
        
        more.startAnimation(resumed);
        super.onResume();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN triggers an action; true is returned for all events, so each press
        // fires once.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && view.getId() == auto.getId()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent scanAuto = new Intent(getApplicationContext(),
                            ScanningAutoActivity.class);
                    startActivity(scanAuto);
                }
            }, 450);
            
            auto.startAnimation(clicked);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN
                && view.getId() == manual.getId()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent scanManual = new Intent(getApplicationContext(),
                            ScanningManualActivity.class);
                    startActivity(scanManual);
                }
            }, 450);
           
            manual.startAnimation(clicked);
            
        } else if (event.getAction() == MotionEvent.ACTION_DOWN
                && view.getId() == more.getId()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                	try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://search?q=pub:"
                                + FirstActivity.publish));
                        startActivity(i);
                    } catch (Exception e) {
                        showAds();
                    }
                }
            }, 450);
            // Restores the more button 500 ms after the touch, since no new screen opens and
            // onResume may not run.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    more.startAnimation(resumed);
                }
            }, 500);
            more.startAnimation(clicked);
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The settings item shows a help dialog whose button shows an ad; other items fall through
        // to the default handling.
        if (item.getItemId() == R.id.action_settings) {
            new AlertDialog.Builder(this)
                    .setTitle("Help")
                    .setMessage(
                            "AC remote is a useful tool for controlling air conditioner with your phone!")
                    .setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                	showAds();
                                }
                            })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false).show();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;

    }
}
