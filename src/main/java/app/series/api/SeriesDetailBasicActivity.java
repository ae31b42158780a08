/*
 * A simpler series detail screen, with a title, plot, poster, horizontal season list, episodes,
 * comments and a favorite button. setupUi creates the view model and the lists, and the view model
 * fetches the details and the comments. Its observers fill the views, and bindDetails selects the
 * first season so that its episodes show. Favorites and watch history go through the
 * DatabaseHelper DAOs, and a status-100 reply to a posted comment refetches the list.
 * seriesResponse is set only by the details observer, so the favorite, play and season actions
 * depend on details having arrived.
 */
package app.series.api;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter.AnimationType;
import com.codemybrainsout.ratingdialog.RatingDialog;

import java.util.ArrayList;

import app.core.MainApplication;
import app.ui.adapter.ItemAdapter;
import app.util.AlertBuilder;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.CommentBaseResponce;
import ps.intro.MEGASTAROTT.model.CommentsItem;
import ps.intro.MEGASTAROTT.model.EpisodesItem;
import ps.intro.MEGASTAROTT.model.SeasonsItem;
import ps.intro.MEGASTAROTT.model.TFavorite;
import ps.intro.MEGASTAROTT.model.THistoryMovies;
import ps.intro.MEGASTAROTT.model.TSeriesResponse;
import ps.intro.MEGASTAROTT.modules.Player.VideoActivity_;

import app.base.BaseActivity;
import app.base.LoginPromptDialog;
import app.media.client.screens.series.SeriesViewModel;

public class SeriesDetailBasicActivity extends BaseActivity {

    public LinearLayout contentLayout;
    public ProgressBar progressBar;
    public Button favoriteButton;
    public Button trailerButton;
    public SimpleDraweeView posterView;
    public TextView titleText;
    public TextView plotText;
    public RecyclerView seasonList;
    public RecyclerView episodeList;
    public RecyclerView commentList;

    /**
     * Used by the fetches that setupUi starts at once, so it must be set before setupUi; otherwise
     * the requests carry 0.
     */
    public int seriesId;

    public ItemAdapter<EpisodesItem> episodeAdapter;
    /**
     * Non-null after bindDetails finds a favorite row or toggleFavorite inserts one; cleared when
     * toggleFavorite deletes it.
     */
    public TFavorite favorite;

    public ItemAdapter<SeasonsItem> seasonAdapter;
    public TSeriesResponse seriesResponse;

    public SeriesViewModel<CommentBaseResponce> seriesViewModel;
    public ItemAdapter<CommentsItem> commentAdapter;
    /**
     * Last rating picked in the dialog, cast to int on submit, so 4.5 is sent as 4.
     */
    public float commentRating;

    /**
     * setupViewModel must come first: setupCommentList calls fetchComments on seriesViewModel, and
     * detail results fill the season and episode adapters.
     */
    public void setupUi() {
        // FLAG_LAYOUT_NO_LIMITS is applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setupViewModel();
        setupSeasons();
        setupEpisodes();
        setupCommentList();
    }

    public final void setupEpisodes() {
        episodeAdapter = new ItemAdapter<>(R.layout.row_episone_item);
        episodeAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        episodeList.setLayoutManager(new LinearLayoutManager(this));
        episodeList.setAdapter(episodeAdapter);

    }

    /**
     * Horizontal in this screen; bindDetails adds the seasons.
     */
    public final void setupSeasons() {
        seasonAdapter = new ItemAdapter<>(R.layout.row_series_item);
        seasonAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        seasonList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        seasonList.setAdapter(seasonAdapter);

    }


    public final void setupViewModel() {
        seriesViewModel = new ViewModelProvider(this).get(SeriesViewModel.class);
        // Each emission rebinds the views; this screen reads no stream qualities.
        seriesViewModel.getSeriesDetails().observe(this, tSeriesResponse -> {
            seriesResponse = tSeriesResponse;
            bindDetails();
        });


        seriesViewModel.getComments().observe(this, tCommentsItems -> {
            commentAdapter.getData().clear();
            commentAdapter.getData().addAll(tCommentsItems);
            commentAdapter.notifyDataSetChanged();
        });

        // Result of postComment. hideLoading runs before the null check, so the loader from the
        // submit handler ends either way.
        seriesViewModel.getCommentBase().observe(this, responce -> {
            hideLoading();

            if (responce == null)
                return;

            // Status 100 shows an alert of type 2 and refetches comments; any other status shows
            // type 1 with the server's message.
            if (responce.getStatus() == 100) {
                AlertBuilder alert = AlertBuilder.create();
                alert.setType(2);
                alert.setMessage(responce.getMessage());
                alert.show();

                seriesViewModel.fetchComments("comment_get", "series", seriesId);
            } else {
                AlertBuilder alert = AlertBuilder.create();
                alert.setType(1);
                alert.setMessage(responce.getMessage());
                alert.show();
            }
        });

        // Hidden until bindDetails shows it; the loader preference decides whether the progress
        // bar appears meanwhile.
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(MainApplication.prefs.isShowLoader().get() ? View.VISIBLE : View.GONE);

        seriesViewModel.fetchSeriesDetails("series_details", seriesId);

    }

