/*
 * Renders one trend, movie or series as a title, poster and star rating, and opens the matching
 * details screen for it. bindItem stores the item in the field of its type and fills the views.
 * openDetails then reads those fields to decide which details activity to start, passing the
 * item's id. Adapter and view-model wiring is handed to AdapterBindings.
 */
package app.home.trends;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.MEGASTAROTT.model.TMovies;
import ps.intro.MEGASTAROTT.model.TSeries;
import ps.intro.MEGASTAROTT.model.TTrend;
import ps.intro.MEGASTAROTT.modules.MoviesDetails.MovieDetailsActivity1_;
import ps.intro.MEGASTAROTT.modules.SeriesDetails.SeriesDetailsActivity2_;

import app.ui.adapter.AdapterBindings;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ViewBinder;
import app.base.BaseFragment;

public class HomeItemView extends LinearLayout implements ViewBinder<Object> {
    /**
     * Last bound item of each type. openDetails starts a details screen for each non-null one, and
     * for a trend only when its type matches.
     */
    public TTrend trend;
    public TMovies movie;
    public TSeries series;

    public TextView titleView;
    public SimpleDraweeView posterView;
    public RatingBar ratingBar;

    public HomeItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    @Override
    public void bindViewModel(BaseFragment viewModel) {
        AdapterBindings.attachViewModel(this, viewModel);
    }

    @Override
    public void bindItem(Object item, int position) {
        // The three type checks are independent; an item of none of these types leaves the views
        // unchanged.
        if (item instanceof TTrend) {
            trend = (TTrend) item;
            titleView.setText(trend.getTitle());
            posterView.setImageURI(trend.getIcon());
            ratingBar.setRating(trend.getRatting());
        }
        if (item instanceof TMovies) {
            movie = (TMovies) item;
            titleView.setText(movie.getStreamDisplayName());
            posterView.setImageURI(movie.getStreamIcon());
            // Movie and series ratings are halved before display, so a rating of 7 shows as 3.5,
            // while trend ratings go to the bar unscaled.
            ratingBar.setRating(movie.getRating() / 2.0F);
        }
        if (item instanceof TSeries) {
            series = (TSeries) item;
            titleView.setText(series.getTitle());
            posterView.setImageURI(series.getIcon());
            ratingBar.setRating(series.getRating() / 2.0F);
        }

    }


    @Override
    public void attachAdapter(ItemAdapter adapter) {
        AdapterBindings.attachAdapter(this, adapter);
    }

    public final void initViews() {
        // Nothing here
    }


    public void openDetails() {
        if (series != null)
            SeriesDetailsActivity2_.intentBuilder(getContext()).setSeriesDetailsId(series.getId()).start();
        if (movie != null)
            MovieDetailsActivity1_.intentBuilder(getContext()).withMovieId(movie.getId()).start();
        // A trend's type string is compared case-insensitively with the movie and series
        // constants, so a trend of any other type opens nothing.
        if (trend != null && trend.getType().equalsIgnoreCase(TTrend.TREND_TYPE_MOVIE))
            MovieDetailsActivity1_.intentBuilder(getContext()).withMovieId(trend.getId()).start();
        if (trend != null && trend.getType().equalsIgnoreCase(TTrend.TREND_TYPE_SERIES))
            SeriesDetailsActivity2_.intentBuilder(getContext()).setSeriesDetailsId(trend.getId()).start();
    }

}
