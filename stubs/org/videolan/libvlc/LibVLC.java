/*
 * Stand-in for VLC's org.videolan.libvlc (the real package needs its native library, which a JVM cannot
 * load). Only the members the app uses; nothing is decoded.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    public final Context context;
    public final List<String> options;
    public String userAgent;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    public void setUserAgent(String name, String http) {
        userAgent = http;
    }

    public void release() {
    }
}