    /**
     * When favorite is null, a type-3 TFavorite is built from the series id, title and icon and
     * inserted. Otherwise the row is deleted by its stored type and item id and the field is
     * cleared. The button text and icon follow.
     */
    public void toggleFavorite() {

        if (favorite == null) {
            favorite = new TFavorite(seriesResponse.getTSeriesInfo().getId(),
                    seriesResponse.getTSeriesInfo().getTitle(),
                    seriesResponse.getTSeriesInfo().getIcon(),
                    "",
                    3);
            DatabaseHelper.getInstance().getFavoriteDao().insert(favorite);

            favoriteButton.setText(R.string.txt_remove_from_favorites);
            // The four arguments are the left, top, right and bottom drawables, with 0 meaning
            // none, so the heart sits to the left of the text.
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);

        } else {
            favoriteButton.setText(R.string.txt_add_favorite);
            DatabaseHelper.getInstance().getFavoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
            favorite = null;
        }
    }


    /**
     * Without a display name it shows LoginPromptDialog and returns. Otherwise the dialog's submit
     * posts the name, the trimmed comment and the last rating.
     */
    public void showCommentDialog() {
        if (TextUtils.isEmpty(MainApplication.prefs.getUserDisplayName().get())) {
            LoginPromptDialog newFragment = new LoginPromptDialog();
            newFragment.show(getSupportFragmentManager(), "name");
            return;
        }
        RatingDialog.Builder builder = new RatingDialog.Builder(this);
        builder.threshold(6.0F);
        builder.title(getResources().getString(R.string.txt_what_do_think_movie));
        builder.formHint(getResources().getString(R.string.txt_type_comment));
        builder.ratingBarColor(R.color.colorPrimary);
        builder.ratingBarBackgroundColor(R.color.colorPrimaryDark);
        builder.feedbackTextColor(R.color.colorPrimaryDark);
        // Keeps only the latest rating; nothing resets it between dialogs.
        builder.onRatingChanged((rating, fromUser) -> commentRating = rating);
        builder.onRatingBarFormSumbit(comment -> {

            // The loader stays up until the comment-base observer calls hideLoading.
            showLoading("");

            seriesViewModel.postComment(MainApplication.prefs.getUserDisplayName().get(),
                    comment.trim(),
                    "comment_add",
                    "series",
                    seriesId,
                    (int) commentRating);
        });

        builder.build().show();
    }

    public final void setupCommentList() {

        commentAdapter = new ItemAdapter<>(R.layout.row_comment);
        commentAdapter.setAnimationWithDefault(AnimationType.AlphaIn);
        // LinearLayout.VERTICAL equals the RecyclerView vertical constant, 1.
        commentList.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        commentList.setAdapter(commentAdapter);

        // Runs after commentAdapter exists, because the comments observer writes into it.
        seriesViewModel.fetchComments("comment_get", "series", seriesId);
    }

    /**
     * Seasons are added to the existing adapter data without clearing it, so a repeated emission
     * adds them again.
     */
    public final void bindDetails() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        titleText.setText(seriesResponse.getTSeriesInfo().getTitle());
        plotText.setText(seriesResponse.getTSeriesInfo().getPlot());
        posterView.setImageURI(seriesResponse.getTSeriesInfo().getIcon());

        // With seasons present, the first is selected so that its episodes fill the list; with
        // none, the episode list stays empty.
        if (seriesResponse.getSeasons().size() != 0) {
            seasonAdapter.getData().addAll(seriesResponse.getSeasons());
            selectSeason(seriesResponse.getSeasons().get(0));
        }


        // Queries type 3, the type toggleFavorite stores, to restore the button state.
        favorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(3, seriesResponse.getTSeriesInfo().getId());
        if (favorite != null) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
        } else {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
            favoriteButton.setText(R.string.txt_add_favorite);
        }


    }


    /**
     * Records a history row with 0L and -20 alongside the series id, title and icon. It then
     * starts the player with the current episodes and the tapped index; the cast requires an
     * ArrayList.
     */
    public void playSeries(int position) {

        DatabaseHelper.getInstance().getHistoryDao().insert(new THistoryMovies(seriesResponse.getTSeriesInfo().getId()
                , seriesResponse.getTSeriesInfo().getTitle()
                , 0L
                , seriesResponse.getTSeriesInfo().getIcon()
                , ""
                , -20
        ));

        VideoActivity_.createIntentBuilder(this)
                .setItemArrayList((ArrayList<EpisodesItem>) episodeAdapter.getData())
                .setItemIndex(position)
                .setMoviesImage(seriesResponse.getTSeriesInfo().getIcon())
                .start();
    }


    /**
     * Selection is by season number, so equal numbers all become selected, and the first selected
     * season supplies the episodes. A number found in no season leaves the episode list unchanged.
     */
    public void selectSeason(SeasonsItem season) {
        for (SeasonsItem seas : seriesResponse.getSeasons()) {
            seas.setSelected(false);
            if (season.getSeasonNum() == seas.getSeasonNum()) {
                seas.setSelected(true);
            }
        }

        seasonAdapter.notifyDataSetChanged();

        for (SeasonsItem item : seriesResponse.getSeasons()) {
            if (item.isSelected()) {
                episodeAdapter.getData().clear();
                episodeAdapter.getData().addAll(item.getEpisodes());
                break;
            }
        }

        episodeAdapter.notifyDataSetChanged();
    }


}
