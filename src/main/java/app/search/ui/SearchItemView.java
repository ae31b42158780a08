/*
 * Row view for one search result that shows a title and thumbnail for a channel, movie or series.
 * It keeps the bound item so openDetails can open the matching screen. bindItem picks its branch
 * by runtime type, while bindViewModel and attachAdapter hand this view to AdapterBindings.
 */
package app.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.MEGASTAROTT.model.TChannel;
import ps.intro.MEGASTAROTT.model.TMovies;
import ps.intro.MEGASTAROTT.model.TSeries;
import ps.intro.MEGASTAROTT.modules.MoviesDetails.MovieDetailsActivity1_;
import ps.intro.MEGASTAROTT.modules.Player.VideoActivity_;
import ps.intro.MEGASTAROTT.modules.SeriesDetails.SeriesDetailsActivity2_;

import app.core.MainApplication;
import app.ui.adapter.AdapterBindings;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ViewBinder;
import app.base.BaseFragment;

public class SearchItemView extends LinearLayout implements ViewBinder<Object> {
    public SimpleDraweeView thumbnailView;
    public TextView titleView;
    public RatingBar ratingBar;
    public TChannel channel;
    public TMovies movies;
    public TSeries series;

    public SearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {

    }


    @Override
    public void bindViewModel(BaseFragment fragment) {
        AdapterBindings.attachViewModel(this, fragment);
    }

    @Override
    public void bindItem(Object data, int position) {
        // The rating bar is hidden on every bind, though the movie and series branches still set
        // its value.
        ratingBar.setVisibility(View.GONE);
        // The three instanceof checks are independent. Data of none of these types leaves the
        // title and thumbnail unchanged.
        if (data instanceof TChannel) {
            channel = (TChannel) data;
            titleView.setText(channel.getStreamDisplayName());
            thumbnailView.setImageURI(channel.getStreamIcon());
        }

        if (data instanceof TMovies) {
            movies = (TMovies) data;
            titleView.setText(movies.getStreamDisplayName());
            thumbnailView.setImageURI(movies.getStreamIcon());
            // The stored rating is halved for the star scale, so a rating of 7 shows 3.5 stars.
            ratingBar.setRating(movies.getRating() / 2.0f);
        }
        if (data instanceof TSeries) {
            series = (TSeries) data;
            titleView.setText(series.getTitle());
            thumbnailView.setImageURI(series.getIcon());
            ratingBar.setRating(series.getRating() / 2.0f);

        }
    }

    @Override
    public void attachAdapter(ItemAdapter itemAdapter) {
        AdapterBindings.attachAdapter(this, itemAdapter);

    }

    /**
     * Checks each remembered item in turn and starts the matching screen: series details by id,
     * movie details by id, or the player in live mode for a channel.
     */
    public void openDetails() {

        if (series != null) {
            SeriesDetailsActivity2_.intentBuilder(getContext())
                    .setSeriesDetailsId(series.getId())
                    .start();
        }
        if (movies != null) {


            MovieDetailsActivity1_.intentBuilder(getContext())
                    .withMovieId(movies.getId())
                    .start();
        }

        if (channel != null) {
            // The channel's id, category and stream address are written to preferences before
            // launch, because the intent itself carries only the live flag.
            MainApplication.prefs.getTapLiveLastItemId().put(channel.getId());
            MainApplication.prefs.getTapLiveLastCategoryId().put(channel.getCategoryId());
            MainApplication.prefs.getLiveLastItemUri().put(channel.getStream());
            VideoActivity_.createIntentBuilder(getContext())
                    .setLive(true)
                    .start();
        }
    }
}
