/*
 * Binds a season row inflated from XML onto SeasonItemView: the holder layout and the title text,
 * stored as labelView, are looked up by id, and a tap on the holder calls onSeasonClick. The
 * constructor registers this view with its own notifier. On the first onFinishInflate that
 * notifier calls onViewChanged.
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

import app.series.api.SeasonItemView;

public final class RowSeriesItem_ extends SeasonItemView
        implements HasViews, OnViewChangedListener {
    public boolean injected = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public RowSeriesItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupInjector();
    }

    /**
     * Swaps viewNotifier in only for the registration call, then restores the previous one so
     * other views' listeners stay on their own notifier.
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
        // Guarded by injected, so a repeated finish-inflate does not attach a second click
        // listener.
        if (!injected) {
            injected = true;
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        container = (LinearLayout) finder.internalFindViewById(R.id.holder);
        // The txt_title id is stored in labelView, the field the base class reads for the season
        // label.
        labelView = (TextView) finder.internalFindViewById(R.id.txt_title);
        if (container != null) {
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSeasonClick();
                }
            });
        }
    }
}
