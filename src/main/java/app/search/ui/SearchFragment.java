/*
 * Drives a search screen with three result grids: live channels, movies and series. loadData, run
 * once the views are bound, hides the content and spinner, parses the stored live-channel list off
 * the main thread into channels, builds the three adapters, subscribes to the view model's movie
 * and series results, and then hooks the keyboard search action. performSearch sends the query to
 * the view model for a remote movie and series search, and fills the live grid by filtering
 * channels locally by display name. Remote results arrive later through the observers, which
 * reveal the content and hide the spinner.
 */
package app.search.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter.AnimationType;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.customViews.recyclerview.NRecyclerView;
import ps.intro.MEGASTAROTT.model.TChannel;

import app.core.MainApplication;
import app.device.AppUtils;
import app.ui.adapter.ItemAdapter;
import app.base.BaseFragment;
import app.util.JsonParser;

public class SearchFragment extends BaseFragment {
    /**
     * Stored live channels that performSearch filters. The list is replaced on the main thread
     * once loadData's background parse finishes, so a search before then sees the old contents,
     * which are empty at first.
     */
    public List<TChannel> channels = new ArrayList<>();
    public NRecyclerView liveRecycler;
    public NRecyclerView moviesRecycler;
    public NRecyclerView seriesRecycler;
    public ProgressBar progressBar;
    public LinearLayout mainLayout;
    public EditText searchInput;
    public ItemAdapter liveAdapter;
    public ItemAdapter moviesAdapter;
    public ItemAdapter seriesAdapter;
    /**
     * Created in observeResults, which loadData calls before the search listener is attached.
     */
    public SearchViewModel<?> viewModel;

    /**
     * Every view field must already be bound, because mainLayout, progressBar, searchInput and the
     * recyclers are used at once. Both panels stay hidden until a search begins.
     */
    public void loadData() {

        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The parse runs on AsyncTask's background executor, and the result is posted
                    // to the main thread, so the field is only changed on the thread where
                    // performSearch reads it. SearchFragment.this is needed because the local
                    // channels shadows the field. On IOException the field keeps its previous
                    // contents.
                    List<TChannel> channels = JsonParser.fromJsonList(
                            AppUtils.getStoredString("LIVE_CHANNEL"), TChannel.class);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        SearchFragment.this.channels.clear();
                        SearchFragment.this.channels.addAll(channels);
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // The adapters must exist before the first result arrives, because the observers write
        // into moviesAdapter and seriesAdapter.
        observeResults();
        setupLiveList();
        setupMoviesList();
        setupSeriesList();

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search and is consumed by returning
                // true. Other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;

            }
        });
    }

    /**
     * Builds a fresh ItemAdapter with the shared result row and a two-column grid. Calling it
     * again replaces the adapter and its items; the movie and series setups below do the same for
     * their grids.
     */
    public final void setupLiveList() {
        liveAdapter = new ItemAdapter<>(R.layout.row_search_result);
        liveAdapter.setAnimationWithDefault(AnimationType.AlphaIn);
        liveRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        liveRecycler.setAdapter(liveAdapter);
        liveRecycler.init();

    }

    public final void setupMoviesList() {
        moviesAdapter = new ItemAdapter<>(R.layout.row_search_result);
        moviesAdapter.setAnimationWithDefault(AnimationType.AlphaIn);
        moviesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        moviesRecycler.setAdapter(moviesAdapter);
        moviesRecycler.init();

    }

    public final void setupSeriesList() {
        seriesAdapter = new ItemAdapter<>(R.layout.row_search_result);
        seriesAdapter.setAnimationWithDefault(AnimationType.AlphaIn);
        seriesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        seriesRecycler.setAdapter(seriesAdapter);
        seriesRecycler.init();

    }

    /**
     * Both observers are tied to this fragment's lifecycle. Whichever list arrives first reveals
     * mainLayout and hides the spinner. A null or empty list clears the grid and shows the no-data
     * view; otherwise the grid's contents are replaced wholesale.
     */
    public final void observeResults() {
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        viewModel.getMovies().observe(this, tMovies -> {
            mainLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            moviesRecycler.hideLoading();


            if (tMovies == null || tMovies.isEmpty()) {
                moviesAdapter.getData().clear();
                moviesAdapter.showEmptyView(getString(R.string.no_data));
            } else {
                moviesAdapter.getData().clear();
                moviesAdapter.getData().addAll(tMovies);
            }
            moviesAdapter.notifyDataSetChanged();
        });
        viewModel.getSeries().observe(this, series -> {
            mainLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            seriesRecycler.hideLoading();
            if (series == null || series.isEmpty()) {
                seriesAdapter.getData().clear();
                seriesAdapter.showEmptyView(getString(R.string.no_data));
            } else {
                seriesAdapter.getData().clear();
                seriesAdapter.getData().addAll(series);
            }
            seriesAdapter.notifyDataSetChanged();
        });
    }

    /**
     * TextUtils.isEmpty treats only "" as empty, so a whitespace-only query still goes through the
     * search branch.
     */
    public final void performSearch() {

        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            mainLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            AppUtils.hideKeyboard(getActivity());

            mainLayout.setVisibility(View.GONE);
            // The spinner appears only when the stored show-loader preference is true, and
            // mainLayout stays hidden until an observer fires.
            progressBar.setVisibility(MainApplication.prefs.isShowLoader().get() ? View.VISIBLE : View.GONE);
            // For the query "abc" the bytes are encoded with the platform default charset, and the
            // value sent is "base64:YWJj" followed by the line break that Base64.DEFAULT appends.
            // Any exception here is only printed, and the local filter still runs.
            try {
                // the query goes to the server base64-encoded behind a prefix
                viewModel.searchRemote("base64:" + Base64.encodeToString(
                        searchInput.getText().toString().getBytes(), Base64.DEFAULT));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // live channels are filtered locally from the stored list
            List<TChannel> filtered = Lists.newArrayList(Collections2.filter(channels, new Predicate<TChannel>() {
                @Override
                public boolean apply(TChannel tChannel) {
                    // This is a case-insensitive substring match after trimming both sides, so the
                    // query "  News " matches a channel named "World NEWS 24".
                    return tChannel.getStreamDisplayName().trim().toLowerCase().contains(
                            searchInput.getText().toString().trim().toLowerCase()
                    );
                }
            }));

            // When nothing matches, the live grid is cleared and shows no-data. The early return
            // skips only the fill below, since the remote search has already started.
            if (filtered.size() == 0) {
                liveAdapter.getData().clear();
                liveAdapter.showEmptyView(getString(R.string.no_data));
                liveAdapter.notifyDataSetChanged();
                return;
            }


            // The live grid is replaced by the matches, in the stored list's order.
            liveAdapter.getData().clear();
            liveAdapter.getData().addAll(filtered);
            liveAdapter.notifyDataSetChanged();
        }

    }
}
