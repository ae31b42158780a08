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

import r.a.a.c.b;

public final class SearchFragmentWrapper extends SearchFragment implements r.a.a.c.a, b {

    public View rootView;
    public final r.a.a.c.c lifecycleHelper = new r.a.a.c.c();

    public SearchFragmentWrapper() {
        new HashMap<>();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        r.a.a.c.c previousNestedInstance = r.a.a.c.c.c(lifecycleHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        r.a.a.c.c.c(previousNestedInstance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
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
        lifecycleHelper.a(this);
    }

    @Override
    public <T extends View> T j(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public final void injectDependencies(Bundle savedInstanceState) {
        r.a.a.c.c.b(this);
    }

    @Override
    public void q(r.a.a.c.a finder) {
        this.liveRecycler = (NRecyclerView) finder.j(R.id.rv_search_live);
        moviesRecycler = (NRecyclerView) finder.j(R.id.rv_search_movies);
        seriesRecycler = (NRecyclerView) finder.j(R.id.rv_search_series);
        progressBar = (ProgressBar) finder.j(R.id.progress_bar);
        mainLayout = (LinearLayout) finder.j(R.id.ll_main);
        searchInput = (EditText) finder.j(R.id.etxt_search);
        loadData();
    }

    public static class Builder extends r.a.a.a.c<Builder, SearchFragment> {

        public SearchFragment build() {
            SearchFragmentWrapper fragment_ = new SearchFragmentWrapper();
            fragment_.setArguments(a);
            return fragment_;
        }

    }
}
