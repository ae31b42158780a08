/*
 * Plays either a list of live channels or a run of episodes full screen, through one of two
 * engines, VLC or ExoPlayer, chosen from a saved preference when the instance is created.
 * setupViews is the entry point: it subscribes to the view model and builds the chosen engine.
 * With isMovie true it then resumes the last stream and loads categories and channels; with
 * isMovie false it starts the episode at episodeIndex. LiveData observers fill categories and
 * allChannels, selectCategory filters them into channels, and selectChannel starts playback and
 * stores the choice in preferences for the next launch. Outside isMovie mode, positions are kept
 * per positionKey, saved through AppUtils and fed back as a start offset.
 */
package app.channels.ui;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.material.snackbar.Snackbar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.util.VLCVideoLayout;

import app.base.BaseActivity;
import app.trackselection.ui.TrackListView;
import app.trackselection.ui.TrackSelectionDialog;
import app.core.MainApplication;
import app.device.AppUtils;
import app.series.api.EpisodesAdapter;
import app.ui.adapter.ItemAdapter;
import app.util.AlertBuilder;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.customViews.recyclerview.NRecyclerView;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.EpisodesItem;
import ps.intro.MEGASTAROTT.model.LoginModel;
import ps.intro.MEGASTAROTT.model.TCategoryChannels;
import ps.intro.MEGASTAROTT.model.TChannel;
import ps.intro.MEGASTAROTT.model.TFavorite;
import ps.intro.MEGASTAROTT.model.THistoryMovies;
import ps.intro.MEGASTAROTT.model.Track;

/**
 * The views, episodes, isMovie, useSavedUrl, streamUrl, episodeTitle and posterUrl fields are all
 * read by setupViews, so they have to be assigned before it is called.
 */
public class LiveTvActivity extends BaseActivity implements EpisodesAdapter.OnEpisodeClickListener {

    /**
     * ExoPlayer surface, made visible only when useVlc is false.
     */
    public PlayerView playerView;
    /**
     * VLC output surface, made visible only when useVlc is true and attached to vlcPlayer in
     * initVlc.
     */
    public VLCVideoLayout vlcLayout = null;
    /**
     * VLC-side control overlay, flipped by toggleControls and hidden again by hideRunnable 8
     * seconds after being shown.
     */
    public LinearLayout controlsLayout;
    public FrameLayout vlcRewindFrame;
    public SimpleDraweeView subPosterView;
    public TextView subTitleText;
    public FrameLayout vlcPlayPauseFrame;
    public ProgressBar loadingBar;
    public ImageView fullscreenButton;
    public FrameLayout exoRewindFrame;
    public FrameLayout vlcForwardFrame;
    public ImageView searchToggle;
    public FrameLayout searchContainer;
    public EditText searchInput;
    public LinearLayout categoryContainer;
    public ImageView closeSearchButton;
    public SimpleDraweeView posterView;
    public ImageView overlayView;
    public ImageView fullscreenIcon;
    public ImageView aspectRatioIcon;
    public FrameLayout exoPlayPauseFrame;
    public ImageView playPauseButton;
    public TextView currentTimeText;
    public TextView durationText;
    public SeekBar seekBar;
    public LinearLayout bottomControls;
    public TextView titleText;
    /**
     * Rebuilt on every playExoStream call and set to null in onDestroy; it stays null in VLC mode,
     * which is why the Exo helpers below check it first.
     */
    public ExoPlayer exoPlayer;

    /**
     * Episode picker panel, hidden by closeEpisodesButton or after an episode is chosen.
     */
    public LinearLayout episodesPanel;
    public RecyclerView episodeList;
    public ImageView closeEpisodesButton;

    /**
     * Channel list wrapper; setupChannelList gives it a layout manager and adapter, then calls
     * init and attachListeners.
     */
    public NRecyclerView channelList;
    public ImageView refreshButton;
    public NRecyclerView categoryList;
    public LinearLayout channelPanel;

    /**
     * Created only in initVlc, so it stays null in Exo mode; seekBackOneMinute, showAudioTracks,
     * showSubtitleTracks and toggleAspectRatio dereference it directly and therefore need VLC
     * mode.
     */
    public MediaPlayer vlcPlayer = null;
    public LibVLC libVlc = null;
    public LoginModel loginModel;
    /**
     * True selects the channel mode with category and channel panels; false selects episode mode,
     * where playback positions are saved and restored.
     */
    public boolean isMovie = false;
    public TrackListView trackDialog;
    /**
     * Key into playbackPositions; startEpisode sets it to the current episode's stream URL, and
     * onDestroy reads it as an integer when no episodes are loaded.
     */
    public String positionKey = "def";
    /**
     * Read once when the instance is built, so changing the preference takes effect only on the
     * next screen.
     */
    public boolean useVlc = MainApplication.prefs.isVlcPlayer().get();
    /**
     * Handler and runnable that auto-hide the VLC controls; both are created in initVlc only, so
     * toggleControls and the VLC play path rely on VLC mode.
     */
    public Handler hideHandler;
    public Runnable hideRunnable;
    /**
     * In channel mode, true plays streamUrl instead of the last channel URI saved in preferences.
     */
    public boolean useSavedUrl = false;
    /**
     * Index into episodes of the item playing now, advanced by the end-of-stream handlers and by
     * playNextEpisode.
     */
    public int episodeIndex = 0;
    public String episodeTitle;
    public String posterUrl;
    public String streamUrl;
    /**
     * Resume positions in milliseconds, loaded from the AppUtils cache and written back after each
     * update.
     */
    public HashMap<String, Long> playbackPositions = AppUtils.getLongCache();
    /**
     * An empty list turns off bottomControls handling in setControlsVisibility and stops the
     * end-of-stream handlers from advancing.
     */
    public ArrayList<EpisodesItem> episodes = new ArrayList<>();
    public ItemAdapter<TCategoryChannels> categoryAdapter;
    public ItemAdapter<TChannel> channelAdapter;
    public TFavorite currentFavorite;
    /**
     * Created in observeData; the loaders and the refresh button go through it.
     */
    public ChannelListViewModel<?> viewModel;

    /**
     * Reused buffer for the VLC track pickers, cleared at the start of each picker call.
     */
    public List<Track> trackItems = new ArrayList<>();
    public DefaultTrackSelector trackSelector;

