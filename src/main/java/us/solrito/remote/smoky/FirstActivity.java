/*
 * Main menu screen: it goes fullscreen, starts the StartApp and Appnext ad SDKs, wires three image
 * buttons (start, about, share) and fills a cover-flow strip with icons of other apps. A touch on
 * a button plays the "clicked" animation at once and posts the real action to the Handler 450 ms
 * later, so the animation is seen before a new screen or dialog covers it. Every Play Store or
 * share launch is wrapped in a try, and a failure falls back to showAds. The rating and more-apps
 * dialogs store a true flag under their key in private SharedPreferences named after the package
 * once the user picks "Yes!".
 */
package us.solrito.remote.smoky;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;
import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import com.appnext.ads.interstitial.Interstitial;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

public class FirstActivity extends Activity implements View.OnTouchListener {

    //--------------AD PART VARIABLE

    public static final String publish = "ExampleStudio";
    /**
     * Appnext placement ID passed to the Interstitial constructor; ScanActivity reads this same
     * constant, so changing it affects both screens.
     */
    public final static String APPNEXTID = "YOUR_APPNEXT_ID";
    /**
     * StartApp app ID given to StartAppSDK.init here and in ScanActivity.
     */
    public final static String STARTAPPID = "YOUR_STARTAPP_ID";

    // Global variables
    static String PUBLISHER_NAME = publish; // Insert your Publisher Name here
    public static String app1 = "us.solrito.remote.smoky";
    public static String app2 = "us.voice.changer.change.voice.effects.smoky";
    /**
     * Parallel to adPacks: images[i] is the cover shown for the app whose package is adPacks[i].
     * The adapter sizes the strip from images but clicks index adPacks, so both arrays must keep
     * the same length and order, or a click can hit the wrong package or run past the end of
     * adPacks.
     */
    int[] images = {R.drawable.fakecall, R.drawable.cigarette, R.drawable.changer, R.drawable.weed, R.drawable.flash, R.drawable.thermo, R.drawable.ghosts};
    String[] adPacks = {"us.fake.phone.call.incoming.prank.free", "us.free.virtual.cigarette.smoke.tobacco.cigar.janxy", "us.voice.changer.change.voice.effects.smoky", "us.free.virtual.weed.smoke.marijuana.janxy", "us.front.flash.selfie.dark.free", "us.thermometer.smoky", "us.free.ghosts.detector.radar.smoky"};
    /**
     * Preference keys that rememb whether the user agreed to rate or to browse more apps; only
     * true is ever written.
     */
    String PREFS_RATE = "rate";
    String PREFS_MORE = "more";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    // Android variables
    Activity activity = this;
    /**
     * Built only on API 14 and above in onCreate; showAds reads it only behind the same version
     * check.
     */
    private Interstitial interstitial_Ad;

