/*
 * Adds rewind and fast-forward around the base glue's play/pause control, plus a secondary row of
 * quality, family cut, caption, repeat and caption-size actions, to a Leanback transport glue.
 * onActionClicked matches clicks on these actions by reference and sends them to dispatchAction,
 * which calls the OnActionClickListener and may advance the action's index; every other action
 * goes to the base glue. notifyActionChanged redraws a changed multi-state action by searching the
 * primary row's adapter and then the secondary one. The repeat index is shared with
 * onPlayCompleted, which replays the video while repeat is on.
 */
package com.brirovio.smarttv.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;

import com.brirovio.smarttv.R;
import com.brirovio.smarttv.utils.SharedPrefManager;

public class VideoMediaPlayerGlue<T extends PlayerAdapter> extends PlaybackTransportControlGlue<T> {
    private static final String TAG = "VideoMediaPlayerGlue";
    /**
     * Must not be null: dispatchAction calls it without a check for every action it handles.
     */
    private OnActionClickListener mActionClickListener;
    private PlaybackControlsRow.FastForwardAction mFastForwardAction;
    private PlaybackControlsRow.RewindAction mRewindAction;
    private PlaybackControlsRow.ClosedCaptioningAction mClosedCaptioningAction;
    private PlaybackControlsRow.RepeatAction mRepeatAction;
    private PlaybackControlsRow.HighQualityAction mHighQualityAction;
    private FamilyCutAction familyCutAction;
    private MyAction mEnlargeCaption;
    private MyAction mReduceCaption;
    /**
     * Uses the looper of the thread that constructs the glue, so replays posted by onPlayCompleted
     * run on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * The family cut preference is read only here; later clicks change the action's index, but
     * this class does not write it back.
     */
    public VideoMediaPlayerGlue(Activity context, T impl, OnActionClickListener listener, SharedPrefManager sharedPrefManager) {
        super(context, impl);
        mActionClickListener = listener;
        mClosedCaptioningAction = new PlaybackControlsRow.ClosedCaptioningAction(context);
        mFastForwardAction = new PlaybackControlsRow.FastForwardAction(context);
        mRewindAction = new PlaybackControlsRow.RewindAction(context);
        mRepeatAction = new PlaybackControlsRow.RepeatAction(context);
        // Captions start at INDEX_ON, so the first click reports INDEX_ON to onCaption before the
        // index moves on.
        mClosedCaptioningAction.setIndex(PlaybackControlsRow.ClosedCaptioningAction.INDEX_ON);
        // The caption-size actions have one drawable and one label each, so they have a single
        // state and are never redrawn through notifyActionChanged.
        mEnlargeCaption = new MyAction(context, ENLARGE_CAPTION_ID, R.drawable.exo_icon_increase_font_size_p,
                R.string.enlarge_caption);
        mReduceCaption =
                new MyAction(context, REDUCE_CAPTION_ID, R.drawable.exo_icon_decrease_font_size_p,
                        R.string.reduce_caption);
        mHighQualityAction = new PlaybackControlsRow.HighQualityAction(context);
        familyCutAction = new FamilyCutAction(context);
        if (sharedPrefManager.getFamilyCut())
            familyCutAction.setIndex(FamilyCutAction.INDEX_ON);
    }

    /**
     * Adapter order is display order, so the secondary row shows quality first and reduce caption
     * last.
     */
    @Override
    protected void onCreateSecondaryActions(ArrayObjectAdapter adapter) {
        adapter.add(mHighQualityAction);
        adapter.add(familyCutAction);
        adapter.add(mClosedCaptioningAction);
        adapter.add(mRepeatAction);
        adapter.add(mEnlargeCaption);
        adapter.add(mReduceCaption);
    }

    /**
     * Rewind goes in before the base glue's own actions and fast-forward after them, so the two
     * sit on either side of play/pause.
     */
    @Override
    protected void onCreatePrimaryActions(ArrayObjectAdapter primaryActionsAdapter) {
        primaryActionsAdapter.add(mRewindAction);
        super.onCreatePrimaryActions(primaryActionsAdapter);
        primaryActionsAdapter.add(mFastForwardAction);
    }

    @Override
    public void onActionClicked(Action action) {
        if (shouldDispatchAction(action)) {
            dispatchAction(action);
        } else {
            super.onActionClicked(action);
        }
    }

    /**
     * Matching is by reference, so only the instances built in the constructor are handled here.
     */
    private boolean shouldDispatchAction(Action action) {
        return action == mFastForwardAction
                || action == mRewindAction
                || action == mClosedCaptioningAction
                || action == mRepeatAction
                || action == mEnlargeCaption
                || action == mReduceCaption
                || action == mHighQualityAction
                || action == familyCutAction;
    }

