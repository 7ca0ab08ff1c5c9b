/*
 * Runs a single network probe each time the view is created. The request is subscribed on the io
 * scheduler and delivered on the main thread, and its subscription sits in a CompositeDisposable
 * that is cleared when the view goes. Any failure of the first check is swallowed and replaced by
 * the second check's result. Only when both fail is the spinner hidden and an error message shown,
 * and the flow stops there. On success the application's network flag is set, its base URL is
 * replaced only when the response carries one, and then the update dialog is shown.
 */
package com.brirovio.smarttv.ui.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirovio.smarttv.BaseApplication;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.api.NetworkApi;
import com.brirovio.smarttv.networks.api.OldNetworkApi;
import com.brirovio.smarttv.networks.response.NetworkResponse;
import com.brirovio.smarttv.ui.dialog.UpdateCheckDialog;

import javax.inject.Inject;

import dagger.android.support.DaggerFragment;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks whether the device is inside the provider's network and which API address to use, first
 * through NetworkApi and, if that fails, through OldNetworkApi. The answer is stored in
 * BaseApplication before the update check and the main screen.
 */
public class SplashFragment extends DaggerFragment {

    /**
     * dagger-android fills this through the members injector during onAttach, so it is set before
     * onViewCreated starts the probe.
     */
    @Inject
    NetworkApi networkApi;

    @Inject
    OldNetworkApi oldNetworkApi;

    /**
     * Holds the probe's subscription so that onDestroyView can cancel a request still in flight
     * before it touches views that are gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private ProgressBar progressBar;

    private TextView messageView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        messageView = view.findViewById(R.id.textView);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a view that is created again, as after returning from
        // the back stack, probes again.
        checkNetwork();
    }

    private void checkNetwork() {
        // onErrorResumeNext swaps in the second check for any error of the first, whatever its
        // kind. An error from the second check is not caught here and goes on to onError.
        networkApi.check()
                .onErrorResumeNext(error -> oldNetworkApi.check())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<NetworkResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(NetworkResponse response) {
                        BaseApplication application = (BaseApplication) requireActivity().getApplication();
                        application.setNetwork(response.isNetwork());
                        // A null URL keeps whatever base URL the application already holds, so
                        // only the network flag changes.
                        if (response.getApiUrl() != null) {
                            application.setBaseUrl(response.getApiUrl());
                        }
                        checkForUpdate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing retries after this, so the message stays until the screen is
                        // left.
                        progressBar.setVisibility(View.GONE);
                        messageView.setText(R.string.error_message);
                    }
                });
    }

    /**
     * Runs once the base URL is known. The dialog goes on to the main screen unless an update is
     * accepted.
     */
    private void checkForUpdate() {
        new UpdateCheckDialog().show(getParentFragmentManager(), "updateCheckDialog");
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose keeps the container usable, so a later view of this same
        // fragment can add its new subscription.
        disposables.clear();
        super.onDestroyView();
    }
}
