/*
 * Binds a track row's radio button and routes its clicks to onSelect. The constructor registers
 * the view on its own notifier, and the first finished inflation makes that notifier call
 * onViewChanged. Later onFinishInflate calls skip the binding.
 */
package app.trackselection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ps.intro.MEGASTAROTT.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Track row; choosing its radio button selects the track.
 */
public final class TrackItemView_ extends TrackItemView implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public TrackItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public final void injectDependencies() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Binding happens before super.onFinishInflate, so radioButton is already set when the
        // parent class's handler runs.
        if (!alreadyInflated) {
            alreadyInflated = true;
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int hasViewId) {
        return findViewById(hasViewId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        radioButton = hasViews.internalFindViewById(R.id.radio_track);
        // With no radio_track view in the layout, the field stays null and no listener is added.
        if (radioButton != null) {
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackItemView_.this.onSelect();
                }
            });
        }
    }
}
