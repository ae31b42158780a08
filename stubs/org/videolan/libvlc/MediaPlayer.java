/*
 * Stand-in for VLC's MediaPlayer. play, pause, stop and setTime move it through the events a player
 * sends (Opening, Playing, TimeChanged each second, Paused, Stopped), on the main thread; the time
 * starts at the media's :start-time option (seconds) and comes from the clock while playing. Nothing
 * is decoded, so there are no tracks and the length is unknown (0).
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {
    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;

        public final int type;

        public Event(int type) {
            this.type = type;
        }

        /**
         * Always 100 in this stub, whereas VLC's Buffering event carries the current buffering
         * percentage.
         */
        public float getBuffering() {
            return 100f;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public int id;
        public String name;
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Media media;
    public EventListener listener;
    public boolean playing;
    public long startedAt;
    public long time;
    public int audioTrack = -1;
    public int spuTrack = -1;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            send(Event.TimeChanged);
            handler.postDelayed(this, 1000);
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
    }

    public void detachViews() {
    }

    public IVLCVout getVLCVout() {
        return this::detachViews;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
        time = 0;
        for (String option : media.options) {
            if (option.startsWith(":start-time=")) {
                time = Long.parseLong(option.substring(":start-time=".length())) * 1000;
            }
        }
    }

    public void play() {
        if (playing || media == null) {
            return;
        }
        if (time == 0) {
            send(Event.Opening);
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis() - time;
        send(Event.Playing);
        handler.postDelayed(tick, 1000);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        time = getTime();
        playing = false;
        handler.removeCallbacks(tick);
        send(Event.Paused);
    }

    public void stop() {
        playing = false;
        time = 0;
        handler.removeCallbacks(tick);
        send(Event.Stopped);
    }

    public void release() {
        handler.removeCallbacks(tick);
        listener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getTime() {
        return playing ? SystemClock.uptimeMillis() - startedAt : time;
    }

    public void setTime(long time) {
        this.time = Math.max(0, time);
        startedAt = SystemClock.uptimeMillis() - this.time;
        send(Event.TimeChanged);
    }

    public long getLength() {
        return 0;
    }

    public TrackDescription[] getAudioTracks() {
        return null;
    }

    public TrackDescription[] getSpuTracks() {
        return null;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public boolean setAudioTrack(int index) {
        audioTrack = index;
        return true;
    }

    public int getSpuTrack() {
        return spuTrack;
    }

    public boolean setSpuTrack(int index) {
        spuTrack = index;
        return true;
    }

    public IMedia.VideoTrack getCurrentVideoTrack() {
        return null;
    }

    /**
     * Ignored in this stub; VLC applies the scale to its video output.
     */
    public void setScale(float scale) {
    }

    public void setAspectRatio(String aspect) {
    }

    public void send(final int type) {
        handler.post(() -> {
            if (listener != null) {
                listener.onEvent(new Event(type));
            }
        });
    }
}
