/*
 * Hosts the main screen. setupScreen lays the window out without limits, starts an asynchronous
 * account check and places the fragment for selectedTab into R.id.mainContainer. createFragment
 * maps a tab index to a fragment and showFragment swaps it in, while the open* methods launch
 * other screens on top of this one. verifyAccount posts the device and login fields to the
 * endpoint. On an accepted status it clears stored lists whose server totals changed and saves the
 * new token; on a null model or any other status it shows a non-cancelable alert whose confirm
 * runs logout.
 */
package app.home;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.LoginModel;
import ps.intro.MEGASTAROTT.modules.Home.Movies.moviesActivity_;
import ps.intro.MEGASTAROTT.modules.Home.trindeing.trindingActivity_;
import ps.intro.MEGASTAROTT.modules.Login.LoginActivity_;
import ps.intro.MEGASTAROTT.modules.Player.VideoActivity_;
import ps.intro.MEGASTAROTT.modules.Settings.SettingsActivity_;

import app.core.MainApplication;
import app.device.AppUtils;
import app.network.ApiCallback;
import app.network.ApiEndpoint;
import app.network.api.ApiService;
import app.base.BaseActivity;
import app.ui.category.VodListFragment;
import app.search.ui.SearchFragmentWrapper;
import app.home.trends.HomeFragment;
import app.home.trends.TrendsFragment;
import app.util.AlertBuilder;
import app.util.RetrofitClient;

import retrofit2.Call;
import retrofit2.Response;

public class HomeActivity extends BaseActivity {
    /**
     * Must be bound before setupScreen runs, since setupScreen calls requestFocus on it.
     */
    public ImageView logoView;

    public LinearLayout menuLive, menuMovies, menuSeries, menuFavorites,
                 menuSearch, menuTrending, menuSettings, menuAccount, menuExit, menuLiveTv;

    /**
     * Tab index handed to createFragment; 0 is the home fragment. In this class only showHome
     * changes it, and showFragment does not update it.
     */
    public int selectedTab = 0;

    /**
     * The account check is enqueued and returns at once. The first fragment is shown and the logo
     * focused before the server answers, and a rejected check later interrupts with the logout
     * alert.
     */
    public void setupScreen() {
        // draw the window without layout limits (API 19+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            );
        }
        verifyAccount();

        showFragment(selectedTab);

