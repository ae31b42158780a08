/*
 * Stand-in for VLC's video output handle.
 */
package org.videolan.libvlc.interfaces;

/**
 * Only detachViews is declared here; the real interface has more members.
 */
public interface IVLCVout {
    void detachViews();
}
