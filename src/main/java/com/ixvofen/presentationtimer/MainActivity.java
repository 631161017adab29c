/*
 * Runs a full-screen countdown timer drawn on a TextureView, with hour, minute and second inputs,
 * a slide-out menu, ads and premium gating. Three threads share the activity's fields: the UI
 * thread handles touches, edits and lifecycle; a java.util.Timer ticks every 100 ms to recompute
 * the remaining time from the elapsed clock or to repeat a held button; and a render thread locks
 * the canvas, advances animation counters and draws the current state. Times are kept in tenths of
 * a second in remainingHundSec and initialHundSec, and state switches between 0 (setting up) and 1
 * (running or overtime). The first frame only measures the surface and builds the paints, and
 * surface touches are ignored until then; onPause stops the render loop and ticker, and onResume
 * restarts them.
 */
package com.ixvofen.presentationtimer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.MobileAds;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.text.DateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Represents the main activity
 */
public class MainActivity extends FragmentActivity implements Runnable, TextureView.SurfaceTextureListener, View.OnTouchListener {

    /**
     * Persists the set time and supplies the color indices and the alarm, blink and hide-seconds
     * flags used below.
     */
    IntervalStore settings;
    FragmentActivity activity;

    /**
     * Time of the last drawn frame, from SystemClock.elapsedRealtime; run() draws only when more
     * than 37 ms have passed since it.
     */
    private long lastFrameTime;

    ImageView premiumStar;
    BillingManager billing;
    /**
     * Canvas size, read on the first frame in drawFrame; both stay 0 until sized is true.
     */
    private int surfaceWidth = 0, surfaceHeight = 0;
    public TextureView surfaceView;
    private Thread renderThread;
    private long currentTime = SystemClock.elapsedRealtime();
    Canvas canvas;
    /**
     * Written on the UI thread and read by the render loop; volatile makes onPause's false visible
     * to the loop so it ends and join returns.
     */
    volatile boolean running = true;
    Rect src = new Rect(), dst = new Rect();


    Drawer menuDialog;
    MenuButton menuButton;


    Paint plusMinusPaint = new Paint(), circlePaint = new Paint(), startTextPaint = new Paint(), timePaint = new Paint(), clockPaint = new Paint(), stopPaint = new Paint(), minSecPaint = new Paint(), progressPaint = new Paint(), flashPaint = new Paint();

    /**
     * Height of the start/stop band at the bottom of the surface, set in initPaints to 15% of the
     * surface height, e.g. 288 px on a 1920 px surface; handleTouch hit-tests this band.
     */
    float buttonHeight;

    int[] colorPalette;

    int state = 0; //0=stopped, 1=timer_started

    String timeText;
    /**
     * Stop-confirm counter while running: 0 means the stop label is invisible; a tap sets it to 1,
     * then each frame adds 40 (20 in updateAnimation, 20 in drawScreen) until it passes 1000 and
     * drops back to 0. flashAlpha caps it at 200 for use as the label's alpha.
     */
    int stopCounter = 0;

    PulseAnimator pulse = new PulseAnimator();
    /**
     * Becomes true once drawFrame has measured the surface and built the paints; handleTouch and
     * drawing wait for it.
     */
    boolean sized = false;

    /**
     * Press animation for the start band: 0 when idle, then grown one step per frame from 1 up to
     * 5 while pressed.
     */
    int holdFrames = 0;
    /**
     * Pixel scale and offset for the progress circle's radius: it starts at circleOffset and grows
     * by circleScale over the full countdown, so 500 to 2000.
     */
    int circleScale = 1500;
    int circleOffset = 500;

    //Timer
    Timer tickTimer;
    TimerTask tickTask;
    final Handler uiHandler = new Handler();
    /**
     * Times counted in tenths of a second (ten per second, as getTotalSeconds and computeRemaining
     * show); the starting 20 is two seconds and onCreate replaces it with the saved time.
     * startTime is an elapsedRealtime value in milliseconds set by startTimer.
     */
    long remainingHundSec = 10 * 2, initialHundSec = 10 * 2,startTime;
    /**
     * Set by the tick thread once the countdown reaches zero; remainingHundSec then counts the
     * overtime upward.
     */
    boolean timeUp = false;

    // button hold-repeat state
    int heldButton = 0; //0=none, 1=minutePlus, 2=secondPlus, 3=minuteMinus, 4=secondMinus, 5=hourPlus, 6=hourMinus
    int holdTicks = 0; // number of timer ticks the button has been held

    //store the colors
    int[] stateColors = new int[4];

    //ads
    InterstitialAdManager interstitialAd;
    /**
     * Counts plus/minus button releases toward the next interstitial; settingsAdCounter does the
     * same for opening settings.
     */
    int adCounter = 0;
    InterstitialAdManager settingsAd;
    int settingsAdCounter = 0;

    //play alert
    AlarmPlayer alarmPlayer;
    /**
     * Limits the alarm to one play per run; startTimer clears it.
     */
    boolean alarmPlayedOnce = false;

