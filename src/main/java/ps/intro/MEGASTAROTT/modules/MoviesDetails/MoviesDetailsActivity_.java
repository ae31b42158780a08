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

import r.a.a.c.a;
import app.comments.ui.SimpleMovieDetailActivity;

/**
 * Subclass that binds views and reads the movie id from the launch intent before the base activity
 * uses them.
 */
public final class MoviesDetailsActivity_ extends SimpleMovieDetailActivity implements a, r.a.a.c.b {
    public final r.a.a.c.c viewHelper = new r.a.a.c.c();

    public MoviesDetailsActivity_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T j(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own helper is current only during init_ and the base onCreate; the previous one is
        // restored afterwards.
        r.a.a.c.c previousViewHelper = r.a.a.c.c.c(this.viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        r.a.a.c.c.c(previousViewHelper);
        // Setting the layout triggers view binding through the setContentView override below.
        setContentView(R.layout.activity_movie_details);
    }

    @Override
    public void q(a finder) {
        this.contentLayout = (LinearLayout) finder.j(R.id.ll_main);
        this.progressBar = (ProgressBar) finder.j(R.id.progress_bar);
        this.primaryButton = (Button) finder.j(R.id.btn_play);
        this.secondaryButton = (Button) finder.j(R.id.btn_rate);
        this.favoriteButton = (Button) finder.j(R.id.btn_favorite);
        this.posterView = (SimpleDraweeView) finder.j(R.id.img_poster);
        this.titleText = (TextView) finder.j(R.id.txt_title);
        this.plotText = (TextView) finder.j(R.id.txt_overview);
        this.genreText = (TextView) finder.j(R.id.txt_genre);
        this.commentsRecycler = (RecyclerView) finder.j(R.id.rv_comments);
        this.ratingBar = (AppCompatRatingBar) finder.j(R.id.movie_rating_bar);
        // The buttons are kept as fields, so a null check also covers layouts that omit them.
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
        // Called after all fields and listeners are set.
        initScreen();
    }

    public final void init_(Bundle savedInstanceState) {
        r.a.a.c.c.b(this);
        this.inflater = (LayoutInflater) getSystemService("layout_inflater");
        this.application = MainApplication_.getInstance();
        readMovieId();
    }

    public final void readMovieId() {
        // Missing extras or key leave movieId unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey("iMovieID")) {
            this.movieId = extras_.getInt("iMovieID");
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant rebinds views to the new content.
        this.viewHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHelper.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent updates the id only when it carries one.
        readMovieId();
    }
}
