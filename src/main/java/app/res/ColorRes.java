/*
 * Color resource ids kept as compile-time int constants, one per named color.
 */
package app.res;

/**
 * Each literal must equal the id in the packaged resources, or a lookup resolves to another color
 * or fails.
 */
public final class ColorRes {


    public static final int black = 0x7f060023;

    public static final int notification_action_color_filter = 0x7f0600fd;
    public static final int notification_icon_bg_color = 0x7f0600fe;
    public static final int notification_material_background_media_default_color = 0x7f0600ff;
    public static final int primary_text_default_material_dark = 0x7f06010d;
    public static final int ripple_material_light = 0x7f060117;
    public static final int secondary_text_default_material_dark = 0x7f06011a;
    public static final int secondary_text_default_material_light = 0x7f06011b;
}
