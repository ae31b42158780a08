/*
 * Shows a simpler series detail screen using layout activity_series_details, with season, episode
 * and comment lists, a poster, a title and an overview. It takes its series id from the
 * "iSeriesDetailsId" extra. onCreate makes viewNotifier current, calls init to register this
 * activity and read extras, runs super.onCreate and restores the notifier, then sets the content
 * view. That call fires the notifier, and onViewChanged assigns the fields, hooks up the two
 * buttons and calls setupUi.
 */
package ps.intro.MEGASTAROTT.modules.SeriesDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.app.MainApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.series.api.SeriesDetailBasicActivity;

public final class SeriesDetailsActivity_ extends SeriesDetailBasicActivity
        implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public SeriesDetailsActivity_() {
        new HashMap<Class<?>, Object>();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init's registration land on viewNotifier, and the notifier that was
        // current before is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Running init first gives the base class seriesId, inflater and application during its
        // own onCreate.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view triggers onViewChanged through the overridden setContentView, binding all
        // fields.
        setContentView(R.layout.activity_series_details);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        contentLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_main);
        favoriteButton = (Button) finder.internalFindViewById(R.id.btn_favorite);
        // trailerButton holds the btn_rate view, and its click opens the comment dialog below.
        trailerButton = (Button) finder.internalFindViewById(R.id.btn_rate);
        posterView = (SimpleDraweeView) finder.internalFindViewById(R.id.img_poster);
        titleText = (TextView) finder.internalFindViewById(R.id.txt_title);
        plotText = (TextView) finder.internalFindViewById(R.id.txt_overview);
        seasonList = (RecyclerView) finder.internalFindViewById(R.id.rv_seasons);
        episodeList = (RecyclerView) finder.internalFindViewById(R.id.rv_episodes);
        commentList = (RecyclerView) finder.internalFindViewById(R.id.rv_comments);
        progressBar = (ProgressBar) finder.internalFindViewById(R.id.progress_bar);
        // A listener is attached only when the id exists in the layout.
        if (trailerButton != null) {
            trailerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCommentDialog();
                }
            });
        }
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFavorite();
                }
            });
        }
        // Runs after all lookups, so setupUi sees every assigned field. It repeats whenever a
        // setContentView overload fires the notifier again.
        setupUi();
    }

    /**
     * Notifying after the super call lets onViewChanged find views in the newly set hierarchy.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent is re-read so seriesId follows it.
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    public final void init(Bundle savedInstanceState) {
        // Registers with the notifier that is current, which onCreate has set to viewNotifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        application = MainApplication_.getInstance();
        loadIntentExtras();
    }

    /**
     * seriesId is assigned only if the extra exists, so an intent without it leaves the field
     * unchanged.
     */
    public final void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("iSeriesDetailsId")) {
                seriesId = extras.getInt("iSeriesDetailsId");
            }
        }
    }
}
