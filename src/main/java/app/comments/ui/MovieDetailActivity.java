/*
 * Shows one movie's details, its comment list and a stream-quality picker, and lets the user mark
 * a favorite, play the movie and post a rated comment. initScreen builds the cast list, registers
 * the view-model observers, then builds the comment list, which needs the view model created in
 * loadMovieDetails. The movies observer keeps the first result in movie and turns its stream links
 * into streamLinks. The quality picker writes selectedStream, and playerButton reads it. Posting a
 * comment triggers the response observer, which reloads comments on success. The favorite state
 * lives in the favorite field and in the local favorites table.
 */
package app.comments.ui;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codemybrainsout.ratingdialog.RatingDialog;

import androidx.lifecycle.ViewModelProvider;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.json.JSONException;
import org.json.JSONObject;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.CommentBaseResponce;
import ps.intro.MEGASTAROTT.model.CommentsItem;
import ps.intro.MEGASTAROTT.model.LoginModel;
import ps.intro.MEGASTAROTT.model.StreamUrl;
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

public class MovieDetailActivity extends BaseActivity {
  public TextView titleText, plotText, durationText, dateText, castText, typeText, favoriteText, rateText, mpaaText;
  public SimpleDraweeView posterView;
  public ImageView favoriteIcon;
  public LinearLayout trailerLayout;
  public RecyclerView commentsRecycler;
  public ConstraintLayout contentLayout;
  public RecyclerView castRecycler;
  public ProgressBar progressBar;
  public SegmentedGroup qualityGroup;
  public RadioButton btn480p, btn720p, btn1080p, btn4k;
  /**
   * Id of the movie to load; it is passed to the movie and comment requests, so it must be set
   * before initScreen runs.
   */
  public int movieId;
  public String tag = this.getClass().getSimpleName();
  public CommentViewModel<CommentBaseResponce> viewModel;
  public TMoviesDetails movie;
  /**
   * Stored favorite row for this movie, or null when it is not a favorite; toggleFavorite uses
   * null to decide whether to insert or delete.
   */
  public TFavorite favorite;
  /**
   * Stream links keyed by quality name ("480p", "720p", "1080p", "4k"), built from the movie's
   * StreamUrl; it stays null until a movie arrives.
   */
  public JSONObject streamLinks;
  /**
   * Link of the checked quality; while it is null, playback falls back to the movie's own stream.
   */
  public String selectedStream;
  public ItemAdapter<CommentsItem> commentAdapter;
  public ItemAdapter<String> castAdapter;
  /**
   * Last star value from the rating dialog; sendButton's submit step truncates it to an int.
   */
  public float rating;
  /**
   * Tracks whether the long plot is shown in full, so each tap on the plot text switches between
   * the short and full text.
   */
  public boolean plotExpanded = false;

  @Override
  public void initScreen() {
    // On API 19 and above, the window is allowed to extend past the screen decorations.
    if (Build.VERSION.SDK_INT >= 19)
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    AppUtils.loadLoginModel(LoginModel.class);
    // The cast adapter must exist before any movie result reaches showMovieDetails, and
    // loadMovieDetails must create the view model before setupCommentList asks it for comments.
    setupCastList();
    loadMovieDetails();
    setupCommentList();
    trailerLayout.setOnClickListener(v -> {
      // A blank or null trailer id shows a toast; otherwise the trimmed check passes and the
      // untrimmed id is appended to a fixed URL prefix and opened.
      if (movie.getTrailer() != null && movie.getTrailer().trim().length() > 0) {
        app.device.AppUtils.openUrl(MovieDetailActivity.this, "https://youtu.be/" + movie.getTrailer());
      } else {
        Toast.makeText(getApplicationContext(), R.string.trailer_not_available, Toast.LENGTH_SHORT).show();
      }
    });
  }

