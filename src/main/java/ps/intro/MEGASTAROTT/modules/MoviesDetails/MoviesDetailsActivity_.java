/*
 * Activity that binds SimpleMovieDetailActivity's views and reads the movie id from the launching
 * intent. onCreate installs this activity's notifier and calls init_, which registers the
 * activity, fetches the inflater and application and reads the id. It then runs the parent
 * onCreate, restores the previous notifier and sets the layout, whose setContentView override
 * fires onViewChanged. That callback assigns the views, attaches the play, rate and favorite
 * clicks and ends with initScreen.
 */
package ps.intro.MEGASTAROTT.modules.MoviesDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.app.MainApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.comments.ui.SimpleMovieDetailActivity;

public final class MoviesDetailsActivity_ extends SimpleMovieDetailActivity implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public MoviesDetailsActivity_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede init_ so the listener registration there goes to this activity's own
        // viewHelper rather than whichever notifier was active.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Placed after the notifier is restored; binding still happens because setContentView
        // notifies this.viewHelper itself.
        setContentView(R.layout.activity_movie_details);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.contentLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_main);
        this.progressBar = (ProgressBar) finder.internalFindViewById(R.id.progress_bar);
        // The three button fields are assigned before their null checks, so the parent class sees
        // null for any button missing from the layout.
        this.primaryButton = (Button) finder.internalFindViewById(R.id.btn_play);
        this.secondaryButton = (Button) finder.internalFindViewById(R.id.btn_rate);
        this.favoriteButton = (Button) finder.internalFindViewById(R.id.btn_favorite);
        this.posterView = (SimpleDraweeView) finder.internalFindViewById(R.id.img_poster);
        this.titleText = (TextView) finder.internalFindViewById(R.id.txt_title);
        this.plotText = (TextView) finder.internalFindViewById(R.id.txt_overview);
        this.genreText = (TextView) finder.internalFindViewById(R.id.txt_genre);
        this.commentsRecycler = (RecyclerView) finder.internalFindViewById(R.id.rv_comments);
        this.ratingBar = (AppCompatRatingBar) finder.internalFindViewById(R.id.movie_rating_bar);
        if (this.primaryButton != null) {
            this.primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoviesDetailsActivity_.this.playMovie();
                }
            });
        }
        if (this.secondaryButton != null) {
            this.secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoviesDetailsActivity_.this.sendButton();
                }
            });
        }
        if (this.favoriteButton != null) {
            this.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MoviesDetailsActivity_.this.toggleFavorite();
                }
            });
        }
        // Called last so every view field and click handler is already in place; another
        // setContentView call rebinds everything and calls it again.
        initScreen();
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.inflater = (LayoutInflater) getSystemService("layout_inflater");
        this.application = MainApplication_.getInstance();
        readMovieId();
    }

    public final void readMovieId() {
        Bundle extras_ = getIntent().getExtras();
        // Missing extras or a missing "iMovieID" key leave movieId unchanged, which on the first
        // read is its default value.
        if (extras_ != null && extras_.containsKey("iMovieID")) {
            this.movieId = extras_.getInt("iMovieID");
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps movieId in step with an intent set after creation.
        readMovieId();
    }
}
