/*
 * Shows a series detail screen for the series id passed in the "iSeriesDetailsId" extra. It uses
 * layout activity_series_details1, which has cast, season, episode and comment lists and four
 * quality radio buttons. onCreate makes viewNotifier current, and init registers this activity and
 * reads the extras before super.onCreate. The notifier is then restored and the content view is
 * set. Each setContentView override fires the notifier, and onViewChanged assigns every view field
 * and wires the rate and favorite buttons. It then calls setupUi. IntentBuilder starts the screen
 * with the id extra and routes results back to a fragment or activity when one is given.
 */
package ps.intro.MEGASTAROTT.modules.SeriesDetails;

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

import app.series.api.SeriesDetailActivity;

public final class SeriesDetailsActivity2_ extends SeriesDetailActivity
        implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public SeriesDetailsActivity2_() {
        new HashMap<Class<?>, Object>();
    }

    /**
     * Typical use: intentBuilder(ctx).setSeriesDetailsId(42).startForResult(1) puts 42 under
     * "iSeriesDetailsId", and loadIntentExtras copies it into seriesId.
     */
    public static SeriesDetailsActivity2_.IntentBuilder intentBuilder(Context context) {
        return new SeriesDetailsActivity2_.IntentBuilder(context);
    }

    /**
     * seriesId changes only when the key is present, and otherwise keeps its current value.
     */
    public final void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("iSeriesDetailsId")) {
                seriesId = extras.getInt("iSeriesDetailsId");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewNotifier must be current while init runs, because init registers this activity with
        // whichever notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // init runs before super.onCreate, so seriesId, inflater and application are already set
        // when the base class's onCreate runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content view is set last; its override fires viewNotifier, which calls onViewChanged to bind
        // views.
        setContentView(R.layout.activity_series_details1);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        contentLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_main);
        trailerLayout = (LinearLayout) finder.internalFindViewById(R.id.llPlayTrailer);
        // The btn_favorite view is held as extraLayout and btn_rate as buttonLayout, and their
        // click handlers are attached below.
        extraLayout = (LinearLayout) finder.internalFindViewById(R.id.btn_favorite);
        favoriteText = (TextView) finder.internalFindViewById(R.id.tv_favorite);
        favoriteIcon = (ImageView) finder.internalFindViewById(R.id.iv_favorite);
        buttonLayout = (LinearLayout) finder.internalFindViewById(R.id.btn_rate);
        posterView = (SimpleDraweeView) finder.internalFindViewById(R.id.img_movie);
        titleText = (TextView) finder.internalFindViewById(R.id.txt_title);
        ratingText = (TextView) finder.internalFindViewById(R.id.txt_rate);
        dateText = (TextView) finder.internalFindViewById(R.id.txt_date);
        genreText = (TextView) finder.internalFindViewById(R.id.txt_genre);
        plotText = (TextView) finder.internalFindViewById(R.id.txt_desc);
        castText = (TextView) finder.internalFindViewById(R.id.txt_cast);
        castList = (RecyclerView) finder.internalFindViewById(R.id.rv_cast);
        seasonList = (RecyclerView) finder.internalFindViewById(R.id.rv_sessions);
        episodeList = (RecyclerView) finder.internalFindViewById(R.id.rv_episodes);
        commentList = (RecyclerView) finder.internalFindViewById(R.id.rv_comments);
        progressBar = (ProgressBar) finder.internalFindViewById(R.id.progress_bar);
        qualityGroup = (SegmentedGroup) finder.internalFindViewById(R.id.segmented);
        button480p = (RadioButton) finder.internalFindViewById(R.id.btn_480p);
        button720p = (RadioButton) finder.internalFindViewById(R.id.btn_720p);
        button1080p = (RadioButton) finder.internalFindViewById(R.id.btn_1080p);
        button4k = (RadioButton) finder.internalFindViewById(R.id.btn_4k);
        // Null checks let a layout without one of these ids load, with that handler simply not
        // attached.
        if (buttonLayout != null) {
            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCommentDialog();
                }
            });
        }
        if (extraLayout != null) {
            extraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFavorite();
                }
            });
        }
        // setupUi is called only after every field is assigned, so it can use all views that exist
        // in the layout.
        setupUi();
    }

    /**
     * All three overloads notify after the super call, so lookups see the new hierarchy. Calling
     * any of them again reassigns every field and runs setupUi again.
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
        // Re-reading extras after the super call makes a replacement intent update seriesId.
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    /**
     * Expects onCreate to have made viewNotifier current, otherwise the registration goes to
     * another notifier and onViewChanged never runs for this activity.
     */
    public final void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        application = MainApplication_.getInstance();
        loadIntentExtras();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        /**
         * Optional launch sources. When set, startForResult starts through that fragment so the
         * result is delivered to it.
         */
        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SeriesDetailsActivity2_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority is the support fragment, then the framework fragment, then an Activity
            // context. The support-fragment call passes no launch options.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        // From a non-Activity context requestCode is unused and no result is
                        // returned.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Writes under the same key that loadIntentExtras reads.
         */
        public SeriesDetailsActivity2_.IntentBuilder setSeriesDetailsId(int iSeriesDetailsId) {
            super.extra("iSeriesDetailsId", iSeriesDetailsId);
            return this;
        }
    }
}
