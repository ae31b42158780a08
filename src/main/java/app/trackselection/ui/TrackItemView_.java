package app.trackselection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ps.intro.MEGASTAROTT.R;

import r.a.a.c.a;
import r.a.a.c.b;
import r.a.a.c.c;

/**
 * Track row; choosing its radio button selects the track.
 */
public final class TrackItemView_ extends TrackItemView implements a, b {
    public boolean alreadyInflated = false;
    public final c viewNotifier = new c();

    public TrackItemView_(Context context, AttributeSet attrs) {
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
        radioButton = hasViews.j(R.id.radio_track);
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