        // focus ban đầu cho logo
        logoView.requestFocus();
    }

    /**
     * Builds a new fragment on each call. Indices 1 to 8 give a VodListFragment with a list type
     * and movies flag, except 6, which gives the search wrapper; 0 and any other value fall to the
     * home fragment. Example: index 3 gives type -3 with movies true, and index 9 gives
     * HomeFragment. The return is declared Object and cast by showFragment, so every case must
     * build a Fragment subclass.
     */
    public final Object createFragment(int index) {
        switch (index) {
            case 1: return VodListFragment.newBuilder().withType(-1)
                    .withMovies(true).build();
            case 2: return VodListFragment.newBuilder().withType(-2)
                    .withMovies(false).build();
            case 3: return VodListFragment.newBuilder().withType(-3)
                    .withMovies(true).build();
            case 4: return VodListFragment.newBuilder().withType(-5)
                    .withMovies(true).build();
            case 5: return VodListFragment.newBuilder().withType(-6)
                    .withMovies(true).build();
            case 6: return SearchFragmentWrapper.builder().build();
            case 7: return VodListFragment.newBuilder().withType(-11)
                    .withMovies(true).build();
            case 8: return VodListFragment.newBuilder().withType(-22)
                    .withMovies(false).build();
            case 0:
            default:
                return HomeFragment.newBuilder().build();
        }
    }

    /**
     * Replaces whatever is in mainContainer with a freshly built fragment without adding to the
     * back stack. commit only schedules the change, and calling it after the activity state has
     * been saved throws IllegalStateException.
     */
    public final void showFragment(int index) {

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();

        Object frag = createFragment(index);   // tạo fragment theo index
        tx.replace(R.id.mainContainer, (Fragment) frag);

        tx.commit();
    }

    /**
     * The openers start another activity without finishing this one, so leaving that screen comes
     * back here on the current tab. The number given to setTabSelected is the only difference
     * between the movie openers.
     */
    public void openTrending() {
        trindingActivity_.intent(this).start();
    }

    public void openFavorites() {
        moviesActivity_.intent(this).setTabSelected(8).start();
    }

    public void openPlayer()
    {
        VideoActivity_.createIntentBuilder(this).setLive(true).start();
    }

    public void openSearch() {
        moviesActivity_.intent(this).setTabSelected(6).start();
    }

    public void openAllMovies() {
        moviesActivity_.intent(this).setTabSelected(2).start();
    }

    public void openNewMovies() {
        moviesActivity_.intent(this).setTabSelected(1).start();
    }

    public void openKidsMovies() {
        moviesActivity_.intent(this).setTabSelected(5).start();
    }

    public void openRecent() {
        moviesActivity_.intent(this).setTabSelected(3).start();
    }

    public void openSettings() {
        SettingsActivity_.intent(this).start();
    }

    public void openPopularMovies() {
        moviesActivity_.intent(this).setTabSelected(4).start();
    }

    /**
     * Returns early when home is already selected, so repeated taps do not rebuild the home
     * fragment.
     */
    public void showHome() {
        if (selectedTab == 0) return;
        selectedTab = 0;
        showFragment(0);
    }
    /**
     * Replaces the default Back behavior with a confirm dialog. Only the confirm action finishes
     * this activity and cancel does nothing; unlike logout, other activities in the task are left
     * alone.
     */
    @Override
    public void onBackPressed() {
        final AlertBuilder alert = AlertBuilder.create();
        alert.setTitle("Exit the app");
        alert.setMessage("Are you sure you want to exit the application?");
        alert.setType(1);
        alert.setConfirmText("yes");
        alert.setCancelText("no");
        alert.setCancelAction(() -> {});
        alert.setConfirmAction(() ->  {
            finish();
        });

        alert.show();
    }
    /**
     * Checks only fragments added directly to this activity's manager and refreshes the first
     * TrendsFragment found. With none present the call does nothing, and refreshData itself
     * returns early without a network.
     */
    public void refreshTrendsFragment()
    {
        Fragment target = null;
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof TrendsFragment) {
                target = f;
                break;
            }
        }

        if (target != null) {
            ((TrendsFragment) target).refreshData();
        }
    }
    /**
     * Sends one multipart request whose json part is the payload passed through
     * AppUtils.xorStrings with the endpoint secret. The reply goes through the same call before it
     * is stored and parsed.
     */
    public final void verifyAccount()
    {
        ApiEndpoint endpoint = new ApiEndpoint();
        JSONObject jsonObject = new JSONObject();
        try {

                // A stored login code selects mode active with that code. Without one, mode login
                // sends a fixed code plus the stored user and password.
                if (!TextUtils.isEmpty(MainApplication.prefs.getUserLoginCode().get()))
                    {
                    jsonObject.put("mode", "active");
                    jsonObject.put("code", MainApplication.prefs.getUserLoginCode().get());
                    }
                else
                    {
                    jsonObject.put("mode", "login");
                    jsonObject.put("code", "0000000000");
                    jsonObject.put("user", MainApplication.prefs.getUserLoginUser().get());
                    jsonObject.put("pass", MainApplication.prefs.getUserLoginPass().get());
                }

            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", AppUtils.getSerialNumber(this));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", endpoint.getVersion());
            jsonObject.put("mac", AppUtils.getStoredUuid());
            jsonObject.put("app_ver", MainApplication.appVersion);


        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with the fields
            // added before it.
            e.printStackTrace();
        }


        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        form.addFormDataPart("json", AppUtils.xorStrings(jsonObject.toString(), endpoint.getSecret()));
        MultipartBody body = form.build();

        Call<String> call = RetrofitClient
                .getRetrofit()
                .create(ApiService.class)
                .fetchRaw(endpoint.getBaseUrl(), body);

        call.enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // A null body ends the check quietly: no alert, no logout, and the stored token
                // stays as it was.
                if (response.body() == null) {
                    return;
                }

                // The decoded text is passed to saveLoginData before the model is read with
                // loadLoginModel, and a null model is treated as a failed check.
                String rawJson = AppUtils.xorStrings(response.body().toString(), endpoint.getSecret()).trim();
                AppUtils.saveLoginData(rawJson);
                LoginModel loginModel = AppUtils.loadLoginModel(LoginModel.class);

                if (loginModel == null) {
                    AlertBuilder alert = AlertBuilder.create();
                    alert.setType(1);
                    alert.setMessage("An error occurred while verifying the account... will be logged out");
                    alert.setConfirmAction(() -> {
                        logoutFromDialog(HomeActivity.this);

                    });

                    alert.setCancelable(false);
                    alert.show();
                    return;
                }
                // Only status 100 or 101 is accepted. Each stored total is compared with the
                // server's; a change clears the entries matched by the two prefixes, then stores
                // the new total. Example: stored movies 120 and server 125 clears the movie
                // entries and stores 125, while equal series and stream totals leave their entries
                // alone.
                if ((loginModel.getStatus() == 101) || (loginModel.getStatus() == 100))
                {
                    if(MainApplication.prefs.getTotalMovies().get().longValue() != loginModel.getTotal_movies())
                    {
                        AppUtils.removeMatchingKeys("CATEGORY_MOVIES");
                        AppUtils.removeMatchingKeys("MOVIES_BY_CATEGORY");
                        MainApplication.prefs.getTotalMovies().put(loginModel.getTotal_movies());

                    }

                    if(MainApplication.prefs.getTotalSeries().get().longValue() != loginModel.getTotal_series())
                    {
                        AppUtils.removeMatchingKeys("CATEGORY_SERIES");
                        AppUtils.removeMatchingKeys("SERIES_BY_CATEGORY");
                        MainApplication.prefs.getTotalSeries().put(loginModel.getTotal_series());
                    }

                    if(MainApplication.prefs.getTotalStreams().get().longValue() != loginModel.getTotal_streams())
                    {
                        // These are the same strings TrendsFragment passes as storage keys to
                        // TrendsViewModel.loadCategories and loadChannels, so a changed stream
                        // total drops the live data those calls saved.
                        AppUtils.removeMatchingKeys("LIVE_CATEGORY");
                        AppUtils.removeMatchingKeys("LIVE_CHANNEL");
                        MainApplication.prefs.getTotalStreams().put(loginModel.getTotal_streams());
                    }
                    // The token is saved only on an accepted status, and the view model sends it
                    // with every later request.
                    MainApplication.prefs.getUserAccessToken().put(loginModel.getToken());
                }
                else
                    {
                        // Any other status shows the server message in a dialog that cannot be
                        // dismissed, and confirming logs out.
                        AlertBuilder alert = AlertBuilder.create();
                        alert.setType(1);
                        alert.setMessage(loginModel.getMessage());
                        alert.setConfirmAction(() -> {
                        logoutFromDialog(HomeActivity.this);

                    });

                        alert.setCancelable(false);
                        alert.show();
                    }
            }
        });
    }

    /**
     * Entry point used by the alert callbacks; it only calls logout on the given activity.
     */
    public static void logoutFromDialog(HomeActivity activity) {
        activity.logout();
    }

    /**
     * Clears preferences, the saved login data and the user and favorite tables before starting
     * login, so the login screen starts with no account. finishAffinity then closes this activity
     * and those below it in the task with the same affinity.
     */
    public final void logout()
    {
        MainApplication.prefs.clear();
        AppUtils.saveLoginData("");
        DatabaseHelper.getInstance().getUserDao().DeleteAllUser();
        DatabaseHelper.getInstance().getFavoriteDao().DeleteAllFavorite();
        LoginActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
        finishAffinity();
    }

    public void openTopRatedMovies() {
        moviesActivity_.intent(this).setTabSelected(7).start();
    }

    public void openSportsMovies() {
        moviesActivity_.intent(this).setTabSelected(9).start();
    }
}
