/*
 * Extends SettingsActivity with view binding. onCreate fills inflater and application, runs the
 * parent's onCreate, then sets the settings layout. The setContentView override then triggers
 * onViewChanged, which looks up the views and calls setupScreen. intent(context) returns a builder
 * that starts this class.
 */
package ps.intro.MEGASTAROTT.modules.Settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.app.MainApplication_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.settings.menu.SettingsActivity;

/**
 * Binds the settings menu, expiry and MAC views after the content view is set, then calls setupScreen.
 */
public final class SettingsActivity_ extends SettingsActivity implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static SettingsActivity_.IntentBuilder_ intent(Context context) {
        return new SettingsActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the listener registered in init_ lands on it; the
        // previous notifier is put back once the parent's onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Runs before super.onCreate, so inflater and application are already set while the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored. Through the override below, this fires
        // onViewChanged, so setupScreen runs only once the views are bound.
        setContentView(R.layout.activity_settings);
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        application = MainApplication_.getInstance();
    }

    @Override
    public <T extends View> T internalFindViewById(int hasViewId) {
        return findViewById(hasViewId);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Each overload notifies after the parent call, so the views are bound whichever form is
        // used. Setting content again rebinds them and reruns setupScreen.
        super.setContentView(view, params);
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
        // An id missing from the layout leaves its field null when setupScreen runs.
        menuList = hasViews.internalFindViewById(R.id.rv_menu);
        expiryText = hasViews.internalFindViewById(R.id.txt_expiry);
        macText = hasViews.internalFindViewById(R.id.txt_mac);
        setupScreen();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SettingsActivity_.IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, SettingsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result; otherwise the activity is started
            // plainly and requestCode goes unused.
            if (context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
