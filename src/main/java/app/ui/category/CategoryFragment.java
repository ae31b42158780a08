/*
 * Drives a browse screen for one content section, chosen by a negative categoryId, with a category
 * list beside a four-column item grid. setupUi titles the screen, creates the VodViewModel
 * observers and both adapters, then asks the view model for the section's categories. When
 * categories arrive, a Favorites entry and a continue-watching entry are put in front, and the
 * category remembered in the preferences (or else the first loaded one) is selected. Selecting a
 * category either fills the grid at once from the local database (history or favorites) or
 * requests items from the view model, whose observers fill the grid and may reselect a remembered
 * item. Typing three or more characters, or the keyboard search action, runs a search.
 */
package app.ui.category;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.core.MainApplication;
import app.ui.adapter.ItemAdapter;
import app.base.BaseFragment;
import ps.intro.MEGASTAROTT.customViews.recyclerview.NRecyclerView;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.TCategoryMovies;
import ps.intro.MEGASTAROTT.model.TFavorite;
import ps.intro.MEGASTAROTT.model.THistoryMovies;
import ps.intro.MEGASTAROTT.model.TMovies;
import ps.intro.MEGASTAROTT.model.TSeries;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class CategoryFragment extends BaseFragment {

    /**
     * Section id, compared against -1, -2, -3, -5, -6, -7, -11 and -22 throughout. It picks the
     * title, the keys sent to the view model, whether items are movies or series, and which
     * preference holds the remembered selection.
     */
    public int categoryId;
    public boolean inSeriesMode;
    public NRecyclerView categoriesList, itemsList;
    public TextView titleView;
    public EditText searchField;

    /**
     * Mirror of the grid's content, refilled by every observer and by the history and favorites
     * branches of selectCategory before being copied into itemsAdapter.
     */
    public List currentItems = new ArrayList();
    public ItemAdapter itemsAdapter;
    public ItemAdapter categoriesAdapter;

    /**
     * Passed to loadCategories and never changed in this class.
     */
    public boolean forceRefresh = false;
    /**
     * Id most recently passed to selectCategory, which includes the -10/-20 history ids and the
     * favorites ids.
     */
    public int selectedId;
    public VodViewModel viewModel;


    /**
     * Must run after the views are bound. Sections -1, -11, -2 and -22 show the search field, and
     * every other id keeps it hidden. An id matching none of the checks keeps whatever title the
     * layout had.
     */
    public void setupUi() {

        searchField.setVisibility(View.GONE);

        if (categoryId == -3)
            titleView.setText(ps.intro.MEGASTAROTT.R.string.kids_category);
        if (categoryId == -1) {
            searchField.setVisibility(View.VISIBLE);
            titleView.setText(ps.intro.MEGASTAROTT.R.string.movies_category);
        }
        if (categoryId == -11) {
            searchField.setVisibility(View.VISIBLE);
            titleView.setText(ps.intro.MEGASTAROTT.R.string.top_movies_category);
        }
        if (categoryId == -22) {
            searchField.setVisibility(View.VISIBLE);
            titleView.setText(ps.intro.MEGASTAROTT.R.string.top_series_category);
        }
        if (categoryId == -2) {
            searchField.setVisibility(View.VISIBLE);
            titleView.setText(ps.intro.MEGASTAROTT.R.string.series_category);
        }
        if (categoryId == -5)
            titleView.setText(ps.intro.MEGASTAROTT.R.string.netflix_category);

        if (categoryId == -6)
            titleView.setText(ps.intro.MEGASTAROTT.R.string.shahid_movies_category);

        if (categoryId == -7)
            titleView.setText(ps.intro.MEGASTAROTT.R.string.shahid_series_category);


        // observeViewModel must come first because it creates viewModel, which setupCategories
        // calls. setupItems also precedes the category request, so the grid adapter exists before
        // any results are delivered.
        observeViewModel();
        setupItems();
        setupCategories();

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Handles only the keyboard search action, with no minimum length. Returning false
                // leaves other actions to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches on every edit once the text has three or more characters; one or two
                // characters do nothing. Clearing the field empties the grid and shows the no-data
                // view.
                if (s.toString().length() >= 3) {
                    performSearch();
                }
                if (s.toString().length() == 0) {
                    itemsAdapter.getData().clear();
                    if (itemsAdapter.getData().size() == 0)
                        itemsAdapter.showEmptyView(getString(ps.intro.MEGASTAROTT.R.string.no_data));
                    else
                        itemsAdapter.hideEmptyView();
                    itemsAdapter.notifyDataSetChanged();


                }
            }
        });


    }


    public final void setupCategories() {

        // A vertical list of category rows, whose loader stays visible until the category observer
        // calls hideLoading.
        categoriesAdapter = new ItemAdapter<>(ps.intro.MEGASTAROTT.R.layout.row_category);
        categoriesAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        categoriesAdapter.setViewModel(this);
        categoriesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        categoriesList.setAdapter(categoriesAdapter);
        categoriesList.init();
        categoriesList.showLoading();


        // Each section asks for its categories under its own pair of keys, with 0 and the shared
        // forceRefresh flag. An id matching none of these requests nothing, and the list keeps
        // showing its loader.
        if (categoryId == -1)
            viewModel.loadCategories("CATEGORY_MOVIES", "movies_cat", 0, forceRefresh);

        if (categoryId == -11)
            viewModel.loadCategories("CATEGORY_TOP_MOVIES", "movies_top", 0, forceRefresh);

        if (categoryId == -3)
            viewModel.loadCategories("CATEGORY_MOVIES_kids", "kids", 0, forceRefresh);

        if (categoryId == -6)
            viewModel.loadCategories("CATEGORY_MOVIES_shahid", "movies_shahid", 0, forceRefresh);

        if (categoryId == -7)
            viewModel.loadCategories("CATEGORY_SERIES_shahid_series", "series_shahid", 0, forceRefresh);
        if (categoryId == -5)
            viewModel.loadCategories("CATEGORY_MOVIES_netflix", "movies_netflix", 0, forceRefresh);

        if (categoryId == -2)
            viewModel.loadCategories("CATEGORY_SERIES", "series_cat", 0, forceRefresh);

        if (categoryId == -22)
            viewModel.loadCategories("CATEGORY_TOP_SERIES", "series_top", 0, forceRefresh);

    }

    public final void setupItems() {

        itemsAdapter = new ItemAdapter<>(ps.intro.MEGASTAROTT.R.layout.row_items);
        itemsAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        itemsAdapter.setViewModel(this);
        // Four-column grid. It starts without a loader because nothing is requested until a
        // category is selected.
        itemsList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        itemsList.setAdapter(itemsAdapter);
        itemsList.init();
        itemsList.hideLoading();


    }

    public final void observeViewModel() {
        // Scoped to this fragment, so the same view model and its LiveData are returned while the
        // fragment lives. The observers below use the fragment as lifecycle owner and only receive
        // updates while it is at least started.
        viewModel = new ViewModelProvider(this).get(VodViewModel.class);

        // Category Handling


        viewModel.getCategoryList().observe(this, new Observer<List>() {
            // On arrival of the category list, the adapter's data is replaced with the loaded
            // categories and the two fixed entries are inserted in front.
            @Override
            public void onChanged(List categoryMovies) {
                categoriesList.hideLoading();

                // Reset Adapter
                categoriesAdapter.getData().clear();
                categoriesAdapter.getData().addAll(categoryMovies);


                // The Favorites entry carries the section's own id, which selectCategory treats as
                // a favorites request. For example, in section -2, tapping it loads favorites of
                // type 3 as series.
                TCategoryMovies movies = new TCategoryMovies(getString(ps.intro.MEGASTAROTT.R.string.txt_favorites), categoryId);

                // inSeriesMode holds the "isMovies" argument, so the continue watching entry carries
                // -10 (movie history) in movie sections and -20 in series sections; selectCategory
                // reads history of that type.
                TCategoryMovies continueWatching = new TCategoryMovies("CONTINUE WATCHING", inSeriesMode ? -10 : -20);

                // Inserting at 0 and then 1 puts Favorites first and continue watching second, so
                // the first loaded category always sits at index 2, which every fallback below
                // reads.
                categoriesAdapter.getData().add(0, movies);
                categoriesAdapter.getData().add(1, continueWatching);

                // The size includes the two fixed entries, so two or fewer means nothing was
                // loaded; then no category is auto-selected and the grid is left as it is.
                if (categoriesAdapter.getData().size() <= 2) {
                    // Only the two fixed entries, no categories loaded
                    categoriesAdapter.showEmptyView(getString(ps.intro.MEGASTAROTT.R.string.no_data));


                } else {
                    // Each section keeps its own remembered category id in the preferences, where
                    // -1 means nothing stored and the first loaded category at index 2 is used
                    // instead. A stored id no longer in the list still triggers a load for that
                    // id, while the list scrolls to row 0 with no row marked.
                    if (categoryId == -1) {
                        if (MainApplication.prefs.getTapMoveLastCategoryId().get() == -1)
                            selectCategory(((TCategoryMovies) categoriesAdapter.getData().get(2)).getId());
                        else
                            selectCategory(MainApplication.prefs.getTapMoveLastCategoryId().get());

                    }

                    if (categoryId == -11) {
                        if (MainApplication.prefs.getTapTOPMoveLastCategoryId().get() == -1)
                            selectCategory(((TCategoryMovies) categoriesAdapter.getData().get(2)).getId());
                        else
                            selectCategory(MainApplication.prefs.getTapTOPMoveLastCategoryId().get());

                    }
                    if (categoryId == -3) {
                        if (MainApplication.prefs.getTapKidsLastCategoryId().get() == -1)
                            selectCategory(((TCategoryMovies) categoriesAdapter.getData().get(2)).getId());
                        else
                            selectCategory(MainApplication.prefs.getTapKidsLastCategoryId().get());

                    }
                    if (categoryId == -6) {
                        if (MainApplication.prefs.getTapShahedLastCategoryId().get() == -1)
                            selectCategory(((TCategoryMovies) categoriesAdapter.getData().get(2)).getId());
                        else
                            selectCategory(MainApplication.prefs.getTapShahedLastCategoryId().get());

                    }
                    if (categoryId == -7) {
                        if (MainApplication.prefs.getTapShahidSeriesLastItemId().get() == -1)
                            selectCategory(((TCategoryMovies) categoriesAdapter.getData().get(2)).getId());
                        else
                            selectCategory(MainApplication.prefs.getTapShahidSeriesLastItemId().get());

                    }
                    if (categoryId == -5) {
                        if (MainApplication.prefs.getTapNetflixLastCategoryId().get() == -1)
                            selectCategory(((TCategoryMovies) categoriesAdapter.getData().get(2)).getId());
                        else
                            selectCategory(MainApplication.prefs.getTapNetflixLastCategoryId().get());

                    }

                    if (categoryId == -2) {
                        if (MainApplication.prefs.getTapSeriesLastCategoryId().get() == -1)
                            selectCategory(((TCategoryMovies) categoriesAdapter.getData().get(2)).getId());
                        else
                            selectCategory(MainApplication.prefs.getTapSeriesLastCategoryId().get());

                    }

                    if (categoryId == -22) {
                        if (MainApplication.prefs.getTapTOPSeriesLastCategoryId().get() == -1)
                            selectCategory(((TCategoryMovies) categoriesAdapter.getData().get(2)).getId());
                        else
                            selectCategory(MainApplication.prefs.getTapTOPSeriesLastCategoryId().get());

                    }


                }


            }

        });


        viewModel.getMovieList().observe(this, new Observer() {
            @Override
            public void onChanged(Object tMovies) {
                // Movie results replace both currentItems and the grid, and movie sections then
                // reselect their remembered item.
                itemsList.hideLoading();

                currentItems.clear();
                currentItems.addAll((List) tMovies);
                itemsAdapter.getData().clear();
                itemsAdapter.getData().addAll((List) tMovies);

                // An empty result shows the no-data view and refreshes here, because no selectItem
                // call follows on this path to refresh the grid.
                if (itemsAdapter.getData().size() == 0) {
                    itemsAdapter.showEmptyView(getString(ps.intro.MEGASTAROTT.R.string.no_data));
                    itemsAdapter.notifyDataSetChanged();
                } else {
                    itemsAdapter.hideEmptyView();

                    // The remembered item id is kept per section, with -1 meaning none; the first
                    // item's id is then used, but only if that item is a TMovies, otherwise
                    // onChanged returns without selecting or refreshing. For example, with nothing
                    // stored and a first item of id 42, item 42 is marked and scrolled into view.
                    if (categoryId == -1) {
                        int id;
                        if (MainApplication.prefs.getTapMoveLastItemId().get() == -1) {
                            if ((itemsAdapter.getData().get(0) instanceof TMovies)) {
                                id = ((TMovies) itemsAdapter.getData().get(0)).getId();
                            } else {
                                return;
                            }

                        } else {
                            id = MainApplication.prefs.getTapMoveLastItemId().get();
                        }

                        selectItem(id);

                    }
                    if (categoryId == -11) {
                        int id;
                        if (MainApplication.prefs.getTapTOPMoveLastItemId().get() == -1) {
                            if ((itemsAdapter.getData().get(0) instanceof TMovies)) {
                                id = ((TMovies) itemsAdapter.getData().get(0)).getId();
                            } else {
                                return;
                            }

                        } else {
                            id = MainApplication.prefs.getTapTOPMoveLastItemId().get();
                        }

                        selectItem(id);

                    }

                    if (categoryId == -3) {
                        int id;
                        if (MainApplication.prefs.getTapKidsLastItemId().get() == -1) {
                            if ((itemsAdapter.getData().get(0) instanceof TMovies)) {
                                id = ((TMovies) itemsAdapter.getData().get(0)).getId();
                            } else {
                                return;
                            }

                        } else {
                            id = MainApplication.prefs.getTapKidsLastItemId().get();
                        }

                        selectItem(id);

                    }

                    if (categoryId == -5) {
                        int id;
                        if (MainApplication.prefs.getTapNetflixLastItemId().get() == -1) {
                            if ((itemsAdapter.getData().get(0) instanceof TMovies)) {
                                id = ((TMovies) itemsAdapter.getData().get(0)).getId();
                            } else {
                                return;
                            }

                        } else {
                            id = MainApplication.prefs.getTapNetflixLastItemId().get();
                        }

                        selectItem(id);

                    }

                    if (categoryId == -6) {
                        int id;
                        if (MainApplication.prefs.getTapShahedLastItemId().get() == -1) {
                            if ((itemsAdapter.getData().get(0) instanceof TMovies)) {
                                id = ((TMovies) itemsAdapter.getData().get(0)).getId();
                            } else {
                                return;
                            }

                        } else {
                            id = MainApplication.prefs.getTapShahedLastItemId().get();
                        }

                        selectItem(id);

                    }

                }


            }
        });


        viewModel.getSeriesList().observe(this, new Observer() {
            @Override
            public void onChanged(Object tSeries) {
                // Series results follow the same steps as movie results, but reselection covers
                // sections -2, -22 and -7, and the first-item fallback requires a TSeries.
                itemsList.hideLoading();

                currentItems.clear();
                currentItems.addAll((List) tSeries);
                itemsAdapter.getData().clear();
                itemsAdapter.getData().addAll((List) tSeries);
                if (itemsAdapter.getData().size() == 0) {
                    itemsAdapter.showEmptyView(getString(ps.intro.MEGASTAROTT.R.string.no_data));
                    itemsAdapter.notifyDataSetChanged();
                } else {
                    itemsAdapter.hideEmptyView();


                    if (categoryId == -2) {
                        int id;

                        // As for movies, -1 in the preference means no item is remembered for this
                        // section.
                        if (MainApplication.prefs.getTapSeriesLastItemId().get() == -1) {
                            if ((itemsAdapter.getData().get(0) instanceof TSeries)) {
                                id = ((TSeries) itemsAdapter.getData().get(0)).getId();
                            } else {
                                return;
                            }

                        } else {
                            id = MainApplication.prefs.getTapSeriesLastItemId().get();
                        }

                        selectItem(id);

                    }

                    if (categoryId == -22) {
                        int id;
                        if (MainApplication.prefs.getTapTOPSeriesLastItemId().get() == -1) {
                            if ((itemsAdapter.getData().get(0) instanceof TSeries)) {
                                id = ((TSeries) itemsAdapter.getData().get(0)).getId();
                            } else {
                                return;
                            }

                        } else {
                            id = MainApplication.prefs.getTapTOPSeriesLastItemId().get();
                        }

                        selectItem(id);

                    }
                    if (categoryId == -7) {
                        int id;
                        if (MainApplication.prefs.getTapShahidSeriesLastItemId().get() == -1) {
                            if ((itemsAdapter.getData().get(0) instanceof TSeries)) {
                                id = ((TSeries) itemsAdapter.getData().get(0)).getId();
                            } else {
                                return;
                            }

                        } else {
                            id = MainApplication.prefs.getTapShahidSeriesLastItemId().get();
                        }

                        selectItem(id);

                    }


                }
            }
        });

    }

    /**
     * Takes a category id, not a row index. It marks the matching row, clears the rest and scrolls
     * that row near the top, then fills the grid by id: -10 and -20 read watch history, the eight
     * section ids read favorites, and any other id is requested from the view model.
     */
    public void selectCategory(int position) {

        selectedId = position;

        TCategoryMovies cat;

        // pos stays 0 when no row has the id, so the list scrolls to its first row. If ids repeat,
        // every matching row is marked and pos ends at the last one.
        int pos = 0;
        for (int i = 0; i < categoriesAdapter.getData().size(); i++) {
            cat = (TCategoryMovies) categoriesAdapter.getData().get(i);
            cat.setSelected(false);
            if (cat.getId() == position) {
                cat.setSelected(true);
                pos = i;
            }

        }

        // The cast holds because setupCategories installed a LinearLayoutManager. The offset is
        // the _20sdp dimension in pixels, truncated to an int.
        categoriesAdapter.notifyDataSetChanged();

        // Scroll to Selected category
        ((LinearLayoutManager) categoriesList.getmRecyclerView().getLayoutManager()).scrollToPositionWithOffset(pos, (int) getResources().getDimension(ps.intro.MEGASTAROTT.R.dimen._20sdp));

        if (position == -10) {


            // Watch history
            currentItems.clear();

            // The history DAO returns its list directly, so the grid is filled on this thread
            // without waiting for an observer.
            List<THistoryMovies> tHistoryMovies = DatabaseHelper.getInstance().getHistoryDao().getAllTHistoryByType(-10);

            for (THistoryMovies historyMovies : tHistoryMovies) {
                // History of type -10 becomes TMovies rows, with "0" given for the second
                // constructor argument.
                currentItems.add(new TMovies(historyMovies.getsImage(), "0", historyMovies.sTitle, historyMovies.getiItemId(), historyMovies.getsUrl()));
            }
            itemsAdapter.getData().clear();
            itemsAdapter.getData().addAll(currentItems);

            if (itemsAdapter.getData().size() == 0)
                itemsAdapter.showEmptyView(getString(ps.intro.MEGASTAROTT.R.string.no_data));
            else
                itemsAdapter.hideEmptyView();
        } else if (position == -20) {
            // Watch history
            currentItems.clear();

            // Same as the -10 branch, but it reads type -20 history and builds TSeries rows with 0
            // as the second argument.
            List<THistoryMovies> tHistoryMovies = DatabaseHelper.getInstance().getHistoryDao().getAllTHistoryByType(-20);

            for (THistoryMovies historyMovies : tHistoryMovies) {
                currentItems.add(new TSeries(historyMovies.getsImage(), 0, historyMovies.sTitle, historyMovies.getiItemId(), historyMovies.getsUrl()));
            }
            itemsAdapter.getData().clear();
            itemsAdapter.getData().addAll(currentItems);

            if (itemsAdapter.getData().size() == 0)
                itemsAdapter.showEmptyView(getString(ps.intro.MEGASTAROTT.R.string.no_data));
            else
                itemsAdapter.hideEmptyView();
        } else if (position == -22 || position == -11 || position == -1 || position == -3 || position == -5 || position == -6 || position == -7 || position == -2) {
            // Favorites
            currentItems.clear();

            List<TFavorite> tHistoryMovies;
            // Series sections (-2, -22, -7) read favorites of type 3 and build TSeries rows; every
            // other section id reads type 2 and builds TMovies rows.
            if (position == -2 || position == -22 || position == -7)
                tHistoryMovies = DatabaseHelper.getInstance().getFavoriteDao().getAllFavoriteByType(3);
            else tHistoryMovies = DatabaseHelper.getInstance().getFavoriteDao().getAllFavoriteByType(2);

            for (TFavorite historyMovies : tHistoryMovies) {


                if (position == -2 || position == -22 || position == -7)
                    currentItems.add(new TSeries(historyMovies.getsImage(), 0, historyMovies.sTitle, historyMovies.getiItemId(), historyMovies.getsUrl()));
                else
                    currentItems.add(new TMovies(historyMovies.getsImage(), "0", historyMovies.sTitle, historyMovies.getiItemId(), historyMovies.getsUrl()));

            }
            itemsAdapter.getData().clear();
            itemsAdapter.getData().addAll(currentItems);

            if (itemsAdapter.getData().size() == 0)
                itemsAdapter.showEmptyView(getString(ps.intro.MEGASTAROTT.R.string.no_data));
            else
                itemsAdapter.hideEmptyView();
        } else {

            // The remote load's results arrive through the movie or series observer, which hides
            // this loader and refreshes the grid itself.
            if (itemsList != null) {
                itemsList.showLoading();
            }

            // Check if its a series and movies
            if (categoryId == -1)
                viewModel.loadMovies("MOVIES_BY_CATEGORY" + position, "movies_list", null, position, false);

            if (categoryId == -11)
                viewModel.loadMovies("MOVIES_BY_CATEGORY" + position, "movies_list", null, position, false);


            // Request keys are a prefix plus the category id, so section -3 with category 42 uses
            // MOVIES_BY_CATEGORYkids42, while -1 and -11 use MOVIES_BY_CATEGORY42. The third
            // argument is null or a section tag.
            if (categoryId == -3)
                viewModel.loadMovies("MOVIES_BY_CATEGORY" + "kids" + position, "movies_list", "kids", position, false);

            if (categoryId == -6)
                viewModel.loadMovies("MOVIES_BY_CATEGORY" + "SHAHID" + position, "movies_list", "shahid", position, false);

            if (categoryId == -7)
                viewModel.loadSeries("SERIES_BY_CATEGORY" + "SHAHID_SERIES" + position, "series_list", null, position, false);


            if (categoryId == -5)
                viewModel.loadMovies("MOVIES_BY_CATEGORY" + "netflix" + position, "movies_list", "netflix", position, false);

            if (categoryId == -2)
                viewModel.loadSeries("SERIES_BY_CATEGORY" + position, "series_list", null, position, false);

            if (categoryId == -22)
                viewModel.loadSeries("SERIES_BY_CATEGORY" + position, "series_list", null, position, false);

            // Returns before notifyDataSetChanged because the grid is only refilled once an
            // observer receives results.
            return;
        }
        // Reached only by the history and favorites branches, which changed the adapter data
        // directly.
        itemsAdapter.notifyDataSetChanged();
    }


    public final void performSearch() {


        // Blank text clears the grid and shows the no-data view without contacting the view model.
        if (TextUtils.isEmpty(searchField.getText().toString())) {
            itemsAdapter.getData().clear();
            itemsAdapter.notifyDataSetChanged();
            if (itemsAdapter.getData().size() == 0)
                itemsAdapter.showEmptyView(getString(ps.intro.MEGASTAROTT.R.string.no_data));
            else
                itemsAdapter.hideEmptyView();
            return;
        }

        // The grid's loader stays up until one of the list observers delivers results and hides
        // it.
        itemsList.showLoading();

        // The query is sent Base64-encoded with a "base64:" prefix; only -1 and -11 search movies,
        // every other section searches series.
        viewModel.loadSearchResults(categoryId == -1 || categoryId == -11 ? "search_movies" : "search_series", "base64:" + Base64.encodeToString(searchField.getText().toString().getBytes(), Base64.DEFAULT),
                categoryId == -1 || categoryId == -11);
    }


    /**
     * Takes an item id, not an index. It clears the selection flag on every grid item, sets it on
     * items whose id matches, and scrolls the last match near the top; with no match nothing is
     * marked and the grid scrolls to its first item. Movie sections cast each item to TMovies and
     * -2/-22 cast to TSeries, so the grid must hold only that type.
     */
    public final void selectItem(int position) {

        int pos = 0;
        for (int i = 0; i < itemsAdapter.getData().size(); i++) {

            if (categoryId == -1) {
                TMovies movies = ((TMovies) itemsAdapter.getData().get(i));
                movies.setSelected(false);
                if (movies.getId() == position) {
                    movies.setSelected(true);
                    pos = i;
                }
            }
            if (categoryId == -11) {
                TMovies movies = ((TMovies) itemsAdapter.getData().get(i));
                movies.setSelected(false);
                if (movies.getId() == position) {
                    movies.setSelected(true);
                    pos = i;
                }
            }
            if (categoryId == -3) {
                TMovies movies = ((TMovies) itemsAdapter.getData().get(i));
                movies.setSelected(false);
                if (movies.getId() == position) {
                    movies.setSelected(true);
                    pos = i;
                }
            }
            if (categoryId == -6) {
                TMovies movies = ((TMovies) itemsAdapter.getData().get(i));
                movies.setSelected(false);
                if (movies.getId() == position) {
                    movies.setSelected(true);
                    pos = i;
                }
            }
            if (categoryId == -5) {
                TMovies movies = ((TMovies) itemsAdapter.getData().get(i));
                movies.setSelected(false);
                if (movies.getId() == position) {
                    movies.setSelected(true);
                    pos = i;
                }
            }
            if (categoryId == -2) {
                TSeries series = ((TSeries) itemsAdapter.getData().get(i));
                series.setSelected(false);
                if (series.getId() == position) {
                    series.setSelected(true);
                    pos = i;
                }
            }
            if (categoryId == -22) {
                TSeries series = ((TSeries) itemsAdapter.getData().get(i));
                series.setSelected(false);
                if (series.getId() == position) {
                    series.setSelected(true);
                    pos = i;
                }
            }

        }

        // Redraws the grid so the changed selection flags appear, then scrolls with the same
        // _20sdp offset the category list uses.
        itemsAdapter.notifyDataSetChanged();

        // Scroll to selected item
        ((GridLayoutManager) itemsList.getmRecyclerView().getLayoutManager()).scrollToPositionWithOffset(pos, (int) getResources().getDimension(ps.intro.MEGASTAROTT.R.dimen._20sdp));


    }

}
