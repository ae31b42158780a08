/*
 * Shows one movie's title, poster, plot, genre and star rating together with its comments, and
 * lets the user mark a favorite, play the movie or post a rated comment. initScreen first runs
 * loadMovieDetails, which creates the view model and registers its observers, and then
 * setupCommentList, which uses that view model to request comments. The movies observer keeps the
 * first result in movie and fills the screen. Posting a comment triggers the response observer,
 * which reloads the comments on success.
 */
package app.comments.ui;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codemybrainsout.ratingdialog.RatingDialog;

import androidx.lifecycle.ViewModelProvider;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.CommentBaseResponce;
import ps.intro.MEGASTAROTT.model.CommentsItem;
import ps.intro.MEGASTAROTT.model.LoginModel;
import ps.intro.MEGASTAROTT.model.TFavorite;
import ps.intro.MEGASTAROTT.model.THistoryMovies;
import ps.intro.MEGASTAROTT.model.TMoviesDetails;
import ps.intro.MEGASTAROTT.modules.Player.VideoActivity_;

import app.core.MainApplication;
import app.device.AppUtils;
import app.base.BaseActivity;
import app.base.LoginPromptDialog;
import app.ui.adapter.ItemAdapter;
import app.util.AlertBuilder;

public class SimpleMovieDetailActivity extends BaseActivity {
  public TextView titleText, plotText, genreText;
  public SimpleDraweeView posterView;
  public RecyclerView commentsRecycler;
  public LinearLayout contentLayout;
  public ProgressBar progressBar;
  public Button primaryButton, secondaryButton, favoriteButton;
  public AppCompatRatingBar ratingBar;
  /**
   * Id of the movie to load; it is used by both requests, so it must be set before initScreen
   * runs.
   */
  public int movieId;
  public CommentViewModel<CommentBaseResponce> viewModel;
  public TMoviesDetails movie;
  /**
   * Stored favorite row, or null when the movie is not a favorite; toggleFavorite uses this to
   * choose between inserting and deleting.
   */
  public TFavorite favorite;
  public ItemAdapter<CommentsItem> commentAdapter;
  public float rating;

  @Override
  public void initScreen() {
    // On API 19 and above, the window may draw beyond the screen decorations.
    if (Build.VERSION.SDK_INT >= 19)
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    AppUtils.loadLoginModel(LoginModel.class);
    loadMovieDetails();
    // This must follow loadMovieDetails, because it calls the view model created there.
    setupCommentList();
  }

