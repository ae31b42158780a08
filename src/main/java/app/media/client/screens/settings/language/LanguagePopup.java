/*
 * Popup content with two buttons, Arabic and English: setupViews wires them, and either press
 * closes the holding dialog and hands its language code to LocaleHelper.
 */
package app.media.client.screens.settings.language;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;

import ps.intro.MEGASTAROTT.R;

import app.ui.base.BaseItemView;
import app.util.LocaleHelper;

/** Chooses the app's language, Arabic or English; the app restarts in it. */
public class LanguagePopup extends BaseItemView {
    public AlertDialog dialog;

    public LanguagePopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void setupViews() {
        findViewById(R.id.btn_arabic).setOnClickListener(v -> choose("ar"));
        findViewById(R.id.btn_english).setOnClickListener(v -> choose("en"));
    }

    /**
     * setDialog must have run first, and the view must sit in an Activity context, since
     * getContext is cast to Activity.
     */
    public void choose(String language) {
        dialog.dismiss();
        LocaleHelper.restartWithLocale((Activity) getContext(), language);
    }
}
