/*
 * Binds one episode row for SeriesDetailActivity. bindItem stores the episode and its position and
 * shows the episode name. A click passes that position to host.playSeries. The view must be
 * inflated with a SeriesDetailActivity context, or the cast in init throws.
 */
package app.series.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ps.intro.MEGASTAROTT.model.EpisodesItem;

import app.ui.adapter.AdapterBindings;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ViewBinder;
import app.base.BaseFragment;

public class EpisodeItemView extends LinearLayout implements ViewBinder<Object> {

    public TextView titleView;
    public SeriesDetailActivity host;
    public EpisodesItem episode;
    public int index;
    public LinearLayout container;

    public EpisodeItemView(Context context, AttributeSet attrs) {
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
        // The position from the last bind is what onEpisodeClick sends, so it must match the
        // episode's place in the host's playback list.
        this.index = pos;
        titleView.setText(episode.getEpisodeName());

    }

    @Override
    public void attachAdapter(ItemAdapter itemAdapter) {
        AdapterBindings.attachAdapter(this, itemAdapter);
    }

    public final void init() {
        host = (SeriesDetailActivity) getContext();
    }

    public void onEpisodeClick() {
        host.playSeries(index);
    }
}