  public final void loadMovieDetails() {
    viewModel = new ViewModelProvider(this).get(CommentViewModel.class);
    viewModel.getMovies().observe(this, tMovies -> {
      // Only the first movie of the result is shown; an empty result shows that there is no data.
      if (tMovies.isEmpty()) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, R.string.no_data, Toast.LENGTH_SHORT).show();
        return;
      }
      movie = tMovies.get(0);
      showMovieDetails();
    });
    viewModel.getComments().observe(this, tComments -> {
      // The list is replaced on each delivery, so reloading after a post does not duplicate
      // entries.
      commentAdapter.getData().clear();
      commentAdapter.getData().addAll(tComments);
      commentAdapter.notifyDataSetChanged();
    });
    viewModel.getCommentResponse().observe(this, commentBaseResponce -> {
      // The loader is cleared for every response, including a null one.
      hideLoading();
      if (commentBaseResponce == null) return;
      // Status 100 counts as success: alert type 2 is shown and the comments are fetched again.
      // Any other status shows alert type 1 with the server's message.
      if (commentBaseResponce.getStatus() == 100) {
        AlertBuilder alert = AlertBuilder.create();
        alert.setType(2);
        alert.setMessage(commentBaseResponce.getMessage());
        alert.show();
        viewModel.loadComments("comment_get", "movie", movieId);
      } else {
        AlertBuilder alert = AlertBuilder.create();
        alert.setType(1);
        alert.setMessage(commentBaseResponce.getMessage());
        alert.show();
      }
    });
    contentLayout.setVisibility(View.GONE);
    // The spinner shows only when the loader preference is on, and showMovieDetails hides it once
    // data arrives.
    progressBar.setVisibility(MainApplication.prefs.isShowLoader().get() ? View.VISIBLE : View.GONE);
    viewModel.loadMovies("movies_info", movieId);
  }

  public void toggleFavorite() {
    if (favorite == null) {
      // Type 2 marks a movie favorite, matching the lookup in showMovieDetails.
      favorite = new TFavorite(movie.getId(), movie.getTitle(), movie.getIcon(), movie.getStream(), 2);
      DatabaseHelper.getInstance().getFavoriteDao().insert(favorite);
      favoriteButton.setText(R.string.txt_remove_from_favorites);
      favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);
    } else {
      favoriteButton.setText(R.string.txt_add_favorite);
      DatabaseHelper.getInstance().getFavoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
      favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
      favorite = null;
    }
  }

  public void playMovie() {
    // Each play adds a history row and then starts the player with the movie's own stream. This
    // screen has no quality choice.
    DatabaseHelper.getInstance().getHistoryDao().insert(new THistoryMovies(movie.getId(), movie.getTitle(), 0L, movie.getIcon(), movie.getStream(), -10));
    VideoActivity_.createIntentBuilder(SimpleMovieDetailActivity.this).setMoviesImage(movie.getIcon()).setPlayerKey(movie.getId() + "").setMoviesName(movie.getTitle()).setVideoUrl(movie.getStream()).start();
  }

  public void sendButton() {
    // Without a saved display name, the login prompt is shown instead of the comment dialog.
    if (TextUtils.isEmpty(MainApplication.prefs.getUserDisplayName().get())) {
      new LoginPromptDialog().show(getSupportFragmentManager(), "name");
      return;
    }
    RatingDialog.Builder commentsDialog = new RatingDialog.Builder(this);
    commentsDialog.threshold(6f);
    commentsDialog.title(getResources().getString(R.string.txt_what_do_think_movie));
    commentsDialog.formHint(getResources().getString(R.string.txt_type_comment));
    commentsDialog.ratingBarColor(R.color.colorPrimary);
    commentsDialog.ratingBarBackgroundColor(R.color.colorPrimaryDark);
    commentsDialog.feedbackTextColor(R.color.colorPrimaryDark);
    // The star value is kept in the field because the submit callback receives only the text.
    commentsDialog.onRatingChanged((aFloat, fromUser) -> rating = aFloat);
    commentsDialog.onRatingBarFormSumbit(content -> {
      showLoading("");
      // The rating is truncated to an int when sent, so 4.5 stars becomes 4.
      viewModel.postComment(
          MainApplication.prefs.getUserDisplayName().get(),
          content.trim(),
          "comment_add",
          "movie",
          movie.getId(),
          (int) rating);
    });
    commentsDialog.build().show();
  }

  public final void setupCommentList() {
    commentAdapter = new ItemAdapter<>(R.layout.row_comment);
    commentAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
    commentsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    commentsRecycler.setAdapter(commentAdapter);
    // Comments are requested as soon as the list is ready, while the movie request may still be
    // loading.
    viewModel.loadComments("comment_get", "movie", movieId);
  }

  public final void showMovieDetails() {
    contentLayout.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    titleText.setText(movie.getTitle());
    posterView.setImageURI(movie.getIcon());
    plotText.setText(movie.getPlot());
    // The empty-string concatenation turns a null genre into the text "null" instead of failing.
    genreText.setText("" + movie.getGenre());
    // The movie rating is halved for the star bar, so a rating of 8 shows as 4 stars.
    ratingBar.setRating(movie.getRating() / 2.0f);
    // Unlike the fuller detail screen, the lookup here runs without a null check on the movie id.
    favorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(2, movie.getId());
    if (favorite != null) {
      favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);
      favoriteButton.setText(R.string.txt_remove_from_favorites);
    } else {
      favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
      favoriteButton.setText(R.string.txt_add_favorite);
    }
  }
}
