/*
 * Binds the track popup's title view and its list view from the inflated layout and adds no
 * listeners. A notifier owned by this view is registered in the constructor and fired on the first
 * onFinishInflate, which runs onViewChanged.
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
 * Track popup; binds its title and list.
 */
public final class TrackListView_ extends TrackListView implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public TrackListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    /**
     * Each view gets its own notifier: replaceNotifier returns the one in use, and that one is put
     * back after registering.
     */
    public final void injectDependencies() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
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
        // Either field is left null if its id is missing from the layout.
        titleView = hasViews.internalFindViewById(R.id.txt_title);
        trackList = hasViews.internalFindViewById(R.id.rv_tracks);
    }
}