    private void dispatchAction(Action action) {
        if (action == mRewindAction)
            mActionClickListener.onRewind();
        else if (action == mFastForwardAction)
            mActionClickListener.onFastForeword();
        else if (action == mClosedCaptioningAction) {
            // ClosedCaptioningAction has two states and nextIndex wraps, so starting at INDEX_ON
            // (1) successive clicks report 1, 0, 1 and so on.
            mActionClickListener.onCaption(((PlaybackControlsRow.ClosedCaptioningAction) action).getIndex());
            mClosedCaptioningAction.nextIndex();
            notifyActionChanged(mClosedCaptioningAction);
        } else if (action == mRepeatAction) {
            // RepeatAction indices run NONE 0, ALL 1, ONE 2, and nextIndex wraps after 2; with the
            // skip below, a click from NONE lands on ONE and a click from ONE returns to NONE.
            mRepeatAction.nextIndex();
            // Repeat-all is not offered; go straight on to repeat-one
            if (mRepeatAction.getIndex() == PlaybackControlsRow.RepeatAction.INDEX_ALL)
                mRepeatAction.nextIndex();
            notifyActionChanged(mRepeatAction);
        } else if (action == mEnlargeCaption)
            mActionClickListener.enlargeCaption();
        else if (action == mReduceCaption)
            mActionClickListener.reduceCaption();
        else if (action == mHighQualityAction) {
            // Advances only when the listener returns true, and is redrawn either way.
            if (mActionClickListener.onHighQuality())
                mHighQualityAction.nextIndex();
            notifyActionChanged(mHighQualityAction);
        } else if (action == familyCutAction) {
            // FamilyCutAction toggles between INDEX_OFF 0 and INDEX_ON 1 only when the listener
            // returns true; the item is redrawn either way.
            if (mActionClickListener.onFamilySkip()) {
                familyCutAction.nextIndex();
            }
            notifyActionChanged(familyCutAction);
        }
    }

    /**
     * Redraws one item by looking for the action in the primary adapter first, then the secondary;
     * if there is no controls row or neither adapter holds it, nothing is notified.
     */
    private void notifyActionChanged(PlaybackControlsRow.MultiAction action) {
        int index = -1;
        ArrayObjectAdapter adapter = getPrimaryActionsAdapter();
        if (adapter != null)
            index = adapter.indexOf(action);

        if (index >= 0) {
            adapter.notifyArrayItemRangeChanged(index, 1);
        } else {
            adapter = getSecondaryActionsAdapter();
            if (adapter != null) {
                index = adapter.indexOf(action);
                if (index >= 0)
                    adapter.notifyArrayItemRangeChanged(index, 1);
            }
        }
    }

    /**
     * Null until a controls row exists; the cast requires the row's primary adapter to be an
     * ArrayObjectAdapter.
     */
    private ArrayObjectAdapter getPrimaryActionsAdapter() {
        if (getControlsRow() == null)
            return null;
        return (ArrayObjectAdapter) getControlsRow().getPrimaryActionsAdapter();
    }

    /**
     * Same null rule and cast as above, applied to the secondary adapter.
     */
    private ArrayObjectAdapter getSecondaryActionsAdapter() {
        if (getControlsRow() == null)
            return null;
        return (ArrayObjectAdapter) getControlsRow().getSecondaryActionsAdapter();
    }

    /**
     * dispatchAction ignores the results of enlargeCaption and reduceCaption, while onHighQuality
     * and onFamilySkip return whether the action should advance; onCaption gets the caption index
     * from before the click.
     */
    public interface OnActionClickListener {
        void onFastForeword();

        void onRewind();

        void onCaption(long index);

        boolean enlargeCaption();

        boolean reduceCaption();

        boolean onHighQuality();

        boolean onFamilySkip();
    }

    /**
     * Ids of the two caption-size actions; FamilyCutAction uses 8.
     */
    private static final int ENLARGE_CAPTION_ID = 6;
    private static final int REDUCE_CAPTION_ID = 7;

    /**
     * Two states whose drawables follow INDEX_OFF and INDEX_ON order; no labels are set.
     */
    public static class FamilyCutAction extends PlaybackControlsRow.MultiAction {
        public static final int INDEX_OFF = 0;
        public static final int INDEX_ON = 1;
        private static final int ID = 8;

        public FamilyCutAction(Context context) {
            super(ID);
            Resources res = context.getResources();
            Drawable[] drawables = new Drawable[]{
                    ResourcesCompat.getDrawable(res,
                            R.drawable.ic_outline_content_cut_24_p, context.getTheme()),
                    ResourcesCompat.getDrawable(res,
                            R.drawable.ic_outline_content_cut_on_24_p, context.getTheme()),
            };
            setDrawables(drawables);
        }
    }

    /**
     * Single-state action built from one drawable and one string resource.
     */
    public static class MyAction extends PlaybackControlsRow.MultiAction {
        public MyAction(Context context, int id, int iconid, int name) {
            super(id);
            final Resources res = context.getResources();
            final Drawable[] drawables = new Drawable[]{
                    ResourcesCompat.getDrawable(res, iconid, context.getTheme())
            };
            setDrawables(drawables);
            setLabels(new String[]{res.getString(name)});
        }
    }

    @Override
    protected void onPlayCompleted() {
        super.onPlayCompleted();
        // Play is posted rather than called at once, and the repeat index is read when the task
        // runs, so turning repeat off before then stops the replay.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRepeatAction.getIndex() != PlaybackControlsRow.RepeatAction.INDEX_NONE)
                    play();
            }
        });
    }

    /**
     * True while repeat is on, so onPlayCompleted replays instead of the video ending.
     */
    public boolean isRepeating() {
        return mRepeatAction.getIndex() != PlaybackControlsRow.RepeatAction.INDEX_NONE;
    }

    /**
     * Takes a RepeatAction index as is, without the INDEX_ALL skip that clicks apply, so
     * setMode(1) leaves ALL set and isRepeating true; the row is redrawn only once a primary
     * adapter exists.
     */
    public void setMode(int index) {
        mRepeatAction.setIndex(index);
        if (getPrimaryActionsAdapter() == null)
            return;
        notifyActionChanged(mRepeatAction);
    }

}