    /**
     * Position of selectedChannel within channels, used by the delayed scroll in selectCategory.
     */
    public int channelIndex = 0;
    public TChannel selectedChannel;
    /**
     * Stays null until the categories observer picks one, and the channels observer filters only
     * once it is set.
     */
    public TCategoryChannels selectedCategory = null;
    public int categoryIndex = 0;
    /**
     * Categories with a non-zero id, sorted by view order.
     */
    public List<TCategoryChannels> categories = new ArrayList<>();
    /**
     * Every channel delivered by the view model, across all categories.
     */
    public List<TChannel> allChannels = new ArrayList<>();
    /**
     * allChannels filtered to the selected category and sorted; switchChannel steps through this
     * list.
     */
    public List<TChannel> channels = new ArrayList<>();
    /**
     * Static, so it outlives the activity; 1 means the next toggle computes a scale, while any
     * other value, including the initial 0, switches to the fill ratio and sets it to 1.
     */
    public static int aspectMode;

    public void setupViews() {

        // Must run first because it creates viewModel, which loadPackages, loadChannels and the
        // refresh button all use.
        observeData();

        // Lets the window extend past the system bars on API 19 and later.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        controlsLayout.setVisibility(View.GONE);
        // Loaded before either engine is built, because initVlc and playExoStream both read its
        // user agent.
        loginModel = AppUtils.loadLoginModel(LoginModel.class);

        if (useVlc) {
            vlcLayout.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            initVlc();
        } else {
            vlcLayout.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            initExoPlayer();
        }

        // Channel mode resumes a stream and loads the lists; episode mode goes straight to
        // startEpisode.
        if (isMovie) {
            overlayView.setVisibility(View.VISIBLE);
            // Precedence: the passed streamUrl first, then the last channel URI from preferences;
            // if both are absent nothing plays until a channel is chosen.
            if (useSavedUrl) {
                if (!useVlc) {
                    playExoStream(Uri.parse(AppUtils.buildStreamUrl(streamUrl)), true);
                } else {
                    playVlcStream(AppUtils.buildStreamUrl(streamUrl), true);
                }
            } else if (!android.text.TextUtils.isEmpty(MainApplication.prefs.getLiveLastItemUri().get())) {
                if (!useVlc) {
                    playExoStream(Uri.parse(AppUtils.buildStreamUrl(MainApplication.prefs.getLiveLastItemUri().get())), true);
                } else {
                    playVlcStream(AppUtils.buildStreamUrl(MainApplication.prefs.getLiveLastItemUri().get()), true);
                }
            }

            // The adapters must exist before the loads below, because both observers write into
            // categoryAdapter and channelAdapter.
            setupCategoryList();
            setupChannelList();

            loadPackages();
            loadChannels();
        } else {
            startEpisode();
        }

        // Toggles the visible surface's vertical scale between 1 and 0.8 over 300 ms. The test
        // reads the scale at click time, so a click during the animation sees an in-between value
        // and animates back to 1.
        fullscreenButton.setOnClickListener(view -> {
            if (useVlc) {
                if (vlcLayout.getScaleY() == 1f) {
                    vlcLayout.animate().scaleY(0.8f).setDuration(300).start();
                    fullscreenButton.setImageResource(R.drawable.ic_baseline_fullscreen_24);

                } else {
                    vlcLayout.animate().scaleY(1f).setDuration(300).start();
                    fullscreenButton.setImageResource(R.drawable.ic_baseline_fullscreen_exit_24);

                }
            } else {
                if (playerView.getScaleY() == 1f) {
                    playerView.animate().scaleY(0.8f).setDuration(300).start();
                    fullscreenButton.setImageResource(R.drawable.ic_baseline_fullscreen_24);

                } else {
                    playerView.animate().scaleY(1f).setDuration(300).start();
                    fullscreenButton.setImageResource(R.drawable.ic_baseline_fullscreen_exit_24);

                }
            }

        });

        // Swaps the category column for the search box, and back again on a second press.
        searchToggle.setOnClickListener(v -> {
            if (searchContainer.getVisibility() != View.VISIBLE) {
                categoryContainer.setVisibility(View.GONE);
                searchContainer.setVisibility(View.VISIBLE);
                searchInput.requestFocus();
            } else {
                categoryContainer.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.GONE);
            }

        });

