/*
 * Shows one series' details. setupUi builds the cast, season, episode and comment lists and
 * creates the view model, which fetches the details and the comments. Its observers fill the
 * views: bindDetails writes the text, poster, cast images, seasons and favorite state, and the
 * first episode's streams set the quality buttons. Favorites and watch history go through the
 * DatabaseHelper DAOs. Comments are posted through the view model, and a status-100 reply
 * refetches them. seriesResponse is set by the details observer, so toggleFavorite, playSeries,
 * selectSeason and the trailer tap depend on details having arrived.
 */
package app.series.api;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter.AnimationType;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.MainApplication;
import app.device.AppUtils;
import app.ui.adapter.ItemAdapter;
import app.util.AlertBuilder;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.CommentBaseResponce;
import ps.intro.MEGASTAROTT.model.CommentsItem;
import ps.intro.MEGASTAROTT.model.EpisodesItem;
import ps.intro.MEGASTAROTT.model.SeasonsItem;
import ps.intro.MEGASTAROTT.model.StreamUrl;
import ps.intro.MEGASTAROTT.model.TFavorite;
import ps.intro.MEGASTAROTT.model.THistoryMovies;
import ps.intro.MEGASTAROTT.model.TSeriesResponse;
import ps.intro.MEGASTAROTT.modules.Player.VideoActivity_;

import app.base.BaseActivity;
import app.base.LoginPromptDialog;
import app.media.client.screens.series.SeriesViewModel;

public class SeriesDetailActivity extends BaseActivity {

    /**
     * Simple class name, used as the tag for the cast log lines in bindDetails.
     */
    public String logTag = getClass().getSimpleName();

    public LinearLayout contentLayout;
    public ProgressBar progressBar;
    public ImageView favoriteIcon;
    public TextView favoriteText;
    public LinearLayout buttonLayout;
    public LinearLayout trailerLayout;
    public LinearLayout extraLayout;
    public SimpleDraweeView posterView;
    public TextView titleText;
    public TextView dateText;
    public TextView genreText;
    public TextView ratingText;
    public TextView plotText;
    public TextView castText;
    public RecyclerView castList;
    public RecyclerView seasonList;
    public RecyclerView episodeList;
    public RecyclerView commentList;

    public SegmentedGroup qualityGroup;
    public RadioButton button480p;
    public RadioButton button720p;
    public RadioButton button1080p;
    public RadioButton button4k;
    /**
     * JSON form of the first episode's streams, keyed by quality labels such as "480p". It is null
     * until the details observer sets it, and updateQualityButtons reads it.
     */
    public JSONObject streamJson;

    /**
     * Read by the detail and comment fetches that setupUi starts at once, so it must be set before
     * setupUi runs; otherwise the requests carry the int default of 0.
     */
    public int seriesId;

    public ItemAdapter<EpisodesItem> episodeAdapter;
    /**
     * Loaded in bindDetails and flipped by toggleFavorite; non-null means a favorite row was found
     * or inserted for this series.
     */
    public TFavorite favorite;

    public ItemAdapter<SeasonsItem> seasonAdapter;
    public TSeriesResponse seriesResponse;

    public SeriesViewModel<CommentBaseResponce> seriesViewModel;
    public ItemAdapter<CommentsItem> commentAdapter;
    /**
     * Last rating picked in the comment dialog. It is cast to int on submit, so 3.5 is sent as 3,
     * and it carries over into later dialogs.
     */
    public float commentRating;
    /**
     * Tracks which plot form the tap listener in bindDetails is showing; false means the cut form.
     */
    public boolean plotExpanded = false;
    public ItemAdapter<String> castAdapter;

