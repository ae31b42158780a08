/*
 * Starts the movies screen with a tab index from the intent and shows its content once the layout
 * is set. onCreate makes the activity's notifier current, fills inflater and application, reads
 * tab_selected into type and registers the activity. It then runs the base onCreate, restores the
 * previous notifier and sets activity_movies. onViewChanged binds no views and only calls
 * showContent. The nested builder writes the tab index under the same key the activity reads.
 */
package ps.intro.MEGASTAROTT.modules.Home.Movies;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.app.MainApplication_;

import app.ui.category.VodContainerActivity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class moviesActivity_
    extends VodContainerActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public moviesActivity_() {
        new HashMap<String, Object>();
    }

    public static moviesActivity_.IntentBuilder_ intent(Context context) {
        return new moviesActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Calling init_ first means the base onCreate already sees type from the starting intent;
        // for example, setTabSelected(1) gives type 1.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the previous notifier is restored, and its notification
        // triggers the first showContent.
        setContentView(R.layout.activity_movies);
    }

    public final void init_(Bundle savedInstanceState) {
        inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        application = MainApplication_.getInstance();
        readIntentExtras();
        // Registration comes after readIntentExtras but still while viewNotifier is current. This
        // activity is therefore attached to viewNotifier, not to the previously current notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int hasViewId) {
        return ((T) findViewById(hasViewId));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Each setContentView calls onViewChanged again, so showContent runs once per layout set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        showContent();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // This re-reads the extras but neither sets content nor calls showContent, so this call
        // alone redraws nothing.
        readIntentExtras();
    }

    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("tab_selected")) {
                type = extras_.getInt("tab_selected");
            }
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<moviesActivity_.IntentBuilder_>
    {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, moviesActivity_.class);
        }

        /**
         * Writes the key that readIntentExtras reads, so setTabSelected(3) becomes type 3 in the
         * started activity. Without it, type keeps whatever value the base class gives it.
         */
        public moviesActivity_.IntentBuilder_ setTabSelected(int tabSelected) {
            super.extra("tab_selected", tabSelected);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is a support fragment, then a framework fragment, then an Activity
            // through ActivityCompat. Otherwise a plain startActivity runs, which returns no
            // result.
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
            return new PostActivityStarter(context);
        }

    }

}
