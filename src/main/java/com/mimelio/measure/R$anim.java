package com.mimelio.measure;

/**
 * Each constant is a resource id for an animation, passed to framework calls that load animations;
 * the values only have meaning together with the packaged resource table.
 */
public final class R$anim {
    public static final int ai_dialog_zoom_in = 2130771980;
    public static final int ai_dialog_zoom_out = 2130771981;
    public static final int popup_in = 2130772016;
    public static final int popup_out = 2130772017;
    public static final int uploading_anim = 2130772020;
}