    /**
     * Order matters: setupViewModel must run before setupCommentList, which calls fetchComments on
     * seriesViewModel, and before any detail result arrives, since bindDetails writes into
     * castAdapter, seasonAdapter and episodeAdapter.
     */
    public void setupUi() {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations; it is set only
        // on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setupCastList();
        setupViewModel();
        setupSeasons();
        setupEpisodes();
        setupCommentList();

        trailerLayout.setOnClickListener(v -> {
            // A null or blank trailer value gives a toast. Otherwise the value is appended to a
            // YouTube short link and opened. This reads seriesResponse, so it needs details to
            // have arrived.
            if (seriesResponse.getTSeriesInfo().getTrailer() == null || seriesResponse.getTSeriesInfo().getTrailer().trim().length() <= 0) {
                Toast.makeText(getApplicationContext(), R.string.trailer_not_available, Toast.LENGTH_SHORT).show();
            } else {
                AppUtils.openUrl(SeriesDetailActivity.this, "https://youtu.be/" + seriesResponse.getTSeriesInfo().getTrailer());
            }
        });
    }

    /**
     * Vertical episode list. selectSeason replaces its data, and playSeries hands that same list
     * to the player.
     */
    public final void setupEpisodes() {
        episodeAdapter = new ItemAdapter<>(R.layout.row_ep_item1);
        episodeAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        episodeList.setLayoutManager(new LinearLayoutManager(this));
        episodeList.setAdapter(episodeAdapter);

    }

    /**
     * Season list, vertical in this screen; bindDetails fills it.
     */
    public final void setupSeasons() {
        seasonAdapter = new ItemAdapter<>(R.layout.row_series_item1);
        seasonAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        seasonList.setLayoutManager(new LinearLayoutManager(this));
        seasonList.setAdapter(seasonAdapter);

    }


