/*
 * Popup content with two radio buttons that show and change the stored player choice: setupViews
 * checks the saved one, and a click saves the new choice and closes the dialog.
 */
package app.media.client.screens.settings.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import ps.intro.MEGASTAROTT.R;

import app.core.MainApplication;
import app.ui.base.BaseItemView;

/** Chooses the video player: ExoPlayer or VLC. */
public class MoviesBottomSheet extends BaseItemView {
    public AlertDialog dialog;

    public MoviesBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void setupViews() {
        boolean vlc = MainApplication.prefs.isVlcPlayer().get();
        RadioButton exoButton = findViewById(R.id.rb_exo_player);
        RadioButton vlcButton = findViewById(R.id.rb_vlc_player);
        // The two flags are complements, so exactly one button starts checked, and false checks
        // the first button.
        exoButton.setChecked(!vlc);
        vlcButton.setChecked(vlc);
        exoButton.setOnClickListener(v -> choose(false));
        vlcButton.setOnClickListener(v -> choose(true));
    }

    /**
     * Saves before dismissing, so setDialog must have run before any click.
     */
    public void choose(boolean vlc) {
        MainApplication.prefs.isVlcPlayer().put(vlc);
        dialog.dismiss();
    }
}
