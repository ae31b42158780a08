/*
 * Stand-in for VLC's Media: keeps its options, which the player reads; nothing is decoded.
 */
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {
    public final List<String> options = new ArrayList<>();

    public interface EventListener {
    }

    /**
     * The uri is ignored here, while the real Media opens it.
     */
    public Media(LibVLC libVLC, Uri uri) {
    }

    public void addOption(String option) {
        options.add(option);
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public void setEventListener(EventListener listener) {
    }

    public void release() {
    }
}
