/*
 * Binds an episode card inflated from XML onto EpisodeCardView, assigning its holder, image,
 * season-number text and title text by id. A tap on the holder calls onEpisodeCardClick. The
 * constructor registers this view with a private notifier. The first onFinishInflate fires that
 * notifier, and the notifier invokes onViewChanged to do the lookups.
 */
package ps.intro.MEGASTAROTT.modules.SeriesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.MEGASTAROTT.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.series.api.EpisodeCardView;

public final class RowEpisoneItem_ extends EpisodeCardView
        implements HasViews, OnViewChangedListener {
    public boolean injected = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public RowEpisoneItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupInjector();
    }

    /**
     * Makes viewNotifier current so the registration lands on it, then puts back the previous
     * notifier so an enclosing inflation keeps its own.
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
        // The injected flag ensures fields and the listener are assigned only on the first
        // completed inflate.
        if (!injected) {
            injected = true;
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        container = (LinearLayout) finder.internalFindViewById(R.id.holder);
        // thumbnail is the image view for the card. A layout without R.id.image leaves it null.
        thumbnail = (SimpleDraweeView) finder.internalFindViewById(R.id.image);
        numberView = (TextView) finder.internalFindViewById(R.id.txt_season);
        titleView = (TextView) finder.internalFindViewById(R.id.txt_title);
        // The listener is attached only when the holder exists, so a layout without it yields a
        // card that ignores taps.
        if (container != null) {
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEpisodeCardClick();
                }
            });
        }
    }
}
