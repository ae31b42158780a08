/*
 * Builds the category list screen on top of CategoryFragment. Builder stores Type and isMovies as
 * arguments. onCreate reads them into categoryId and inSeriesMode. Once the view exists,
 * onViewChanged finds the search field, title and both recycler views through
 * internalFindViewById, then calls setupUi. onDestroyView clears those view references so none
 * outlive the view.
 */
package app.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.customViews.recyclerview.NRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

public final class VodListFragment extends CategoryFragment implements HasViews, OnViewChangedListener {

    public View rootView;

    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public VodListFragment() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The notifier is swapped in only for the length of onCreate, so the listener registered
        // in initFromBundle lands on this fragment's binder. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier original = OnViewChangedNotifier.replaceNotifier(binder);
        initFromBundle(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(original);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // When the superclass supplies no view, fragment_items is inflated without attaching it to
        // the container.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_items, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        searchField = null;
        titleView = null;
        itemsList = null;
        categoriesList = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fires onViewChanged. rootView is already set by onCreateView at this point, so the view
        // lookups succeed.
        this.binder.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Returns null while no view exists, before onCreateView or after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(i);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final void initFromBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    public static class Builder extends FragmentBuilder<Builder, CategoryFragment> {
        public Builder withType(int type) {
            args.putInt("Type", type);
            return this;
        }

        public CategoryFragment build() {
            VodListFragment vodListFragment_ = new VodListFragment();
            vodListFragment_.setArguments(args);
            return vodListFragment_;
        }

        public Builder withMovies(boolean isMovies) {
            args.putBoolean("isMovies", isMovies);
            return this;
        }
    }

    public final void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves the field at its prior value. inSeriesMode takes the isMovies
            // argument exactly as passed.
            if (bundle.containsKey("Type")) {
                categoryId = bundle.getInt("Type");
            }
            if (bundle.containsKey("isMovies")) {
                inSeriesMode = bundle.getBoolean("isMovies");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchField = (EditText) hasViews.internalFindViewById(R.id.etxt_search);
        titleView = (TextView) hasViews.internalFindViewById(R.id.tvCategory);
        itemsList = (NRecyclerView) hasViews.internalFindViewById(R.id.rv_items_vod);
        categoriesList = (NRecyclerView) hasViews.internalFindViewById(R.id.rv_categories_vod);
        setupUi();
    }
}
