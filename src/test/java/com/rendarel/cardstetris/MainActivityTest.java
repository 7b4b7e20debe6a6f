/*
 * Drives MainActivity under Robolectric with frames paused and the main looper stepped by hand, so
 * cards move only when a test calls idle. Setup registers the three sounds so MediaPlayer can
 * prepare them, records every player created, builds the activity and steps 100 ms. Drags are
 * simulated by touching a card and sending DragEvents to the columns. Tests then read card
 * positions, column children, toasts, saved preferences and the next started activity.
 */
package com.rendarel.cardstetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.SurfaceControl;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.internal.view.IDragAndDropPermissions;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The game on Robolectric's default 320 x 470 px screen: a card is 80 x 106 px (120 px wide at
 * hdpi).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Card id letters in the order of columns(): bubi, chervi, cresti, vinni. */
    private static final String SUITS = "bckv";
    /**
     * Four suits times these nine ranks gives the 36 cards a level counts.
     */
    private static final int[] RANKS = {2, 3, 4, 6, 7, 8, 9, 10, 11};

    /**
     * Filled by the create listener in creation order, so index 0 is the first player the activity
     * made.
     */
    private final List<MediaPlayer> created = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity game;

    @Before
    public void startGame() {
        // With frames paused, frame callbacks run only as idle moves the looper clock, which keeps
        // fall positions repeatable.
        ShadowChoreographer.setPaused(true);
        // Each sound resource URI gets a 500 ms length and no preparation delay; without this
        // entry ShadowMediaPlayer cannot prepare it.
        for (int sound : new int[] {R.raw.start, R.raw.card, R.raw.fals}) {
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://com.rendarel.cardstetris/" + sound),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
        // setup runs create, start and resume, so the game is already running when a test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
        idle(100);
    }

    private static void idle(long ms) {
        // Steps in 100 ms slices: idle(150) runs t = 0 and t = 100, so 200 ms pass, and idle(50)
        // still steps once.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private ImageView card(String name) {
        return (ImageView) game.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
    }

    private LinearLayout[] columns() {
        return new LinearLayout[] {game.bubi, game.chervi, game.cresti, game.vinni};
    }

    private RelativeLayout board() {
        return (RelativeLayout) game.findViewById(R.id.activity_main);
    }

    private static DragEvent dragEvent(int action, View card, boolean result) {
        // DragEvent has no public constructor, so reflection calls its hidden obtain with the card
        // as local state and result as the drop outcome.
        return ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain",
                ClassParameter.from(int.class, action), ClassParameter.from(float.class, 0f),
                ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f),
                ClassParameter.from(float.class, 0f), ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, card), ClassParameter.from(ClipDescription.class, null),
                ClassParameter.from(ClipData.class, null), ClassParameter.from(SurfaceControl.class, null),
                ClassParameter.from(IDragAndDropPermissions.class, null),
                ClassParameter.from(boolean.class, result));
    }

    /** Touches the card, then sends the events the system would for a drop on column (null: outside). */
    private void drag(View card, LinearLayout column) {
        // The touch at (1, 1) lets the card's own touch handling run before any drag event
        // arrives.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Every column hears that the drag started before any drop, as the system would send it.
        for (LinearLayout each : columns()) each.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, card, false));
        if (column != null) column.dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP, card, false));
        // The reported result is true whenever some column got the drop, even the wrong one; null
        // gives false, which is the outside case.
        for (LinearLayout each : columns()) each.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED, card, column != null));
    }

    /** Drags every card onto its own column, except the one named misplaced, which goes to chervi. */
    private void dragAllCards(String misplaced) {
        // Goes suit by suit in SUITS order with ranks ascending; a misplaced card whose suit is c
        // still lands on its own column.
        for (int i = 0; i < 4; i++) {
            for (int rank : RANKS) {
                String name = SUITS.charAt(i) + "" + rank;
                drag(card(name), name.equals(misplaced) ? game.chervi : columns()[i]);
            }
        }
    }

    /**
     * Valid only for a view inside a column, whose layout params are LinearLayout ones.
     */
    private static int topMargin(View view) {
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin;
    }

    private String nextScreen() {
        // Robolectric removes the intent it returns, so a second call sees the next started screen
        // or null.
        Intent next = shadowOf(game).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startsTheSavedLevelWithCardsAboveTheScreenFallingOneAfterAnother() {
        // Preferences are fresh in each test, so the saved level defaults to 1.
        assertEquals("Level 1", ShadowToast.getTextOfLatestToast());
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        assertFalse(game.getSupportActionBar().isShowing());
        assertTrue(created.get(0).isPlaying());
        assertEquals(3000, game.DURATION);
        assertEquals(2900, game.COEFDELAY);
        // 2900 + 36 * 2900 = 107300 ms.
        assertEquals(2900 + 36 * 2900, game.STARTDELAY);

        ImageView b2 = card("b2");
        // Four cards of 80 px fill the 320 px width, matching the columns at x = 0, 80, 160 and
        // 240.
        assertEquals(80, b2.getLayoutParams().width);
        assertEquals(106, b2.getLayoutParams().height);
        // A card waits one card height above the top edge.
        assertEquals(-106f, b2.getY(), 0);
        for (int i = 0; i < 4; i++) {
            assertEquals(80f * i, columns()[i].getX(), 0);
            // All four columns share one height: 240 px above the bottom of the 470 px screen.
            assertEquals(470f - 240, columns()[i].getY(), 0);
        }

        // About 3100 ms of looper time have passed here, and exactly one card has left its waiting
        // spot.
        idle(3000);
        int falling = 0;
        for (char suit : SUITS.toCharArray()) {
            for (int rank : RANKS) {
                if (card(suit + "" + rank).getY() > -106) falling++;
            }
        }
        assertEquals(1, falling);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void cardDroppedOnItsColumnStacksThereOverlappingTheOneAbove() {
        ImageView b2 = card("b2");
        drag(b2, game.bubi);
        // The dragged card is hidden and a new view is added to the column instead.
        assertEquals(View.GONE, b2.getVisibility());
        assertEquals(1, game.bubi.getChildCount());
        assertEquals(0, topMargin(game.bubi.getChildAt(0)));
        assertTrue(game.mpcard.isPlaying());

        drag(card("b3"), game.bubi);
        assertEquals(2, game.bubi.getChildCount());
        // At hdpi a card is 120 px, so the second card's top margin of -110 leaves only 10 px of
        // the first one showing.
        assertEquals(-(120 - 10), topMargin(game.bubi.getChildAt(1)));
    }

    @Test
    public void cardDroppedWithoutTheCardSoundStillStacks() {
        game.mpcard = null; // MediaPlayer.create gives null for a sound it cannot prepare
        drag(card("b2"), game.bubi);
        assertEquals(1, game.bubi.getChildCount());
    }

    /** The card is hidden and a copy with its tag falls from two card heights above the screen. */
    private View assertFallsAgain(ImageView card) {
        assertEquals(View.GONE, card.getVisibility());
        // The copy is the last child added to the board.
        View copy = board().getChildAt(board().getChildCount() - 1);
        assertNotEquals(card, copy);
        assertEquals(card.getTag(), copy.getTag());
        // -212 is two card heights of 106 above the screen.
        assertEquals(-212f, copy.getY(), 0);
        idle(2500);
        // After 2500 ms the copy has moved down, so it really falls.
        assertTrue(copy.getY() > -212);
        return copy;
    }

    @Test
    public void cardDroppedOnAnotherColumnFallsAgainAndItsCopyCanBePlaced() {
        ImageView b2 = card("b2");
        drag(b2, game.chervi);
        assertTrue(game.mpfals.isPlaying());
        // A wrong column plays the error sound and keeps no child.
        assertEquals(0, game.chervi.getChildCount());
        View copy = assertFallsAgain(b2);

        // The copy is dragged like any card and stacks on the right column.
        drag(copy, game.bubi);
        assertEquals(View.GONE, copy.getVisibility());
        assertEquals(1, game.bubi.getChildCount());
    }

    @Test
    public void cardDroppedOutsideEveryColumnFallsAgain() {
        ImageView c2 = card("c2");
        // With no column, no DROP is sent and DRAG_ENDED reports false.
        drag(c2, null);
        assertTrue(game.mpfals.isPlaying());
        assertFallsAgain(c2);
    }

    @Test
    public void cardReachingTheFloorEndsTheGame() {
        // Together with setup's 100 ms, nothing has ended at 5800 ms, but the game is over by 6200
        // ms.
        idle(5700);
        assertNull(nextScreen());
        idle(400);
        assertEquals(GameoverActivity.class.getName(), nextScreen());
        assertEquals(0, board().getChildCount());
        // A lost game saves no level.
        assertFalse(game.getSharedPreferences(MainActivity.MY_PREFS_NAME, 0).contains("gamelevel"));
    }

    @Test
    public void fallingCopyReachingTheFloorEndsTheGame() {
        dragAllCards("b2");
        // Every card is placed except b2, whose copy starts at -212 and reaches the floor within
        // 8100 ms.
        idle(8100);
        assertEquals(GameoverActivity.class.getName(), nextScreen());
    }

    @Test
    public void placingAll36CardsCompletesTheLevelAndTheNextGameIsFaster() {
        dragAllCards(null);
        // All 36 placed, so the level is completed instead of lost, and level 2 is saved.
        idle(6100);
        assertEquals(TadamActivity.class.getName(), nextScreen());
        assertEquals(0, board().getChildCount());
        assertEquals(2, game.getSharedPreferences(MainActivity.MY_PREFS_NAME, 0).getInt("gamelevel", 1));

        // A new activity reads the saved level: COEFDELAY drops by 100 to 2800 while DURATION
        // stays 3000, giving 2800 + 36 * 2800 = 103600.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Level 2", ShadowToast.getTextOfLatestToast());
        assertEquals(3000, next.DURATION);
        assertEquals(2800, next.COEFDELAY);
        assertEquals(2800 + 36 * 2800, next.STARTDELAY);
    }

    @Test
    public void pauseReleasesTheSoundPlayersAndResumeMakesThemAgain() {
        // Held here because the field is null after pause; END shows release was called on it.
        MediaPlayer card = game.mpcard;
        controller.pause();
        assertNull(game.mpstart);
        assertNull(game.mpcard);
        assertNull(game.mpfals);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(card).getState());

        controller.resume();
        assertNotNull(game.mpstart);
        assertNotNull(game.mpcard);
        assertNotNull(game.mpfals);
    }
}
