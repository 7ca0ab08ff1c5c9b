/*
 * Abstract Fragment base that injects itself with Dagger Android when attached and offers its own
 * injector to children through androidInjector(). Once its view is created, it registers a
 * listener on the activity's sliding pane that calls opened() and closed() when the pane finishes
 * opening or closing.
 */
package com.brirovio.smarttv.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.brirovio.smarttv.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public abstract class CustomDaggerBrowseSupportFragment extends Fragment implements HasAndroidInjector, PaneConventionListener {

    @Inject
    DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection comes before super.onAttach so injected fields are set before any attach work
        // that may read them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        paneSlidingConventions();
    }

    private void paneSlidingConventions() {
        // The hosting activity's layout must contain a SlidingPaneLayout with id SlidingPane;
        // setPanelSlideListener replaces the listener set by an earlier call, so the last fragment
        // to create its view gets the events.
        final SlidingPaneLayout slidingPane = requireActivity().findViewById(R.id.SlidingPane);
        slidingPane.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(@NonNull View panel, float slideOffset) {

            }

            @Override
            public void onPanelOpened(@NonNull View panel) {
                opened();
            }

            @Override
            public void onPanelClosed(@NonNull View panel) {
                closed();
            }
        });
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
