/*
 * Robolectric tests for the category screen of moviesActivity_. Each test calls the inherited
 * signIn and opens the activity on a tab through open. It then checks the CategoryFragment's two
 * adapters, the last-category ids kept in MainApplication.prefs, the favorites and history rows
 * kept through DatabaseHelper, and search. The tests open tab 1 for movies, 2 for series and 7 for
 * top movies, and titles turns the item adapter into a list of names that can be compared as text.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.MainApplication;
import app.ui.category.CategoryFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;
import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.TCategoryMovies;
import ps.intro.MEGASTAROTT.model.TFavorite;
import ps.intro.MEGASTAROTT.model.THistoryMovies;
import ps.intro.MEGASTAROTT.model.TMovies;
import ps.intro.MEGASTAROTT.model.TSeries;
import ps.intro.MEGASTAROTT.modules.Home.Movies.moviesActivity_;

public class VodTest extends AppTest {
    /**
     * Starts the activity with the tab as the "tab_selected" extra and takes the fragment from
     * R.id.mainContainer. The wait needs more than two categories and at least one item, because
     * callers read categories up to index 2 and the first item, and these may not be loaded yet
     * when setup returns.
     */
    static CategoryFragment open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), moviesActivity_.class).putExtra("tab_selected", tab);
        moviesActivity_ activity = Robolectric.buildActivity(moviesActivity_.class, intent).setup().get();
        CategoryFragment section = (CategoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        waitFor(() -> section.categoriesAdapter.getData().size() > 2 && !section.itemsAdapter.getData().isEmpty());
        return section;
    }

    static List<String> titles(CategoryFragment section) {
        List<String> titles = new ArrayList<>();
        for (Object item : section.itemsAdapter.getData()) {
            // Every item is taken to be a movie or a series, so its name comes from
            // streamDisplayName or title; an item of any other type fails the TSeries cast.
            titles.add(item instanceof TMovies ? ((TMovies) item).getStreamDisplayName() : ((TSeries) item).getTitle());
        }
        return titles;
    }

    @Test
    public void moviesSectionListsCategoriesAndTheFirstCategorysMovies() {
        signIn();
        CategoryFragment section = open(1);

        List<?> categories = section.categoriesAdapter.getData();
        // The categories start with Favorites, then the entry with id -10 (the id the history rows
        // use in a later test), then the loaded categories such as Action.
        assertEquals(section.getString(R.string.txt_favorites), ((TCategoryMovies) categories.get(0)).getCategoryName());
        assertEquals(-10, ((TCategoryMovies) categories.get(1)).getId());
        assertEquals("Action", ((TCategoryMovies) categories.get(2)).getCategoryName());
        assertEquals("[The Last Road, عاصفة الصحراء]", titles(section).toString());
        assertTrue(((TMovies) section.itemsAdapter.getData().get(0)).isSelected());
        // the selected category's row remembers it for the next visit
        assertEquals(11, MainApplication.prefs.getTapMoveLastCategoryId().get().intValue());
    }

    @Test
    public void rememberedCategoryIsReopened() {
        signIn();
        // Storing 12 before open makes the fragment start on that category instead of the first
        // one, so only its single movie is listed.
        MainApplication.prefs.getTapMoveLastCategoryId().put(12);
        assertEquals("[Family Ties]", titles(open(1)).toString());
    }

    @Test
    public void favoritesAndContinueWatchingComeFromTheDatabaseAndHistoryCanBeRemoved() {
        signIn();
        // Favorites are listed under category id -1, and history rows of type -10 under category
        // -10, which are the ids later passed to selectCategory.
        DatabaseHelper.getInstance().getFavoriteDao().insert(new TFavorite(3, "Family Ties", "", "", 2));
        DatabaseHelper.getInstance().getHistoryDao().insert(new THistoryMovies(1, "The Last Road", 0L, "", "", -10));
        CategoryFragment section = open(1);

        section.selectCategory(-1);
        assertEquals("[Family Ties]", titles(section).toString());

        section.selectCategory(-10);
        assertEquals("[The Last Road]", titles(section).toString());
        // The RecyclerView may not have laid out its first row yet, and
        // findViewHolderForAdapterPosition gives null until it has.
        waitFor(() -> section.itemsList.getmRecyclerView().findViewHolderForAdapterPosition(0) != null);
        // A long click on the row opens a SweetAlertDialog. Confirming it must remove the entry
        // both from the history table and from the adapter, as the two asserts check.
        section.itemsList.getmRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.holder).performLongClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(DatabaseHelper.getInstance().getHistoryDao().getAllTHistoryByType(-10).isEmpty());
        assertEquals(0, section.itemsAdapter.getData().size());
    }

    @Test
    public void topMoviesSectionRemembersItsCategoryAndSearchListsMovies() {
        signIn();
        CategoryFragment section = open(7);
        // Tab 7 keeps its own preference key, which holds 13 after opening.
        assertEquals(13, MainApplication.prefs.getTapTOPMoveLastCategoryId().get().intValue()); // remembered like the movies section's
        section.searchField.setText("road");
        // Search results replace the list only after some time, so the test waits for the exact
        // list instead of asserting once.
        waitFor(() -> titles(section).equals(java.util.Collections.singletonList("The Last Road")));
    }

    @Test
    public void seriesSectionListsSeries() {
        signIn();
        CategoryFragment section = open(2);
        assertEquals("Arabic Series", ((TCategoryMovies) section.categoriesAdapter.getData().get(2)).getCategoryName());
        assertEquals("[باب الحارة]", titles(section).toString());
    }
}
