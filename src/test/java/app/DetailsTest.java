/*
 * Opens the movie and series detail screens under Robolectric against the backend started by
 * AppTest. The tests check what the screens show, the favorites and history rows they write, the
 * player intents they start, and the comment flow. Some tests push values straight into a screen's
 * LiveData to check how it renders edge cases such as an unknown id, an empty season list or a
 * space-padded plot. openMovie and names are shared helpers.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.core.MainApplication;
import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.CommentsItem;
import ps.intro.MEGASTAROTT.model.EpisodesItem;
import ps.intro.MEGASTAROTT.model.TMoviesDetails;
import ps.intro.MEGASTAROTT.model.TSeriesResponse;
import ps.intro.MEGASTAROTT.modules.MoviesDetails.MovieDetailsActivity1_;
import ps.intro.MEGASTAROTT.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.MEGASTAROTT.modules.Player.VideoActivity_;
import ps.intro.MEGASTAROTT.modules.SeriesDetails.SeriesDetailsActivity2_;
import ps.intro.MEGASTAROTT.modules.SeriesDetails.SeriesDetailsActivity_;

/** The movie and series detail screens. */
public class DetailsTest extends AppTest {
    /**
     * Returns only after the movie has loaded, so callers can click play or favorite at once;
     * comments may still be pending.
     */
    static MovieDetailsActivity1_ openMovie(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity1_.class).putExtra("iMovieID", id);
        MovieDetailsActivity1_ activity = Robolectric.buildActivity(MovieDetailsActivity1_.class, intent).setup().get();
        waitFor(() -> activity.movie != null);
        return activity;
    }

    @Test
    public void movieShowsItsInfoTheQualitiesThatHaveLinksAndItsComments() {
        signIn();
        MovieDetailsActivity1_ activity = openMovie(1);
        // Comments load separately from the movie, so they get a wait of their own.
        waitFor(() -> !activity.commentAdapter.getData().isEmpty());

        assertEquals("The Last Road", activity.titleText.getText().toString());
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        assertEquals("Great film", ((CommentsItem) activity.commentAdapter.getData().get(0)).getComment());
        // 480p and 720p have links, 1080p and 4k are empty: the best one with a link is chosen
        assertEquals(R.id.btn_720p, activity.qualityGroup.getCheckedRadioButtonId());
        // Quality buttons without a link are made unclickable, 4k being one of the empty ones
        // here.
        assertTrue(activity.btn480p.isClickable());
        assertFalse(activity.btn4k.isClickable());
    }

    @Test
    public void unknownMovieShowsNoDataAndAPaddedPlotShowsWhole() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity1_.class).putExtra("iMovieID", 99);
        MovieDetailsActivity1_ activity = Robolectric.buildActivity(MovieDetailsActivity1_.class, intent).setup().get();
        Intent shorter = new Intent(RuntimeEnvironment.getApplication(), MoviesDetailsActivity_.class).putExtra("iMovieID", 99);
        MoviesDetailsActivity_ shorterScreen = Robolectric.buildActivity(MoviesDetailsActivity_.class, shorter).setup().get();
        // Both screens ask for the unknown id 99; a hidden progress bar on each is the sign that
        // the answer arrived and was handled.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE && shorterScreen.progressBar.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());

        ArrayList<TMoviesDetails> movies = new ArrayList<>();
        movies.add(new ObjectMapper().readValue("{\"id\":99,\"title\":\"Short\",\"plot\":\"  A short plot.                \"}", TMoviesDetails.class));
        // setValue on the main thread delivers to the observer synchronously, so the text can be
        // checked on the next line. The plot keeps its leading and trailing spaces.
        activity.viewModel.getMovies().setValue(movies);
        assertEquals("  A short plot.                ", activity.plotText.getText().toString());
    }

    @Test
    public void favoriteIsStoredAndRemoved() {
        signIn();
        MovieDetailsActivity1_ activity = openMovie(1);

        activity.findViewById(R.id.btn_favorite).performClick();
        // Movie favorites are stored with type 2. The first click adds one row and the second
        // removes it, with the button label flipping each time.
        assertEquals(1, DatabaseHelper.getInstance().getFavoriteDao().getAllFavoriteByType(2).size());
        assertEquals(activity.getString(R.string.txt_remove_from_favorites), activity.favoriteText.getText().toString());

        activity.findViewById(R.id.btn_favorite).performClick();
        assertTrue(DatabaseHelper.getInstance().getFavoriteDao().getAllFavoriteByType(2).isEmpty());
        assertEquals(activity.getString(R.string.txt_add_favorite), activity.favoriteText.getText().toString());
    }

    @Test
    public void playOpensThePlayerWithTheAccountsStreamAndRecordsHistory() {
        signIn();
        MovieDetailsActivity1_ activity = openMovie(1);

        activity.findViewById(R.id.btn_play).performClick();
        Intent player = nextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), player.getComponent().getClassName());
        // The address is the backend base plus a path with the login code and account password
        // filled in; playerKey carries the movie id as a string.
        assertEquals(backend.baseUrl() + "movie/1234567890/demo1234/film.wav", player.getStringExtra("videoURL"));
        assertEquals("1", player.getStringExtra("playerKey"));
        // Movie history is kept under type -10, holding the played title.
        assertEquals("The Last Road", DatabaseHelper.getInstance().getHistoryDao().getAllTHistoryByType(-10).get(0).sTitle);

        // a chosen quality's link is what plays
        activity.btn480p.performClick();
        activity.findViewById(R.id.btn_play).performClick();
        // After 480p is picked, play uses that quality's own link instead of the default one.
        assertEquals(backend.baseUrl() + "movie/1234567890/demo1234/film.wav?480p", nextStartedActivity().getStringExtra("videoURL"));
    }

    @Test
    public void commentAsksTheNameFirstThenPostsAndReloads() {
        signIn();
        MovieDetailsActivity1_ activity = openMovie(2);

        activity.findViewById(R.id.btn_rate).performClick();
        // Runs the pending transaction so the name prompt fragment can be found by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        // With no display name stored yet, the rate button asks for a name first instead of
        // opening the rating dialog.
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("name");
        ((EditText) ((android.view.ViewGroup) prompt.getDialog().findViewById(R.id.custom)).getChildAt(0)).setText("Mona");
        ((androidx.appcompat.app.AlertDialog) prompt.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming the prompt saves the name to prefs; only after that does a second rate click
        // open the rating dialog.
        waitFor(() -> "Mona".equals(MainApplication.prefs.getUserDisplayName().get()));

        activity.findViewById(R.id.btn_rate).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.dialog_rating_rating_bar)).setRating(4);
        ((EditText) rating.findViewById(R.id.dialog_rating_feedback)).setText("Loved it");
        rating.findViewById(R.id.dialog_rating_button_feedback_submit).performClick();

        // Submitting posts the comment and reloads the list, so the first comment carries the
        // saved name and the typed text.
        waitFor(() -> !activity.commentAdapter.getData().isEmpty());
        CommentsItem comment = (CommentsItem) activity.commentAdapter.getData().get(0);
        assertEquals("Mona", comment.getName());
        assertEquals("Loved it", comment.getComment());
    }

    @Test
    public void seriesShowsSeasonsAndPlaysTheChosenEpisode() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesDetailsActivity2_.class).putExtra("iSeriesDetailsId", 1);
        SeriesDetailsActivity2_ activity = Robolectric.buildActivity(SeriesDetailsActivity2_.class, intent).setup().get();
        // seriesResponse is set once series 1 has loaded. That series has two seasons, and the
        // first season's two episodes are shown at the start.
        waitFor(() -> activity.seriesResponse != null);

        assertEquals(2, activity.seasonAdapter.getData().size());
        assertEquals(2, activity.episodeAdapter.getData().size());
        // Selecting the second season marks it selected on the response object itself.
        activity.selectSeason(activity.seriesResponse.getSeasons().get(1));
        assertTrue(activity.seriesResponse.getSeasons().get(1).isSelected());

        waitFor(() -> activity.episodeList.findViewHolderForAdapterPosition(0) != null);
        activity.episodeList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.holder).performClick();
        Intent player = nextStartedActivity();
        // The player receives the season's whole episode list plus the itemIndex of the clicked
        // episode within it.
        ArrayList<?> episodes = (ArrayList<?>) player.getSerializableExtra("itemArrayList");
        assertEquals(2, episodes.size());
        assertEquals("Episode 1", ((EpisodesItem) episodes.get(player.getIntExtra("itemIndex", -1))).getEpisodeName());
        // Series history is kept under type -20.
        assertNotNull(DatabaseHelper.getInstance().getHistoryDao().getAllTHistoryByType(-20).get(0));

        // a series with no seasons yet, and a plot padded with spaces, still shows
        activity.seriesViewModel.getSeriesDetails().setValue(new ObjectMapper().readValue(
                "{\"info\":{\"id\":9,\"title\":\"Soon\",\"plot\":\"  Coming soon.                  \"},\"seasons\":[]}", TSeriesResponse.class));
        // An empty season list still lets the title and the untrimmed plot render.
        assertEquals("Soon", activity.titleText.getText().toString());
        assertEquals("  Coming soon.                  ", activity.plotText.getText().toString());
    }

    @Test
    public void shorterScreensShowTheSameItems() {
        signIn();
        Intent movie = new Intent(RuntimeEnvironment.getApplication(), MoviesDetailsActivity_.class).putExtra("iMovieID", 4);
        MoviesDetailsActivity_ movieScreen = Robolectric.buildActivity(MoviesDetailsActivity_.class, movie).setup().get();
        Intent series = new Intent(RuntimeEnvironment.getApplication(), SeriesDetailsActivity_.class).putExtra("iSeriesDetailsId", 1);
        SeriesDetailsActivity_ seriesScreen = Robolectric.buildActivity(SeriesDetailsActivity_.class, series).setup().get();
        waitFor(() -> movieScreen.movie != null && seriesScreen.seriesResponse != null);

        assertEquals("Night Chase", movieScreen.titleText.getText().toString());
        // The ten-point rating is shown halved on the five-star bar. For example, 8.7 gives 4.35,
        // and the 0.5 tolerance accepts the bar rounding it to a step.
        assertEquals(8.7f / 2, movieScreen.ratingBar.getRating(), 0.5f);
        assertEquals("[Episode 1, Episode 2]", names(seriesScreen.episodeAdapter.getData()));

        // a season row hands its season to this screen too
        waitFor(() -> seriesScreen.seasonList.findViewHolderForAdapterPosition(1) != null);
        // Tapping the second season row replaces the episode list with that season's episodes.
        seriesScreen.seasonList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.holder).performClick();
        assertTrue(seriesScreen.seriesResponse.getSeasons().get(1).isSelected());
        assertEquals(backend.baseUrl() + "series/episode.wav?1-2-1", ((EpisodesItem) seriesScreen.episodeAdapter.getData().get(0)).getStreamUrl());
    }

    /**
     * Maps episodes to their names and uses List.toString, giving the bracketed, comma-separated
     * form compared above.
     */
    static String names(java.util.List<?> episodes) {
        java.util.List<String> names = new ArrayList<>();
        for (Object episode : episodes) {
            names.add(((EpisodesItem) episode).getEpisodeName());
        }
        return names.toString();
    }
}
