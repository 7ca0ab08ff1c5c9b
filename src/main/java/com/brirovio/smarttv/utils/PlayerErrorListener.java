package com.brirovio.smarttv.utils;

import android.content.Context;
import android.widget.Toast;

import com.brirovio.smarttv.R;
import com.google.android.exoplayer2.Player;

/**
 * The players' rule for errors: after an error the current media item is prepared again with
 * playWhenReady on, once it has played since the last error. An item that fails again before it
 * plays, such as an unreachable or unsupported stream, stays stopped and the user is told.
 * Subclasses that override onPlaybackStateChanged call super so READY is still seen.
 */
public class PlayerErrorListener implements Player.Listener {
    private final Context context;
    private boolean readySinceError;

    public PlayerErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onPlaybackStateChanged(@Player.State int state) {
        if (state == Player.STATE_READY)
            readySinceError = true;
    }

    /**
     * Handled here rather than in onPlayerError because this is handed the player, and one
     * listener may serve players built one after another.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {
        if (!events.contains(Player.EVENT_PLAYER_ERROR))
            return;
        if (readySinceError) {
            readySinceError = false;
            player.setPlayWhenReady(true);
            player.prepare();
        } else {
            Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG).show();
        }
    }
}
