/*
 * Adds AndroidAnnotations view wiring to trindingActivity. onCreate installs its own
 * OnViewChangedNotifier only while the base onCreate runs, then sets activity_trending. Each
 * setContentView overload notifies listeners, which calls onViewChanged to look up the recycler
 * and then run setupScreen. IntentBuilder_ starts this activity, and it uses
 * startActivityForResult only when the starting context is an Activity.
 */
package ps.intro.MEGASTAROTT.modules.Home.trindeing;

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

/**
 * Binds the trends list after the content view is set, then calls setupScreen.
 */
public final class trindingActivity_ extends trindingActivity implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static trindingActivity_.IntentBuilder_ intent(Context context) {
        return new trindingActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate. The listener registered
        // in init_ therefore lands on viewNotifier, and the previous notifier is back in place
        // before setContentView fires.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_trending);
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // inflater and application are base-class fields, filled before super.onCreate runs.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        application = MainApplication_.getInstance();
    }

    @Override
    public <T extends View> T internalFindViewById(int hasViewId) {
        // A plain findViewById, which returns null if the id is not in the current layout.
        return findViewById(hasViewId);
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

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after inflation lets onViewChanged find the views. Any later setContentView
        // call binds again and runs setupScreen again.
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setupScreen uses trendsRecycler, so the field must be set first. A layout without
        // rv_trending leaves it null.
        trendsRecycler = hasViews.internalFindViewById(R.id.rv_trending);
        setupScreen();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<trindingActivity_.IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, trindingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result. From any other context a plain start is made
            // and the request code is dropped.
            if (context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
