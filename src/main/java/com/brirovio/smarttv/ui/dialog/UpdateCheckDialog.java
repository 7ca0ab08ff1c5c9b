/*
 * Runs an update check as soon as its view exists. The backend call runs on the io scheduler and
 * its result is delivered on the main thread. A newer versionCode leads to offerUpdate, which
 * reveals the buttons; any other result, including an error, goes straight to openMain. Pressing
 * update locks the buttons and hands the download to InAppUpdateManager, which reports progress
 * back into the bar. The subscription lives in a shared container that onDestroyView clears.
 */
package com.brirovio.smarttv.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirovio.smarttv.BuildConfig;
import com.brirovio.smarttv.R;
import com.brirovio.smarttv.networks.api.CheckForUpdateApi;
import com.brirovio.smarttv.networks.response.ClientAppSetting;
import com.brirovio.smarttv.networks.response.ClientResponse;
import com.brirovio.smarttv.ui.main.MainActivity;
import com.brirovio.smarttv.utils.DaggerDialogFragment;
import com.brirovio.smarttv.utils.InAppUpdateManager;

import javax.inject.Inject;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the backend for the newest version of this client. A newer one than BuildConfig's is
 * offered for download and install through InAppUpdateManager; declining it, or having no newer
 * version, goes on to the main screen.
 */
public class UpdateCheckDialog extends DaggerDialogFragment {

    /**
     * The client type this app reports to ClientAppSetting/GetClientAppSetting.
     */
    private static final int CLIENT_TYPE = 2;

    /**
     * File name handed to InAppUpdateManager for the downloaded package.
     */
    private static final String APK_FILE_NAME = "smarttv-update.apk";

    @Inject
    CheckForUpdateApi checkForUpdateApi;

    /**
     * Holds the check's subscription so that onDestroyView can cancel it. clear() leaves the
     * container usable, so a recreated view can add its own request.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private TextView messageView;

    private ProgressBar progressBar;

    private Button updateButton;

    private Button laterButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot dismiss the dialog. The only ways forward are
        // the later button, openMain after the check, or the update itself.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_check, container, false);
        messageView = view.findViewById(R.id.textView);
        progressBar = view.findViewById(R.id.progressBar);
        updateButton = view.findViewById(R.id.btnUpdate);
        laterButton = view.findViewById(R.id.btnLater);
        // Later is wired here but stays hidden until offerUpdate shows it.
        laterButton.setOnClickListener(v -> openMain());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts here rather than in onCreate because both result paths touch the
        // views bound in onCreateView.
        checkForUpdateApi.get(CLIENT_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ClientResponse<ClientAppSetting>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ClientResponse<ClientAppSetting> response) {
                        ClientAppSetting setting = response.getData();
                        // Example: the server reports versionCode 12 and the build is 12, so 12 <=
                        // 12 and the main screen opens. A reported 13 offers the update instead.
                        // An error flag or missing data skips the comparison altogether.
                        if (response.isError() || setting == null
                                || setting.getVersionCode() <= BuildConfig.VERSION_CODE) {
                            openMain();
                        } else {
                            offerUpdate(setting);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures are handled like having no update, so the
                        // app still reaches the main screen.
                        openMain();
                    }
                });
    }

    private void offerUpdate(ClientAppSetting setting) {
        // Turns the spinner into a determinate bar and hides it until a download starts, when it
        // shows percentages.
        progressBar.setIndeterminate(false);
        progressBar.setVisibility(View.INVISIBLE);
        messageView.setText(getString(R.string.update_available, setting.getVersionName()));
        updateButton.setVisibility(View.VISIBLE);
        laterButton.setVisibility(View.VISIBLE);
        updateButton.requestFocus();
        updateButton.setOnClickListener(v -> {
            // Both buttons are locked so a second press cannot start another download and later
            // cannot leave mid-download.
            updateButton.setEnabled(false);
            laterButton.setEnabled(false);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            messageView.setText(R.string.update_downloading);
            // A new manager is created on each click and not kept. Its callback writes each
            // reported percentage straight into the bar.
            new InAppUpdateManager(requireActivity(), percentage -> progressBar.setProgress(percentage))
                    .initiateUpdate(setting.getDownloadUrl(), APK_FILE_NAME);
        });
    }

    private void openMain() {
        // requireContext and requireActivity throw IllegalStateException when the fragment is
        // detached, which can happen if a result arrives late.
        if (getActivity() == null) {
            return;
        }
        startActivity(new Intent(requireContext(), MainActivity.class));
        // Finishes the host so that back from the main screen does not return to this check.
        requireActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Cancels the request before the views go away, so a late response no longer reaches
        // offerUpdate or openMain.
        disposables.clear();
        super.onDestroyView();
    }
}
