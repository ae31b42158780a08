/*
 * Layout resource ids as int constants: notification templates and actions, media notification
 * variants, a remote player layout, and surface, texture and video layouts for playback.
 */
package app.res;

/**
 * The values are plain literals, so they must stay equal to the ids in the built resource table; a
 * mismatch inflates a different layout or fails with a resource-not-found error.
 */
public final class LayoutRes {
    public static final int notification_action = 0x7f0d0090;
    public static final int notification_action_tombstone = 0x7f0d0091;
    public static final int notification_media_action = 0x7f0d0092;
    public static final int notification_media_cancel_action = 0x7f0d0093;
    public static final int notification_template_big_media = 0x7f0d0094;
    public static final int notification_template_big_media_custom = 0x7f0d0095;
    public static final int notification_template_big_media_narrow = 0x7f0d0096;
    public static final int notification_template_big_media_narrow_custom = 0x7f0d0097;
    public static final int notification_template_custom_big = 0x7f0d0098;
    public static final int notification_template_icon_group = 0x7f0d0099;
    public static final int notification_template_lines_media = 0x7f0d009a;
    public static final int notification_template_media = 0x7f0d009b;
    public static final int notification_template_media_custom = 0x7f0d009c;
    public static final int notification_template_part_chronometer = 0x7f0d009d;
    public static final int notification_template_part_time = 0x7f0d009e;
    /**
     * Values skip between neighbouring entries here and below, so an id cannot be derived from the
     * previous one by adding one.
     */
    public static final int player_remote = 0x7f0d00a1;

    public static final int surface_view = 0x7f0d00cf;


    public static final int texture_view = 0x7f0d00de;

    public static final int vlc_video_layout = 0x7f0d00e0;

}
