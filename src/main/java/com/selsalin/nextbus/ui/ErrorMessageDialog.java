/*
 * Shows an error's message in a dialog whose OK button only closes it.
 */
package com.selsalin.nextbus.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.selsalin.nextbus.lib.R;

/**
 * Shows the message of the error given by setThrowable, with an OK button.
 */
public class ErrorMessageDialog extends DialogFragment {
    private Throwable throwable;

    /**
     * Must be called before the dialog is created, because onCreateDialog reads the message from
     * this field.
     */
    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A platform AlertDialog, not an AndroidX one, which is why the full-schedule test reads
        // it as android.app.AlertDialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.error)
                .setMessage(throwable.getMessage())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
