/*
 * Lets the user edit three interval percentages and four colours, and previews them live as filled
 * half-circles rising from the bottom centre of a TextureView over a background colour. onCreate
 * wires the edit fields and colour buttons to an IntervalStore, and refreshUi copies the stored
 * values into fields and views after each change. A render thread started in onResume and joined
 * in onPause redraws the preview about ten times a second; on its first frame it measures the
 * canvas and sets up the paints. Colour buttons open a ColorDialog only when the stored premium
 * flag is set; otherwise they open PremiumActivity.
 */
package com.ixvofen.presentationtimer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import at.markushi.ui.CircleButton;

import com.ixvofen.presentationtimer.colorpicker.ColorDialog;

public class ThemeSettingActivity extends AppCompatActivity implements Runnable, TextureView.SurfaceTextureListener, View.OnTouchListener {

    private long currentTime=SystemClock.elapsedRealtime();

    //Canvas and Screen
    public TextureView surfaceView;
    Canvas frameCanvas;
    FragmentActivity activity;

    //Dimentions
    private int canvasWidth = 0;
    private int canvasHeight = 0;

    //Rendering
    volatile boolean running =true;
    /**
     * Starts at 0, so the render loop's first pass always draws.
     */
    private long lastFrameTime;

    //Paints
    Paint foregroundPaint = new Paint();
    Paint backgroundPaint = new Paint();
    Paint timePaint = new Paint();
    Paint circlePaint = new Paint();
    
    /**
     * handleTouch handles only mode 0; any other value makes touches no-ops.
     */
    int touchMode =0;

    IntervalStore store;
    /**
     * Palette from ColorPalette; the store keeps indexes into this array, not colour values.
     */
    int[] colors;

    EditText interval1Edit,interval2Edit,interval3Edit;
    int interval1,interval2,interval3;
    CircleButton colorButton0,colorButton1,colorButton2,colorButton3;
    int color1,color2,color3,backgroundColor;
     /**
      * Set by the render thread once the first frame has measured the canvas; handleTouch ignores
      * input until then.
      */
     boolean initialized=false;
     int tapCount=0;


    //startup a new instance of this activity
    public static void start(Context context){
        context.startActivity(new Intent(context, ThemeSettingActivity.class));
    }
    
    //Handle touch input
    public void handleTouch(int touchX,int touchY, MotionEvent motionEvent){
        if(!initialized) return;
        switch (touchMode) {
            case 0:
                // Only ACTION_DOWN raises tapCount, and only when HitTester accepts the point
                // against the area built from canvas width, height and touchOffset, so a drag adds
                // at most one tap.
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
                {
                    if ( HitTester.inside(0,(int) (canvasHeight -touchOffset), canvasWidth,(int) touchOffset, touchX, touchY)) {
                        tapCount++;
                    }
                }
                if(motionEvent.getAction()==MotionEvent.ACTION_UP)
                {

                }
                break;
        }
    }
    
    //Handle drawing
    public void drawFrame(Canvas canvas) {
        //Clear
        canvas.drawColor(backgroundColor);
        // Circles are centred on the bottom edge, so only their upper halves show. Each radius is
        // its interval as a percent of canvas height: interval3 of 80 on a 1000-pixel canvas gives
        // radius 800, and 150 would reach past the top. They are drawn 3, 2, 1, so later circles
        // paint over earlier ones.
        circlePaint.setColor(color3);
        canvas.drawCircle(canvasWidth/2f, canvasHeight,(canvasHeight *(interval3/100f)),circlePaint);
        circlePaint.setColor(color2);
        canvas.drawCircle(canvasWidth/2f, canvasHeight,(canvasHeight *(interval2/100f)),circlePaint);
        circlePaint.setColor(color1);
        canvas.drawCircle(canvasWidth/2f, canvasHeight,(canvasHeight *(interval1/100f)),circlePaint);

    }
    