    //settings
    boolean alarmEnabled;
    /**
     * Copies of user settings loaded by refreshSettings; the three thresholds are elapsed
     * percentages at which updateAnimation switches the progress color.
     */
    boolean blinkTime;
    boolean showClock;
    boolean hideSeconds;
    int percent1Threshold, percent2Threshold, percent3Threshold;
    /**
     * Shown only while state is 0; startTimer hides it and resetTimer shows it again.
     */
    LinearLayout timeInput;
    EditText minsInput, secInput, hrInput;
    ImageView minsPlusBtn, minsMinusBtn, secMinusBtn, secPlusBtn, hrPlusBtn, hrMinusBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this precedes
        // setContentView; the flags hide the status bar and keep the screen awake while the timer
        // is showing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        activity = this;

        // Starts the ads SDK before the interstitial managers below load their ads.
        MobileAds.initialize(this);

        setContentView(R.layout.activity_main);
        surfaceView = findViewById(R.id.surfaceview);
        // The activity listens to the texture but draws from its own render thread; touches on the
        // surface go to onTouch and then handleTouch.
        surfaceView.setSurfaceTextureListener(this);
        surfaceView.setOnTouchListener(this);

        settings = new IntervalStore(this);
        alarmPlayer = new AlarmPlayer(activity);
        colorPalette = ColorPalette.getColors(activity);
        // Restores the last set time; initial and remaining start equal because nothing is running
        // yet.
        remainingHundSec = settings.loadTime();
        initialHundSec = remainingHundSec;
        interstitialAd = new InterstitialAdManager(activity);
        settingsAd= new InterstitialAdManager(activity);
        interstitialAd.loadAd();
        settingsAd.loadAd();
        adCounter=0;
        settingsAdCounter=0;

        // When the purchase state changes, the menu is rebuilt to add or drop the purchase item,
        // and refreshSettings re-evaluates the star and the premium-only clock.
        billing = new BillingManager(activity, new BillingManager.PurchaseListener() {
            @Override
            public void onPremiumChanged(boolean isPremium) {
                refreshMenu();
                refreshSettings();
            }
        });

        //initialise colors
        stateColors[0] = colorPalette[settings.getColorIndex(0)];
        stateColors[1] = colorPalette[settings.getColorIndex(1)];
        stateColors[2] = colorPalette[settings.getColorIndex(2)];
        stateColors[3] = colorPalette[settings.getColorIndex(3)];
        //end initialise colors

        setupMenu();

        //Draw Timer
        renderThread = new Thread(this);
        renderThread.start();