    public final void setupViewModel() {
        // Scoped to this activity, so the same view model survives configuration changes, and its
        // LiveData re-delivers the last value to these new observers.
        seriesViewModel = new ViewModelProvider(this).get(SeriesViewModel.class);
        // Runs on every details emission, rebinding the views and recomputing the quality buttons.
        seriesViewModel.getSeriesDetails().observe(this, tSeriesResponse -> {
            seriesResponse = tSeriesResponse;
            bindDetails();

            try {
                // Quality buttons reflect only the first episode of the first season; with no
                // season or episode they are left as they are.
                StreamUrl st = seriesResponse.getSeasons().get(0).getEpisodes().get(0).getStreams();
                // Jackson turns the StreamUrl bean into a JSON string, which org.json then parses
                // so that updateQualityButtons can look qualities up by key name.
                ObjectMapper gson = new ObjectMapper();
                String gsonString = gson.writeValueAsString(st);
                streamJson = new JSONObject(gsonString);
                updateQualityButtons();
            } catch (JsonProcessingException | JSONException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        });


        // Replaces the whole comment list with each emission rather than merging.
        seriesViewModel.getComments().observe(this, tCommentsItems -> {
            commentAdapter.getData().clear();
            commentAdapter.getData().addAll(tCommentsItems);
            commentAdapter.notifyDataSetChanged();
        });

        // Result of postComment. hideLoading runs first, even for a null result, to end the loader
        // started by the dialog's submit handler.
        seriesViewModel.getCommentBase().observe(this, responce -> {
            hideLoading();

            if (responce == null)
                return;

            // Status 100 shows an alert of type 2 and refetches comments so the new one appears;
            // any other status shows type 1 with the server's message.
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

        // Content stays hidden until bindDetails shows it; the progress bar is visible only when
        // the loader preference is on.
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(MainApplication.prefs.isShowLoader().get() ? View.VISIBLE : View.GONE);

        // The result reaches bindDetails through the details observer registered above.
        seriesViewModel.fetchSeriesDetails("series_details", seriesId);

    }

    /**
     * Switches on the favorite field. When it is null, a TFavorite is built from the series id,
     * title and icon with type 3, the same type bindDetails queries, and inserted. Otherwise the
     * row is deleted by its stored type and item id and the field is cleared. The label and icon
     * follow the new state.
     */
    public void toggleFavorite() {

        if (favorite == null) {
            favorite = new TFavorite(seriesResponse.getTSeriesInfo().getId(),
                    seriesResponse.getTSeriesInfo().getTitle(),
                    seriesResponse.getTSeriesInfo().getIcon(),
                    "",
                    3);
            DatabaseHelper.getInstance().getFavoriteDao().insert(favorite);

            favoriteText.setText(R.string.txt_remove_from_favorites);
            favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_24);

        } else {
            favoriteText.setText(R.string.txt_add_favorite);
            DatabaseHelper.getInstance().getFavoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
            favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
            favorite = null;
        }
    }


    /**
     * Without a stored display name it shows LoginPromptDialog and stops. Otherwise it opens a
     * rating dialog whose submit posts the display name, the trimmed comment and the last rating
     * for this series.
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

        builder.onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
            @Override
            public void onRatingSelected(float rating, boolean fromUser) {
                commentRating = rating;
            }
        });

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

    /**
     * Horizontal cast list; bindDetails adds the cast image strings to it.
     */
    public final void setupCastList() {
        castAdapter = new ItemAdapter<>(R.layout.cast_list_item);
        castAdapter.setAnimationWithDefault(AnimationType.AlphaIn);
        castList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        castList.setAdapter(castAdapter);
    }

    public final void setupCommentList() {

        commentAdapter = new ItemAdapter<>(R.layout.row_comment);
        commentAdapter.setAnimationWithDefault(AnimationType.AlphaIn);
        // LinearLayout.VERTICAL has the same value, 1, as the RecyclerView orientation constant,
        // so the list is vertical.
        commentList.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        commentList.setAdapter(commentAdapter);

        // Must follow the adapter's creation, because the comments observer writes into
        // commentAdapter.
        seriesViewModel.fetchComments("comment_get", "series", seriesId);
    }

    /**
     * Runs on each details emission. Seasons and cast images are added to the existing adapter
     * data without clearing it first.
     */
    public final void bindDetails() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        titleText.setText(seriesResponse.getTSeriesInfo().getTitle());
        plotText.setText(seriesResponse.getTSeriesInfo().getPlot());
        dateText.setText("Date: " + seriesResponse.getTSeriesInfo().getReleaseDate());
        genreText.setText("Type: " + seriesResponse.getTSeriesInfo().getGenre());
        ratingText.setText("Rate: " + seriesResponse.getTSeriesInfo().getRating());
        castText.setText("Cast: " + seriesResponse.getTSeriesInfo().getCast());

        posterView.setImageURI(seriesResponse.getTSeriesInfo().getIcon());

        final String plot = seriesResponse.getTSeriesInfo().getPlot();
        // Plots longer than 30 characters once trimmed are cut. For example, a 50-character plot
        // shows its first 30 characters plus " ...more", and each tap toggles between that and the
        // full text. A null plot throws here.
        if (plot.trim().length() > 30) {
            plotText.setText(plot.trim().substring(0,30) + " ...more");
            plotText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (plotExpanded) {
                        plotText.setText(plot.trim().substring(0,30) + " ...more");
                        plotExpanded = false;
                    } else {
                        plotText.setText(plot + " ...less");
                        plotExpanded = true;
                    }
                }
            });
        }else {
            plotText.setText(plot);
        }

        Log.e(logTag, "Cast: " + seriesResponse.getTSeriesInfo().getCast());
        Log.e(logTag, "Cast Images: " + seriesResponse.getTSeriesInfo().getCast_images());
        // Cast images are added only when the list is non-null and non-empty; otherwise the cast
        // list stays as it was.
        if (seriesResponse.getTSeriesInfo().getCast_images() != null &&
                !seriesResponse.getTSeriesInfo().getCast_images().isEmpty()) {
            castAdapter.addData(seriesResponse.getTSeriesInfo().getCast_images());

        }

        // With no seasons, the episode list stays empty. Otherwise the first season is selected,
        // which loads its episodes.
        if (seriesResponse.getSeasons().size() != 0) {
            seasonAdapter.getData().addAll(seriesResponse.getSeasons());
            selectSeason(seriesResponse.getSeasons().get(0));
        }


        // Type 3 matches what toggleFavorite stores, so the label and icon reflect a favorite
        // saved earlier.
        favorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(3, seriesResponse.getTSeriesInfo().getId());
        if (favorite != null) {
            favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_24);
            favoriteText.setText(R.string.txt_remove_from_favorites);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
            favoriteText.setText(R.string.txt_add_favorite);
        }


    }


    /**
     * Inserts a history row with the series id, title and icon, 0L and -20. It then starts the
     * player with the current episode list and the tapped index. The cast requires the adapter's
     * data list to be an ArrayList.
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
     * Matches by season number, not by object, so every season with that number is marked
     * selected. The episodes then come from the first selected season. If a season's number
     * matches none in the list, nothing is selected and the old episodes stay.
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


    /**
     * For each of 480p, 720p, 1080p and 4k, a non-blank entry makes the qualityGroup child at
     * index 0 to 3 clickable, opaque and red. A missing or blank entry leaves it unclickable, 40
     * percent opaque and yellow. The layout must keep that child order. The highest available
     * quality is then checked; for example, streams with only 720p and 1080p check btn_1080p.
     */
    public final void  updateQualityButtons(){

        // Event handler for radio button
        qualityGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.btn_480p:

                    try {
                        streamJson.getString("480p");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.btn_720p:

                    try {
                        streamJson.getString("720p");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_1080p:

                    try {
                        streamJson.getString("1080p");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_4k:

                    try {
                        streamJson.getString("4k");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        });

        try {
            if (streamJson.has("480p") && streamJson.getString("480p").trim().length() !=0) {
                qualityGroup.getChildAt(0).setClickable(true);
                button480p.setTextColor(Color.RED);
                button480p.setFocusable(true);
                qualityGroup.getChildAt(0).setAlpha(1.0f);
            } else {
                qualityGroup.getChildAt(0).setClickable(false);
                qualityGroup.getChildAt(0).setAlpha(0.4f);
                button480p.setTextColor(Color.YELLOW);
            }
            if (streamJson.has("720p") && streamJson.getString("720p").trim().length() != 0) {
                qualityGroup.getChildAt(1).setClickable(true);
                button720p.setTextColor(Color.RED);
                button720p.setFocusable(true);
                qualityGroup.getChildAt(1).setAlpha(1.0f);
            } else {
                qualityGroup.getChildAt(1).setClickable(false);
                qualityGroup.getChildAt(1).setAlpha(0.4f);
                button720p.setTextColor(Color.YELLOW);
            }
            if (streamJson.has("1080p") && streamJson.getString("1080p").trim().length() !=0) {
                qualityGroup.getChildAt(2).setClickable(true);
                button1080p.setTextColor(Color.RED);
                button1080p.setFocusable(true);
                qualityGroup.getChildAt(2).setAlpha(1.0f);
            } else {
                qualityGroup.getChildAt(2).setClickable(false);
                qualityGroup.getChildAt(2).setAlpha(0.4f);
                button1080p.setTextColor(Color.YELLOW);
            }
            if (streamJson.has("4k") && streamJson.getString("4k").trim().length() !=0) {
                qualityGroup.getChildAt(3).setClickable(true);
                button4k.setTextColor(Color.RED);
                button4k.setFocusable(true);
                qualityGroup.getChildAt(3).setAlpha(1.0f);
            } else {
                qualityGroup.getChildAt(3).setClickable(false);
                qualityGroup.getChildAt(3).setAlpha(0.4f);
                button4k.setTextColor(Color.YELLOW);
            }


            //checking the right button to set
            if (streamJson.has("4k") && streamJson.getString("4k").trim().length() > 0){
                qualityGroup.check(R.id.btn_4k);
            } else if (streamJson.has("1080p") && streamJson.getString("1080p").trim().length() > 0) {
                qualityGroup.check(R.id.btn_1080p);
            } else if (streamJson.has("720p") && streamJson.getString("720p").trim().length() > 0) {
                qualityGroup.check(R.id.btn_720p);
            } else if (streamJson.has("480p") && streamJson.getString("480p").trim().length() > 0) {
                qualityGroup.check(R.id.btn_480p);
            }

        } catch (Exception e) {
        }
    }
}
