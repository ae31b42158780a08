/*
 * Lists trends in a four-column grid. setupScreen attaches the adapter, shows the loading state,
 * then observes the view model's trends and swaps each new list into the adapter before asking for
 * a load. setupScreen expects trendsRecycler to be bound already, which trindingActivity_ does
 * before calling it.
 */
package ps.intro.MEGASTAROTT.modules.Home.trindeing;

import androidx.recyclerview.widget.GridLayoutManager;

import androidx.lifecycle.ViewModelProvider;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.customViews.recyclerview.NRecyclerView;
import ps.intro.MEGASTAROTT.model.TTrend;

import app.base.BaseActivity;
import app.home.trends.TrendsViewModel;
import app.ui.adapter.ItemAdapter;

/** The trending screen: every trend in a grid of home rows. */
public class trindingActivity extends BaseActivity {
    public NRecyclerView trendsRecycler;
    public ItemAdapter<TTrend> trendsAdapter;
    public TrendsViewModel<?> viewModel;

    public void setupScreen() {
        trendsAdapter = new ItemAdapter<>(R.layout.row_home_trending);
        trendsRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        trendsRecycler.setAdapter(trendsAdapter);
        trendsRecycler.init();
        // Loading stays visible until the first trends value arrives. The observer hides it again
        // on each update.
        trendsRecycler.showLoading();

        // ViewModelProvider scopes the view model to this activity, so a configuration change
        // reuses the same instance and its data.
        viewModel = new ViewModelProvider(this).get(TrendsViewModel.class);
        // The observer is tied to this activity's lifecycle, so it stops receiving updates once
        // the activity is destroyed.
        viewModel.getTrends().observe(this, trends -> {
            trendsRecycler.hideLoading();
            trendsAdapter.setList(trends);
        });
        viewModel.loadTrends(false);
    }
}
