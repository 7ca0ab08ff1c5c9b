/*
 * select and click both go through run. It asks the rows fragment to select a row and then, in
 * that row, an item, running an optional task on the item's view holder. click passes a task that
 * clicks the card.
 */
package com.brirovio.smarttv.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;

/**
 * Moves the selection of a leanback rows screen to one card, as the D-pad does, and clicks it.
 */
public final class Rows {

    private Rows() {
    }

    public static void select(RowsSupportFragment rows, int row, int item) {
        run(rows, row, item, null);
    }

    public static void click(RowsSupportFragment rows, int row, int item) {
        run(rows, row, item, new Presenter.ViewHolderTask() {
            @Override
            public void run(Presenter.ViewHolder holder) {
                holder.view.performClick();
            }
        });
    }

    private static void run(RowsSupportFragment rows, int row, int item, Presenter.ViewHolderTask task) {
        ListRowPresenter.SelectItemViewHolderTask select = new ListRowPresenter.SelectItemViewHolderTask(item);
        // Without smooth scrolling the selection lands at once, and the following idle runs it to
        // the end.
        select.setSmoothScroll(false);
        select.setItemTask(task);
        rows.setSelectedPosition(row, false, select);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
