/*
 * Hosts video playback: it reads playback parameters from the launching intent, binds the player
 * layout's views and routes each control's clicks to handler methods of LiveTvActivity. onCreate
 * installs this activity's notifier, reads the intent through initServices, runs the superclass's
 * onCreate and restores the previous notifier. It then sets activity_video as content, which makes
 * onViewChanged bind the views and call setupViews last. The nested IntentBuilder writes the same
 * extra keys that readExtras reads, so a caller builds the intent with its setters and launches it
 * with startForResult.
 */
package ps.intro.MEGASTAROTT.modules.Player;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.videolan.libvlc.util.VLCVideoLayout;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.app.MainApplication_;
import ps.intro.MEGASTAROTT.customViews.recyclerview.NRecyclerView;
import ps.intro.MEGASTAROTT.model.EpisodesItem;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.channels.ui.LiveTvActivity;

public final class VideoActivity_ extends LiveTvActivity implements HasViews, OnViewChangedListener {
    /**
     * Receives this activity as a listener in initServices while it is the active notifier; each
     * setContentView variant fires it.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public VideoActivity_() {
        new HashMap();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This notifier must be swapped in first so that the static register call in initServices
        // attaches this activity to it. The previous notifier returns after super.onCreate, so
        // later registrations go to whatever was active before.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injector);
        initServices(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        // The views are still bound after the notifier is restored, because the override below
        // fires the injector field directly rather than the static active notifier.
        setContentView(R.layout.activity_video);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant binds views right after the layout is set, so onViewChanged sees the new
        // hierarchy.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading after setIntent lets a new intent update the playback fields; keys missing
        // from the new extras keep the values set earlier.
        super.setIntent(newIntent);
        readExtras();
    }

    /**
     * Runs before super.onCreate, so the inflater, the application instance and the intent values
     * are all set before any superclass setup and before the layout is bound.
     */
    public final void initServices(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) getSystemService("layout_inflater");
        this.application = MainApplication_.getInstance();
        readExtras();
    }

    /**
     * Copies each known extra into its field only when the key is present; absent keys leave the
     * field as it was, and an intent with no extras changes nothing. For example, an intent built
     * with setVideoUrl and setItemIndex(3) sets streamUrl and sets episodeIndex to 3, leaving the
     * other fields untouched.
     */
    public final void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("isLive")) {
                // The flag written by IntentBuilder.setLive is stored in isMovie.
                this.isMovie = extras.getBoolean("isLive");
            }
            if (extras.containsKey("videoURL")) {
                this.streamUrl = extras.getString("videoURL");
            }
            if (extras.containsKey("moviesImage")) {
                this.posterUrl = extras.getString("moviesImage");
            }
            if (extras.containsKey("moviesName")) {
                this.episodeTitle = extras.getString("moviesName");
            }
            if (extras.containsKey("playerKey")) {
                this.positionKey = extras.getString("playerKey");
            }
            if (extras.containsKey("fromSearch")) {
                this.useSavedUrl = extras.getBoolean("fromSearch");
            }
            if (extras.containsKey("itemIndex")) {
                this.episodeIndex = extras.getInt("itemIndex");
            }
            if (extras.containsKey("itemArrayList")) {
                // The cast relies on the value being an ArrayList, which holds when the intent was
                // built with setItemArrayList; any other serializable type throws
                // ClassCastException here.
                this.episodes = (ArrayList) extras.getSerializable("itemArrayList");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so the explicit casts in onViewChanged are where a
        // mismatched view type would throw.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews delegate) {
        this.vlcLayout = (VLCVideoLayout) delegate.internalFindViewById(R.id.video_layout);
        this.playerView = (PlayerView) delegate.internalFindViewById(R.id.exo_player);
        this.loadingBar = (ProgressBar) delegate.internalFindViewById(R.id.progress_bar);
        this.titleText = (TextView) delegate.internalFindViewById(R.id.txt_title);
        this.posterView = (SimpleDraweeView) delegate.internalFindViewById(R.id.img_poster);
        this.subTitleText = (TextView) delegate.internalFindViewById(R.id.vlc_txt_title);
        this.subPosterView = (SimpleDraweeView) delegate.internalFindViewById(R.id.vlc_img_poster);
        this.categoryList = (NRecyclerView) delegate.internalFindViewById(R.id.rv_categories);
        this.channelList = (NRecyclerView) delegate.internalFindViewById(R.id.rv_channels);
        this.channelPanel = (LinearLayout) delegate.internalFindViewById(R.id.ll_root_channel);
        this.searchToggle = (ImageView) delegate.internalFindViewById(R.id.ivSearch);
        this.searchInput = (EditText) delegate.internalFindViewById(R.id.etSearch);
        this.categoryContainer = (LinearLayout) delegate.internalFindViewById(R.id.llCategories);
        this.controlsLayout = (LinearLayout) delegate.internalFindViewById(R.id.controler);
        this.episodesPanel = (LinearLayout) delegate.internalFindViewById(R.id.llEpisodes);
        this.bottomControls = (LinearLayout) delegate.internalFindViewById(R.id.llSeriesOptions);
        this.overlayView = (ImageView) delegate.internalFindViewById(R.id.imageBg);
        this.fullscreenIcon = (ImageView) delegate.internalFindViewById(R.id.iv_vlc_fullscreen);
        this.aspectRatioIcon = (ImageView) delegate.internalFindViewById(R.id.iv_exo_fullscreen);
        this.fullscreenButton = (ImageView) delegate.internalFindViewById(R.id.ivLiveFullScreen);
        // The click handlers of the rewind and forward frames seek one minute back or forward.
        this.vlcRewindFrame = (FrameLayout) delegate.internalFindViewById(R.id.vlc_rew_with_amount);
        this.vlcForwardFrame = (FrameLayout) delegate.internalFindViewById(R.id.vlc_ffwd_with_amount);
        this.currentTimeText = (TextView) delegate.internalFindViewById(R.id.vlc_position);
        this.durationText = (TextView) delegate.internalFindViewById(R.id.vlc_duration);
        this.seekBar = (SeekBar) delegate.internalFindViewById(R.id.vlc_progress_placeholder);
        this.playPauseButton = (ImageView) delegate.internalFindViewById(R.id.vlc_img_play_pause);
        this.closeEpisodesButton = (ImageView) delegate.internalFindViewById(R.id.ivCloseEpisodes);
        this.refreshButton = (ImageView) delegate.internalFindViewById(R.id.ivRefresh);
        this.closeSearchButton = (ImageView) delegate.internalFindViewById(R.id.ivCloseSearch);
        this.exoRewindFrame = (FrameLayout) delegate.internalFindViewById(R.id.exo_rew_with_amount);
        this.vlcPlayPauseFrame = (FrameLayout) delegate.internalFindViewById(R.id.vlc_play_pause);
        this.searchContainer = (FrameLayout) delegate.internalFindViewById(R.id.flSearch);
        this.exoPlayPauseFrame = (FrameLayout) delegate.internalFindViewById(R.id.play_pause);
        this.episodeList = (RecyclerView) delegate.internalFindViewById(R.id.rv_episodes);
        View playButton = delegate.internalFindViewById(R.id.ll_video);
        View episodesButton = delegate.internalFindViewById(R.id.tvEpisodes);
        View nextEpisodeButton = delegate.internalFindViewById(R.id.tvNextEpisode);
        View subtitleButton = delegate.internalFindViewById(R.id.vlc_subtitles);
        View audioButton = delegate.internalFindViewById(R.id.vlc_sound);
        View exoSubtitleButton = delegate.internalFindViewById(R.id.exo_subtitle1);
        View exoAudioButton = delegate.internalFindViewById(R.id.exo_sound);
        View exoFullscreenButton = delegate.internalFindViewById(R.id.exo_fullscreen);
        View vlcFullscreenButton = delegate.internalFindViewById(R.id.vlc_fullscreen);
        View exoForwardButton = delegate.internalFindViewById(R.id.exo_ffwd_with_amount);
        View favoriteButton = delegate.internalFindViewById(R.id.btn_favorite_channels);
        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.onSelectPressed();
                }
            });
        }
        if (episodesButton != null) {
            episodesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.toggleEpisodePanel();
                }
            });
        }
        if (nextEpisodeButton != null) {
            nextEpisodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.playNextEpisode();
                }
            });
        }
        if (this.overlayView != null) {
            this.overlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.onTapScreen();
                }
            });
        }
        // The vlc_ ids belong to the VLCVideoLayout surface and the exo_ ids to the PlayerView
        // bound above, and each set is wired to its own handler methods.
        if (this.vlcPlayPauseFrame != null) {
            this.vlcPlayPauseFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.toggleVlcPlayback();
                }
            });
        }
        if (this.vlcRewindFrame != null) {
            this.vlcRewindFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.seekBackOneMinute();
                }
            });
        }
        if (this.vlcForwardFrame != null) {
            this.vlcForwardFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.seekForwardOneMinute();
                }
            });
        }
        if (subtitleButton != null) {
            subtitleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.onSubtitleClick();
                }
            });
        }
        if (audioButton != null) {
            audioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.onAudioClick();
                }
            });
        }
        if (exoSubtitleButton != null) {
            exoSubtitleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.showSubtitleOptions();
                }
            });
        }
        if (exoAudioButton != null) {
            exoAudioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.showAudioOptions();
                }
            });
        }
        // The two ids cross over: exo_fullscreen calls toggleResizeMode and vlc_fullscreen calls
        // toggleAspectRatio. Meanwhile, the field fullscreenIcon holds the vlc icon and
        // aspectRatioIcon holds the exo icon.
        if (exoFullscreenButton != null) {
            exoFullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.toggleResizeMode();
                }
            });
        }
        if (vlcFullscreenButton != null) {
            vlcFullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.toggleAspectRatio();
                }
            });
        }
        // The ExoPlayer forward and rewind controls call seekForward and seekBack, not the
        // one-minute methods used by the VLC frames.
        if (exoForwardButton != null) {
            exoForwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.seekForward();
                }
            });
        }
        if (this.exoPlayPauseFrame != null) {
            this.exoPlayPauseFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.togglePlayPause();
                }
            });
        }
        if (this.exoRewindFrame != null) {
            this.exoRewindFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.seekBack();
                }
            });
        }
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.this.loadFavorites();
                }
            });
        }
        // Called last, after every field and listener is in place, so setupViews can rely on the
        // bound views; it runs again on each later setContentView call.
        setupViews();
    }

    /**
     * Entry point for callers: chain the setters below, then launch with startForResult.
     */
    public static IntentBuilder createIntentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        /**
         * When set, these make startForResult launch from that fragment, so the result is
         * delivered to the fragment rather than to its activity.
         */
        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, VideoActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                if (this.fragment != null) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
                    } else {
                        this.context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            // The returned object wraps the launching context for any follow-up call.
            return new PostActivityStarter(this.context);
        }

        /**
         * Each setter returns the builder for chaining and writes the key that readExtras reads
         * back; isLive from here ends up in isMovie.
         */
        public IntentBuilder setLive(boolean isLive) {
            super.extra("isLive", isLive);
            return this;
        }

        /**
         * The list travels as a Serializable extra, so each EpisodesItem in it must be
         * serializable or writing the intent fails.
         */
        public IntentBuilder setItemArrayList(ArrayList<EpisodesItem> itemArrayList) {
            super.extra("itemArrayList", itemArrayList);
            return this;
        }

        /**
         * readExtras stores this value in episodeIndex and the list in episodes.
         */
        public IntentBuilder setItemIndex(int itemIndex) {
            super.extra("itemIndex", itemIndex);
            return this;
        }

        public IntentBuilder setMoviesImage(String moviesImage) {
            super.extra("moviesImage", moviesImage);
            return this;
        }

        public IntentBuilder setMoviesName(String moviesName) {
            super.extra("moviesName", moviesName);
            return this;
        }

        /**
         * readExtras keeps this value in positionKey.
         */
        public IntentBuilder setPlayerKey(String playerKey) {
            super.extra("playerKey", playerKey);
            return this;
        }

        /**
         * The videoURL key is read back into streamUrl.
         */
        public IntentBuilder setVideoUrl(String videoUrl) {
            super.extra("videoURL", videoUrl);
            return this;
        }
    }
}
