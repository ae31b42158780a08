/*
 * Binds one selectable track row. bindItem shows the track's name on a radio button, checks it,
 * and focuses it when the track is selected. onSelect reports the track to the LiveTvActivity
 * hosting the view.
 */
package app.trackselection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import ps.intro.MEGASTAROTT.model.Track;

import app.ui.adapter.AdapterBindings;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ViewBinder;
import app.channels.ui.LiveTvActivity;
import app.base.BaseFragment;

public class TrackItemView extends LinearLayout implements ViewBinder<Object> {

    public Track track;
    public RadioButton radioButton;

    public TrackItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    @Override
    public void bindViewModel(BaseFragment f) {
        AdapterBindings.attachViewModel(this, f);
    }

    @Override
    public void bindItem(Object item, int pos) {
        this.track = (Track) item;

        radioButton.setText(track.getName());
        // Both the checked state and the focus follow isSelected, so the focus lands on the
        // current track when the list appears.
        radioButton.setChecked(track.isSelected());
        if (track.isSelected()) radioButton.requestFocus();
        else radioButton.clearFocus();

    }

    @Override
    public void attachAdapter(ItemAdapter itemAdapter) {
        AdapterBindings.attachAdapter(this, itemAdapter);
    }

    public final void setup() {
    }

    /**
     * Sends the last bound track. The context must be a LiveTvActivity, or the cast throws
     * ClassCastException.
     */
    public void onSelect() {
        ((LiveTvActivity) getContext()).onTrackSelected(track);
    }
}
