package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.MainApplication;
import app.device.AppUtils;
import app.trackselection.ui.TrackSelectionDialog;
import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.EpisodesItem;
import ps.intro.MEGASTAROTT.model.TChannel;
import ps.intro.MEGASTAROTT.modules.Player.Track.TrackSelectionView1;
import ps.intro.MEGASTAROTT.modules.Player.VideoActivity_;

/** The player: live channels, and episodes, on ExoPlayer or the VLC stand-in. */
public class PlayerTest extends AppTest {
    static VideoActivity_ live() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity_.class).putExtra("isLive", true);
        VideoActivity_ player = Robolectric.buildActivity(VideoActivity_.class, intent).setup().get();
        waitFor(() -> player.channels.size() == 2 && player.selectedChannel != null);
        return player;
    }

    static VideoActivity_ episodes(int index) throws Exception {
        ArrayList<EpisodesItem> list = new ArrayList<>();
        for (String name : new String[]{"Pilot", "Backdoor"}) {
            list.add(new ObjectMapper().readValue("{\"episodeNum\":1,\"episodeName\":\"" + name + "\",\"streamUrl\":\"" + backend.baseUrl() + "series/episode.wav\"}", EpisodesItem.class));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity_.class)
                .putExtra("itemArrayList", list).putExtra("itemIndex", index);
        return Robolectric.buildActivity(VideoActivity_.class, intent).setup().get();
    }

    static View row(VideoActivity_ player, int position) {
        waitFor(() -> player.channelList.getmRecyclerView().findViewHolderForAdapterPosition(position) != null);
        return player.channelList.getmRecyclerView().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_holder);
    }

    static String rowText(VideoActivity_ player, int position) {
        return ((TChannel) player.channelAdapter.getData().get(position)).getStreamDisplayName();
    }

    @Test
    public void liveTvPlaysTheFirstChannelOfTheFirstPackageWithTheAccountsStream() {
        signIn();
        VideoActivity_ player = live();

        assertEquals("News", player.selectedCategory.getCategoryName());
        assertEquals("[Al Jazeera, Sky News Arabia]", "[" + rowText(player, 0) + ", " + rowText(player, 1) + "]");
        assertEquals(101, MainApplication.prefs.getTapLiveLastItemId().get().intValue());
        waitFor(() -> backend.streamRequests.contains("/live/1234567890/demo1234/live.wav"));
    }

    @Test
    public void channelUpAndDownMoveThroughThePackageAndStopAtItsEnds() {
        signIn();
        VideoActivity_ player = live();

        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(102, player.selectedChannel.getId());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(102, player.selectedChannel.getId());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(101, player.selectedChannel.getId());
        assertEquals(101, MainApplication.prefs.getTapLiveLastItemId().get().intValue());
    }

    @Test
    public void lockedChannelOpensOnlyWithTheLockPasswordAndFavoritesListTheirChannels() {
        signIn();
        VideoActivity_ player = live();
        player.findViewById(R.id.ll_video).performClick();
        assertTrue(player.channelPanel.isShown());
        row(player, 1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, DatabaseHelper.getInstance().getFavoriteDao().getAllFavoriteByType(8).size());

        for (String password : new String[]{"00000", MainApplication.prefs.getDefaultPass().get()}) {
            assertEquals(101, player.selectedChannel.getId());
            row(player, 1).performClick();
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) prompt.findViewById(R.id.etComments)).setText(password);
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(102, player.selectedChannel.getId());

        row(player, 1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        player.findViewById(R.id.btn_favorite_channels).performClick();
        assertEquals(1, player.channelAdapter.getData().size());
        assertEquals("Sky News Arabia", rowText(player, 0));
        assertEquals(1, DatabaseHelper.getInstance().getFavoriteDao().getAllFavoriteByType(1).size());
    }

    @Test
    public void episodeResumesWhereItWasLeftAndNextEpisodeFollows() throws Exception {
        signIn();
        HashMap<String, Long> positions = new HashMap<>();
        positions.put("Pilot", 5000L);
        AppUtils.saveLongCache(positions);
        VideoActivity_ player = episodes(0);

        assertEquals("Pilot", player.positionKey);
        assertTrue(player.exoPlayer.getCurrentPosition() >= 5000L);
        player.findViewById(R.id.tvNextEpisode).performClick();
        assertEquals("Backdoor", player.positionKey);
        player.findViewById(R.id.tvNextEpisode).performClick();
        assertTrue(player.isFinishing());
        waitFor(() -> backend.streamRequests.contains("/series/episode.wav"));
    }

    @Test
    public void vlcPlaysTheEpisodeAndKeepsItsPosition() throws Exception {
        signIn();
        MainApplication.prefs.isVlcPlayer().put(true);
        VideoActivity_ player = episodes(0);
        ShadowLooper.idleMainLooper();
        assertTrue(player.vlcPlayer.isPlaying());
        assertEquals(View.GONE, player.loadingBar.getVisibility());

        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(3000L, AppUtils.getLongCache().get("Pilot"), 100);

        player.toggleVlcPlayback();
        ShadowLooper.idleMainLooper();
        assertFalse(player.vlcPlayer.isPlaying());
    }

    @Test
    public void audioTrackIsChosenInTheTrackDialog() throws Exception {
        signIn();
        VideoActivity_ player = episodes(1); // the last episode: nothing follows it
        waitFor(() -> player.trackSelector.getCurrentMappedTrackInfo() != null);

        player.findViewById(R.id.exo_sound).performClick();
        ShadowLooper.idleMainLooper();
        TrackSelectionDialog dialog = (TrackSelectionDialog) player.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> dialog.getDialog().findViewById(R.id.exo_track_selection_view) != null);
        TrackSelectionView1 tracks = dialog.getDialog().findViewById(R.id.exo_track_selection_view);
        assertEquals(3, tracks.getChildCount()); // none, auto and the stream's one audio track
        tracks.getChildAt(2).performClick();
        assertTrue(((CheckedTextView) tracks.getChildAt(2)).isChecked());
        dialog.getDialog().findViewById(R.id.track_selection_dialog_ok_button).performClick();

        assertNotNull(player.trackSelector.getParameters()
                .getSelectionOverride(1, player.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(1)));
    }
}
