package com.brirovio.smarttv.models;

import androidx.leanback.widget.ListRowPresenter;

/**
 * A row presenter for leanback rows that draws no shadows and does not dim items on selection.
 */
public class MyListRowPresenter extends ListRowPresenter {
    public MyListRowPresenter() {
        setShadowEnabled(false);
    }

    /**
     * We disable the default row selection effect which causes the changing of item
     * opacities on selection
     */
    @Override
    public boolean isUsingDefaultListSelectEffect() {
        return false;
    }

    // disables the default shadow on row items
    @Override
    public boolean isUsingDefaultShadow() {
        return false;
    }
}