  public final void loadMovieDetails() {
    // The view model is scoped to this activity, so its LiveData and pending requests are kept
    // while the activity exists.
    viewModel = new ViewModelProvider(this).get(CommentViewModel.class);
    viewModel.getMovies().observe(this, tMovies -> {
      // Only the first movie of the result is used; an empty result shows that there is no data.
      if (tMovies.isEmpty()) {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, R.string.no_data, Toast.LENGTH_SHORT).show();
        return;
      }
      movie = tMovies.get(0);
      Log.e(tag, "tMovies: " + movieId + " => " + movie.getTitle());
      showMovieDetails();
      try {
        StreamUrl stream = movie.getStreamUrl();
        // The StreamUrl object is serialized with Jackson and parsed back as an org.json object,
        // so setupQualitySelector can look up each quality by its key name. If either step fails,
        // the trace is printed and the picker is left unset.
        ObjectMapper gson = new ObjectMapper();
        String streamUrl = gson.writeValueAsString(stream);
        streamLinks = new JSONObject(streamUrl);
        setupQualitySelector();
      } catch (JsonProcessingException | JSONException e) {
        e.printStackTrace();
      }
    });
    viewModel.getComments().observe(this, tComments -> {
      // Each delivery replaces the whole list instead of appending, so a reload after posting does
      // not duplicate comments.
      commentAdapter.getData().clear();
      commentAdapter.getData().addAll(tComments);
      commentAdapter.notifyDataSetChanged();
    });
    viewModel.getCommentResponse().observe(this, commentBaseResponce -> {
      // The loader is hidden before the null check, so it is also cleared when the response is
      // null.
      hideLoading();
      if (commentBaseResponce == null) return;
      // Status 100 is treated as success: the message is shown with alert type 2 and the comments
      // are fetched again, so the new comment appears. Any other status shows the message with
      // type 1.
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
    // The content stays hidden until showMovieDetails runs. The spinner appears only when the
    // saved loader preference is on.
    contentLayout.setVisibility(View.GONE);
    progressBar.setVisibility(MainApplication.prefs.isShowLoader().get() ? View.VISIBLE : View.GONE);
    viewModel.loadMovies("movies_info", movieId);
  }

  public void toggleFavorite() {
    // Favorites are stored with type 2 for movies, and showMovieDetails uses the same type for its
    // lookup. The icon and label change together with the table row.
    if (favorite == null) {
      favorite = new TFavorite(movie.getId(), movie.getTitle(), movie.getIcon(), movie.getStream(), 2);
      DatabaseHelper.getInstance().getFavoriteDao().insert(favorite);
      favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_24);
      favoriteText.setText(R.string.txt_remove_from_favorites);
    } else {
      favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
      favoriteText.setText(R.string.txt_add_favorite);
      DatabaseHelper.getInstance().getFavoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
      favorite = null;
    }
  }

  public void playerButton() {
    // A history row is written before playback starts, each time Play is pressed.
    DatabaseHelper.getInstance().getHistoryDao().insert(new THistoryMovies(movie.getId(), movie.getTitle(), 0L, movie.getIcon(), movie.getStream(), -10));
    VideoActivity_.createIntentBuilder(MovieDetailActivity.this).setMoviesImage(movie.getIcon()).setPlayerKey(movie.getId() + "").setMoviesName(movie.getTitle())
        .setVideoUrl(selectedStream != null ? AppUtils.buildStreamUrl(selectedStream) : movie.getStream()).start();
  }

