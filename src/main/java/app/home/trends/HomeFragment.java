/*
 * Binds the home screen's three recycler views to a trends fragment and starts it once they are
 * found. During onCreate the fragment registers itself on its own change notifier. After
 * onViewCreated, that notifier calls onViewChanged, which looks the views up through rootView and
 * then calls start. onDestroyView drops the view and recycler references, so the next view
 * creation binds them afresh.
 */
package app.home.trends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class HomeFragment extends TrendsFragment implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered while it is the current notifier in onCreate, and calls
     * them back from onViewCreated.
     */
    public final OnViewChangedNotifier viewBinder;
    public View rootView;

    public HomeFragment() {
        this.viewBinder = new OnViewChangedNotifier();
        new HashMap<>();
    }

    public static HomeFragment.Builder newBuilder() {
        return new HomeFragment.Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so the registration in injectDependencies
        // lands on it. The previous notifier is put back afterwards so registrations made
        // elsewhere are not captured.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        this.injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A view supplied by the superclass is kept. Only when it returns null is fragment_home
        // inflated, unattached, because the fragment host adds it to the container.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(ps.intro.MEGASTAROTT.R.layout.fragment_home, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.trendsRecycler = null;
        this.moviesRecycler = null;
        this.seriesRecycler = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in onViewChanged
        // only succeed while a view exists.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    public final void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.trendsRecycler = finder.internalFindViewById(ps.intro.MEGASTAROTT.R.id.rv_trending);
        this.moviesRecycler = finder.internalFindViewById(ps.intro.MEGASTAROTT.R.id.rv_latest_movies);
        this.seriesRecycler = finder.internalFindViewById(ps.intro.MEGASTAROTT.R.id.rv_latest_series);
        // Runs only after all three recycler fields are assigned, so start sees the current view's
        // lists.
        this.start();
    }

    public static class Builder extends FragmentBuilder<Builder, TrendsFragment> {
        public Builder() {
        }

        public TrendsFragment build() {
            // The arguments collected by the builder become the fragment's arguments before it is
            // handed out.
            TrendsFragment fragment = new HomeFragment();
            fragment.setArguments(this.args);
            return fragment;
        }
    }
}
