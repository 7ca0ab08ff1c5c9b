/*
 * Puts a platform AlertDialog inside a support DialogFragment, with an exit button and a cancel
 * button. The host sets the listener through the setter, and the listener is read only when exit
 * is pressed.
 */
package com.brirovio.smarttv.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.brirovio.smarttv.R;

/**
 * Asks whether to leave the app. Confirming tells the listener; cancelling only closes the dialog.
 */
public class DialogExit extends DialogFragment {

    public interface OnExitClickListener {
        void onExitClicked();
    }

    private OnExitClickListener onExitClickListener;

    public void setOnExitClickListener(OnExitClickListener onExitClickListener) {
        this.onExitClickListener = onExitClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit, (dialog, which) -> {
                    // A dialog rebuilt after recreation has no listener until the host sets one
                    // again. In that case the null check makes exit just close the dialog.
                    if (onExitClickListener != null) {
                        onExitClickListener.onExitClicked();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dismiss())
                .create();
    }
}
