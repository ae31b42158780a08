/*
 * Binds one episode card in a series detail screen. bindItem stores the episode and its adapter
 * position, shows the episode name and "Episode N", and uses the hosting activity's series icon as
 * the thumbnail. A click passes the stored position to host.playSeries. The view must be inflated
 * with a SeriesDetailBasicActivity as its context, because init casts the context.
 */
package app.series.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.MEGASTAROTT.model.EpisodesItem;

import app.ui.adapter.AdapterBindings;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ViewBinder;
import app.base.BaseFragment;

public class EpisodeCardView extends LinearLayout implements ViewBinder<Object> {

    public TextView titleView, numberView;

    public SimpleDraweeView thumbnail;

    public SeriesDetailBasicActivity host;
    public EpisodesItem episode;
    public int index;
    public LinearLayout container;

    public EpisodeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    @Override
    public void bindViewModel(BaseFragment f) {
        AdapterBindings.attachViewModel(this, f);
    }

    @Override
    public void bindItem(Object item, int pos) {
        this.episode = (EpisodesItem) item;
        this.index = pos;
        titleView.setText(episode.getEpisodeName());
        numberView.setText("Episode "+episode.getEpisodeNum());
        // Every card shows the same series icon, so host.seriesResponse must already be loaded
        // when rows bind.
        thumbnail.setImageURI(host.seriesResponse.getTSeriesInfo().getIcon());
    }

    @Override
    public void attachAdapter(ItemAdapter itemAdapter) {
        AdapterBindings.attachAdapter(this, itemAdapter);
    }

    public final void init() {
        // The cast throws ClassCastException if the context is any other type, including a wrapper
        // around the activity.
        host = (SeriesDetailBasicActivity) getContext();
    }

    public void onEpisodeCardClick() {
        host.playSeries(index);
    }
}
