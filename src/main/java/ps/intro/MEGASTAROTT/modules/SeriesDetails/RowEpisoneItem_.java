package ps.intro.MEGASTAROTT.modules.SeriesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.MEGASTAROTT.R;

import r.a.a.c.a;
import r.a.a.c.b;
import r.a.a.c.c;

import app.series.api.EpisodeCardView;

/**
 * Card view for an episode that binds holder, image, season number and title, and routes a tap on
 * the holder to onEpisodeCardClick.
 */
public final class RowEpisoneItem_ extends EpisodeCardView
        implements a, b {
    public boolean injected = false;
    public final c viewNotifier = new c();

    public RowEpisoneItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupInjector();
    }

    /**
     * The previous notifier is restored after registration so an enclosing component being built
     * keeps its own notifier.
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
        // Binding happens once, on the first onFinishInflate, before the superclass sees a
        // finished view.
        if (!injected) {
            injected = true;
            viewNotifier.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void q(a finder) {
        container = (LinearLayout) finder.j(R.id.holder);
        thumbnail = (SimpleDraweeView) finder.j(R.id.image);
        numberView = (TextView) finder.j(R.id.txt_season);
        titleView = (TextView) finder.j(R.id.txt_title);
        // Without a holder view the card still binds its other fields but stays unclickable.
        if (container != null) {
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClick3();
                }
            });
        }
    }
}
