/*
 * Wires the home screen's menu and navigation bar to the base activity's actions and gives callers
 * a builder for starting it. onCreate makes the activity's notifier current, registers the
 * activity with it and fills inflater, application and the tab index, then runs the base onCreate
 * and finally sets the layout. Each setContentView call fires the notifier. onViewChanged then
 * looks up every menu view, attaches one click listener per view it finds and ends with
 * setupScreen. setIntent re-reads the extras, so a new intent can update the selected tab.
 */
package ps.intro.MEGASTAROTT.modules.Home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;

import app.home.HomeActivity;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.app.MainApplication_;
import ps.intro.MEGASTAROTT.model.LoginModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivity_
    extends HomeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by every setContentView overload once the new content is in place; the activity
     * registers itself with it in init_.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public HomeActivity_() {
        new HashMap<String, Object>();
    }

    /**
     * Entry point for starting this screen. For example,
     * HomeActivity_.intent(context).setLoginModel(model) stores the model under the loginModel
     * extra before the builder starts the activity.
     */
    public static HomeActivity_.IntentBuilder_ intent(Context context) {
        return new HomeActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // init_ runs before super.onCreate, so inflater, application and selectedTab are
        // already set when the base class onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier here means only registrations made during init_ and the
        // base onCreate go to viewNotifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout calls back into onViewChanged, which binds views and calls setupScreen; this call
        // comes after the notifier is restored.
        setContentView(R.layout.activity_master2);
    }

    public final void init_(Bundle savedInstanceState) {
        // registerOnViewChangedListener(this) runs while viewNotifier is current, so this activity is registered with
        // viewNotifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        application = MainApplication_.getInstance();
        readIntentExtras();
    }

    /**
     * Returns null when the id is not in the current layout; onViewChanged checks each view for null before
     * adding a listener.
     */
    @Override
    public <T extends View> T internalFindViewById(int hasViewId) {
        return ((T) findViewById(hasViewId));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // super runs first, so the new views exist when onViewChanged looks them up; the other two
        // overloads keep the same order.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are matched to view ids by these lookups, not by their names. For example, the
        // view with id main_menu_item_kids is stored in menuMovies, and its tap calls openRecent.
        // Any id missing from the current layout leaves its field null.
        logoView = ((ImageView) hasViews.internalFindViewById(R.id.btnHome));
        menuMovies = ((LinearLayout) hasViews.internalFindViewById(R.id.main_menu_item_kids));
        menuSeries = ((LinearLayout) hasViews.internalFindViewById(R.id.main_menu_item_top_movies));
        menuLive = ((LinearLayout) hasViews.internalFindViewById(R.id.main_menu_item_top_series));
        menuFavorites = ((LinearLayout) hasViews.internalFindViewById(R.id.main_menu_item_movies));
        menuSearch = ((LinearLayout) hasViews.internalFindViewById(R.id.main_menu_item_series));
        menuLiveTv = ((LinearLayout) hasViews.internalFindViewById(R.id.main_menu_item_live_tv));
        menuSettings = ((LinearLayout) hasViews.internalFindViewById(R.id.main_menu_item_netflix));
        menuAccount = ((LinearLayout) hasViews.internalFindViewById(R.id.main_menu_item_shahid_movies));
        menuExit = ((LinearLayout) hasViews.internalFindViewById(R.id.main_menu_item_shahid_series));
        // These four views are needed only for their click handlers, so they stay local instead of
        // being kept in fields.
        View view_trindeing = ((View) hasViews.internalFindViewById(R.id.main_menu_item_trindeing));
        View view_refresh = ((View) hasViews.internalFindViewById(R.id.navbar_item_refresh));
        View view_Settings = ((View) hasViews.internalFindViewById(R.id.navbar_item_settings));
        View view_Search = ((View) hasViews.internalFindViewById(R.id.navbar_item_search));
        // Each block attaches a listener only when its view was found, so a layout without some of
        // these ids still loads; the missing items simply get no handler.
        if (menuLiveTv!= null) {
            menuLiveTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.openPlayer();
                }

            });
        }
        if (view_trindeing!= null) {
            view_trindeing.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.openTrending();
                }

            });
        }
        if (menuFavorites!= null) {
            menuFavorites.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.openNewMovies();
                }

            });
        }
        if (menuSeries!= null) {
            menuSeries.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.openTopRatedMovies();
                }

            });
        }
        if (menuLive!= null) {
            menuLive.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.openFavorites();
                }

            });
        }
        if (menuAccount!= null) {
            menuAccount.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.openKidsMovies();
                }

            });
        }
        if (menuExit!= null) {
            menuExit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.openSportsMovies();
                }

            });
        }
        if (menuSettings!= null) {
            menuSettings.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.openPopularMovies();
                }

            });
        }
        if (menuSearch!= null) {
            menuSearch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.openAllMovies();
                }

            });
        }
        if (menuMovies!= null) {
            menuMovies.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.openRecent();
                }

            });
        }
        if (logoView!= null) {
            logoView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.showHome();
                }

            });
        }
        if (view_refresh!= null) {
            view_refresh.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.refreshTrendsFragment();
                }

            });
        }
        if (view_Settings!= null) {
            view_Settings.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.openSettings();
                }

            });
        }
        if (view_Search!= null) {
            view_Search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeActivity_.this.openSearch();
                }

            });
        }
        // setupScreen runs after all fields are bound and listeners attached, and again on every
        // later notification. It must therefore cope with repeated calls after another
        // setContentView and with fields left null.
        setupScreen();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps the fields in step with the intent returned by getIntent, so an intent carrying
        // tab_selected = 2 sets selectedTab to 2 without the activity being created again.
        readIntentExtras();
    }

    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // getExtras gives null for an intent without extras; both keys are then skipped and
        // selectedTab keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey("loginModel")) {
                // the model is read but not stored
                LoginModel loginModel = ((LoginModel) extras_.getSerializable("loginModel"));
            }
            if (extras_.containsKey("tab_selected")) {
                // getInt is reached only when the key exists, so a missing key never resets
                // selectedTab to 0.
                selectedTab = extras_.getInt("tab_selected");
            }
        }
    }

    /**
     * Builds the intent that starts HomeActivity_. Callers may set fragment or supportFragment
     * directly so the start for a result goes through that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<HomeActivity_.IntentBuilder_>
    {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, HomeActivity_.class);
        }

        public HomeActivity_.IntentBuilder_ setLoginModel(LoginModel loginModel) {
            super.extra("loginModel", loginModel);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start path is chosen in order: a support fragment, then a framework fragment,
            // then an Activity context through ActivityCompat. Any other context starts the
            // activity with startActivity, so the request code is dropped and no result comes
            // back.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned after the start call so callers can chain follow-up calls on the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}