    public void ratingAsk() {
        new AlertDialog.Builder(ctx)
                .setTitle("Request").setCancelable(false)
                .setMessage("Can you rate this app?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        showAds();
                    }
                })
                .setPositiveButton("Yes!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // NEW_TASK is set because the intent is started through ctx rather
                            // than directly on the activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("market://details?id=" + ctx.getPackageName()));
                            ctx.startActivity(intent);
                        } catch (Exception e) {
                            showAds();
                        }
                        // This local editor hides the field of the same name; commit writes
                        // synchronously on the UI thread.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean(PREFS_RATE, true);
                        editor.commit();
                    }
                }).show();
    }

    /**
     * Same flow as ratingAsk, but "Yes!" searches the store for all apps by PUBLISHER_NAME and
     * sets the "more" flag instead of the rate flag.
     */
    public void otherAppsAsk() {
        new AlertDialog.Builder(ctx)
                .setTitle("Want more?").setCancelable(false)
                .setMessage("Install other apps!")
                .setNegativeButton("no", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        showAds();
                    }
                })
                .setPositiveButton("Yes!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("market://search?q=pub:" + PUBLISHER_NAME));
                            startActivity(i);
                        } catch (Exception e) {
                            showAds();
                        }
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean(PREFS_MORE, true);
                        editor.commit();
                    }
                }).show();
    }

    //--------------AD PART METHODS
    private void showAds() {
        // On API 14 and above, a loaded Appnext interstitial is preferred; if none is ready, a
        // StartApp ad is shown instead. Either way a new Appnext load is started so the next call
        // is likely to find one ready. Below API 14 the interstitial was never created, so only
        // StartApp is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Use APPNExt
            if (interstitial_Ad.isAdLoaded()) {
                interstitial_Ad.showAd();
                interstitial_Ad.loadAd();
            } else {
                startAppAd.showAd(FirstActivity.this);
                interstitial_Ad.loadAd();

            }
        } else {
            // Use StartApp
            startAppAd.showAd(FirstActivity.this);
        }
    }

    //--------------

    private StartAppAd startAppAd = new StartAppAd(this);


    @Override
    public void onBackPressed() {
        // StartApp gets the back press first so it can handle its own ad; the default call then
        // finishes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    /**
     * The no-argument Handler is tied to the thread that builds the activity, so the delayed
     * Runnables below run on the UI thread and may touch views.
     */
    private Handler handler = new Handler();
    private ImageView start, about, share;
    private Animation resumed, clicked;
    /**
     * context and ctx both hold this activity; inner listener classes use them where a bare this
     * would refer to the listener.
     */
    private Context context = this;
    private Context ctx = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar, and KEEP_SCREEN_ON stops the display from sleeping
        // while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The SDK is initialised before showSplash and before any StartApp ad is shown.
        StartAppSDK.init(this, STARTAPPID, true);

        prefs = this.getSharedPreferences(
                getPackageName(), Context.MODE_PRIVATE);

        // The splash is requested before setContentView and receives savedInstanceState.
        StartAppAd.showSplash(this, savedInstanceState, new SplashConfig()
                .setTheme(SplashConfig.Theme.GLOOMY));

        setContentView(R.layout.first);

        prefs = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        editor = prefs.edit();

        // Appnext is used only from API 14 upward; the first ad is loaded now so showAds can find
        // it ready later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            interstitial_Ad = new Interstitial(FirstActivity.this, APPNEXTID);
            interstitial_Ad.loadAd();
        }

        // clicked plays on touch; resumed is posted 500 ms later on the about and share buttons to
        // undo it.
        clicked = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        resumed = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move2);
        start = (ImageView) findViewById(R.id.start);
        about = (ImageView) findViewById(R.id.about);
        share = (ImageView) findViewById(R.id.share);
        start.setOnTouchListener(this);
        about.setOnTouchListener(this);
        share.setOnTouchListener(this);




        FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) findViewById(R.id.more);
        // Negative spacing makes neighbouring covers overlap by 50 px.
        fancyCoverFlow.setSpacing(-50);
        fancyCoverFlow.setAdapter(new ViewGroupExampleAdapter());
        // position comes straight from the adapter and indexes adPacks; for example, a tap on the
        // third cover opens the store page of adPacks[2].
        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + adPacks[position]));
                    startActivity(intent);
                } catch (Exception e) {
                    showAds();
                }
            }
        });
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
        // Only the settings item shows the help dialog; any other item is left to the default
        // handling.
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

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN starts an action, and returning true for every event consumes the rest
        // of the gesture, so a single press fires once, not again on release.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && view.getId() == start.getId()) {
            // The 450 ms delay lets the clicked animation play before the scan screen opens.
            // Unlike about and share, start gets no resumed animation here.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent startN = new Intent(getApplicationContext(),
                            ScanActivity.class);
                    startActivity(startN);
                }
            }, 450);
            start.startAnimation(clicked);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN
                && view.getId() == about.getId()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(context)
                            .setTitle("About")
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
                            .setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            }, 450);
            // Runs 50 ms after the dialog appears, returning the about button to its resting state
            // behind it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    about.startAnimation(resumed);
                }
            }, 500);
            about.startAnimation(clicked);

        } else if (event.getAction() == MotionEvent.ACTION_DOWN
                && view.getId() == share.getId()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent sharingIntent = new Intent(
                                android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // The shared text is the public web URL of this app's store page, built
                        // from the package name.
                        String shareBody = "https://play.google.com/store/apps/details?id="
                                + context.getPackageName();
                        sharingIntent.putExtra(
                                android.content.Intent.EXTRA_SUBJECT,
                                getString(R.string.app_name));
                        sharingIntent.putExtra(
                                android.content.Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } catch (Exception e) {
                        showAds();
                    }
                }
            }, 450);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    share.startAnimation(resumed);
                }
            }, 500);
            share.startAnimation(clicked);

        }

        return true;
    }

    /**
     * Supplies cover-flow items: the count comes from images, each item is a drawable resource ID,
     * and the item ID is the position itself.
     */
    private class ViewGroupExampleAdapter extends FancyCoverFlowAdapter {

        // =============================================================================
        // Supertype overrides
        // =============================================================================

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Integer getItem(int i) {
            return images[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {

            ImageView imageView = null;

            // A recycled view is reused as it is. A new view is sized to 500 × 500 and scaled to
            // fit inside that box.
            if (reuseableView != null) {
                imageView = (ImageView) reuseableView;
            } else {
                imageView = new ImageView(viewGroup.getContext());
                imageView.setImageResource(images[i]);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setLayoutParams(new FancyCoverFlow.LayoutParams(500, 500));
            }

            // Set on both paths, because a recycled view may still show the image of another
            // position.
            imageView.setImageResource(getItem(i));

            return imageView;
        }

    }


}
