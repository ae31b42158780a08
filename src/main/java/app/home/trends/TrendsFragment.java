package app.home.trends;

import androidx.recyclerview.widget.LinearLayoutManager;

import e.q.d0;

import java.util.ArrayList;
import java.util.List;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.customViews.recyclerview.NRecyclerView;
import ps.intro.MEGASTAROTT.model.TMovies;
import ps.intro.MEGASTAROTT.model.TSeries;
import ps.intro.MEGASTAROTT.model.TTrend;

import app.ui.adapter.ItemAdapter;
import app.device.AppUtils;
import app.media.client.ui.base.BaseFragment;

public class TrendsFragment extends BaseFragment {

    public NRecyclerView trendsRecycler, moviesRecycler, seriesRecycler;

    public ItemAdapter<TTrend> trendsAdapter;
    public TrendsViewModel<?> viewModel;
    public ItemAdapter<TMovies> moviesAdapter;
    public ItemAdapter<TSeries> seriesAdapter;

    @Override
    public void Z0() {
        super.Z0();
        loadContent();
    }

    public void loadContent() {
        setupTrendsRow();
        setupMoviesRow();
        setupSeriesRow();

        viewModel.loadHome("latest", "",false);
    }

    public final void setupTrendsRow() {
        trendsAdapter = new ItemAdapter<>(R.layout.row_home_trending);
        trendsAdapter.k0(g.b.a.c.a.a.a_2.AlphaIn);

        trendsRecycler.setLayoutManager(new LinearLayoutManager(D(), LinearLayoutManager.HORIZONTAL, false));
        trendsRecycler.setAdapter(trendsAdapter);
        trendsRecycler.initialize();
        trendsRecycler.showLoading();
    }

    public final void setupMoviesRow()
    {
        moviesAdapter = new ItemAdapter<>(R.layout.row_home_trending);
        moviesAdapter.k0(g.b.a.c.a.a.a_2.AlphaIn);

        moviesRecycler.setLayoutManager(new LinearLayoutManager(D(), LinearLayoutManager.HORIZONTAL, false));
        moviesRecycler.setAdapter(moviesAdapter);
        moviesRecycler.initialize();
        moviesRecycler.showLoading();
    }
    public final void setupSeriesRow()
    {
        seriesAdapter = new ItemAdapter<>(R.layout.row_home_trending);
        seriesAdapter.k0(g.b.a.c.a.a.a_2.AlphaIn);

        seriesRecycler.setLayoutManager(new LinearLayoutManager(D(), LinearLayoutManager.HORIZONTAL, false));
        seriesRecycler.setAdapter(seriesAdapter);
        seriesRecycler.initialize();
        seriesRecycler.showLoading();
    }


    public final void observeData() {
        viewModel = new d0(this).a(TrendsViewModel.class);

        viewModel.getTrends().h(this, trends -> {
            trendsRecycler.hideLoading();

            if (trends == null || trends.isEmpty()) return;

            List<TTrend> validTrends = new ArrayList<>();
            for (TTrend trend : trends) {
                if (trend.getId() != null) {
                    validTrends.add(trend);
                }
            }

            if (validTrends.isEmpty()) return;

            trendsAdapter.o0(validTrends);
            trendsAdapter.j();
        });

        viewModel.getMovies().h(this, movies -> {
            moviesRecycler.hideLoading();
            if (movies == null || movies.isEmpty()) return;
            moviesAdapter.o0(movies);
            moviesAdapter.j();
        });

        viewModel.getSeries().h(this, series -> {
            seriesRecycler.hideLoading();
            if (series == null || series.isEmpty()) return;
            seriesAdapter.o0(series);
            seriesAdapter.j();
        });

        viewModel.loadCategories("LIVE_CATEGORY", "packages", false);
        viewModel.loadChannels("LIVE_CHANNEL", "channels", false);

    }

    public void start() {
        observeData();
    }

    public void refreshData() {
        if (!AppUtils.isNetworkAvailable(D())) {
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
