/*
 * Drives the trending screen and the search tab under Robolectric after signIn. Each test waits on
 * the main looper until server data has arrived and a row is laid out, then clicks the row and
 * checks the started intent's target and extras.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.core.MainApplication;
import app.device.AppUtils;
import app.search.ui.SearchFragment;
import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.model.TChannel;
import ps.intro.MEGASTAROTT.model.TMovies;
import ps.intro.MEGASTAROTT.modules.Home.Movies.moviesActivity_;
import ps.intro.MEGASTAROTT.modules.Home.trindeing.trindingActivity_;
import ps.intro.MEGASTAROTT.modules.MoviesDetails.MovieDetailsActivity1_;
import ps.intro.MEGASTAROTT.modules.Player.VideoActivity_;

/** The trending screen and the search screen. */
public class BrowseTest extends AppTest {
    @Test
    public void trendingListsTheTrendsAndOpensTheirDetails() {
        signIn();
        trindingActivity_ activity = Robolectric.buildActivity(trindingActivity_.class).setup().get();
        // Both conditions are needed, since the adapter may already hold the three trends before
        // the RecyclerView has laid out a holder to click.
        waitFor(() -> activity.trendsAdapter.getData().size() == 3
                && activity.trendsRecycler.getmRecyclerView().findViewHolderForAdapterPosition(0) != null);

        activity.trendsRecycler.getmRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.holder).performClick();
        Intent details = nextStartedActivity();
        assertEquals(MovieDetailsActivity1_.class.getName(), details.getComponent().getClassName());
        // The first trend's movie id is what travels as iMovieID.
        assertEquals(4, details.getIntExtra("iMovieID", 0));
    }

    @Test
    public void searchAsksTheServerForMoviesAndSeriesAndFiltersStoredChannels() {
        signIn();
        // Stores two channels whose addresses carry {user} and {pass} placeholders; only the first
        // has night in its name.
        AppUtils.putStringValue("LIVE_CHANNEL", "[{\"id\":101,\"categoryId\":1,\"viewOrder\":1,\"streamDisplayName\":\"Night News\",\"streamIcon\":\"\","
                + "\"streamUrl\":\"http://127.0.0.1/live/{user}/{pass}/news\"},{\"id\":201,\"categoryId\":2,\"viewOrder\":1,"
                + "\"streamDisplayName\":\"Sports\",\"streamIcon\":\"\",\"streamUrl\":\"http://127.0.0.1/live/{user}/{pass}/sports\"}]");
        // Tab 6 puts the search fragment into the main container, the same value home's search
        // button sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), moviesActivity_.class).putExtra("tab_selected", 6);
        moviesActivity_ activity = Robolectric.buildActivity(moviesActivity_.class, intent).setup().get();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // The fragment reads the stored channels asynchronously, so the search waits until both
        // are loaded.
        waitFor(() -> search.channels.size() == 2);

        search.searchInput.setText("night");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Channels are filtered locally and case-insensitively, so this match is asserted without
        // waiting; movies come from the server, hence the wait below.
        assertEquals("Night News", ((TChannel) search.liveAdapter.getData().get(0)).getStreamDisplayName());
        assertEquals(1, search.liveAdapter.getData().size());
        waitFor(() -> !search.moviesAdapter.getData().isEmpty());
        assertEquals("Night Chase", ((TMovies) search.moviesAdapter.getData().get(0)).getStreamDisplayName());
        assertTrue(search.seriesAdapter.getData().isEmpty());

        // a channel found here plays in the live player, with the account filled into its address
        waitFor(() -> search.liveRecycler.getmRecyclerView().findViewHolderForAdapterPosition(0) != null);
        search.liveRecycler.getmRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.holder).performClick();
        Intent player = nextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), player.getComponent().getClassName());
        // The placeholders are filled with the login code and password that signIn stored.
        assertEquals("http://127.0.0.1/live/1234567890/demo1234/news", MainApplication.prefs.getLiveLastItemUri().get());
        assertEquals(101, MainApplication.prefs.getTapLiveLastItemId().get().intValue());
    }
}
