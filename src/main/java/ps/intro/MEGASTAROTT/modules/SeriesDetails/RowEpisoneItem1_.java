/*
 * Binds an episode row inflated from XML onto EpisodeItemView: the holder layout and title text
 * are found by id, and a tap on the holder calls onEpisodeClick. The constructor registers this
 * view with its own notifier. onFinishInflate fires that notifier once, and the notifier calls
 * back onViewChanged to assign the fields.
 */
package ps.intro.MEGASTAROTT.modules.SeriesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ps.intro.MEGASTAROTT.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.series.api.EpisodeItemView;

public final class RowEpisoneItem1_ extends EpisodeItemView
        implements HasViews, OnViewChangedListener {
    /**
     * Set before the first notify, so binding runs at most once for each instance even if
     * onFinishInflate is called again.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public RowEpisoneItem1_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupInjector();
    }

    /**
     * Makes viewNotifier current while this view registers, then restores whichever notifier
     * was current before, so nested inflation is not disturbed.
     */
    public final void setupInjector() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            // Calls back onViewChanged, since this view is the only listener setupInjector
            // registered on viewNotifier.
            viewNotifier.notifyViewChanged(this);
        }
        // The super call runs after binding, so base-class inflate logic already sees the assigned
        // fields.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // findViewById returns null for an id missing from the inflated layout, and the null check
        // below then skips the click listener.
        container = (LinearLayout) finder.internalFindViewById(R.id.holder);
        titleView = (TextView) finder.internalFindViewById(R.id.txt_title);
        if (container != null) {
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEpisodeClick();
                }
            });
        }
    }
}
