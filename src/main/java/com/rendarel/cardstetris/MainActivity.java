/*
 * Runs one level of a card-sorting game. Thirty-six card views from the layout are shuffled, sized
 * to the screen and dropped from above the top edge one after another, while four piles sit side
 * by side along the bottom. Touching a card hides it and starts a drag. When the drag ends, a copy
 * is stacked in the pile if its tag matches the pile's tag; otherwise a copy falls again from the
 * top. The end of each falling animation calls gameover, which opens the game-over screen or, once
 * the piles are full, stores the next level and opens the completion screen.
 */
package com.rendarel.cardstetris;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MyApp";

    /**
     * Most recent copy stacked into a pile; the overlap margin in the drag-ended handler is
     * applied to this view.
     */
    ImageView clone = null;
    /**
     * Card being dragged, read from the drag event's local state, which the touch listener sets to
     * the touched view.
     */
    public View dragView = null;
    /**
     * Pile that received the last ACTION_DROP; it is read later in ACTION_DRAG_ENDED, so it is
     * only meaningful after a drop on a pile.
     */
    LinearLayout target;
    /**
     * Card height to width; for example, a 150 px wide card gets round(150 * 1.33) = 200 px of
     * height.
     */
    public final float ratio=1.33f;
    public int WDISPLAY,HDISPLAY;

    /**
     * Child count of the target pile after a correct drop; a value of 1 means the new copy is the
     * first card there.
     */
    public int CHILDCOUNT=0;
    /**
     * Card hidden at the start of the current drag; its drawable, tag and id are copied to the
     * view built when the drag ends.
     */
    public ImageView MOVEDIMAGE=null;
    /**
     * Guards copy creation: the touch listener clears it for each drag, and the first
     * ACTION_DRAG_ENDED callback sets it, because that event reaches each of the four pile
     * listeners.
     */
    Boolean clonecreated=false;
    /**
     * Card width and height, the pile overlap and the pile height, all in pixels, set in onCreate
     * from the screen width.
     */
    int wcard,hcard,margincard,htarget;
    /**
     * Default timings in milliseconds; onCreate recomputes all three from the stored level before
     * any card starts falling.
     */
    public int STARTDELAY=3000;
    public int DURATION=20000;
    public int GAMELEVEL=1;
    public int COEFDELAY=2000;

    /**
     * The four drop piles; a card belongs to a pile when their tags are equal strings.
     */
    LinearLayout chervi,vinni,cresti,bubi;


    /**
     * Preferences file whose "gamelevel" key holds the current level, 1 when it has never been
     * written.
     */
    public static final String MY_PREFS_NAME = "Cardstetrisoptions";
    public SharedPreferences prefs;

    /**
     * Sound players; each may be null after a failed create or after onPause, so every use is
     * null-checked.
     */
    public MediaPlayer mpstart;
    public MediaPlayer mpcard;
    public MediaPlayer mpfals;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is set before setContentView, so the first layout already uses the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Screen size in pixels, used for card size, random start columns, the end of each fall
        // and the pile row.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.WDISPLAY=dm.widthPixels;
        this.HDISPLAY=dm.heightPixels;


        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // On the first run no level is stored, so play starts at level 1.
        GAMELEVEL = prefs.getInt("gamelevel", 1);


        //calculating delay and speed of dropping
        int constantspeed=(HDISPLAY/800)*10000;
        // Integer division makes the base time step in whole units of 800 px. A 1920 px high
        // screen gives 2 * 10000 = 20000 ms, and level 3 subtracts 1500 for 18500 ms. A screen
        // under 800 px gives 0 and is raised to 3000 ms below.
        DURATION = constantspeed-GAMELEVEL*500;
        if (DURATION<3000) DURATION=3000;
        // The first card waits 3000 - 100 * level ms (2900 at level 1), floored at 900 ms. Each
        // later card adds COEFDELAY, which shrinks the same way down to 800 ms.
        STARTDELAY=3000-(GAMELEVEL*100);
        if (STARTDELAY<900) STARTDELAY=900;
        COEFDELAY=3000-(GAMELEVEL*100);
        if (COEFDELAY<800) COEFDELAY=800;


        Toast.makeText(MainActivity.this, "Level "+GAMELEVEL,
                Toast.LENGTH_SHORT).show();


        // MediaPlayer.create returns null when it cannot prepare the sound, hence the null check
        // before starting.
        mpstart = MediaPlayer.create(getApplicationContext(), R.raw.start);
        mpcard = MediaPlayer.create(getApplicationContext(), R.raw.card);
        mpfals = MediaPlayer.create(getApplicationContext(), R.raw.fals);
        if (mpstart!=null)  mpstart.start();



        chervi =  (LinearLayout)  (findViewById(R.id.chervi));
        vinni =  (LinearLayout)  (findViewById(R.id.vinni));
        cresti =  (LinearLayout) (findViewById(R.id.cresti));
        bubi =  (LinearLayout)  (findViewById(R.id.bubi));

        // Example for a 1080 px wide screen: 1080 / 4 = 270 is capped at 150, so margincard = 140,
        // hcard = 200 and htarget = 450.
        wcard=WDISPLAY/4;
        if (wcard>150) wcard=150;
        margincard=wcard-10;
        hcard=Math.round(wcard*ratio);
        htarget=wcard*3;

        int[] cardsarray={R.id.b2,R.id.b3,R.id.b4,R.id.b6,R.id.b7,R.id.b8,R.id.b9,R.id.b10,R.id.b11,
                R.id.c2,R.id.c3,R.id.c4,R.id.c6,R.id.c7,R.id.c8,R.id.c9,R.id.c10,R.id.c11,
                R.id.k2,R.id.k3,R.id.k4,R.id.k6,R.id.k7,R.id.k8,R.id.k9,R.id.k10,R.id.k11,
                R.id.v2,R.id.v3,R.id.v4,R.id.v6,R.id.v7,R.id.v8,R.id.v9,R.id.v10,R.id.v11};


        // The shuffle fixes the falling order, because start delays grow with the loop index.
        cardsarray=RandomizeArray(cardsarray);

        for (int i = 0; i < 36; i++) {
            final ImageView card =  (ImageView)  (findViewById(cardsarray[i]));
            card.getLayoutParams().width= wcard;
            card.getLayoutParams().height= hcard;
            card.setScaleType(ImageView.ScaleType.FIT_CENTER);

            //initial position of card- outside of screen
            int xx = new Random().nextInt(WDISPLAY-wcard);
            // x is random in [0, WDISPLAY - wcard), so the card fits within the width. Starting
            // one card height above the top keeps it out of sight until its animation runs.
            int yy = -hcard;
            card.setX(xx);
            card.setY(yy);
            card.setOnTouchListener(new MyTouchListener());
            card.requestLayout();
            card.bringToFront();


            // The animator drives translationY linearly from -hcard to HDISPLAY, so the card ends
            // just below the bottom edge.
            ValueAnimator animator = ValueAnimator.ofFloat(yy, HDISPLAY);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = (float)animation.getAnimatedValue();
                    card.setTranslationY(animatedValue);
                }
            });
            animator.addListener(new ValueAnimator.AnimatorListener (){

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Dragging only hides a card; its animator keeps running, so every card's fall
                    // ends here. This is also the only point where level completion is checked.
                    gameover();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            animator.setDuration(DURATION);
            animator.setStartDelay(STARTDELAY);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();

            // Start delays are staggered: at level 1, card k starts after 2900 * (k + 1) ms, so
            // the second card starts at 5800 ms.
            STARTDELAY=STARTDELAY+COEFDELAY;
            // The flag stays true until a touch clears it, so a drag end without a preceding touch
            // makes no copy.
            clonecreated=true;
        }



        // The four piles are centred as one row: with a 1080 px width and 150 px cards, x0 = 240
        // and the piles start at 240, 390, 540 and 690. Their tops sit at HDISPLAY - htarget, so
        // they reach the bottom edge.
        int x0=(WDISPLAY-wcard*4)/2;
        bubi.setX(x0);
        bubi.setY(HDISPLAY-htarget);
        bubi.getLayoutParams().width=wcard;
        bubi.getLayoutParams().height=htarget;
        bubi.requestLayout();

        chervi.setX(wcard+x0);
        chervi.setY(HDISPLAY-htarget);
        chervi.getLayoutParams().width=wcard;
        chervi.getLayoutParams().height=htarget;
        chervi.requestLayout();

        cresti.setX(wcard*2+x0);
        cresti.setY(HDISPLAY-htarget);


        cresti.getLayoutParams().width=wcard;
        cresti.getLayoutParams().height=htarget;
        cresti.requestLayout();


        vinni.setX(wcard*3+x0);
        vinni.setY(HDISPLAY-htarget);
        vinni.getLayoutParams().width=wcard;
        vinni.getLayoutParams().height=htarget;
        vinni.requestLayout();

        // Each pile has its own listener instance, but all four share the activity fields target,
        // dragView, MOVEDIMAGE and clonecreated.
        bubi.setOnDragListener(new DragDropListener());
        chervi.setOnDragListener(new DragDropListener());
        vinni.setOnDragListener(new DragDropListener());
        cresti.setOnDragListener(new DragDropListener());

    }


    /**
     * Called at the end of every falling animation; looks up each of the 36 card ids and decides
     * between game over, level complete or nothing.
     */
    public void gameover() {
        // Same ids as in onCreate, unshuffled; order does not matter here. A copy re-dropped after
        // a miss carries its card's id, so it is the view found and checked.
        int[] cardsarray={R.id.b2,R.id.b3,R.id.b4,R.id.b6,R.id.b7,R.id.b8,R.id.b9,R.id.b10,R.id.b11,
                R.id.c2,R.id.c3,R.id.c4,R.id.c6,R.id.c7,R.id.c8,R.id.c9,R.id.c10,R.id.c11,
                R.id.k2,R.id.k3,R.id.k4,R.id.k6,R.id.k7,R.id.k8,R.id.k9,R.id.k10,R.id.k11,
                R.id.v2,R.id.v3,R.id.v4,R.id.v6,R.id.v7,R.id.v8,R.id.v9,R.id.v10,R.id.v11};


        // findViewById returns null once the root has been cleared, and the null check then skips
        // that id.
        for (int i = 0; i < 36; i++) {
            final ImageView img =  (ImageView)  (findViewById(cardsarray[i]));
            if (img!=null){
                // isShown is false for a card hidden by a drag. A shown card loses once its top
                // reaches two card heights above the bottom: with HDISPLAY 1920 and hcard 200,
                // that is y >= 1520.
                if (img.isShown() && img.getY()>=HDISPLAY-hcard*2)
                {
                    //auto removeall cards from Relative layout
                    RelativeLayout rl = (RelativeLayout) (findViewById(R.id.activity_main));
                    // Clearing the root removes every card and pile, so later calls find no views.
                    rl.removeAllViews();
                    //Intent GameOver
                    Intent intent = new Intent(MainActivity.this, GameoverActivity.class );
                    startActivity(intent);
                }
                else {
                    //if not GameOver
                    if (!img.isShown()) {
                        //Check if Level completed
                        int bcount=(bubi.getChildCount());

                        int ccount=(chervi.getChildCount());

                        int vcount=(vinni.getChildCount());

                        int kcount=(cresti.getChildCount());

                        int totalcount=bcount+ccount+vcount+kcount;
                        if (totalcount==36){
                            //game level increase
                            prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                            // Reads the stored level afresh into a local that hides the field.
                            int GAMELEVEL = prefs.getInt("gamelevel", 1);

                            SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                            editor.putInt("gamelevel", GAMELEVEL+1);
                            // apply writes in the background; the next onCreate reads the raised
                            // level.
                            editor.apply();

                            //completed level
                            //auto removeall cards from Relative layout
                            RelativeLayout rl = (RelativeLayout) (findViewById(R.id.activity_main));
                            rl.removeAllViews();
                            //Intent TadamActivity completed
                            Intent intent = new Intent(MainActivity.this, TadamActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
            //end for all cards
        }
    }




    /**
     * Randomizing array
     */
    public static int[] RandomizeArray(int[] array){
        Random rgen = new Random();  // Random number generator

        // Each index is swapped with a random index anywhere in the array, in place; swaps keep it
        // a permutation, so no id is lost or duplicated, and the same array instance is returned.
        for (int i=0; i<array.length; i++) {
            int randomPosition = rgen.nextInt(array.length);
            int temp = array[i];
            array[i] = array[randomPosition];
            array[randomPosition] = temp;
        }

        return array;
    }


    @Override
    protected void onResume() {

        super.onResume();

        // Recreates the players released in onPause; the start sound is not played again here.
        if (mpstart==null) mpstart = MediaPlayer.create(getApplicationContext(), R.raw.start);
        if (mpcard==null) mpcard = MediaPlayer.create(getApplicationContext(), R.raw.card);
        if (mpfals==null) mpfals = MediaPlayer.create(getApplicationContext(), R.raw.fals);

    }

    protected void onPause() {
        super.onPause();
        // Each player is released and set to null, so onResume recreates it and the null checks
        // skip sounds while paused.
        if (mpstart!=null) {mpstart.release();            mpstart = null;        }
        if (mpfals!=null) {mpfals.release();            mpfals = null;        }
        if (mpcard!=null) {mpcard.release();            mpcard = null;        }
    }

    /**
     * On Touch Listener
     */
    // This is the method that will handle motion events;
    private final class MyTouchListener implements View.OnTouchListener {
        /**
         * Only ACTION_DOWN starts a drag; other actions return false. The touched view is passed
         * as the drag's local state, and the pile listeners read it back.
         */
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                MOVEDIMAGE=null;
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                        view);
                view.startDrag(data, shadowBuilder, view, 0);
                MOVEDIMAGE = (ImageView) (findViewById(view.getId()));
                // GONE hides the card during the drag and makes isShown false, so gameover no
                // longer treats it as a falling card.
                MOVEDIMAGE.setVisibility(View.GONE);
                // Cleared so that exactly one copy is built when this drag ends.
                clonecreated=false;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * DragDropListener for received target
     */
    protected class DragDropListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // The local state is read on every event; it is the view passed to startDrag.
            dragView = (View) event.getLocalState();
            final int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    //redraw the target while dragging over it
                    v.invalidate();
                    break;
                case DragEvent.ACTION_DROP:
                    // Remembers the pile under the finger, so ACTION_DRAG_ENDED knows where the
                    // card landed.
                    target = ((LinearLayout) v);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:

                    // getResult is true when a listener returned true for ACTION_DROP. Every pile
                    // listener does, so true means the card was released over a pile, and false
                    // means it was released elsewhere.
                    if (event.getResult()) {

                        String cardtag= dragView.getTag().toString();
                        String targettag=target.getTag().toString();
                        // The sound follows the tag comparison: the fail sound for a different
                        // pile, the card sound for the matching one.
                        if (!cardtag.equals(targettag)){if (mpfals!=null) mpfals.start();}
                        else {if (mpcard!=null) mpcard.start();}

                        if (!cardtag.equals(targettag)) {
                            //if false card

                            if (!clonecreated){

                                // Wrong pile: a copy of the card falls again, starting two card
                                // heights above the top at a random x.
                                final ImageView newClone = new ImageView(MainActivity.this);
                                newClone.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                newClone.setImageDrawable(MOVEDIMAGE.getDrawable());
                                newClone.setTag(MOVEDIMAGE.getTag());
                                // The copy takes over the card's layout id, so the scan in
                                // gameover checks the copy and no longer the hidden card.
                                newClone.setId(MOVEDIMAGE.getId());
                                MOVEDIMAGE.setId(View.NO_ID);
                                newClone.setBackgroundColor(Color.TRANSPARENT);

                                LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                LP.width=wcard;
                                LP.height=hcard;

                                RelativeLayout rl = (RelativeLayout) (findViewById(R.id.activity_main));

                                int xx = new Random().nextInt(WDISPLAY - wcard);
                                int yy = -hcard * 2;
                                newClone.setX(xx);
                                newClone.setY(yy);
                                newClone.setLayoutParams(LP);
                                rl.addView(newClone);
                                newClone.requestLayout();
                                rl.invalidate();

                                newClone.setOnTouchListener(new MyTouchListener());
                                newClone.requestLayout();
                                newClone.bringToFront();

                                // Re-dropped copies use fixed timing, a 2000 ms delay then 6000
                                // ms, whatever the level.
                                ValueAnimator animator = ValueAnimator.ofFloat(yy, HDISPLAY);
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        float animatedValue = (float) animation.getAnimatedValue();
                                        newClone.setTranslationY(animatedValue);
                                    }
                                });
                                animator.addListener(new ValueAnimator.AnimatorListener() {

                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // Like the first fall, the copy's landing triggers the
                                        // game-over and completion check.
                                        gameover();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });
                                //dropspeed new clone
                                animator.setDuration(6000);
                                animator.setStartDelay(2000);
                                animator.setInterpolator(new LinearInterpolator());
                                animator.start();

                                clonecreated=true;
                            }



                        } else {
                            //if true card

                            //New clone card in Item View
                            if (!clonecreated){

                                // Correct pile: a copy with no id or tag is stacked in the pile.
                                // The hidden card keeps its id, so gameover sees it as hidden and
                                // counts the pile children.
                                clone = new ImageView(MainActivity.this);
                                clone.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                clone.setImageDrawable(MOVEDIMAGE.getDrawable());
                                clone.setBackgroundColor(Color.TRANSPARENT);

                                LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                LP.width=wcard;
                                LP.height=hcard;

                                clone.setX(0);
                                clone.setY(0);

                                clone.setLayoutParams(LP);

                                target.addView(clone);
                                clone.requestLayout();
                                target.invalidate();
                                clonecreated=true;
                            }


                            //marginsettings when card in target
                            CHILDCOUNT=target.getChildCount();
                            // Every card after the first gets a negative top margin so it overlaps
                            // the card above. margincard is already in pixels, so density does not
                            // scale it.
                            if (CHILDCOUNT>1){
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) clone.getLayoutParams();
                                params.setMargins(0, -margincard, 0, 0);
                                clone.setLayoutParams(params);
                                clone.requestLayout();

                            } else {
                                // The first card in a pile sits at its top with no offset.
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) clone.getLayoutParams();
                                params.setMargins(0, 0, 0, 0);
                                clone.setLayoutParams(params);
                                clone.requestLayout();

                            }

                        }
                        } else {


                        // Released outside every pile: the fail sound plays and the card is
                        // re-dropped exactly as for a wrong pile.
                        if (mpfals!=null) mpfals.start();

                            if (!clonecreated){

                                final ImageView newClone = new ImageView(MainActivity.this);
                                newClone.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                newClone.setImageDrawable(MOVEDIMAGE.getDrawable());
                                newClone.setTag(MOVEDIMAGE.getTag());
                                // The copy takes over the card's id here too, so gameover checks
                                // the falling copy.
                                newClone.setId(MOVEDIMAGE.getId());
                                MOVEDIMAGE.setId(View.NO_ID);
                                newClone.setBackgroundColor(Color.TRANSPARENT);

                                LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                LP.width=wcard;
                                LP.height=hcard;

                                RelativeLayout rl = (RelativeLayout) (findViewById(R.id.activity_main));

                                int xx = new Random().nextInt(WDISPLAY - wcard);
                                int yy = -hcard * 2;
                                newClone.setX(xx);
                                newClone.setY(yy);
                                newClone.setLayoutParams(LP);
                                rl.addView(newClone);
                                newClone.requestLayout();
                                rl.invalidate();

                                newClone.setOnTouchListener(new MyTouchListener());
                                newClone.bringToFront();

                                ValueAnimator animator = ValueAnimator.ofFloat(yy, HDISPLAY);
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        float animatedValue = (float) animation.getAnimatedValue();
                                        newClone.setTranslationY(animatedValue);
                                    }
                                });
                                animator.addListener(new ValueAnimator.AnimatorListener() {

                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        gameover();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });
                                //dropspeed new clone
                                animator.setDuration(6000);
                                animator.setStartDelay(2000);
                                animator.setInterpolator(new LinearInterpolator());
                                animator.start();

                                clonecreated=true;
                            }
                    }
                    break;
                default:
                    break;
            }
            // Returning true for every event, ACTION_DRAG_STARTED included, keeps all four piles
            // receiving this drag's events through ACTION_DRAG_ENDED.
            return true;
        }
    }


}
