package ps.intro.MEGASTAROTT.modules.SeriesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ps.intro.MEGASTAROTT.R;

import r.a.a.c.a;
import r.a.a.c.b;
import r.a.a.c.c;

import app.series.api.EpisodeItemView;

/**
 * Row view that binds the holder and title views of an episode row and routes a tap on the holder
 * to onEpisodeClick.
 */
public final class RowEpisoneItem1_ extends EpisodeItemView
        implements a, b {
    public boolean injected = false;
    public final c viewNotifier = new c();

    public RowEpisoneItem1_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupInjector();
    }

    /**
     * Makes viewNotifier current while c.b registers this view, then restores whichever notifier
     * was current before, so nested inflation is not disturbed.
     */
    public final void setupInjector() {
        c previousNotifier = c.c(viewNotifier);
        c.b(this);
        c.c(previousNotifier);
    }

    @Override
    public <T extends View> T j(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onFinishInflate() {
        // onFinishInflate can run more than once; the flag keeps views from being bound and
        // listeners attached twice.
        if (!injected) {
            injected = true;
            viewNotifier.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void q(a finder) {
        container = (LinearLayout) finder.j(R.id.holder);
        titleView = (TextView) finder.j(R.id.txt_title);
        // The holder may be missing from a layout variant; then no click handler is set.
        if (container != null) {
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClick2();
                }
            });
        }
    }
}
