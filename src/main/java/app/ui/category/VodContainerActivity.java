/*
 * Hosts one content fragment picked by the type field. showContent sets FLAG_LAYOUT_NO_LIMITS on
 * the window, then replaces mainContainer with the fragment that createFragment builds. Types 1 to
 * 9 map to a list fragment with a fixed category id and movies flag, except 6, which gives the
 * search wrapper. Any other value falls back to the home fragment. type has to be set before
 * showContent is called.
 */
package app.ui.category;

import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import ps.intro.MEGASTAROTT.R;

import app.search.ui.SearchFragmentWrapper;
import app.home.trends.HomeFragment;
import app.base.BaseActivity;

public class VodContainerActivity extends BaseActivity {

    public int type;

    public void showContent() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mainContainer, (Fragment) createFragment(type));
        transaction.commit();
    }

    public final Object createFragment(int i) {
        // For example, type 2 builds a list with type -2 and movies false, and type 8 builds one
        // with -22 and false.
        if (i == 1) {
            return VodListFragment.newBuilder().withType(-1).withMovies(true).build();
        } else if (i == 2) {
            return VodListFragment.newBuilder().withType(-2).withMovies(false).build();
        } else if (i == 3) {
            return VodListFragment.newBuilder().withType(-3).withMovies(true).build();
        } else if (i == 4) {
            return VodListFragment.newBuilder().withType(-5).withMovies(true).build();
        } else if (i == 5) {
            return VodListFragment.newBuilder().withType(-6).withMovies(true).build();
        } else if (i == 6) {
            return SearchFragmentWrapper.builder().build();
        } else if (i == 7) {
            return VodListFragment.newBuilder().withType(-11).withMovies(true).build();
        } else if (i == 8) {
            return VodListFragment.newBuilder().withType(-22).withMovies(false).build();
        } else if (i == 9) {
            return VodListFragment.newBuilder().withType(-7).withMovies(false).build();
        } else {
            return HomeFragment.newBuilder().build();
        }
    }
}