        // Clearing the text and rerunning selectCategory restores the category's channels, which
        // the search had replaced in the adapter.
        closeSearchButton.setOnClickListener(view -> {
            AppUtils.hideKeyboard(LiveTvActivity.this);
            categoryContainer.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.GONE);
            searchInput.setText("");
            if (selectedCategory != null) {
                selectCategory(selectedCategory);
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Queries shorter than three characters leave the list as it is; typing "ne" does
                // nothing, "new" filters. Deleting back below three characters also keeps the last
                // results.
                if (searchInput.getText().length() < 3) {
                    return;
                }

                // The search runs over allChannels, not only the selected category, ignoring case,
                // and writes straight into the adapter's data. channels is left untouched, so
                // switchChannel still walks the category list.
                channelAdapter.getData().clear();
                for (TChannel channel : allChannels) {
                    if (channel.getStreamDisplayName().toLowerCase().contains(searchInput.getText().toString().toLowerCase())) {
                        channelAdapter.getData().add(channel);
                    }
                }
                channelAdapter.notifyDataSetChanged();

            }
        });

        closeEpisodesButton.setOnClickListener(view -> episodesPanel.setVisibility(View.GONE));

        // Reloads both lists with the third argument true, unlike the initial loads, which pass
        // false; the observers then rebuild the lists.
        refreshButton.setOnClickListener(view -> {
            view.animate().rotation(360).setDuration(2000).start();
            Snackbar.make(view.getRootView(), getString(R.string.refresh_packs), Snackbar.LENGTH_LONG).show();
            viewModel.loadCategories("LIVE_CATEGORY", "packages", true);
            viewModel.loadChannels("LIVE_CHANNEL", "channels", true);
        });
    }

    /**
     * A new adapter is built on every startEpisode call, with this activity as its click listener.
     */
    public final void setupEpisodeList() {
        EpisodesAdapter adapter = new EpisodesAdapter(episodes, this);
        episodeList.setAdapter(adapter);
    }

    @Override
    public void onEpisodeClick(EpisodesItem episodesItem) {
        // indexOf compares by equals; choosing the episode that is already playing only closes the
        // panel.
        if (episodeIndex != episodes.indexOf(episodesItem)) {
            episodeList.scrollToPosition(episodeIndex);
            episodeIndex = episodes.indexOf(episodesItem);
            startEpisode();
        }
        episodesPanel.setVisibility(View.GONE);
    }

    /**
     * Showing the controls restarts the 8 second auto-hide timer, so repeated presses extend it
     * rather than stacking hides.
     */
    public final void toggleControls() {
        if (controlsLayout.getVisibility() == View.VISIBLE) {
            controlsLayout.setVisibility(View.GONE);
            setControlsVisibility(View.GONE);
        } else {
            vlcPlayPauseFrame.requestFocus();
            controlsLayout.setVisibility(View.VISIBLE);
            setControlsVisibility(View.VISIBLE);
            hideHandler.removeCallbacks(hideRunnable);
            hideHandler.postDelayed(hideRunnable, 8000);
        }
    }

    public void toggleEpisodePanel() {
        if (episodesPanel.getVisibility() == View.VISIBLE) {
            episodesPanel.setVisibility(View.GONE);
        } else {
            episodesPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the auto-hide timer, the LibVLC instance and its player, then wires player events and
     * the seek bar. This must run before playVlcStream, which uses libVlc, vlcPlayer and
     * hideHandler.
     */
    public final void initVlc() {
        hideHandler = new Handler(getMainLooper());
        hideRunnable = () -> {
            controlsLayout.setVisibility(View.GONE);
            setControlsVisibility(View.GONE);
        };

        // LibVLC command-line options: keep late frames and skipped frames, carry RTSP over TCP,
        // and log verbosely.
        ArrayList<String> options = new ArrayList<>();
        options.add("--no-drop-late-frames");
        options.add("--no-skip-frames");
        options.add("--rtsp-tcp");
        options.add("-vvv");

        libVlc = new LibVLC(this, options);
        // The login user agent is passed for both the application name and the HTTP user agent.
        libVlc.setUserAgent(loginModel.getUserAgent(), loginModel.getUserAgent());

        vlcPlayer = new MediaPlayer(libVlc);
        // Renders into vlcLayout with subtitles on and no TextureView.
        vlcPlayer.attachViews(vlcLayout, null, true, false);

        vlcPlayer.setEventListener((MediaPlayer.EventListener) event -> {
            switch (event.type) {
                case MediaPlayer.Event.Playing:
                    loadingBar.setVisibility(View.GONE);
                    playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);
                    // The seek bar runs in milliseconds, so its progress and vlcPlayer.setTime
                    // share one unit.
                    seekBar.setMax((int) vlcPlayer.getLength());
                    System.out.println("Playing");
                    break;
                case MediaPlayer.Event.Paused:
                    playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                    System.out.println("Paused");
                    break;
                case MediaPlayer.Event.Stopped: {
                    playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                    System.out.println("Stopped");
                }
                break;
                case MediaPlayer.Event.TimeChanged: {
                    loadingBar.setVisibility(View.GONE);
                    // The event listener can still fire after onDestroy nulls the player, so this
                    // guard keeps the time handling from dereferencing null.
                    if (vlcPlayer == null) {
                        break;
                    }
                    seekBar.setProgress((int) vlcPlayer.getTime());

                    System.out.println("TimeChanged" + formatTime(vlcPlayer.getTime()));

                    durationText.setText(formatTime(vlcPlayer.getLength()));
                    currentTimeText.setText(formatTime(vlcPlayer.getTime()));

                    // Saves on every time tick outside channel mode; zero is skipped so a fresh
                    // start does not overwrite a saved resume point.
                    if (!isMovie) {
                        if (vlcPlayer.getTime() != 0) {
                            playbackPositions.put(positionKey, vlcPlayer.getTime());
                            AppUtils.saveLongCache(playbackPositions);
                        }
                    }
                }
                break;
                case MediaPlayer.Event.EndReached: {
                    System.out.println("EndReached");
                    // Advances only when a later episode exists; at the last one playback simply
                    // stops, unlike playNextEpisode, which finishes the screen.
                    if (episodes.size() != 0) {
                        if (episodes.size() - 1 != episodeIndex) {
                            episodeIndex++;
                            startEpisode();
                        }
                    }
                }
                break;
                case MediaPlayer.Event.EncounteredError: {
                    playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                    System.out.println("EncounteredError");
                    Toast.makeText(application, getString(R.string.failed_play_media), Toast.LENGTH_SHORT).show();
                    loadingBar.setVisibility(View.GONE);
                }
                break;
                case MediaPlayer.Event.Opening:
                    System.out.println("Opening");
                    loadingBar.setVisibility(MainApplication.prefs.isShowLoader().get() ? View.VISIBLE : View.GONE);
                    break;
                case MediaPlayer.Event.Buffering:
                    System.out.println("Buffering");
                    // Holds playback while buffering is under 100 percent and resumes once the
                    // buffer reports full. For example, an event at 40 percent shows the loader if
                    // the preference allows, and one at 100 percent hides it and plays.
                    if (vlcPlayer.isPlaying()) {
                        vlcPlayer.pause();
                    }
                    if (event.getBuffering() >= 100.0f) {
                        loadingBar.setVisibility(View.GONE);
                        vlcPlayer.play();
                    } else {
                        loadingBar.setVisibility(MainApplication.prefs.isShowLoader().get() ? View.VISIBLE : View.GONE);
                    }
                    break;
                default:
                    break;
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek, so the setProgress calls from TimeChanged do not
                // feed back into setTime.
                if (fromUser) {
                    vlcPlayer.setTime(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Called again by each playExoStream, so every stream gets a new player, track selector and
     * listener.
     */
    public final void initExoPlayer() {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        // Extension decoders are used ahead of platform decoders when they are available.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        trackSelector = new DefaultTrackSelector(this);
        // Passes 1 (show while playing) or 0 (never) depending on the loader preference.
        playerView.setShowBuffering(MainApplication.prefs.isShowLoader().get() ? 1 : 0);

        exoPlayer = new ExoPlayer.Builder(this)
                .setRenderersFactory(renderersFactory)
                .setTrackSelector(trackSelector)
                .build();

        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                switch (state) {
                    case ExoPlayer.STATE_READY:
                        loadingBar.setVisibility(View.GONE);
                        System.out.println("STATE_READY");
                        break;
                    case ExoPlayer.STATE_BUFFERING:
                        loadingBar.setVisibility(MainApplication.prefs.isShowLoader().get() ? View.VISIBLE : View.GONE);
                        System.out.println("STATE_BUFFERING");
                        break;
                    case ExoPlayer.STATE_IDLE:
                        System.out.println("STATE_IDLE");
                        break;
                    // Same advance rule as the VLC EndReached handler.
                    case ExoPlayer.STATE_ENDED:
                        System.out.println("STATE_ENDED");
                        if (episodes.size() != 0) {
                            if (episodes.size() - 1 != episodeIndex) {
                                episodeIndex++;
                                startEpisode();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Uses the application as the toast context through getSessionStore.
                Toast.makeText(getSessionStore(LiveTvActivity.this), getString(R.string.failed_play_media), Toast.LENGTH_SHORT).show();
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onEvents(Player player, Player.Events events) {
                // Outside channel mode the position is saved only when loading, state or play
                // flags change while playing, not continuously; onDestroy saves the final one.
                if (events.containsAny(Player.EVENT_IS_LOADING_CHANGED, Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED, Player.EVENT_IS_PLAYING_CHANGED)) {
                    if (!isMovie && player.isPlaying()) {
                        playbackPositions.put(positionKey, player.getCurrentPosition());
                        AppUtils.saveLongCache(playbackPositions);
                    }
                }
            }
        });

        // The PlayerView controller drives the custom bottom controls; focus moves to exoPlayPauseFrame
        // so the D-pad lands on the controls when they show.
        playerView.setControllerVisibilityListener(visibility -> {
            System.out.println("onVisibilityChange" + visibility);
            if (visibility == View.VISIBLE) {
                exoPlayPauseFrame.requestFocus();

            }
            // Mirrors the controller's visibility onto bottomControls, which has no effect when
            // episodes is empty.
            setControlsVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
        });

    }

    public final void playVlcStream(String streamUrl, boolean isLive) {
        // Episode playback shows the title, poster and controls and schedules the auto-hide; live
        // playback hides the controls.
        if (!isLive) {
            subTitleText.setText(episodeTitle);
            subPosterView.setImageURI(posterUrl);
            controlsLayout.setVisibility(View.VISIBLE);
            setControlsVisibility(View.VISIBLE);
            vlcPlayPauseFrame.requestFocus();
            hideHandler.postDelayed(hideRunnable, 8000);
        } else {
            controlsLayout.setVisibility(View.GONE);
            setControlsVisibility(View.GONE);
        }

        overlayView.setVisibility(View.INVISIBLE);

        Media media = new Media(libVlc, Uri.parse(streamUrl));
        // 150 ms network caching keeps the buffer short, and both clock options are set to 0.
        media.addOption(":network-caching=150");
        media.addOption(":clock-jitter=0");
        media.addOption(":clock-synchro=0");
        // VLC takes the resume point as a start option in whole seconds, so a saved position of
        // 93500 ms becomes :start-time=93.
        if (!isMovie && playbackPositions != null && playbackPositions.containsKey(positionKey)) {
            media.addOption(":start-time=" + playbackPositions.get(positionKey) / 1000);
        }

        // Stops the current item before the new media is attached.
        if (vlcPlayer.isPlaying()) {
            vlcPlayer.stop();
        }
        vlcPlayer.setMedia(media);
        media.setHWDecoderEnabled(true, false);

        // The player holds its own reference after setMedia, so the local Media is released here.
        media.setEventListener(null);
        media.release();
        vlcPlayer.play();
    }

    /**
     * Releases any previous player and builds a new one, then attaches a progressive source that
     * carries the login user agent.
     */
    public final void playExoStream(Uri streamUrl, boolean isLive) {
        overlayView.setVisibility(View.INVISIBLE);

        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer.stop();
            exoPlayer = null;
        }

        initExoPlayer();

        titleText.setText(episodeTitle);
        posterView.setImageURI(posterUrl);

        playerView.setPlayer(exoPlayer);
        // Live streams get no ExoPlayer controller; episodes get the default one.
        playerView.setUseController(!isLive);

        MediaItem mediaItem = MediaItem.fromUri(streamUrl);

        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(loginModel.getUserAgent());
        // ProgressiveMediaSource reads the URI as a single media file rather than an adaptive
        // manifest.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);

        exoPlayer.addMediaSource(mediaSource);
        // Prepare the player.
        exoPlayer.prepare();
        // Start the playback.
        exoPlayer.setPlayWhenReady(true);
        // The seek follows prepare, so playback starts at the saved millisecond position.
        if (!isMovie && playbackPositions != null && playbackPositions.containsKey(positionKey)) {
            exoPlayer.seekTo(playbackPositions.get(positionKey));
        }

    }

    /**
     * Loads the episode at episodeIndex into positionKey, episodeTitle and streamUrl, reloads the
     * position cache and rebuilds the episode list before playing.
     */
    public final void startEpisode() {
        if (episodes.size() != 0) {
            positionKey = episodes.get(episodeIndex).getStreamUrl();
            episodeTitle = episodes.get(episodeIndex).getEpisodeName();
            streamUrl = episodes.get(episodeIndex).getStreamUrl();
            playbackPositions.clear();
            playbackPositions = AppUtils.getLongCache();
            setControlsVisibility(View.VISIBLE);
            setupEpisodeList();
        }

        overlayView.setVisibility(View.GONE);
        // An empty streamUrl closes the screen instead of playing.
        if (android.text.TextUtils.isEmpty(streamUrl) && !streamUrl.contains("mp4")) {
            finish();
        } else {
            // Episodes always play with isLive false, so they get controls and resume positions.
            if (useVlc) {
                playVlcStream(streamUrl, false);
            } else {
                playExoStream(Uri.parse(streamUrl), false);
            }
        }
    }

    /**
     * Vertical list with alpha-in item animation; the category list below is set up the same way.
     */
    public final void setupChannelList() {
        channelAdapter = new ItemAdapter<>(R.layout.row_live_channel_item);
        channelAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        channelList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        channelList.setAdapter(channelAdapter);
        channelList.init();
        channelList.attachListeners();
    }

    public final void setupCategoryList() {
        categoryAdapter = new ItemAdapter<>(R.layout.row_live_channel_category);
        categoryAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        categoryList.setAdapter(categoryAdapter);
        categoryList.init();
        categoryList.attachListeners();
    }

    /**
     * The VLC player only pauses here and plays again in onStart; onDestroy releases it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (vlcPlayer != null) {
            vlcPlayer.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (vlcPlayer != null) {
            vlcPlayer.play();
        }
    }

    /**
     * ExoPlayer resumes here and pauses in onPause, while VLC follows onStart and onStop; prepare
     * readies the player again if it went idle.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (exoPlayer != null && !exoPlayer.isPlaying()) {
            exoPlayer.prepare();
            exoPlayer.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            exoPlayer.pause();
        }
    }

    /**
     * Saves the final position for whichever engine exists, then releases it and nulls the field
     * so the null-checked helpers stop using it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exoPlayer != null) {
            if (!isMovie) {
                playbackPositions.put(positionKey, exoPlayer.getCurrentPosition());
                AppUtils.saveLongCache(playbackPositions);
            }
            exoPlayer.prepare();
            exoPlayer.release();
            exoPlayer.stop();
            exoPlayer = null;
        }

        if (vlcPlayer != null) {
            // Integer.parseInt requires positionKey to hold a numeric id in this case.
            if (!isMovie) {
                // A movie's key is its id; episodes, keyed by their stream URL, get no movie history row.
                if (episodes.isEmpty())
                    DatabaseHelper.getInstance().getHistoryDao().insert(new THistoryMovies(Integer.parseInt(positionKey), episodeTitle, vlcPlayer.getTime(), posterUrl, streamUrl, -10));
                playbackPositions.put(positionKey, vlcPlayer.getTime());
                AppUtils.saveLongCache(playbackPositions);
            }
            // Stops, detaches and releases the player before dropping its event listener, then
            // releases LibVLC last.
            vlcPlayer.stop();
            vlcPlayer.detachViews();
            vlcPlayer.release();
            vlcPlayer.getVLCVout().detachViews();
            vlcPlayer.setEventListener(null);
            vlcPlayer = null;
        }

        if (libVlc != null) {
            libVlc.release();
            libVlc = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Select is handled on key up and still passed on to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            onSelectPressed();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Lists VLC audio tracks, marking the current one. It toasts when the player reports none,
     * shows an alert when the list is empty, and otherwise opens a bottom-sheet picker that
     * reports back through onTrackSelected.
     */
    public final void showAudioTracks() {
        trackItems.clear();

        if (vlcPlayer.getAudioTracks() == null) {
            Toast.makeText(this, R.string.no_sound, Toast.LENGTH_LONG).show();
            return;
        }

        for (MediaPlayer.TrackDescription td : vlcPlayer.getAudioTracks()) {
            trackItems.add(new Track(td.id, td.name, vlcPlayer.getAudioTrack() == td.id, false));
        }

        // Flips the control overlay, so controls that were showing are hidden while the picker is
        // open.
        toggleControls();

        Log.e("TRACKS", "" + trackItems.size());

        if (trackItems.size() < 1) {
            AlertBuilder builder = AlertBuilder.create();
            builder.setType(3);
            builder.setMessage(getString(R.string.no_sound));
            builder.show();
        } else {
            trackDialog = (TrackListView) inflater.inflate(R.layout.popup_chooes_track, null);
            AppUtils.showBottomSheet(this, trackDialog, false, true);
            trackDialog.setTitleAndTracks(this.getString(R.string.choose_sound), trackItems);
        }
    }

    public final void showSubtitleTracks() {
        trackItems.clear();

        if (vlcPlayer.getSpuTracks() == null) {
            Toast.makeText(this, getString(R.string.no_subtitles), Toast.LENGTH_LONG).show();
            return;
        }

        for (MediaPlayer.TrackDescription td : vlcPlayer.getSpuTracks()) {
            // The last Track argument marks subtitle entries, which onTrackSelected uses to pick
            // the setter.
            trackItems.add(new Track(td.id, td.name, vlcPlayer.getSpuTrack() == td.id, true));
        }

        toggleControls();

        Log.e("TRACKS", "" + trackItems.size());

        if (trackItems.size() < 1) {
            AlertBuilder builder = AlertBuilder.create();
            builder.setType(3);
            builder.setMessage(getString(R.string.no_subtitles));
            builder.show();
        } else {
            trackDialog = (TrackListView) inflater.inflate(R.layout.popup_chooes_track, null);
            AppUtils.showBottomSheet(this, trackDialog, false, true);
            trackDialog.setTitleAndTracks(this.getString(R.string.choose_subtitle), trackItems);
        }
    }

    /**
     * Requires trackDialog to have been opened by one of the picker methods; toggles the controls
     * back and applies the chosen id.
     */
    public void onTrackSelected(Track track) {
        toggleControls();
        trackDialog.dialog.dismiss();
        if (track.isSubTitleTrack()) {
            vlcPlayer.setSpuTrack(track.getId());
        } else {
            vlcPlayer.setAudioTrack(track.getId());
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; 3,725,000 ms gives 1 h, 62 − 60 = 2 min
     * and 3725 − 3720 = 5 s, printed as 01:02:05. Values under one second, such as −1, print
     * 00:00:00.
     */
    public final String formatTime(long millis) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Unlike the end-of-stream handlers, this finishes the screen after the last episode.
     */
    public void playNextEpisode() {
        if (episodeIndex < episodes.size() - 1) {
            episodeIndex++;
            startEpisode();
        } else {
            finish();
        }
    }

    /**
     * Creates viewModel and subscribes to both lists. The categories observer filters, sorts and
     * restores the saved category; the channels observer replaces allChannels; both then filter
     * through selectCategory.
     */
    public final void observeData() {
        viewModel = new ViewModelProvider(this).get(ChannelListViewModel.class);
        viewModel.getCategories().observe(this, channelCategories -> {
            categories.clear();
            for (TCategoryChannels category : channelCategories) {
                if (category.getId() != 0) {
                    categories.add(category);
                }
            }

            // When nothing is left after filtering, the adapter keeps whatever it showed before.
            if (categories.size() == 0) {
                return;
            }

            Collections.sort(categories, (o1, o2) -> {
                return Integer.compare(o1.getViewOrder(), o2.getViewOrder());
            });

            // −1 means no saved category. A saved id that is not found leaves every category
            // deselected and keeps the previous selectedCategory and categoryIndex.
            if (MainApplication.prefs.getTapLiveLastCategoryId().get() != -1) {
                for (int i = 0; i < categories.size(); i++) {
                    TCategoryChannels category = categories.get(i);
                    category.setSelected(false);
                    if (category.getId() == MainApplication.prefs.getTapLiveLastCategoryId().get()) {
                        category.setSelected(true);
                        selectedCategory = category;
                        categoryIndex = i;
                    }
                }
            } else {
                categoryIndex = 0;
                categories.get(0).setSelected(true);
                selectedCategory = categories.get(0);
            }

            categoryAdapter.getData().clear();
            categoryAdapter.addData(categories);
            categoryAdapter.notifyDataSetChanged();
            // The scroll reads categoryIndex when the post runs one second later, not when it is
            // posted.
            new Handler(Looper.getMainLooper()).postDelayed(() -> categoryList.getmRecyclerView().getLayoutManager().scrollToPosition(categoryIndex), 1000);
            // Channels that arrived before the categories are filtered now.
            if (selectedCategory != null && !allChannels.isEmpty()) {
                selectCategory(selectedCategory);
            }
        });
        viewModel.getChannels().observe(this, channels -> {
            // While the search box has text, the delivery is dropped entirely, including the
            // update to allChannels, so search results stay on screen.
            if (!searchInput.getText().toString().isEmpty()) {
                return;
            }
            allChannels.clear();
            allChannels.addAll(channels);
            if (selectedCategory != null) {
                selectCategory(selectedCategory);
            }
        });
    }

    /**
     * Marks the category by id, filters allChannels into channels, sorts them, restores or picks a
     * channel, and refreshes the channel adapter.
     */
    public void selectCategory(TCategoryChannels category) {
        for (int i = 0; i < categories.size(); i++) {
            TCategoryChannels c = categories.get(i);
            c.setSelected(false);
            if (c.getId() == category.getId()) {
                c.setSelected(true);
                selectedCategory = c;
                categoryIndex = i;
                categoryAdapter.notifyDataSetChanged();
            }
        }

        channels.clear();

        for (TChannel channel : allChannels) {
            if (channel.getCategoryId() == category.getId()) {
                channels.add(channel);
            }
        }

        // Ascending view order; Collections.sort is stable, so channels with equal order keep
        // their order from allChannels.
        Collections.sort(channels, (o1, o2) -> {
            if (o1.getViewOrder() > o2.getViewOrder()) {
                return 1;
            }
            if (o1.getViewOrder() < o2.getViewOrder()) {
                return -1;
            }
            return 0;
        });

        // A saved channel id only marks the matching channel without playing it; if the id is not
        // in this category, selectedChannel keeps its previous value.
        if (MainApplication.prefs.getTapLiveLastItemId().get() != -1) {
            for (int i = 0; i < channels.size(); i++) {
                TChannel channel = channels.get(i);
                channel.setSelected(false);
                if (channel.getId() == MainApplication.prefs.getTapLiveLastItemId().get()) {
                    channel.setSelected(true);
                    selectedChannel = channel;
                    channelIndex = i;
                }
            }
        } else if (channels.size() >= 1) {
            // With no saved channel, the first channel in the category is played and saved.
            selectChannel(channels.get(0), false);
        }

        if (selectedChannel != null && selectedChannel.getCategoryId() != MainApplication.prefs.getTapLiveLastCategoryId().get()) {
            // selectChannel returns early when given the channel already selected, so this call
            // only hides channelPanel.
            selectChannel(selectedChannel, true);
        }

        channelAdapter.getData().clear();
        channelAdapter.addData(channels);
        channelAdapter.notifyDataSetChanged();

        // Scrolls to channelIndex as it stands one second later.
        new Handler(Looper.getMainLooper()).postDelayed(() -> channelList.getmRecyclerView().getLayoutManager().scrollToPosition(channelIndex), 1000);

    }

    public final void loadPackages() {
        viewModel.loadCategories("LIVE_CATEGORY", "packages", false);
    }

    public final void loadChannels() {
        viewModel.loadChannels("LIVE_CHANNEL", "channels", false);
    }

    /**
     * Static entry point that reloads channels on the given activity.
     */
    public static void reloadChannels(LiveTvActivity activity) {
        activity.loadChannels();
    }

    public static MainApplication getSessionStore(LiveTvActivity activity) {
        return activity.application;
    }

    /**
     * Choosing the channel already selected only closes the panel. Otherwise the matching channel
     * in allChannels is marked and its category, id and URI are saved for the next launch before
     * playback starts.
     */
    public void selectChannel(TChannel channel, boolean openPanel) {
        if (selectedChannel != null && selectedChannel.getId() == channel.getId()) {
            channelPanel.setVisibility(View.GONE);
            return;
        }

        for (TChannel c : allChannels) {
            c.setSelected(false);
            if (c.getId() == channel.getId()) {
                c.setSelected(true);
                selectedChannel = channel;
                MainApplication.prefs.getTapLiveLastCategoryId().put(c.getCategoryId());
                MainApplication.prefs.getTapLiveLastItemId().put(channel.getId());
                // The saved URI comes from getStreamUrl and is later passed through
                // AppUtils.buildStreamUrl in setupViews, while playback below uses getStream
                // directly.
                MainApplication.prefs.getLiveLastItemUri().put(channel.getStreamUrl());
                channelAdapter.notifyDataSetChanged();
            }
        }

        // Playback starts even when the channel is not among the loaded channels, since the
        // loop only affects selection marks and the saved choice.
        if (useVlc) {
            playVlcStream(channel.getStream(), true);
        } else {
            playExoStream(Uri.parse(channel.getStream()), true);
        }
    }

    /**
     * Switches VLC between a computed scale and the screen's aspect ratio. Both use the decor view
     * size in pixels, and a null video track does nothing.
     */
    public void toggleAspectRatio() {

        int dp_width = getWindow().getDecorView().getWidth();
        int dp_height = getWindow().getDecorView().getHeight();
        IMedia.VideoTrack track = vlcPlayer.getCurrentVideoTrack();

        if (track == null) {
            return;
        }

        // These two orientations are rotated a quarter turn, so width and height are swapped for
        // the calculation.
        boolean portrait = track.orientation == IMedia.VideoTrack.Orientation.LeftBottom ||
                track.orientation == IMedia.VideoTrack.Orientation.RightTop;

        if (aspectMode == 1) {
            int video_width = track.width;
            int video_height = track.height;

            if (portrait) {
                int aux = video_width;
                video_width = video_height;
                video_height = aux;
            }

            // Widen the video by its sample aspect ratio when pixels are not square
            float sar_width = track.sarNum != track.sarDen ? video_width * track.sarNum / track.sarDen : video_width;
            // The sample aspect ratio step uses integer division: 720 × 16 / 15 = 768. For a
            // 720×576 video on a 1920×1080 window, ar is 1.33 and dar is 1.78, so the width branch
            // gives a scale of 1920 / 768 = 2.5.
            final float ar = sar_width / video_height;
            final float dar = dp_width / (float) dp_height;

            float scale;
            if (dar >= ar)
                scale = dp_width / sar_width;
            else
                scale = dp_height / (float) video_height;
            vlcPlayer.setScale(scale);
            vlcPlayer.setAspectRatio(null);
            aspectMode = 2;
            aspectRatioIcon.setImageResource(R.drawable.ic_baseline_fullscreen_24);

        } else {
            // "Fill" aspect
            aspectRatioIcon.setImageResource(R.drawable.ic_baseline_fullscreen_exit_24);

            aspectMode = 1;
            // A scale of 0 lets VLC fit the video itself, with the aspect ratio forced to the
            // window's, for example "1920:1080", swapped when the video is portrait.
            vlcPlayer.setScale(0);
            vlcPlayer.setAspectRatio(portrait ? "" + dp_height + ":" + dp_width : "" + dp_width + ":" + dp_height);
        }
    }

    /**
     * Only channel mode has this panel. When no categories have loaded yet, the lists are
     * requested again instead of the panel being shown.
     */
    public final void toggleChannelPanel() {
        if (!isMovie) {
            return;
        }

        if (categories.isEmpty()) {
            loadPackages();
            loadChannels();
        } else {
            if (channelPanel.getVisibility() == View.VISIBLE) {
                channelPanel.setVisibility(View.GONE);
            } else {
                channelPanel.setVisibility(View.VISIBLE);
                categoryAdapter.notifyDataSetChanged();
                channelAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Requires a non-null exoPlayer, which both callers check. If no renderer of the type exists,
     * the track type value itself is passed as the index.
     */
    public void showTrackOptions(int trackType) {
        if (TrackSelectionDialog.hasSupportedTracks(trackSelector)) {
            // The dialog takes the index of the first renderer of that track type.
            int rendererIndex = trackType;
            for (int i = 0; i < exoPlayer.getRendererCount(); i++) {
                if (exoPlayer.getRendererType(i) == trackType) {
                    rendererIndex = i;
                    break;
                }
            }
            TrackSelectionDialog.newInstance(trackSelector, rendererIndex, dialog -> { /*ignore*/ }).
                    show(getSupportFragmentManager(), /* tag= */ null);
        }
    }

    /**
     * Favorite entries of type 1 are the ones loadFavorites reads back; the icon is shown when an
     * entry is added and hidden when one is removed.
     */
    public void toggleChannelFavorite(ImageView favoriteIcon, TChannel channel) {
        currentFavorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(1, channel.getId());

        if (currentFavorite != null) {
            favoriteIcon.setVisibility(View.GONE);
            DatabaseHelper.getInstance().getFavoriteDao().delete(currentFavorite);
        } else {
            favoriteIcon.setVisibility(View.VISIBLE);
            DatabaseHelper.getInstance().getFavoriteDao().insert(new TFavorite(channel.getId(), channel.getStreamDisplayName(), channel.getStreamIcon(), channel.getStream(), 1));
        }

    }

    /**
     * Uses the player's seek-back increment; the builder here sets none, so the library default
     * applies.
     */
    public void seekBack() {
        if (exoPlayer == null) {
            return;
        }
        exoPlayer.seekBack();
    }

    public void seekForward() {
        if (exoPlayer == null) {
            return;
        }
        exoPlayer.seekForward();
    }

    /**
     * Moves VLC by 60,000 ms without clamping to the stream's bounds.
     */
    public void seekBackOneMinute() {
        vlcPlayer.setTime(vlcPlayer.getTime() - 60 * 1000);
    }

    public void seekForwardOneMinute() {
        vlcPlayer.setTime(vlcPlayer.getTime() + 60 * 1000);
    }

    /**
     * Returns when vlcPlayer is null, so dispatchKeyEvent can call both play toggles and only the
     * active engine responds.
     */
    public void toggleVlcPlayback() {
        if (vlcPlayer == null) {
            return;
        }

        if (vlcPlayer.isPlaying()) {
            vlcPlayer.pause();
        } else {
            vlcPlayer.play();
        }
    }

    /**
     * Alternates between fit and fill, setting the matching scaling mode and icon.
     */
    public void toggleResizeMode() {
        if (exoPlayer == null) {
            return;
        }

        if (playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
            fullscreenIcon.setImageResource(R.drawable.ic_baseline_fullscreen_exit_24);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } else {
            fullscreenIcon.setImageResource(R.drawable.ic_baseline_fullscreen_24);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
    }

    /**
     * An existing type-7 entry can only be removed after the typed code matches the default
     * password preference, ignoring case. With no entry, one is added without a prompt.
     */
    public void toggleCategoryLock(ImageView favoriteIcon, TCategoryChannels category) {
        TFavorite categoryFavorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(7, category.getId());
        if (categoryFavorite != null) {
            int layoutResourceId = R.layout.edittext_popup;
            LayoutInflater inflater = getLayoutInflater();
            View hadinboxView = inflater.inflate(layoutResourceId, null);
            final EditText etComments = (EditText) hadinboxView.findViewById(R.id.etComments);
            AppUtils.showViewDialog(this, "Password", "", "no", "Unlock", hadinboxView, (dialog, which) -> {
                String code = etComments.getText().toString();
                if (code.equalsIgnoreCase(MainApplication.prefs.getDefaultPass().get())) {
                    dialog.dismiss();
                    favoriteIcon.setVisibility(View.GONE);
                    DatabaseHelper.getInstance().getFavoriteDao().delete(categoryFavorite);
                } else {
                    MainApplication.showToast("The password is incorrect");
                }
            }, (dialog, which) -> dialog.dismiss());
        } else {
            favoriteIcon.setVisibility(View.VISIBLE);
            DatabaseHelper.getInstance().getFavoriteDao().insert(new TFavorite(category.getId(), category.getCategoryName(), category.getCategoryIcon(), "", 7));
        }

    }

    /**
     * Same password flow as the category lock, using type-8 entries keyed by channel id.
     */
    public void toggleChannelLock(ImageView favoriteIcon, TChannel channel) {
        TFavorite channelFavorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(8, channel.getId());

        if (channelFavorite != null) {
            int layoutResourceId = R.layout.edittext_popup;
            LayoutInflater inflater = getLayoutInflater();
            View hadinboxView = inflater.inflate(layoutResourceId, null);
            final EditText etComments = (EditText) hadinboxView.findViewById(R.id.etComments);
            AppUtils.showViewDialog(this, "Password", "", "no", "Unlock", hadinboxView, (dialog, which) -> {
                String code = etComments.getText().toString();
                if (code.equalsIgnoreCase(MainApplication.prefs.getDefaultPass().get())) {
                    dialog.dismiss();
                    favoriteIcon.setVisibility(View.GONE);
                    DatabaseHelper.getInstance().getFavoriteDao().delete(channelFavorite);
                } else {
                    MainApplication.showToast("The password is incorrect");
                }
            }, (dialog, which) -> dialog.dismiss());
        } else {
            favoriteIcon.setVisibility(View.VISIBLE);
            DatabaseHelper.getInstance().getFavoriteDao().insert(new TFavorite(channel.getId(), channel.getStreamDisplayName(), channel.getStreamIcon(), channel.getStream(), 8));

        }
    }

    /**
     * Writes the favorites straight into the adapter and leaves channels and allChannels
     * unchanged, so switchChannel still walks the category list.
     */
    public void loadFavorites() {
        channelAdapter.getData().clear();
        List<TChannel> channelFavorites = new ArrayList<>();
        for (TFavorite favorite : DatabaseHelper.getInstance().getFavoriteDao().getAllFavoriteByType(1)) {
            channelFavorites.add(new TChannel(0, favorite.getsImage(), favorite.getiItemId(), favorite.getsTitle(), favorite.getsUrl()));
        }

        channelAdapter.getData().addAll(channelFavorites);
        channelAdapter.notifyDataSetChanged();
    }

    public void showSubtitleOptions() {
        if (exoPlayer == null) {
            return;
        }
        showTrackOptions(C.TRACK_TYPE_TEXT);
    }

    public void showAudioOptions() {
        if (exoPlayer == null) {
            return;
        }
        showTrackOptions(C.TRACK_TYPE_AUDIO);
    }

    /**
     * Channel mode toggles the channel panel and VLC episode mode toggles the controls. The
     * ExoPlayer branch is a separate check, so in Exo channel mode it runs as well.
     */
    public void onTapScreen() {
        if (isMovie) {
            toggleChannelPanel();
        } else if (useVlc) {
            toggleControls();
        }

        if (!useVlc) {
            if (!playerView.isControllerVisible()) {
                playerView.showController();
                setControlsVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike onTapScreen, the three branches are exclusive, so the ExoPlayer controller is reached
     * only outside channel mode.
     */
    public void onSelectPressed() {
        if (isMovie) {
            toggleChannelPanel();
        } else if (useVlc) {
            toggleControls();
        } else {
            if (!useVlc) {
                if (!playerView.isControllerVisible()) {
                    playerView.showController();
                    setControlsVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void onAudioClick() {
        showAudioTracks();
    }

    public void onSubtitleClick() {
        showSubtitleTracks();
    }

    /**
     * Does nothing while episodes is empty, so bottomControls never changes in channel mode.
     */
    public void setControlsVisibility(int visibility) {
        if (episodes.isEmpty()) {
            return;
        }

        bottomControls.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open channel panel before leaving the screen.
        if (channelPanel.getVisibility() == View.VISIBLE) {
            channelPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns when exoPlayer is null, which is always the case in VLC mode.
     */
    public void togglePlayPause() {
        if (exoPlayer == null) {
            return;
        }

        if (exoPlayer.isPlaying()) {
            exoPlayer.pause();
        } else {
            exoPlayer.play();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys are intercepted only while the channel panel is hidden, on key up, and are still
        // passed on, so D-pad focus movement happens as well.
        if (channelPanel.getVisibility() == View.GONE) {
            if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                System.out.println("KEYCODE_MEDIA_PLAY_PAUSE");

                togglePlayPause();
                toggleVlcPlayback();
            }

            if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                System.out.println("KEYCODE_CHANNEL_UP");
                // D-pad up moves to the next channel and down to the previous one.
                switchChannel(true);
            }

            if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                System.out.println("KEYCODE_CHANNEL_DOWN");
                switchChannel(false);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Moves one step through the filtered list and stops at either end; no selected channel, or
     * one missing from the list, does nothing.
     */
    public void switchChannel(boolean next) {
        // For channels [A, B, C] with B selected, next selects C and previous selects A; from C,
        // next does nothing.
        int i = -1;

        for (int index = 0; index < channels.size(); index++) {
            if (selectedChannel != null && selectedChannel.getId() == channels.get(index).getId()) {
                i = index;
                break;
            }
        }

        if (i != -1) {
            if (i == 0 && !next) {
                return;
            }

            if (i == channels.size() - 1 && next) {
                return;
            }

            // selectChannel then plays the neighbor and stores it as the last choice.
            selectChannel(channels.get(next ? i + 1 : i - 1), true);
        }

    }
}
