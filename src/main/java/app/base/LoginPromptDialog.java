/*
 * Builds an alert dialog whose only content is a text field. OK saves the field's trimmed text as
 * the display name in the shared preferences, and Cancel closes it and leaves the stored name as
 * it was.
 */
package app.base;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ps.intro.MEGASTAROTT.R;

import app.core.MainApplication;

/** Asks the commenter's name once and keeps it as the display name that comments are sent under. */
public class LoginPromptDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText nameField = new EditText(requireContext());
        nameField.setHint(R.string.txt_your_name);
        // Blank input is still saved, as an empty string after trimming.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.txt_enter_name)
                .setView(nameField)
                .setPositiveButton(R.string.txt_ok, (dialog, which) ->
                        MainApplication.prefs.getUserDisplayName().put(nameField.getText().toString().trim()))
                .setNegativeButton(R.string.txt_cancel, null)
                .create();
    }
}
