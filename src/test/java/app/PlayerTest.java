/*
 * Drives the video player activity under Robolectric through its live-channel, episode-list and
 * movie intents, always signing in first and then waiting on asynchronous loads with waitFor
 * before asserting. The helpers live and episodes build and set up the activity from an intent,
 * while row, rowText and rows read the channel list through the recycler view or the adapter data.
 * Tests act as a user would, with clicks, long clicks, key events and dialog buttons. They then
 * check the activity's fields, the stored preferences, the favorites and history tables, and the
 * stream paths the backend recorded. Idling the main looper between steps lets posted work and
 * dialog callbacks run before each assertion.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.MainApplication;
import app.device.AppUtils;
import app.channels.ui.ChannelListViewModel;
import app.trackselection.ui.TrackSelectionDialog;
import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.EpisodesItem;
import ps.intro.MEGASTAROTT.model.THistoryMovies;
import ps.intro.MEGASTAROTT.model.TChannel;
import ps.intro.MEGASTAROTT.modules.Player.Track.TrackSelectionView1;
import ps.intro.MEGASTAROTT.modules.Player.VideoActivity_;

/** The player: live channels, and episodes, on ExoPlayer or the VLC stand-in. */
public class PlayerTest extends AppTest {
    /**
     * Starts the player in live mode and returns only once two channels are loaded and one is
     * selected, so callers can assume the package is shown and a channel is chosen before they
     * act.
     */
    static VideoActivity_ live() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity_.class).putExtra("isLive", true);
        VideoActivity_ player = Robolectric.buildActivity(VideoActivity_.class, intent).setup().get();
        waitFor(() -> player.channels.size() == 2 && player.selectedChannel != null);
        return player;
    }

    /**
     * Builds two episode items, Pilot and Backdoor, by parsing JSON with Jackson, and opens the
     * one at index; unlike live(), it returns right after setup without waiting for anything.
     */
    static VideoActivity_ episodes(int index) throws Exception {
        ArrayList<EpisodesItem> list = new ArrayList<>();
        for (String name : new String[]{"Pilot", "Backdoor"}) {
            // list.size() is read before add, so each item's URL index equals its own position:
            // Pilot gets url(0) and Backdoor gets url(1).
            list.add(new ObjectMapper().readValue("{\"episodeNum\":1,\"episodeName\":\"" + name + "\",\"streamUrl\":\"" + url(list.size()) + "\"}", EpisodesItem.class));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity_.class)
                .putExtra("itemArrayList", list).putExtra("itemIndex", index);
        return Robolectric.buildActivity(VideoActivity_.class, intent).setup().get();
    }

    /**
     * The index is zero-based and the query suffix one-based, so url(0) ends in "?2-1-1" and
     * url(1) in "?2-1-2"; both share the path /series/episode.wav, while the distinct queries keep
     * their saved positions apart.
     */
    static String url(int episode) {
        return backend.baseUrl() + "series/episode.wav?2-1-" + (episode + 1);
    }

    /**
     * findViewHolderForAdapterPosition returns null until the recycler has laid out and bound that
     * row, hence the wait; the returned item_holder view is the one whose click and long-click
     * handlers the tests trigger.
     */
    static View row(VideoActivity_ player, int position) {
        waitFor(() -> player.channelList.getmRecyclerView().findViewHolderForAdapterPosition(position) != null);
        return player.channelList.getmRecyclerView().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_holder);
    }

    /**
     * Reads the name from the adapter data rather than from a bound view, so it also works for
     * rows not yet laid out.
     */
    static String rowText(VideoActivity_ player, int position) {
        return ((TChannel) player.channelAdapter.getData().get(position)).getStreamDisplayName();
    }

    /**
     * Returns the names in adapter order in ArrayList.toString form, such as "[A, B]", which is
     * the bracketed shape the assertions compare against.
     */
    static String rows(VideoActivity_ player) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < player.channelAdapter.getData().size(); i++) {
            names.add(rowText(player, i));
        }
        return names.toString();
    }

    @Test
    public void liveTvPlaysTheFirstChannelOfTheFirstPackageWithTheAccountsStream() {
        signIn();
        VideoActivity_ player = live();

        assertEquals("News", player.selectedCategory.getCategoryName());
        // Builds the same bracketed form as rows() but from the first two rows only.
        assertEquals("[Al Jazeera, Sky News Arabia]", "[" + rowText(player, 0) + ", " + rowText(player, 1) + "]");
        // The first channel's id, 101, is stored as the last live item as soon as it is selected
        // at start.
        assertEquals(101, MainApplication.prefs.getTapLiveLastItemId().get().intValue());
        // The path carries the signed-in account's code and password in place of the placeholders
        // in the channel's stream address.
        waitFor(() -> backend.streamRequests.contains("/live/1234567890/demo1234/live.wav"));
    }

    @Test
    public void channelSearchListsEachMatchOnceAndClosingItShowsThePackageAgain() {
        signIn();
        VideoActivity_ player = live();
        player.searchToggle.performClick();
        shadowOf(player).setCurrentFocus(player.searchInput); // the host leaves focus to the test
        InputMethodManager keyboard = (InputMethodManager) player.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(player.searchInput, 0);
        // Setting two texts in a row checks that only the final query filters the list and that
        // typing does not hide the keyboard.
        player.searchInput.setText("spo");
        player.searchInput.setText("sport");
        assertTrue(shadowOf(keyboard).isSoftInputVisible()); // the keyboard stays while the search is typed
        player.viewModel.getChannels().setValue(new ArrayList<>(player.allChannels)); // the next channel update
        // Each matching channel is listed once, even though the same channel list was delivered
        // again while the search was open.
        assertEquals("[beIN Sports 1, Abu Dhabi Sports]", rows(player));

        player.closeSearchButton.performClick();
        assertEquals("[Al Jazeera, Sky News Arabia]", rows(player));
    }

    @Test
    public void refreshFetchesTheChannelsFromTheServer() {
        signIn();
        // Seeds the LIVE_CHANNEL cache with a single channel so the activity starts with one;
        // reaching two after the click shows that refresh goes to the server rather than reading
        // the cache.
        AppUtils.putStringValue("LIVE_CHANNEL", "[{\"id\":101,\"categoryId\":1,\"viewOrder\":1,\"streamDisplayName\":\"Al Jazeera\",\"streamUrl\":\"\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity_.class).putExtra("isLive", true);
        VideoActivity_ player = Robolectric.buildActivity(VideoActivity_.class, intent).setup().get();
        waitFor(() -> player.channels.size() == 1);

        player.refreshButton.performClick();
        waitFor(() -> player.channels.size() == 2);
    }

    @Test
    public void unreadablePackagesAndChannelsEndEmptyAndAreNotStored() throws Exception {
        signIn();
        ChannelListViewModel<?> model = new ChannelListViewModel<>();
        againstUnreadableServer(() -> {
            // The final true argument is passed to both loads against a server whose answers
            // cannot be read.
            model.loadCategories("LIVE_CATEGORY", "packages", true);
            model.loadChannels("LIVE_CHANNEL", "channels", true);
            // The wait is for non-null values rather than non-empty ones, because a failed load
            // still posts a value.
            waitFor(() -> model.getCategories().getValue() != null && model.getChannels().getValue() != null);
        });
        assertFalse(AppUtils.isCached("LIVE_CATEGORY", false) || AppUtils.isCached("LIVE_CHANNEL", false));
    }

    @Test
    public void channelUpAndDownMoveThroughThePackageAndStopAtItsEnds() {
        signIn();
        VideoActivity_ player = live();

        // DPAD_UP moves from 101 to 102, and a second press stays at 102 because that is the
        // package's last channel; DPAD_DOWN then returns to 101.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(102, player.selectedChannel.getId());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(102, player.selectedChannel.getId());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(101, player.selectedChannel.getId());
        // A move by key is saved as the last live item, just as a start-up selection is.
        assertEquals(101, MainApplication.prefs.getTapLiveLastItemId().get().intValue());

        // a saved channel that the server no longer lists leaves nothing selected to move from
        MainApplication.prefs.getTapLiveLastItemId().put(999);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity_.class).putExtra("isLive", true);
        // A fresh activity is built so that the saved id 999 is read during its start-up.
        VideoActivity_ again = Robolectric.buildActivity(VideoActivity_.class, intent).setup().get();
        waitFor(() -> again.channels.size() == 2);
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertNull(again.selectedChannel);
    }

    @Test
    public void lockedChannelOpensOnlyWithTheLockPasswordAndFavoritesListTheirChannels() {
        signIn();
        VideoActivity_ player = live();
        player.findViewById(R.id.ll_video).performClick();
        assertTrue(player.channelPanel.isShown());
        // Long-clicking row 1 and confirming with the positive button adds one favorite row of
        // type 8.
        row(player, 1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, DatabaseHelper.getInstance().getFavoriteDao().getAllFavoriteByType(8).size());

        // The first pass tries the wrong password "00000", and the second the stored lock
        // password; the assertion at the top of the second pass shows that the wrong one left
        // channel 101 selected.
        for (String password : new String[]{"00000", MainApplication.prefs.getDefaultPass().get()}) {
            assertEquals(101, player.selectedChannel.getId());
            row(player, 1).performClick();
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) prompt.findViewById(R.id.etComments)).setText(password);
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Only the correct lock password switches playback to the locked channel 102.
        assertEquals(102, player.selectedChannel.getId());

        // On row 0 the negative button is pressed instead, and it also adds a favorite, this time
        // of type 1.
        row(player, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        player.findViewById(R.id.btn_favorite_channels).performClick();
        // The favorites button replaces the list with the favorited channels, and only row 0's
        // channel is among them.
        assertEquals("[Al Jazeera]", rows(player));
        assertEquals(1, DatabaseHelper.getInstance().getFavoriteDao().getAllFavoriteByType(1).size());

        // playing a favorite keeps the channel's own package as the last one
        row(player, 0).performClick();
        assertEquals(101, MainApplication.prefs.getTapLiveLastItemId().get().intValue());
        assertEquals(1, MainApplication.prefs.getTapLiveLastCategoryId().get().intValue());
    }

    @Test
    public void episodeResumesWhereItWasLeftAndNextAfterTheLastCloses() throws Exception {
        signIn();
        HashMap<String, Long> positions = new HashMap<>();
        positions.put(url(1), 5000L);
        positions.put("Backdoor", 70000L); // another series' episode of that name
        // Positions are saved keyed by string, with one key being an episode URL and the other a
        // bare episode name.
        AppUtils.saveLongCache(positions);
        VideoActivity_ player = episodes(1); // the last episode: its end starts nothing

        // The position key is the episode's URL, not its name, so the entry saved under "Backdoor"
        // is not the one used.
        assertEquals(url(1), player.positionKey);
        long position = player.exoPlayer.getCurrentPosition();
        // The lower bound allows for playback having moved past the saved 5000 ms, and the upper
        // bound shows that the 70000 ms entry was not applied.
        assertTrue(position >= 5000L && position < 70000L);
        player.findViewById(R.id.tvNextEpisode).performClick();
        // Asking for the next episode after the last one closes the player instead of opening
        // another.
        assertTrue(player.isFinishing());
        waitFor(() -> backend.streamRequests.contains("/series/episode.wav"));
    }

    @Test
    public void vlcResumesEachEpisodeAndKeepsItsPosition() throws Exception {
        signIn();
        // The preference is set before the activity is built, so setup creates the VLC player
        // rather than ExoPlayer.
        MainApplication.prefs.isVlcPlayer().put(true);
        HashMap<String, Long> positions = new HashMap<>();
        positions.put(url(0), 5000L);
        positions.put(url(1), 7000L);
        AppUtils.saveLongCache(positions);
        VideoActivity_ player = episodes(0);
        ShadowLooper.idleMainLooper();
        assertTrue(player.vlcPlayer.isPlaying());
        assertEquals(View.GONE, player.loadingBar.getVisibility());

        // Three seconds of main-looper time move the position from the saved 5000 ms to about 8000
        // ms, and that value is saved under url(0); the delta of 100 allows for timing.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(8000L, AppUtils.getLongCache().get(url(0)), 100);

        // the next episode follows, from its own saved position
        player.findViewById(R.id.tvNextEpisode).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(url(1), player.positionKey);
        // The second episode starts from its own saved 7000 ms rather than from the first
        // episode's position.
        assertEquals(7000L, player.vlcPlayer.getTime(), 100);

        // Toggling from the playing state pauses playback.
        player.toggleVlcPlayback();
        ShadowLooper.idleMainLooper();
        assertFalse(player.vlcPlayer.isPlaying());
    }

    @Test
    public void vlcPausesWhileAwayPlaysOnReturnAndKeepsTheMoviesPlaceOnClose() {
        signIn();
        MainApplication.prefs.isVlcPlayer().put(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity_.class).putExtra("playerKey", "1")
                .putExtra("moviesName", "The Last Road").putExtra("videoURL", backend.baseUrl() + "movie/1234567890/demo1234/film.wav");
        ActivityController<VideoActivity_> controller = Robolectric.buildActivity(VideoActivity_.class, intent).setup();
        VideoActivity_ player = controller.get();
        Object libVlc = player.libVlc;

        // Pausing and stopping the activity stops playback, and restarting and resuming starts it
        // again.
        controller.pause().stop();
        assertFalse(player.vlcPlayer.isPlaying());
        controller.restart().resume();
        assertSame(libVlc, player.libVlc); // the same player, not a second one
        assertTrue(player.vlcPlayer.isPlaying());

        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // Three seconds after an unsaved start, destroying the activity writes a history row of
        // type -10 holding the movie's title and a start time of about 3000 ms.
        controller.pause().stop().destroy();
        THistoryMovies row = DatabaseHelper.getInstance().getHistoryDao().getAllTHistoryByType(-10).get(0);
        assertEquals("The Last Road", row.sTitle);
        assertEquals(3000L, row.iStartTime, 100);
    }

    @Test
    public void audioTrackIsChosenInTheTrackDialog() throws Exception {
        signIn();
        VideoActivity_ player = episodes(1); // the last episode: nothing follows it
        // Mapped track info becomes available only after the player has prepared the stream, and
        // the dialog needs it.
        waitFor(() -> player.trackSelector.getCurrentMappedTrackInfo() != null);

        player.findViewById(R.id.exo_sound).performClick();
        ShadowLooper.idleMainLooper();
        // The track dialog is the activity's only fragment, which is why index 0 is taken.
        TrackSelectionDialog dialog = (TrackSelectionDialog) player.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> dialog.getDialog().findViewById(R.id.exo_track_selection_view) != null);
        TrackSelectionView1 tracks = dialog.getDialog().findViewById(R.id.exo_track_selection_view);
        assertEquals(3, tracks.getChildCount()); // none, auto and the stream's one audio track
        // Child 2 is the stream's audio track, after the none and auto rows.
        tracks.getChildAt(2).performClick();
        assertTrue(((CheckedTextView) tracks.getChildAt(2)).isChecked());
        dialog.getDialog().findViewById(R.id.track_selection_dialog_ok_button).performClick();

        // A selection override for renderer index 1 and its track groups is present after pressing
        // OK, so the choice reached the track selector.
        assertNotNull(player.trackSelector.getParameters()
                .getSelectionOverride(1, player.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(1)));
    }

    @Test
    public void subtitlesPageShowsTheTextRenderer() throws Exception {
        signIn();
        VideoActivity_ player = episodes(1);
        waitFor(() -> player.trackSelector.getCurrentMappedTrackInfo() != null);

        player.findViewById(R.id.exo_subtitle1).performClick();
        ShadowLooper.idleMainLooper();
        TrackSelectionDialog dialog = (TrackSelectionDialog) player.getSupportFragmentManager().getFragments().get(0);
        // pageIds maps each dialog page to a renderer index, and the renderer behind the first
        // page is the text renderer.
        assertEquals(C.TRACK_TYPE_TEXT, player.trackSelector.getCurrentMappedTrackInfo().getRendererType(dialog.pageIds.get(0)));
        ViewPager pager = dialog.getDialog().findViewById(R.id.track_selection_dialog_view_pager);
        // The first page is titled with ExoPlayer's text-track string resource.
        assertEquals(player.getString(R.string.exo_track_selection_title_text), pager.getAdapter().getPageTitle(0));
    }
}
