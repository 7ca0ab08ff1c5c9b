/*
 * Full-width details row presenter that, after the normal bind, paints the overview area and its
 * actions strip with the presenter's configured background colors.
 */
package com.brirovio.smarttv.ui.details;

import android.view.View;

import androidx.leanback.widget.DetailsOverviewLogoPresenter;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.brirovio.smarttv.R;

public class CustomMovieDetailsPresenter extends FullWidthDetailsOverviewRowPresenter {

    public CustomMovieDetailsPresenter(Presenter detailsPresenter, DetailsOverviewLogoPresenter logoPresenter) {
        super(detailsPresenter, logoPresenter);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        // The super call binds the row first, so the overview view exists before it is recolored.
        super.onBindRowViewHolder(holder, item);

        ViewHolder vh = (ViewHolder)holder;
        View overview = vh.getOverviewView();
        overview.setBackgroundColor(getBackgroundColor());
        // The actions background is a child view found by id inside the overview.
        View actionsView = overview.findViewById(R.id.details_overview_actions_background);
        actionsView.setBackgroundColor(getActionsBackgroundColor());
    }
}
