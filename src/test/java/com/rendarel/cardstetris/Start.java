package com.rendarel.cardstetris;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs MainActivity in Robolectric, its Android host here, as the launcher would, and
 * lets the clock run with no player input until the round ends. Not a test; the README's start
 * command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void play() {
        // Animation frames then follow the looper clock that the loop below moves.
        ShadowChoreographer.setPaused(true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher intent starts the game as the home screen would.
        MainActivity game = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        Intent next = null;
        long ms = 0;
        // Stops at 600000 ms (ten minutes of looper time) even if no screen has opened.
        for (; next == null && ms < 600000; ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(game).getNextStartedActivity();
        }
        // ms counts the idled time, including the step that opened the screen.
        System.out.println("After " + ms + " ms the round ended; screen opened: "
                + next.getComponent().getClassName());
    }
}
