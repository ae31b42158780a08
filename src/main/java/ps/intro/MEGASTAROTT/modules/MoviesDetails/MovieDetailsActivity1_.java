/*
 * Movie detail activity that fills the view fields of MovieDetailActivity and can be started
 * through a chained intent builder that carries the movie id. onCreate installs this activity's
 * notifier and calls init_, which registers the activity, fetches the inflater and application and
 * reads the id. It then runs the parent onCreate, restores the previous notifier and sets the
 * layout. Each setContentView overload fires the notifier, which calls onViewChanged to bind
 * views, attach the play, rate and favorite handlers and then run initScreen. movieId is read from
 * the extras at creation and again on every setIntent.
 */
package ps.intro.MEGASTAROTT.modules.MoviesDetails;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.HashMap;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.app.MainApplication_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.comments.ui.MovieDetailActivity;

public final class MovieDetailsActivity1_ extends MovieDetailActivity implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public MovieDetailsActivity1_() {
        new HashMap<>();
    }

    /**
     * Collects extras into the launch intent; setting supportFragment or fragment decides which
     * host performs the launch in startForResult.
     */
    public static class MovieDetailsIntentBuilder extends ActivityIntentBuilder<MovieDetailsIntentBuilder> {
        public androidx.fragment.app.Fragment supportFragment;
        public Fragment fragment;

        public MovieDetailsIntentBuilder(Context context) {
            super(context, MovieDetailsActivity1_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }

        public MovieDetailsIntentBuilder withMovieId(int iMovieID) {
            // The key "iMovieID" must match the one readMovieId checks, or the activity never sees
            // the id.
            super.extra("iMovieID", iMovieID);
            return this;
        }
    }

    public static MovieDetailsIntentBuilder intentBuilder(Context context) {
        return new MovieDetailsIntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier before init_ makes the registration inside init_
        // attach this activity to its own viewHelper.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is put back after the parent onCreate, so listeners registered
        // later elsewhere do not land on this activity's helper.
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Comes after the restore on purpose: the setContentView overrides notify this.viewHelper
        // directly, so binding still reaches this activity.
        setContentView(R.layout.activity_movie_details1);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.contentLayout = (ConstraintLayout) finder.internalFindViewById(R.id.ll_main);
        this.trailerLayout = (LinearLayout) finder.internalFindViewById(R.id.llPlayTrailer);
        this.progressBar = (ProgressBar) finder.internalFindViewById(R.id.progress_bar);
        this.commentsRecycler = (RecyclerView) finder.internalFindViewById(R.id.rv_comments);
        this.castRecycler = (RecyclerView) finder.internalFindViewById(R.id.rv_cast);
        this.posterView = (SimpleDraweeView) finder.internalFindViewById(R.id.img_movie);
        this.titleText = (TextView) finder.internalFindViewById(R.id.txt_title);
        this.plotText = (TextView) finder.internalFindViewById(R.id.txt_desc);
        this.dateText = (TextView) finder.internalFindViewById(R.id.txt_date);
        this.rateText = (TextView) finder.internalFindViewById(R.id.txt_rate);
        this.durationText = (TextView) finder.internalFindViewById(R.id.txt_duration);
        this.typeText = (TextView) finder.internalFindViewById(R.id.txt_genre);
        this.castText = (TextView) finder.internalFindViewById(R.id.txt_cast);
        this.mpaaText = (TextView) finder.internalFindViewById(R.id.txt_mpaa);
        this.favoriteText = (TextView) finder.internalFindViewById(R.id.tv_favorite);
        this.favoriteIcon = (ImageView) finder.internalFindViewById(R.id.iv_favorite);
        this.qualityGroup = (SegmentedGroup) finder.internalFindViewById(R.id.segmented);
        this.btn480p = (RadioButton) finder.internalFindViewById(R.id.btn_480p);
        this.btn720p = (RadioButton) finder.internalFindViewById(R.id.btn_720p);
        this.btn1080p = (RadioButton) finder.internalFindViewById(R.id.btn_1080p);
        this.btn4k = (RadioButton) finder.internalFindViewById(R.id.btn_4k);
        View view_play = finder.internalFindViewById(R.id.btn_play);
        View view_rate = finder.internalFindViewById(R.id.btn_rate);
        View view_favorite = finder.internalFindViewById(R.id.btn_favorite);
        if (view_play != null) {
            view_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MovieDetailsActivity1_.this.playerButton();
                }
            });
        }
        if (view_rate != null) {
            view_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MovieDetailsActivity1_.this.sendButton();
                }
            });
        }
        if (view_favorite != null) {
            view_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MovieDetailsActivity1_.this.toggleFavorite();
                }
            });
        }
        // Runs only after every field and click handler is assigned, so initScreen can use them;
        // each further setContentView call rebinds the views and runs it again.
        initScreen();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call lets the lookups find views in the layout just set.
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Refreshes movieId when a newer intent replaces the current one.
        readMovieId();
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The string is the system service name for the layout inflater.
        this.inflater = (LayoutInflater) getSystemService("layout_inflater");
        this.application = MainApplication_.getInstance();
        readMovieId();
    }

    public final void readMovieId() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no "iMovieID" key, movieId keeps its previous value; on the first
        // read that is the field's default.
        if (extras_ != null && extras_.containsKey("iMovieID")) {
            this.movieId = extras_.getInt("iMovieID");
        }
    }
}
