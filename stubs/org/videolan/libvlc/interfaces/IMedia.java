/*
 * Stand-in for VLC's IMedia: the video track description the app reads.
 */
package org.videolan.libvlc.interfaces;

public interface IMedia {
    class VideoTrack {
        /**
         * Only three orientations are declared here; the real class declares eight.
         */
        public static final class Orientation {
            public static final int TopLeft = 0;
            public static final int RightTop = 5;
            public static final int LeftBottom = 6;
        }

        public int width;
        public int height;
        public int sarNum;
        public int sarDen;
        public int orientation;
    }
}