    public static void hideKeyboard(Activity activity) {
        // Uses the decor view's window token, so the keyboard closes whichever field has focus; a
        // missing window makes this a no-op.
        if(activity!=null && activity.getWindow()!=null && activity.getWindow().getDecorView()!=null){
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    
    public  void pickColor(int id) {
        // Without the premium flag the user is sent to PremiumActivity and no dialog opens.
        if (!BillingManager.isPremium(activity)) {
            Intent intent = new Intent(activity, PremiumActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return;
        }

        // The dialog opens on the stored index for this slot. A pick stores the new index, and
        // refreshUi reloads every colour, so both the button and the next preview frame change.
        ColorDialog pickerDialog=new ColorDialog(activity, colorPosition -> {
            store.setColorIndex(colorPosition,id);
           refreshUi();
        }, store.getColorIndex(id));
        pickerDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        
        View v = getCurrentFocus();
        // Passes straight through unless an EditText has focus and the event is an up or a move;
        // web views are excluded.
        if ( v==null || ((ev.getAction() != MotionEvent.ACTION_UP && ev.getAction() != MotionEvent.ACTION_MOVE)|| !(v instanceof EditText) || v.getClass().getName().startsWith("android.webkit.")))
            return super.dispatchTouchEvent( ev );
        
        int scrcoords[] = new int[2];
        v.getLocationOnScreen(scrcoords);
        // Maps the raw point into the focused view's parent coordinates: a touch at raw x 50 on a
        // view whose left is 20 and screen x is 100 gives 50 + 20 - 100 = -30, left of the view,
        // so the keyboard hides.
        float x = ev.getRawX() + v.getLeft() - scrcoords[0];
        float y = ev.getRawY() + v.getTop() - scrcoords[1];
        
        if ( (x < v.getLeft()) || (x > v.getRight()) || (y < v.getTop()) || (y > v.getBottom()) )
            hideKeyboard( this );
            
        // The event always continues to normal dispatch, so hiding the keyboard never swallows the
        // touch.
        return super.dispatchTouchEvent(ev);
    }
    
    //Initialize the Paints
    public void initPaints(){

        // Called from the render thread on the first frame. The circle colour set here is replaced
        // for each circle in drawFrame.
        Typeface font = Typeface.createFromAsset(getAssets(), "quadaptor.ttf");
        foregroundPaint.setAntiAlias(true);
        foregroundPaint.setColor(ContextCompat.getColor(activity, R.color.colorForeground));

        circlePaint.setAntiAlias(true);
        circlePaint.setColor(ContextCompat.getColor(activity, R.color.color1));

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(ContextCompat.getColor(activity, R.color.colorBackground));
        backgroundPaint.setTextSize((int) getResources().getDimension(R.dimen.start_font));

        timePaint.setAntiAlias(true);
        timePaint.setColor(ContextCompat.getColor(activity, R.color.colorTime));
        timePaint.setTextSize((int) getResources().getDimension(R.dimen.start_font));
        timePaint.setTypeface(font);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.activity_theme_settings);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        surfaceView = findViewById(R.id.surfaceview);
        PreferenceManager.getDefaultSharedPreferences(activity);


        colors=ColorPalette.getColors(activity);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //listen for new surfaceview to pass input events to
        surfaceView.setSurfaceTextureListener(this);
        surfaceView.setOnTouchListener(this);


         // Created before the fields and buttons because refreshUi at the end of onCreate reads
         // from it.
         store=new IntervalStore(this);

        interval1Edit=findViewById(R.id.interval1);
        interval2Edit=findViewById(R.id.interval2);
        interval3Edit=findViewById(R.id.interval3);


        colorButton0=findViewById(R.id.color0);
        colorButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slots 0 to 2 are the colours of the interval 1 to 3 circles and slot 3 is the
                // background, as refreshUi maps them.
                pickColor(0);
            }
        });
        colorButton1=findViewById(R.id.color1);
        colorButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pickColor(1);
            }
        });
        colorButton2=findViewById(R.id.color2);
        colorButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pickColor(2);
            }
        });
        colorButton3=findViewById(R.id.color3);
        colorButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {pickColor(3);
            }
        });

        refreshUi();

    }

    TextWatcher intervalWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
           // Any edit reparses all three fields in order and stores each one before parsing the
           // next. An empty or non-numeric field stops the rest: a blank second field saves only
           // interval1, and the error is swallowed. Values are not range checked.
           try {
               interval1=Integer.parseInt(interval1Edit.getText().toString());
               store.setInterval(interval1,1);
               interval2=Integer.parseInt(interval2Edit.getText().toString());
               store.setInterval(interval2,2);
               interval3=Integer.parseInt(interval3Edit.getText().toString());
               store.setInterval(interval3,3);
           }catch (NumberFormatException e){

           }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void refreshUi(){
       // Stored colour indexes are used directly as palette positions, so they must lie within the
       // colors array.
       color1=colors[store.getColorIndex(0)];
       colorButton0.setColor(color1);
       color2=colors[store.getColorIndex(1)];
        colorButton1.setColor(color2);
       color3=colors[store.getColorIndex(2)];
        colorButton2.setColor(color3);
       backgroundColor=colors[store.getColorIndex(3)];
        colorButton3.setColor(backgroundColor);
       interval1=store.getInterval(1);
       interval2=store.getInterval(2);
       interval3=store.getInterval(3);
        // The watcher is removed while the texts are set, so these changes made in code don't save
        // the intervals again. It is added back afterwards, so each field holds exactly one copy
        // however often refreshUi runs.
        interval1Edit.removeTextChangedListener(intervalWatcher);
        interval2Edit.removeTextChangedListener(intervalWatcher);
        interval3Edit.removeTextChangedListener(intervalWatcher);
       interval1Edit.setText(""+interval1);
       interval2Edit.setText(""+interval2);
       interval3Edit.setText(""+interval3);
        interval1Edit.addTextChangedListener(intervalWatcher);
        interval2Edit.addTextChangedListener(intervalWatcher);
        interval3Edit.addTextChangedListener(intervalWatcher);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Clears the loop flag, then joins, so the render thread finishes drawing before the
        // activity pauses; onResume makes a fresh thread because a Java Thread can't be started
        // twice.
        this.running=false;
        try {
            renderThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        renderThread = null;

                super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        this.running=true;
        renderThread = new Thread(this);
        renderThread.start();

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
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
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        //get the frame co-ordinates of the event
        final int touch_x = (int) (event.getX());
        final int touch_y = (int) (event.getY());
        handleTouch(touch_x,touch_y,event);
        // Consuming every event keeps later move and up events coming to this view.
        return true;
    }

    



    //Thread that renders the preview
    private Thread renderThread;





    //RUN THREAD
    @Override
    public void run() {
        synchronized ("accessibility") {
            while (this.running) {
                currentTime = SystemClock.elapsedRealtime();
                // With a 100 ms sleep every pass is past the 37 ms gap, so frames come roughly ten
                // a second.
                if (currentTime - lastFrameTime > 37) {
                    lastFrameTime = SystemClock.elapsedRealtime();
                    renderFrame();
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    float touchOffset;



    //Draws one frame onto the texture view, initializing the paints on the first frame
    public void renderFrame() {
            // lockCanvas returns null until the surface exists, and then nothing is drawn. The
            // first non-null canvas fixes the width and height for every later frame, because size
            // changes are never read again.
            frameCanvas = surfaceView.lockCanvas();
            if (frameCanvas != null) {
                if(!initialized){
                    canvasWidth=frameCanvas.getWidth();
                    canvasHeight=frameCanvas.getHeight();
                    initPaints();
                    initialized=true;
                }
                drawFrame(frameCanvas);
        }
        surfaceView.unlockCanvasAndPost(frameCanvas);
    }

}
