/*
 * Covers the home screen under Robolectric. The tests check the account check and the rows loaded
 * from the server, a load against a server replying with non-JSON, and the logout after a refused
 * account. They also check the menu and navbar targets and the exit prompt on back. Most tests
 * start from signIn; the refused case instead stores a code the backend never activated.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.core.MainApplication;
import app.device.AppUtils;
import app.home.trends.TrendsFragment;
import app.home.trends.TrendsViewModel;
import cn.pedant.SweetAlert.SweetAlertDialog;
import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.modules.Home.HomeActivity_;
import ps.intro.MEGASTAROTT.modules.Home.Movies.moviesActivity_;
import ps.intro.MEGASTAROTT.modules.Login.LoginActivity_;
import ps.intro.MEGASTAROTT.modules.Player.VideoActivity_;
import ps.intro.MEGASTAROTT.modules.Settings.SettingsActivity_;

public class HomeTest extends AppTest {
    @Test
    public void homeChecksTheAccountAndShowsTheRowsFromTheServer() {
        signIn();
        AppUtils.putStringValue("LIVE_CHANNEL", "[]"); // stored before the server's stream total changed
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        TrendsFragment rows = (TrendsFragment) home.getSupportFragmentManager().findFragmentById(R.id.mainContainer);

        // All three rows fill asynchronously; the token and movie total written by the account
        // check are read only after that.
        waitFor(() -> !rows.trendsAdapter.getData().isEmpty() && !rows.moviesAdapter.getData().isEmpty() && !rows.seriesAdapter.getData().isEmpty());
        assertEquals("demo-token-7f3a", MainApplication.prefs.getUserAccessToken().get());
        assertEquals(8L, MainApplication.prefs.getTotalMovies().get().longValue());
        // Once the server's stream total of 5 is saved, the LIVE_CHANNEL entry stored earlier no
        // longer counts as cached.
        waitFor(() -> MainApplication.prefs.getTotalStreams().get() == 5L);
        assertFalse(AppUtils.isCached("LIVE_CHANNEL", false));

        // refresh asks the server again even though the answers are stored
        home.findViewById(R.id.navbar_item_refresh).performClick();
        // The loading view shows at once after refresh and hides when fresh answers arrive.
        assertTrue(rows.trendsRecycler.loadingView.isShown());
        waitFor(() -> !rows.trendsRecycler.loadingView.isShown());
        // the home screen also stores the live packages and channels for the player and the search
        waitFor(() -> AppUtils.isCached("LIVE_CHANNEL", false) && AppUtils.isCached("LIVE_CATEGORY", false));
    }

    @Test
    public void unreadableHomeReplyEndsTheRowsEmpty() throws Exception {
        signIn();
        // The view model is used alone with no screen, so only its LiveData is checked.
        TrendsViewModel<?> rows = new TrendsViewModel<>();
        againstUnreadableServer(() -> {
            rows.loadHome("latest", "", true);
            // Series being set to any value, even an empty one, is the sign that the load ended.
            waitFor(() -> rows.getSeries().getValue() != null);
        });
        // An unparseable reply leaves trends as an empty list rather than null.
        assertTrue(rows.getTrends().getValue().isEmpty());
    }

    @Test
    public void refusedAccountIsLoggedOut() {
        // A code the backend never activated, with no login data stored.
        MainApplication.prefs.getUserLoginCode().put("5555555555");
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your subscription has expired", alert.getContentText());
        alert.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();

        Intent login = nextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        // Confirming the alert clears the stored code and login data before login opens.
        assertEquals("", MainApplication.prefs.getUserLoginCode().get());
        assertEquals("", MainApplication.prefs.getUserLoginData().get());
        assertTrue(home.isFinishing());
    }

    @Test
    public void menuOpensEachSection() {
        signIn();
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();

        home.findViewById(R.id.main_menu_item_movies).performClick();
        Intent movies = nextStartedActivity();
        assertEquals(moviesActivity_.class.getName(), movies.getComponent().getClassName());
        // Movies use tab 1; below, live TV opens the player with isLive set and search uses tab 6.
        assertEquals(1, movies.getIntExtra("tab_selected", 0));

        home.findViewById(R.id.main_menu_item_live_tv).performClick();
        Intent live = nextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getBooleanExtra("isLive", false));

        home.findViewById(R.id.navbar_item_search).performClick();
        assertEquals(6, nextStartedActivity().getIntExtra("tab_selected", 0));

        home.findViewById(R.id.navbar_item_settings).performClick();
        assertEquals(SettingsActivity_.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeaving() {
        signIn();
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        home.onBackPressed();

        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit the app", alert.getTitleText());
        // The first back press only shows the prompt; the activity finishes on confirm.
        assertTrue(!home.isFinishing());
        alert.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(home.isFinishing());
    }
}
