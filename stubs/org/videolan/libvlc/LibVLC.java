/*
 * Stand-in for VLC's org.videolan.libvlc (the real package needs its native library, which a JVM cannot
 * load). Only the members the app uses; nothing is decoded.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    /**
     * The options are ignored here. The real LibVLC hands them to its native instance.
     */
    public LibVLC(Context context, List<String> options) {
    }

    public void setUserAgent(String name, String http) {
    }

    public void release() {
    }
}
