/*
 * Shows three horizontal rows, for trends, movies and series, each fed by a LiveData list in
 * TrendsViewModel. start must run first: observeData creates the view model, registers the row
 * observers and starts the live category and channel downloads. Each resume rebuilds the three
 * adapters, shows the loaders and asks for home data, allowing the stored copy; refreshData
 * repeats the requests with force set.
 */
package app.home.trends;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.customViews.recyclerview.NRecyclerView;
import ps.intro.MEGASTAROTT.model.TMovies;
import ps.intro.MEGASTAROTT.model.TSeries;
import ps.intro.MEGASTAROTT.model.TTrend;

import app.ui.adapter.ItemAdapter;
import app.device.AppUtils;
import app.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class TrendsFragment extends BaseFragment {

    public NRecyclerView trendsRecycler, moviesRecycler, seriesRecycler;

    /**
     * Adapters are recreated on every resume. The observers read these fields when they fire, so
     * data always goes to the newest adapter.
     */
    public ItemAdapter<TTrend> trendsAdapter;
    /**
     * Set only in observeData. loadContent and refreshData use it without a null check, so start
     * must have been called before the first resume.
     */
    public TrendsViewModel<?> viewModel;
    public ItemAdapter<TMovies> moviesAdapter;
    public ItemAdapter<TSeries> seriesAdapter;

    @Override
    public void onResume() {
        super.onResume();
        loadContent();
    }

    /**
     * Runs on every resume, so returning to the fragment resets all three rows to loading and
     * sends the home request again without force.
     */
    public void loadContent() {
        setupTrendsRow();
        setupMoviesRow();
        setupSeriesRow();

        viewModel.loadHome("latest", "",false);
    }

    public final void setupTrendsRow() {
        trendsAdapter = new ItemAdapter<>(R.layout.row_home_trending);
        trendsAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);

        trendsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        trendsRecycler.setAdapter(trendsAdapter);
        trendsRecycler.init();
        trendsRecycler.showLoading();
    }

    public final void setupMoviesRow()
    {
        moviesAdapter = new ItemAdapter<>(R.layout.row_home_trending);
        moviesAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);

        moviesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        moviesRecycler.setAdapter(moviesAdapter);
        moviesRecycler.init();
        moviesRecycler.showLoading();
    }
    public final void setupSeriesRow()
    {
        seriesAdapter = new ItemAdapter<>(R.layout.row_home_trending);
        seriesAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);

        seriesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        seriesRecycler.setAdapter(seriesAdapter);
        seriesRecycler.init();
        seriesRecycler.showLoading();
    }


    public final void observeData() {
        viewModel = new ViewModelProvider(this).get(TrendsViewModel.class);

        // Each observer hides its loader before checking the data. A null or empty list, which the
        // view model posts on failures, therefore leaves the row empty with the loader gone.
        viewModel.getTrends().observe(this, trends -> {
            trendsRecycler.hideLoading();

            if (trends == null || trends.isEmpty()) return;

            // Items with a null id are dropped. For example, A with id 5 and B with none shows
            // only A, and if every id is null the adapter keeps its old list.
            List<TTrend> validTrends = new ArrayList<>();
            for (TTrend trend : trends) {
                if (trend.getId() != null) {
                    validTrends.add(trend);
                }
            }

            if (validTrends.isEmpty()) return;

            trendsAdapter.setList(validTrends);
            trendsAdapter.notifyDataSetChanged();
        });

        viewModel.getMovies().observe(this, movies -> {
            moviesRecycler.hideLoading();
            if (movies == null || movies.isEmpty()) return;
            moviesAdapter.setList(movies);
            moviesAdapter.notifyDataSetChanged();
        });

        viewModel.getSeries().observe(this, series -> {
            seriesRecycler.hideLoading();
            if (series == null || series.isEmpty()) return;
            seriesAdapter.setList(series);
            seriesAdapter.notifyDataSetChanged();
        });

        // These calls only fill the stored live category and channel data; no row here observes
        // them.
        viewModel.loadCategories("LIVE_CATEGORY", "packages", false);
        viewModel.loadChannels("LIVE_CHANNEL", "channels", false);

    }

    public void start() {
        observeData();
    }

    /**
     * Without a network it returns before showing loaders, so the current rows stay as they are.
     * With force true all three requests are handed to the view model to be fetched again.
     */
    public void refreshData() {
        if (!AppUtils.isNetworkAvailable(getContext())) {
            return;
        }

        trendsRecycler.showLoading();
        moviesRecycler.showLoading();
        seriesRecycler.showLoading();

        viewModel.loadHome("latest", "", true);
        viewModel.loadCategories("LIVE_CATEGORY", "packages", true);
        viewModel.loadChannels("LIVE_CHANNEL", "channels", true);

    }
}
