package com.brirovio.smarttv.testing;

import static com.brirovio.smarttv.testing.BackendRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brirovio.smarttv.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Runs the app's players on the looper clock. Nothing decodes here, so a player plays the stand-in's
 * silent media on its own clock, which follows the looper's; its own thread runs beside the test.
 */
public final class Players {

    private Players() {
    }

    /** The player of the fragment that a VideoActivity shows (VideoFragment or TvVideoFragment). */
    public static ExoPlayer of(FragmentActivity video) {
        Fragment fragment = video.getSupportFragmentManager().findFragmentById(R.id.video_frame_layout);
        try {
            Field player = fragment.getClass().getDeclaredField("mPlayer");
            player.setAccessible(true);
            return (ExoPlayer) player.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Moves the looper clock a millisecond at a time until the player has loaded its media and is READY. */
    public static void waitUntilReady(Player player) {
        waitUntil("the player to be ready", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            return player.getPlaybackState() == Player.STATE_READY;
        });
    }

    /**
     * Runs the looper clock until it has moved the given seconds (frames may move it too), in steps
     * of at most 100 ms, letting the player's thread catch up after each, so the screen reads
     * positions at most a step old.
     */
    public static void run(ExoPlayer player, double seconds) {
        long end = SystemClock.uptimeMillis() + (long) (seconds * 1000);
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, end - SystemClock.uptimeMillis())));
            shadowOf(player.getPlaybackLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the looper clock for the given seconds and checks that the player's position moved as far. */
    public static void assertPlays(ExoPlayer player, double seconds) {
        long position = player.getCurrentPosition(), clock = SystemClock.uptimeMillis();
        run(player, seconds);
        assertEquals(position + SystemClock.uptimeMillis() - clock, player.getCurrentPosition(), 100);
    }
}
