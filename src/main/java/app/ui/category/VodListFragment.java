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

import r.a.a.c.b;
import r.a.a.c.c;

public final class VodListFragment extends CategoryFragment implements r.a.a.c.a, b {

    public View rootView;

    public final c binder = new c();

    public VodListFragment() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        c original = c.c(binder);
        initFromBundle(bundle);
        super.onCreate(bundle);
        c.c(original);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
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
        this.binder.a(this);
    }

    @Override
    public <T extends View> T j(int i) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(i);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final void initFromBundle(Bundle bundle) {
        c.b(this);
        readArguments();
    }

    public static class Builder extends r.a.a.a.c<Builder, CategoryFragment> {
        public Builder withType(int i) {
            a.putInt("Type", i);
            return this;
        }

        public CategoryFragment build() {
            VodListFragment vodListFragment_ = new VodListFragment();
            vodListFragment_.setArguments(a);
            return vodListFragment_;
        }

        public Builder withMovies(boolean z) {
            a.putBoolean("isMovies", z);
            return this;
        }
    }

    public final void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("Type")) {
                categoryId = bundle.getInt("Type");
            }
            if (bundle.containsKey("isMovies")) {
                inSeriesMode = bundle.getBoolean("isMovies");
            }
        }
    }

    @Override
    public void q(r.a.a.c.a hasViews) {
        searchField = (EditText) hasViews.j(R.id.etxt_search);
        titleView = (TextView) hasViews.j(R.id.tvCategory);
        itemsList = (NRecyclerView) hasViews.j(R.id.rv_items_vod);
        categoriesList = (NRecyclerView) hasViews.j(R.id.rv_categories_vod);
        setupUi();
    }
}