        premiumStar = findViewById(R.id.star);
        premiumStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(activity, PremiumActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(myIntent);
            }
        });
        // The star that opens the purchase screen is shown only to non-premium users.
        if (! BillingManager.isPremium(activity)) {
            premiumStar.setVisibility(View.VISIBLE);
        }

        minsPlusBtn = findViewById(R.id.mins_plus_btn);
        // Press-and-hold: ACTION_DOWN only records the button code so the tick thread can repeat
        // the step after a hold; ACTION_UP or ACTION_CANCEL applies one more step, stops the
        // repeat, saves the time and counts toward an ad. A release within about 0.7 s therefore
        // changes the time by exactly one step.
        minsPlusBtn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    heldButton = 1;
                    holdTicks = 0;
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    addMinute();
                    heldButton = 0;
                    settings.saveTime(remainingHundSec);
                    maybeShowAd();
                    return true;
                }
                return false;
            }
        });
        // Same hold pattern with code 3; decreaseMinute leaves the time unchanged at one minute or
        // less.
        minsMinusBtn = findViewById(R.id.mins_minus_btn);
        minsMinusBtn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    heldButton = 3;
                    holdTicks = 0;
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    decreaseMinute();
                    heldButton = 0;
                    settings.saveTime(remainingHundSec);
                    maybeShowAd();
                    return true;
                }
                return false;
            }
        });
        // Code 4; decreaseSecond stops at two seconds.
        secMinusBtn = findViewById(R.id.sec_minus_btn);
        secMinusBtn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    heldButton = 4;
                    holdTicks = 0;
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    decreaseSecond();
                    heldButton = 0;
                    settings.saveTime(remainingHundSec);
                    maybeShowAd();
                    return true;
                }
                return false;
            }
        });
        // Code 2, one second per step.
        secPlusBtn = findViewById(R.id.sec_plus_btn);
        secPlusBtn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    heldButton = 2;
                    holdTicks = 0;
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    addSecond();
                    heldButton = 0;
                    settings.saveTime(remainingHundSec);
                    maybeShowAd();
                    return true;
                }
                return false;
            }
        });
        // Code 6; decreaseHour acts only when more than an hour is set.
        hrMinusBtn = findViewById(R.id.hr_minus_btn);
        hrMinusBtn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    heldButton = 6;
                    holdTicks = 0;
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    decreaseHour();
                    heldButton = 0;
                    settings.saveTime(remainingHundSec);
                    maybeShowAd();
                    return true;
                }
                return false;
            }
        });
        // Code 5, one hour per step.
        hrPlusBtn = findViewById(R.id.hr_plus_btn);
        hrPlusBtn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    heldButton = 5;
                    holdTicks = 0;
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    addHour();
                    heldButton = 0;
                    settings.saveTime(remainingHundSec);
                    maybeShowAd();
                    return true;
                }
                return false;
            }
        });
        timeInput = findViewById(R.id.time_input);
        minsInput = findViewById(R.id.mins_input);
        secInput = findViewById(R.id.sec_input);
        hrInput = findViewById(R.id.hr_input);
        // All three fields share one watcher that rebuilds the time from their contents on each
        // edit.
        minsInput.addTextChangedListener(inputWatcher);
        secInput.addTextChangedListener(inputWatcher);
        hrInput.addTextChangedListener(inputWatcher);
        // runOnUiThread runs this at once because onCreate is on the UI thread; its setText calls
        // fire the watcher, which saves the same time back once all three fields are filled.
        updateInputFields();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // Back exits the app while setting up and stops the run while counting, including during
        // overtime.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (state == 0) {
                exitApp();
            } else if (state == 1) {
                resetTimer();
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Stops the render loop and waits for it so no frame draws after the pause; the tick timer
        // is cancelled too, and onResume recreates both.
        running = false;
        try {
            renderThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        renderThread = null;
        cancelTickTimer();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Reloaded on each resume so colors chosen in the settings screen apply; progressPaint is
        // recolored every frame by updateAnimation, circlePaint only here and in initPaints.
        stateColors[0] = colorPalette[settings.getColorIndex(0)];
        stateColors[1] = colorPalette[settings.getColorIndex(1)];
        stateColors[2] = colorPalette[settings.getColorIndex(2)];
        stateColors[3] = colorPalette[settings.getColorIndex(3)];
        circlePaint.setColor(stateColors[0]);

        running = true;
        // Restarts the ticking that onPause cancelled.
        startTicking();
        if (billing != null) {
            billing.reconnect();
        }
        renderThread = new Thread(this);
        renderThread.start();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        cancelTickTimer();
        if (billing != null) {
            billing.endConnection();
        }
        alarmPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves everything the countdown needs to continue after recreation; startTime is an
        // elapsedRealtime value, which keeps counting across the restart, so computeRemaining
        // resumes from the right point.
        savedInstanceState.putInt("state", state);
        savedInstanceState.putLong("timeHundSec", remainingHundSec);
        savedInstanceState.putLong("initialTimeHundSec", initialHundSec);
        savedInstanceState.putLong("startTime", startTime);
        savedInstanceState.putBoolean("timeup", timeUp);
        savedInstanceState.putBoolean("alarmPlayedOnce", alarmPlayedOnce);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        state = savedInstanceState.getInt("state");
        remainingHundSec = savedInstanceState.getLong("timeHundSec");
        initialHundSec = savedInstanceState.getLong("initialTimeHundSec");
        startTime = savedInstanceState.getLong("startTime");
        timeUp = savedInstanceState.getBoolean("timeup");
        alarmPlayedOnce = savedInstanceState.getBoolean("alarmPlayedOnce");
        // Re-applies star and input visibility for the restored state and reloads the
        // preference-based settings.
        refreshSettings();
    }

    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every event so the surface keeps receiving the rest of the gesture, including
        // ACTION_UP.
        handleTouch((int) event.getX(), (int) event.getY(), event);
        return true;
    }

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Any empty or non-numeric field throws NumberFormatException, which is ignored so
                // the time stays as it was. Example: 0 h, 1 min, 30 s gives ((0*60+1)*60+30)*10 =
                // 900 tenths.
                int mins = Integer.parseInt(minsInput.getText().toString());
                int sec = Integer.parseInt(secInput.getText().toString());
                int hour = Integer.parseInt(hrInput.getText().toString());
                initialHundSec = (((hour * 60) + mins) * 60 + sec) * 10;
                remainingHundSec = initialHundSec;
                // Each edit is saved at once, so the next launch restores it.
                settings.saveTime(remainingHundSec);
            } catch (NumberFormatException nfe) {

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void cancelTickTimer() {
        if (tickTimer != null) {
            // Cancels pending ticks; clearing the field makes a second call do nothing.
            tickTimer.cancel();
            tickTimer = null;
        }
    }

    public void startTimer() {
        // startTime anchors computeRemaining; remaining starts at the set time plus 2 tenths,
        // matching the +2 that computeRemaining adds.
        startTime = SystemClock.elapsedRealtime();
        remainingHundSec = initialHundSec + 2;
        // Clears the stop-confirm counter and restores full time alpha, so the stop label starts
        // hidden and any blinking starts fresh.
        stopCounter = 0;
        timePaint.setAlpha(255);
        state = 1;
        timeUp = false;
        alarmPlayedOnce = false;
        trackRateCount();
        premiumStar.setVisibility(View.GONE);
        timeInput.setVisibility(View.GONE);
        // Hides the star and inputs (state is now 1) and reloads thresholds and flags changed
        // since the last run.
        refreshSettings();
    }

    public void updateAnimation() {
        if (state == 0) {
            // holdFrames grows only after a touch in the start band sets it to 1; it then rises by
            // one per frame and stays at 5.
            if (holdFrames > 0) {
                if (holdFrames < 5) {
                    holdFrames += 1;
                } else {
                    holdFrames = 5;
                }
            }
        } else if (state == 1) {
            // Advances the stop-confirm fade. While the countdown runs, drawScreen adds another 20
            // and resets it past 1000; during overtime only this step advances it, up to 2000.
            if (stopCounter > 0) {
                stopCounter += 20;
                if (stopCounter > 2000) {
                    stopCounter = 0;

                }
            }
        }


        //update timeScale
        if (remainingHundSec > 35999) {
            timePaint.setTextSize((int) getResources().getDimension(R.dimen.large_time_font));
        } else {
            timePaint.setTextSize((int) getResources().getDimension(R.dimen.time_font));
        }

        //show correct color
        int percent = 0;
        // Percent of the set time already elapsed. Example: set 600 (one minute), remaining 90
        // gives 510*100/600 = 85, which passes an 80 threshold but not 90, so color 1. The guard
        // skips the division when nothing has elapsed.
        if (initialHundSec - remainingHundSec > 0) {
            percent = (int) (((initialHundSec - remainingHundSec) * 100) / initialHundSec);
        }
        // Thresholds are tested highest first and the first match returns, so the largest one
        // passed picks the color.
        if (percent >= percent3Threshold) {
            progressPaint.setColor(stateColors[3]);
            return;
        }
        if (percent >= percent2Threshold) {
            progressPaint.setColor(stateColors[2]);
            return;
        }
        if (percent >= percent1Threshold) {
            progressPaint.setColor(stateColors[1]);
        } else {
            progressPaint.setColor(stateColors[0]);
        }

    }

    public void resetTimer() {
        // Back to setting up: remaining returns to the set time, while timeUp, stopCounter and
        // alarmPlayedOnce wait for the next startTimer to clear them.
        state = 0;
        remainingHundSec = initialHundSec;
        if (! BillingManager.isPremium(activity)) {
            premiumStar.setVisibility(View.VISIBLE);
        }
        timeInput.setVisibility(View.VISIBLE);
    }

    public void handleTouch(int x, int y, MotionEvent event) {
        // Touches before the first frame are ignored, since buttonHeight and the surface size are
        // still zero.
        if (sized) {
            if (state == 0) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press inside the bottom band starts the press animation; the run itself
                    // starts on release.
                    if (HitTester.inside(0, (int) (surfaceHeight - buttonHeight), surfaceWidth, (int) buttonHeight, x, y)) {
                        holdFrames += 1;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On release the menu icon opens the drawer, and a release inside the band
                    // starts the run even if the press began elsewhere; the press animation always
                    // clears.
                    if (menuButton.isTapped(event, 80)) {
                        menuDialog.openDrawer();
                    }
                    if (HitTester.inside(0, (int) (surfaceHeight - buttonHeight), surfaceWidth, (int) buttonHeight, x, y)) {
                        startTimer();
                    }
                    holdFrames = 0;
                }

            } else if (state == 1) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Once time is up, a release anywhere resets.
                    if (timeUp) {
                        resetTimer();
                        return;
                    } else if (stopCounter > 0) {
                        if (HitTester.inside(0, (int) (surfaceHeight - buttonHeight), surfaceWidth, (int) buttonHeight, x, y)) {
                            resetTimer();
                        }
                    }
                    stopCounter += 1;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Pressing the band while armed jumps the label straight to its full 200
                    // alpha.
                    if (stopCounter > 0) {
                        if (HitTester.inside(0, (int) (surfaceHeight - buttonHeight), surfaceWidth, (int) buttonHeight, x, y)) {
                            stopCounter = 200;
                        }
                    }
                }
            }
        }

    }

    public void drawScreen(Canvas c) {
        // Splits whole seconds into fields. Example: 3725 gives 1:02:05; with hideSeconds it shows
        // 1:02:00, and under a minute it always shows seconds, e.g. 0:45.
        long totalSec = getTotalSeconds();
        int hr = (int) (totalSec / 3600);
        int min = (int) ((totalSec % 3600) / 60);
        int sec = (int) (totalSec % 60);
        timeText = "";
        if (hr > 0) {
            timeText = hr + ":";
            if (min < 10) {
                timeText += "0";
            }
        }
        timeText += min;
        if (hideSeconds && totalSec >= 60) {
            timeText += ":00";
        } else if (sec < 10) {
            timeText += ":0" + sec;
        } else {
            timeText += ":" + sec;
        }

        c.drawColor(ContextCompat.getColor(activity, R.color.colorBackground));
        if (state == 0) {
            menuButton.draw(c);
            // A huge circle whose top edge forms the start band: its top sits at surfaceHeight -
            // buttonHeight - 20*holdFrames, so with holdFrames 0 it is the band's top and at 5 it
            // has risen 100 px.
            c.drawCircle(surfaceWidth / 2, surfaceHeight + 5000 - holdFrames * 500, buttonHeight + 5000 - holdFrames * 480, circlePaint);
            TextRenderer.drawText(c, startTextPaint, activity.getResources().getString(R.string.start), 0, surfaceHeight - (buttonHeight / 2), surfaceWidth, Layout.Alignment.ALIGN_CENTER);
        } else if (state == 1) {

            if (timeUp) {
                pulse.update();
                // During overtime a full-screen overlay pulses with alpha 255 times pulse.value,
                // and the stop label shows at alpha 200.
                flashPaint.setAlpha((int) (255 * pulse.value(0, 0.005f)));
                c.drawRect(0, 0, surfaceWidth, surfaceHeight, flashPaint);
                stopPaint.setAlpha(200);
                TextRenderer.drawText(c, stopPaint, activity.getResources().getString(R.string.stop), 0, surfaceHeight - (buttonHeight / 2), surfaceWidth, Layout.Alignment.ALIGN_CENTER);
            } else {
                // Both terms grow with the elapsed fraction. The top of the circle sits at
                // surfaceHeight * (1 - fraction), so the band rises from the bottom edge at the
                // start to the top at zero. Example: halfway, it reaches mid-screen. A set time of
                // zero is divided as one tenth.
                int circleSize = (int) ((((initialHundSec - remainingHundSec) * circleScale) / Math.max(initialHundSec, 1)) + circleOffset);
                c.drawCircle(surfaceWidth / 2, surfaceHeight + circleSize, circleSize + (((initialHundSec - remainingHundSec) * surfaceHeight) / Math.max(initialHundSec, 1)), progressPaint);
                // This second increment runs only while counting, so together with
                // updateAnimation's the counter climbs 40 per frame and, from a tap's 1, passes
                // 1000 after 25 frames.
                if (stopCounter > 0) {
                    stopCounter += 20;
                    if (stopCounter > 1000) {
                        stopCounter = 0;
                    }
                }
                // The label's alpha follows the counter and is 0 when not armed, so the label
                // stays invisible until the first tap.
                stopPaint.setAlpha(flashAlpha());
                TextRenderer.drawText(c, stopPaint, activity.getResources().getString(R.string.stop), 0, surfaceHeight - (buttonHeight / 2), surfaceWidth, Layout.Alignment.ALIGN_CENTER);
            }

            // With blinkTime the time text fades with the same counter; startTimer puts its alpha
            // back to 255.
            if (blinkTime) {
                timePaint.setAlpha(flashAlpha());
            }
            TextRenderer.drawText(c, timePaint, timeText, 0, surfaceHeight * 0.4f, surfaceWidth, Layout.Alignment.ALIGN_CENTER);

            if (showClock) {
                // Wall-clock time in the locale's short format, drawn above the countdown when
                // showClock is on, which refreshSettings allows only for premium users.
                DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
                String currentDateTimeString = dateFormat.format(new Date());
                TextRenderer.drawText(c, clockPaint, currentDateTimeString, 0, surfaceHeight * 0.2f, surfaceWidth, Layout.Alignment.ALIGN_CENTER);
            }
        }
    }

    public void startTicking() {
        // A new Timer each time, since a cancelled java.util.Timer cannot schedule again; onPause
        // cancels it before the next onResume calls this.
        tickTimer = new Timer();
        tickTask = new TimerTask() {
            @Override
            public void run() {
                if (state == 1) {
                    // The remaining time comes from the elapsed clock on every tick rather than by
                    // subtracting, so late or skipped ticks do not add up to an error.
                    int remaining = computeRemaining();
                    if (remaining > 0) {
                        remainingHundSec = remaining;
                    } else {
                        // Zero or below means time is up; dropping the sign makes remainingHundSec
                        // count the overtime upward, e.g. 35 tenths past zero shows 0:03.
                        timeUp = true;
                        remaining = -remaining;
                        remainingHundSec = remaining;
                        //play alarm once
                        if (! alarmPlayedOnce) {
                            // The flag is set even with the alarm off, so the sound plays at most
                            // once per run.
                            if (alarmEnabled) {
                                alarmPlayer.play();
                            }
                            alarmPlayedOnce = true;
                        }

                    }
                } else if (state == 0) {
                    // Accelerating hold-repeat at one tick per 100 ms: after 7 ticks one extra
                    // step per tick, then 2 after 13, 3 after 25, 4 after 31, 5 after 41 and 6
                    // after 51. Example: holding minute-plus for 3.5 s applies four minutes per
                    // tick.
                    if (heldButton != 0) {
                        holdTicks++;
                        if (holdTicks > 6) {
                            runHoldAction(heldButton);
                        }
                        if (holdTicks > 12) {
                            runHoldAction(heldButton);
                        }
                        if (holdTicks > 24) {
                            runHoldAction(heldButton);
                        }
                        if (holdTicks > 30) {
                            runHoldAction(heldButton);
                        }
                        if (holdTicks > 40) {
                            runHoldAction(heldButton);
                        }
                        if (holdTicks > 50) {
                            runHoldAction(heldButton);
                        }
                    }
                }
                uiHandler.post(new Runnable() {
                    public void run() {
                    }
                });
            }
        };
        // First run at once, then every 100 ms, one tick per tenth of a second.
        tickTimer.schedule(tickTask, 0, 100);
    }

    public void runHoldAction(int btn) {
        // Codes match heldButton's list; any other value does nothing.
        if (btn == 1) {
            addMinute();
        } else if (btn == 2) {
            addSecond();
        } else if (btn == 4) {
            decreaseSecond();
        } else if (btn == 3) {
            decreaseMinute();
        } else if (btn == 6) {
            decreaseHour();
        } else if (btn == 5) {
            addHour();
        }
    }

    /**
     * Converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return The pixel equivalent of the specified dp, rounded to the nearest integer
     */
    public int dpToPx(int dp) {
        // Get the screen's density scale
        final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        // Convert the DP, rounding the number to the nearest integer
        return Math.round(dp * scale);
    }

    /**
     * Exits the application
     */
    public void exitApp() {
        // Stops and joins the render thread before System.exit ends the process, so no frame is
        // mid-draw.
        running = false;
        try {
            renderThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        renderThread = null;
        System.exit(0);
        activity.finish();
    }

    public void maybeShowAd() {
        adCounter++;
        // Fires when the count reaches the resource value; the counter then resets so the ad
        // repeats every X presses.
        if (adCounter == getResources().getInteger(R.integer.ad_shows_every_X)) {
            if (! isPremium()) {
                interstitialAd.showAd(new InterstitialAdManager.AdCallback() {
                    @Override
                    public void onAdDismissed() {
                    }

                    @Override
                    public void onAdUnavailable() {
                    }
                });
                adCounter=0;
            }
        }
    }

    public boolean maybeShowSettingsAd() {
        // Counts settings openings; on the configured count for a non-premium user the ad is shown
        // and its callbacks open settings when it is dismissed or unavailable, and true tells the
        // menu handler not to open settings itself.
        settingsAdCounter++;
        if (settingsAdCounter == getResources().getInteger(R.integer.ad_shows_every_X_settings)) {
            if (! isPremium()) {
                settingsAd.showAd(new InterstitialAdManager.AdCallback() {
                    @Override
                    public void onAdDismissed() {
                        Intent myIntent = new Intent(activity, SettingsActivity.class);
                        startActivity(myIntent);
                        menuDialog.closeDrawer();
                    }

                    @Override
                    public void onAdUnavailable() {
                        Intent myIntent = new Intent(activity, SettingsActivity.class);
                        startActivity(myIntent);
                        menuDialog.closeDrawer();
                    }
                });
                settingsAdCounter=0;
                return true;
            }
        }
        return false;
    }

    public void refreshMenu() {
        // Rebuilt from scratch so the purchase item follows the current premium status.
        menuDialog.removeAllItems();
        menuDialog.addItems(buildMenuItems());
    }

    public boolean isPremium() {
        return BillingManager.isPremium(activity);
    }

    public void refreshSettings() {
        // Visibility follows state: inputs and star hidden while running; otherwise inputs shown
        // and the star only for non-premium users.
        if (state == 1) {
            premiumStar.setVisibility(View.GONE);
            timeInput.setVisibility(View.GONE);
        } else {
            if (! BillingManager.isPremium(activity)) {
                premiumStar.setVisibility(View.VISIBLE);
            }
            timeInput.setVisibility(View.VISIBLE);
        }

        //refresh user preferences
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        // Thresholds are stored as strings; if any fails to parse, all three fall back to 80, 90
        // and 95 together.
        try {
            percent1Threshold = Integer.parseInt(pref.getString("pref_percent_1", "80"));
            percent2Threshold = Integer.parseInt(pref.getString("pref_percent_2", "90"));
            percent3Threshold = Integer.parseInt(pref.getString("pref_percent_3", "95"));
        } catch (NumberFormatException e) {
            percent1Threshold = 80;
            percent2Threshold = 90;
            percent3Threshold = 95;
            Log.e("NumberFormatException", e.getMessage());
        }
        // The clock preference counts only for premium users.
        if (BillingManager.isPremium(activity)) {
            showClock = pref.getBoolean("pref_enable_clock", false);
        } else {
            showClock = false;
        }
        alarmEnabled = settings.isAlarmEnabled();
        blinkTime = settings.isBlinkEnabled();
        hideSeconds = settings.isHideSeconds();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the billing manager.
        billing.handleActivityResult(requestCode, resultCode, data);
    }

    public void shareApp() {
        try {
            // Plain-text share with the app name as subject; the chooser lets the user pick the
            // target app, and any failure is ignored.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareSub = getResources().getString(R.string.app_name);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            String shareBody = "\n" + getResources().getString(R.string.share_desc) + "\n\n";
            shareBody += "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {

        }
    }

    public void trackRateCount() {
        // Counts timer starts for the rating prompt, stopping at 100.
        if (RateManager.getCount("rate", activity) < 100) {
            RateManager.setCount(RateManager.getCount("rate", activity) + 1, "rate", activity);
            if (RateManager.getCount("rate", activity) == activity.getResources().getInteger(R.integer.rate_shows_after_X_starts)) {

            }
        }
    }

    // <----------Main loop----------->
    public void run() {
        // only one render loop runs at a time
        synchronized ("accessibility") {
            // Checks every 50 ms and draws when more than 37 ms have passed since the last frame,
            // so in practice one frame per loop pass, at most about 20 per second.
            while (running) {
                if ((currentTime = SystemClock.elapsedRealtime()) - lastFrameTime > 37) {
                    lastFrameTime = SystemClock.elapsedRealtime();
                    drawFrame();

                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void drawFrame() {
        // lockCanvas returns null while the surface texture is not available, and then nothing is
        // drawn.
        canvas = surfaceView.lockCanvas();
        if (canvas != null) {
            if (sized) {
                // <----------Custom rendering----------->
                // perform canvas drawing
                this.updateAnimation();
                this.drawScreen(canvas);
            } else {
                // The first frame only measures the surface and sets up the paints and menu icon,
                // which depend on its size; drawing begins with the next frame.
                surfaceWidth = canvas.getWidth();
                surfaceHeight = canvas.getHeight();
                initPaints();
                sized = true;

            }
        }
        surfaceView.unlockCanvasAndPost(canvas);
    }

    public int computeRemaining() {
        // Example: set 600 and 1500 ms after start gives 600 + 2 - 15 = 587, shown as 58 s;
        // integer division drops leftover milliseconds.
        currentTime = SystemClock.elapsedRealtime();
        long elapsed = currentTime - startTime;
        return (int) (initialHundSec + 2 - elapsed / 100);
    }

    public int flashAlpha() {
        // The smaller of stopCounter and 200, used as alpha: 1 right after a tap, 200 once the
        // counter reaches 200.
        if (stopCounter < 200) {
            return stopCounter;
        }
        return 200;
    }

    public synchronized void decreaseHour() {
        // Acts only above one hour, so the set time stays positive: 1:30:00 (54000) becomes
        // 0:30:00, while exactly 1:00:00 stays; remaining follows the new set time.
        if (initialHundSec > 60 * 60 * 10) {
            initialHundSec -= 60 * 60 * 10;
            remainingHundSec = initialHundSec;
            updateInputFields();
        }
    }

    public long getTotalSeconds() {
        // Integer division drops the tenths: 587 shows as 58.
        return remainingHundSec / 10;
    }

    public synchronized void decreaseMinute() {
        // Acts only above one minute: 650 becomes 50, while 600 stays.
        if (initialHundSec > 60 * 10) {
            initialHundSec -= 60 * 10;
            remainingHundSec = initialHundSec;
            updateInputFields();
        }
    }

    public synchronized void decreaseSecond() {
        // Keeps the set time at two seconds or more: 30 becomes 20, and 20 stays.
        if (initialHundSec > 10 * 2) {
            initialHundSec -= 10;
            remainingHundSec = initialHundSec;
            updateInputFields();
        }
    }

    public synchronized void addHour() {
        // The chained assignment sets both fields to the new set time; synchronized with the other
        // adjusters and updateInputFields so timer-thread repeats and UI-thread taps apply one at
        // a time.
        remainingHundSec = initialHundSec += 60 * 60 * 10;
        updateInputFields();
    }

    public synchronized void addMinute() {
        // One minute is 600 tenths.
        remainingHundSec = initialHundSec += 60 * 10;
        updateInputFields();
    }

    public synchronized void addSecond() {
        remainingHundSec = initialHundSec += 10;
        updateInputFields();
    }

    Drawer.OnDrawerItemClickListener navMenuOnItemSelectListener = new Drawer.OnDrawerItemClickListener() {
        @Override
        public boolean onItemClick(View view, int position, IDrawerItem item) {
            if (item != null) {
                // Identifiers match those set in buildMenuItems: 0 settings, 1 share, 2 feedback,
                // 3 purchase, 4 exit, 5 rate.
                if (item.getIdentifier() == 0) {
                    //add ad
                    if (maybeShowSettingsAd()) {
                        // The settings ad opens settings and closes the drawer from its callbacks,
                        // so nothing more is done here.
                        return true;
                    }
                    Intent myIntent = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(myIntent);
                } else if (item.getIdentifier() == 3) {
                    Intent myIntent = new Intent(activity, PremiumActivity.class);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(myIntent);
                } else if (item.getIdentifier() == 1) {
                    //share function
                    shareApp();
                } else if (item.getIdentifier() == 5) {
                    RateManager.prompt(activity);
                } else if (item.getIdentifier() == 2) {
                    FeedbackMailer.send(activity);
                } else if (item.getIdentifier() == 4) {
                    // Returns before the shared menuDialog.closeDrawer() below because exitApp ends the
                    // process.
                    menuDialog.closeDrawer();
                    exitApp();
                    return true;
                } else {
                    // Any other identifier leaves the drawer open.
                    return true;
                }
                menuDialog.closeDrawer();

            }
            return true;
        }
    };

    public IDrawerItem[] buildMenuItems() {
        //one extra slot for the purchase item when not premium
        IDrawerItem[] items = new IDrawerItem[(BillingManager.isPremium(activity) ? 0 : 1) + 6];
        items[0] = new PrimaryDrawerItem()
                .withName(R.string.settings)
                .withIcon(FontAwesome.Icon.faw_cog)
                .withIdentifier(0L);
        items[1] = new SecondaryDrawerItem()
                .withName(R.string.share)
                .withIcon(FontAwesome.Icon.faw_share)
                .withIdentifier(1L);
        items[2] = new SecondaryDrawerItem()
                .withName(R.string.feedback)
                .withIcon(FontAwesome.Icon.faw_question)
                .withIdentifier(2L);
        items[3] = new SecondaryDrawerItem()
                .withName(R.string.rate_title)
                .withIcon(FontAwesome.Icon.faw_thumbs_up)
                .withIdentifier(5L);
        //if not premium add purchase item
        int positionIndex = 4;
        if (! BillingManager.isPremium(activity)) {
            items[positionIndex] = new SecondaryDrawerItem()
                    .withName(R.string.purchase)
                    .withIcon(FontAwesome.Icon.faw_star)
                    .withIdentifier(3L);
            positionIndex++;
        }

        // Example: premium puts the divider at 4 and exit at 5, filling all six slots; otherwise
        // purchase is 4, divider 5 and exit 6.
        items[positionIndex] = new DividerDrawerItem();
        items[positionIndex + 1] = new SecondaryDrawerItem()
                .withName(R.string.exit)
                .withIcon(FontAwesome.Icon.faw_sign_out)
                .withIdentifier(4L);
        return items;
    }

    public void setupMenu() {
        DrawerBuilder builder = new DrawerBuilder();
        builder.withActivity(activity);
        // Matches the fullscreen window flags set in onCreate.
        builder.withFullscreen(true);

        builder.addDrawerItems(buildMenuItems());
        builder.withOnDrawerItemClickListener(navMenuOnItemSelectListener);
        // Built once in onCreate; refreshMenu later swaps its items.
        menuDialog = builder.build();
    }

    public void updateInputFields() {
        // Hold-repeat calls this from the timer thread, so the EditText updates are posted to the
        // UI thread. Each setText fires inputWatcher, which rebuilds initialHundSec from all three
        // fields. The values agree again once secInput has been set; until then the activity's lock
        // keeps a hold-repeat from adding to a half-updated time.
        runOnUiThread(new Runnable() {
            public void run() {
                synchronized (MainActivity.this) {
                    // Reads remaining rather than the set time; the adjusters set both equal
                    // before calling this.
                    long totalSeconds = getTotalSeconds();
                    int hr = (int) (totalSeconds / 3600);
                    int min = (int) ((totalSeconds % 3600) / 60);
                    int sec = (int) (totalSeconds % 60);
                    hrInput.setText("" + hr);
                    minsInput.setText("" + min);
                    secInput.setText("" + sec);
                }
            }
        });
    }

    public void initPaints() {
        // Runs on the render thread during the first frame; the font comes from app assets and is
        // shared by the time and clock paints.
        Typeface font = Typeface.createFromAsset(getAssets(), "quadaptor.ttf");
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(stateColors[0]);

        progressPaint.setAntiAlias(true);
        progressPaint.setColor(stateColors[0]);

        flashPaint.setAntiAlias(true);
        flashPaint.setColor(ContextCompat.getColor(activity, R.color.color4));

        startTextPaint.setAntiAlias(true);
        startTextPaint.setColor(ContextCompat.getColor(activity, R.color.colorBackground));
        startTextPaint.setTextSize((int) getResources().getDimension(R.dimen.start_font));

        timePaint.setAntiAlias(true);
        timePaint.setColor(ContextCompat.getColor(activity, R.color.colorTime));
        timePaint.setTextSize((int) getResources().getDimension(R.dimen.time_font));
        timePaint.setTypeface(font);

        clockPaint.setAntiAlias(true);
        clockPaint.setColor(ContextCompat.getColor(activity, R.color.colorTime));
        clockPaint.setTextSize((int) getResources().getDimension(R.dimen.start_font));
        clockPaint.setTypeface(font);

        stopPaint.setAntiAlias(true);
        stopPaint.setColor(ContextCompat.getColor(activity, R.color.colorTime));
        stopPaint.setTextSize((int) getResources().getDimension(R.dimen.start_font));

        minSecPaint.setAntiAlias(true);
        minSecPaint.setColor(ContextCompat.getColor(activity, R.color.colorTime));
        minSecPaint.setTextSize((int) getResources().getDimension(R.dimen.minsec_font));

        plusMinusPaint.setAntiAlias(true);
        plusMinusPaint.setColor(ContextCompat.getColor(activity, R.color.colorPlusMinus));
        plusMinusPaint.setTextSize((int) getResources().getDimension(R.dimen.plusminus_font));

        menuButton = new MenuButton(new BitmapIcon(BitmapFactory.decodeResource(getResources(), R.drawable.navmenu), dpToPx(28)), 48, 48);
        buttonHeight = surfaceHeight * 0.15f;
    }
}
