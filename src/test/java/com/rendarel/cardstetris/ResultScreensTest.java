/*
 * Builds each result screen, reads the first view of its layout as the message, clicks its button,
 * and checks the started intent targets MainActivity with FLAG_ACTIVITY_CLEAR_TOP and that the
 * screen finishes.
 */
package com.rendarel.cardstetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each result screen says its result and its button starts a fresh game. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    private static void assertSaysAndStartsAGame(Class<? extends Activity> screen, String says, int button) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // android.R.id.content holds the inflated layout as its first child; the message is
        // expected to be that layout's first view.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(says, ((TextView) layout.getChildAt(0)).getText().toString());

        activity.findViewById(button).performClick();
        // Null here would mean the click started nothing, and the next line would fail on it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameOverScreenSaysSoAndStartsANewGame() {
        assertSaysAndStartsAGame(GameoverActivity.class, "Game over", R.id.newgame);
    }

    @Test
    public void levelCompletedScreenSaysSoAndStartsTheNextLevel() {
        assertSaysAndStartsAGame(TadamActivity.class, "Level completed", R.id.nextlevel);
    }
}