  public void sendButton() {
    // Commenting needs a display name; without one, only the login prompt is shown.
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
    commentsDialog.onRatingChanged((aFloat, fromUser) -> this.rating = aFloat);
    commentsDialog.onRatingBarFormSumbit(content -> {
      showLoading("");
      // The rating is cast to int, so 3.5 stars is sent as 3. If the user never touches the stars,
      // the previous value of the rating field is sent.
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

  public final void setupCastList() {
    // The cast list scrolls horizontally; it stays empty until showMovieDetails adds the cast
    // images.
    castAdapter = new ItemAdapter<>(R.layout.cast_list_item);
    castAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
    castRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    castRecycler.setAdapter(castAdapter);
  }

  public final void setupCommentList() {
    commentAdapter = new ItemAdapter<>(R.layout.row_comment);
    commentAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
    commentsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    commentsRecycler.setAdapter(commentAdapter);
    // This request needs the view model, so this method must run after loadMovieDetails.
    viewModel.loadComments("comment_get", "movie", movieId);
  }

  public final void showMovieDetails() {
    contentLayout.setVisibility(View.VISIBLE);
    // This overrides the loader setting from loadMovieDetails, so the spinner is always hidden
    // once data is shown.
    progressBar.setVisibility(View.GONE);
    titleText.setText(movie.getTitle());
    posterView.setImageURI(movie.getIcon());
    plotText.setText(movie.getPlot());
    castText.setText("Cast: " + movie.getCast());
    dateText.setText("Date: " + movie.getReleaseDate());
    typeText.setText("Type: " + movie.getGenre());
    durationText.setText("Duration: " + movie.getDuration());
    rateText.setText("Rate: " + movie.getRating());
    mpaaText.setText(" | " + movie.getMPAA());

    // read more for plot
    String fullPlot = movie.getPlot();
    // Plots longer than 30 characters after trimming start collapsed. For example, a 45-character
    // plot shows its first 30 characters plus " ...more", and a tap shows the full untrimmed text
    // plus " ...less". Shorter plots get no tap handler.
    if (fullPlot.trim().length() > 30) {
      plotText.setText(fullPlot.trim().substring(0, 30) + " ...more");
      plotText.setOnClickListener(v -> {
        if (plotExpanded) {
          plotText.setText(fullPlot.trim().substring(0, 30) + " ...more");
          plotExpanded = false;
        } else {
          plotText.setText(fullPlot + " ...less");
          plotExpanded = true;
        }
      });
    } else plotText.setText(fullPlot);

    Log.e(tag, "Cast: " + movie.getCast());
    Log.e(tag, "Cast Images: " + movie.getCast_images());

    // addData appends, so each movie delivery adds its cast images to those already in the list.
    if (movie.getCast_images() != null && !movie.getCast_images().isEmpty())
      castAdapter.addData(movie.getCast_images());
    // The favorite lookup runs only when the movie has an id; with a null id, the favorite field
    // keeps its previous value.
    if (movie.getId() != null)
      favorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(2, movie.getId());
    if (favorite != null) {
      favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_24);
      favoriteText.setText(R.string.txt_remove_from_favorites);
    } else {
      favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
      favoriteText.setText(R.string.txt_add_favorite);
    }
  }

  public final void setupQualitySelector() {
    // selecting a quality keeps its link for Play
    qualityGroup.setOnCheckedChangeListener((group, checkedId) -> {
      try {
        // Checking a quality with no key in streamLinks throws inside getString. The exception is
        // printed, and selectedStream keeps its old value.
        switch (checkedId) {
          case R.id.btn_480p:
            selectedStream = streamLinks.getString("480p");
            break;
          case R.id.btn_720p:
            selectedStream = streamLinks.getString("720p");
            break;
          case R.id.btn_1080p:
            selectedStream = streamLinks.getString("1080p");
            break;
          case R.id.btn_4k:
            selectedStream = streamLinks.getString("4k");
            break;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    });
    try {
      // Group children 0 to 3 are expected in the order 480p, 720p, 1080p, 4k. A quality with a
      // blank or missing link is dimmed to 40% opacity and made unclickable.
      if (streamLinks.has("480p") && streamLinks.getString("480p").trim().length() != 0) {
        qualityGroup.getChildAt(0).setClickable(true);
        btn480p.setTextColor(Color.RED);
        btn480p.setFocusable(true);
        qualityGroup.getChildAt(0).setAlpha(1);
      } else {
        qualityGroup.getChildAt(0).setClickable(false);
        qualityGroup.getChildAt(0).setAlpha(0.4f);
        btn480p.setTextColor(Color.YELLOW);
      }
      if (streamLinks.has("720p") && streamLinks.getString("720p").trim().length() != 0) {
        qualityGroup.getChildAt(1).setClickable(true);
        btn720p.setTextColor(Color.RED);
        btn720p.setFocusable(true);
        qualityGroup.getChildAt(1).setAlpha(1);
      } else {
        qualityGroup.getChildAt(1).setClickable(false);
        qualityGroup.getChildAt(1).setAlpha(0.4f);
        btn720p.setTextColor(Color.YELLOW);
      }
      if (streamLinks.has("1080p") && streamLinks.getString("1080p").trim().length() != 0) {
        qualityGroup.getChildAt(2).setClickable(true);
        btn1080p.setTextColor(Color.RED);
        btn1080p.setFocusable(true);
        qualityGroup.getChildAt(2).setAlpha(1);
      } else {
        qualityGroup.getChildAt(2).setClickable(false);
        qualityGroup.getChildAt(2).setAlpha(0.4f);
        btn1080p.setTextColor(Color.YELLOW);
      }
      if (streamLinks.has("4k") && streamLinks.getString("4k").trim().length() != 0) {
        qualityGroup.getChildAt(3).setClickable(true);
        btn4k.setTextColor(Color.RED);
        btn4k.setFocusable(true);
        qualityGroup.getChildAt(3).setAlpha(1);
      } else {
        qualityGroup.getChildAt(3).setClickable(false);
        qualityGroup.getChildAt(3).setAlpha(0.4f);
        btn4k.setTextColor(Color.YELLOW);
      }
      // The highest available quality is checked by default, from 4k down to 480p. For example,
      // with only 720p and 480p present, 720p is checked. If no link is present, nothing is
      // checked and Play uses the plain stream.
      if (streamLinks.has("4k") && streamLinks.getString("4k").trim().length() > 0)
        qualityGroup.check(R.id.btn_4k);
      else if (streamLinks.has("1080p") && streamLinks.getString("1080p").trim().length() > 0)
        qualityGroup.check(R.id.btn_1080p);
      else if (streamLinks.has("720p") && streamLinks.getString("720p").trim().length() > 0)
        qualityGroup.check(R.id.btn_720p);
      else if (streamLinks.has("480p") && streamLinks.getString("480p").trim().length() > 0)
        qualityGroup.check(R.id.btn_480p);
    } catch (Exception ignored) {
    }
  }
}
