package app.trackselection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ps.intro.MEGASTAROTT.R;

import r.a.a.c.a;
import r.a.a.c.b;
import r.a.a.c.c;

/**
 * Track popup; binds its title and list.
 */
public final class TrackListView_ extends TrackListView implements a, b {
    public boolean alreadyInflated = false;
    public final c viewNotifier = new c();

    public TrackListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public final void injectDependencies() {
        c previousNotifier = c.c(viewNotifier);
        c.b(this);
        c.c(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            viewNotifier.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T j(int hasViewId) {
        return findViewById(hasViewId);
    }

    @Override
    public void q(a hasViews) {
        titleView = hasViews.j(R.id.txt_title);
        trackList = hasViews.j(R.id.rv_tracks);
    }
}
