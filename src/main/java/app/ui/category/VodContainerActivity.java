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
        FragmentTransaction x = getSupportFragmentManager().beginTransaction();
        x.replace(R.id.mainContainer, (Fragment) createFragment(type));
        x.commit();
    }

    public final Object createFragment(int i) {
        if (i == 1) {
            VodListFragment.Builder newBuilder = VodListFragment.newBuilder();
            newBuilder.withType(-1);
            newBuilder.withMovies(true);
            return newBuilder.build();
        } else if (i == 2) {
            VodListFragment.Builder newBuilder2 = VodListFragment.newBuilder();
            newBuilder2.withType(-2);
            newBuilder2.withMovies(false);
            return newBuilder2.build();
        } else if (i == 3) {
            VodListFragment.Builder newBuilder3 = VodListFragment.newBuilder();
            newBuilder3.withType(-3);
            newBuilder3.withMovies(true);
            return newBuilder3.build();
        } else if (i == 4) {
            VodListFragment.Builder newBuilder4 = VodListFragment.newBuilder();
            newBuilder4.withType(-5);
            newBuilder4.withMovies(true);
            return newBuilder4.build();
        } else if (i == 5) {
            VodListFragment.Builder newBuilder5 = VodListFragment.newBuilder();
            newBuilder5.withType(-6);
            newBuilder5.withMovies(true);
            return newBuilder5.build();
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
