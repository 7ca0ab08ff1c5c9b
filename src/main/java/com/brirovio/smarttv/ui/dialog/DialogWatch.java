package com.brirovio.smarttv.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.brirovio.smarttv.R;

/**
 * Asks whether to resume a video from its saved position or to start it over. Either choice tells
 * the listener: true means start over (the caller resets the saved position), false means resume.
 */
public class DialogWatch extends DialogFragment {

    public interface OnWatchClickListener {
        void onWatchClicked(boolean startOver);
    }

    private OnWatchClickListener onWatchClickListener;

    public void setOnWatchClickListener(OnWatchClickListener onWatchClickListener) {
        this.onWatchClickListener = onWatchClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.details_watch_message)
                .setPositiveButton(R.string.details_resume, (dialog, which) -> watchClicked(false))
                .setNegativeButton(R.string.details_start_over, (dialog, which) -> watchClicked(true))
                .create();
    }

    private void watchClicked(boolean startOver) {
        if (onWatchClickListener != null) {
            onWatchClickListener.onWatchClicked(startOver);
        }
    }
}
