/*
 * Subclass that binds SearchFragment's view fields and starts its setup. onCreate registers this
 * fragment as a listener on its own notifier, and onCreateView inflates the search layout unless
 * the parent returned a view. onViewCreated then fires the notifier, whose callback onViewChanged
 * looks up each view by id and runs loadData. onDestroyView drops the view references so they do
 * not outlive the layout. Builder creates an instance that carries the builder's arguments.
 */
package app.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.HashMap;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.customViews.recyclerview.NRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchFragmentWrapper extends SearchFragment implements HasViews, OnViewChangedListener {

    public View rootView;
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    public SearchFragmentWrapper() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs lifecycleHelper as the current notifier so that the registration in
        // injectDependencies attaches to it. The previous notifier is then restored, so later
        // registrations go where they went before.
        OnViewChangedNotifier previousNestedInstance = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNestedInstance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_search only when the parent class supplies no view. attachToRoot is
        // false because the fragment manager adds the view itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        liveRecycler = null;
        moviesRecycler = null;
        seriesRecycler = null;
        progressBar = null;
        mainLayout = null;
        searchInput = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created or after it is destroyed, so a lookup at those
        // times yields null fields.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public final void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.liveRecycler = (NRecyclerView) finder.internalFindViewById(R.id.rv_search_live);
        moviesRecycler = (NRecyclerView) finder.internalFindViewById(R.id.rv_search_movies);
        seriesRecycler = (NRecyclerView) finder.internalFindViewById(R.id.rv_search_series);
        progressBar = (ProgressBar) finder.internalFindViewById(R.id.progress_bar);
        mainLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_main);
        searchInput = (EditText) finder.internalFindViewById(R.id.etxt_search);
        // Runs only after all six views are bound, and again each time the view is recreated,
        // because onViewCreated fires the notifier every time.
        loadData();
    }

    public static class Builder extends FragmentBuilder<Builder, SearchFragment> {

        public SearchFragment build() {
            SearchFragmentWrapper fragment_ = new SearchFragmentWrapper();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
