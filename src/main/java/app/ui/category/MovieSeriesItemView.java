/*
 * Shows one movie or series tile and lets the user open its details or remove it from a list.
 * bindItem accepts a TMovies or a TSeries and fills the title, poster and rating from it. It
 * mirrors the model's selected flag as focus, and attaches a key listener that records the item's
 * id for the host's list type. openDetails and confirmRemove act on whatever models the last binds
 * left in movie and series. Both need bindViewModel to have set host first.
 */
package app.ui.category;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.TMovies;
import ps.intro.MEGASTAROTT.model.TSeries;
import ps.intro.MEGASTAROTT.modules.MoviesDetails.MovieDetailsActivity1_;
import ps.intro.MEGASTAROTT.modules.SeriesDetails.SeriesDetailsActivity2_;

import app.core.MainApplication;
import app.ui.adapter.ViewBinder;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.AdapterBindings;
import app.base.BaseFragment;
import app.util.AlertBuilder;

public class MovieSeriesItemView extends LinearLayout implements ViewBinder<Object> {

    public TMovies movie;
    public TSeries series;
    public SimpleDraweeView posterView;
    public RatingBar ratingBar;
    public LinearLayout itemLayout;
    public TextView titleView;
    public CategoryFragment host;

    public MovieSeriesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {

    }

    @Override
    public void bindViewModel(BaseFragment fragment) {
        host = (CategoryFragment) fragment;
    }

    @Override
    public void bindItem(Object data, int position) {
        if (data instanceof TMovies) {
            movie = (TMovies) data;
            titleView.setText(movie.getStreamDisplayName());
            posterView.setImageURI(movie.getStreamIcon());
            // The model rating is halved for the bar, so a rating of 7 shows as 3.5.
            ratingBar.setRating(movie.getRating() / 2.0F);
            itemLayout.clearFocus();
            itemLayout.setSelected(false);
            if (movie.isSelected()) {
                itemLayout.requestFocus();
                itemLayout.setSelected(true);
            }
        }

        // This is a separate check rather than an else. Each field is assigned only when its own
        // type arrives, so the other field keeps whatever an earlier bind stored there.
        if (data instanceof TSeries) {
            series = (TSeries) data;
            titleView.setText(series.getTitle());
            posterView.setImageURI(series.getIcon());
            ratingBar.setRating(series.getRating() / 2.0F);
            itemLayout.clearFocus();
            itemLayout.setSelected(false);
            if (series.isSelected()) {
                itemLayout.requestFocus();
                itemLayout.setSelected(true);
            }
        }
        // Remember the last focused item for the current list type
        itemLayout.setOnKeyListener((v, keyCode, event) -> {
            // The listener runs on every key event for the row and returns false, so the key still
            // gets its normal handling. Host id -1 stores the movie id under getTapMoveLastItemId,
            // -3 the movie id under getTapKidsLastItemId, and -2 the series id under
            // getTapSeriesLastItemId. Other ids store nothing.
            if (host.categoryId == -1) {
                MainApplication.prefs.getTapMoveLastItemId().put(movie.getId());
            }
            if (host.categoryId == -3) {
                MainApplication.prefs.getTapKidsLastItemId().put(movie.getId());
            }
            if (host.categoryId == -2) {
                MainApplication.prefs.getTapSeriesLastItemId().put(series.getId());
            }
            return false;
        });
    }

    @Override
    public void attachAdapter(ItemAdapter itemAdapter) {
        AdapterBindings.attachAdapter(this, itemAdapter);
    }


    public void openDetails() {

        // The two checks are independent, and each non-null model starts its own details screen
        // with its id.
        if (movie != null) {

            MovieDetailsActivity1_.intentBuilder(getContext())
                    .withMovieId(movie
                            .getId()
                    )
                    .start();
        }
        if (series != null) {
            SeriesDetailsActivity2_.intentBuilder(getContext())
                    .setSeriesDetailsId(series
                            .getId()
                    )
                    .start();
        }


    }

    public void confirmRemove() {
        int selectedId = host.selectedId;
        // Removal is offered only while the host's selectedId is -10 or -20; any other list
        // returns without showing a dialog.
        if (selectedId != -10 && selectedId != -20) {
            return;
        }
        final AlertBuilder alertDialogHelper = AlertBuilder.create();
        alertDialogHelper.setTitle("Delete from the list");
        alertDialogHelper.setMessage("Do you want to remove it from the list?");
        alertDialogHelper.setConfirmText("yes");
        alertDialogHelper.setCancelText("no");
        alertDialogHelper.setType(3);
        alertDialogHelper.setConfirmAction(new Runnable() {
            @Override
            public void run() {
                // On confirm, the history row is deleted under type -10 for a movie or -20 for a
                // series. The host then reselects its current selectedId so the list is loaded
                // again without the removed item.
                if (movie != null) {
                    DatabaseHelper.getInstance().getHistoryDao().DeleteTHistoryByTypeAndItemId(-10, movie.getId());
                }
                if (series != null) {
                    DatabaseHelper.getInstance().getHistoryDao().DeleteTHistoryByTypeAndItemId(-20, series.getId());
                }
                host.selectCategory(host.selectedId);
            }
        });
        alertDialogHelper.setCancelAction(new Runnable() {
            @Override
            public void run() {

            }
        });
        alertDialogHelper.setCancelable(false);
        alertDialogHelper.show();


    }


}
