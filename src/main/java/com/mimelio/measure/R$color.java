package com.mimelio.measure;

/**
 * Color resource ids share the 0x7f high byte and a per-type middle byte with the other R classes,
 * so one int tells the resource system both package and type.
 */
public final class R$color {
    public static final int colorBlack = 2131034167;
    public static final int colorPrimary = 2131034168;
    public static final int colorPrimaryVariant = 2131034169;
    public static final int colorTransl = 2131034170;
    public static final int colorTransparent = 2131034171;
    public static final int colorWhite = 2131034172;
    /**
     * Names of the form color_xxxxxx carry a hex value in the name, but the color actually drawn
     * is whatever the resource defines; changing the resource does not rename the constant.
     */
    public static final int color_0091ff = 2131034173;
    public static final int color_212121 = 2131034174;
    public static final int color_23c68d = 2131034175;
    public static final int color_303030 = 2131034176;
    public static final int color_31a1f2 = 2131034177;
    public static final int color_32c5ff = 2131034178;
    public static final int color_333333 = 2131034179;
    public static final int color_33ffc31a = 2131034180;
    public static final int color_5A5A5A = 2131034181;
    public static final int color_71ff3d = 2131034182;
    public static final int color_7eba95 = 2131034183;
    public static final int color_888 = 2131034184;
    public static final int color_919191 = 2131034185;
    public static final int color_979797 = 2131034186;
    public static final int color_99000000 = 2131034187;
    public static final int color_FF1E212C = 2131034188;
    public static final int color_FFC51047 = 2131034189;
    public static final int color_FFE81354 = 2131034190;
    public static final int color_ab6bff = 2131034191;
    public static final int color_bfbfbf = 2131034192;
    public static final int color_ccd3ff = 2131034193;
    public static final int color_e36300 = 2131034194;
    public static final int color_ededed = 2131034195;
    public static final int color_eff1f0 = 2131034196;
    public static final int color_ff534b = 2131034197;
    public static final int color_ff723d = 2131034198;
    public static final int color_ffa032 = 2131034199;
    public static final int color_ffa640 = 2131034200;
    public static final int color_ffbd23 = 2131034201;
    public static final int color_ffc31a = 2131034202;
    public static final int color_ffeb70 = 2131034203;
    public static final int color_price = 2131034204;
    /**
     * The jump from 2131034204 to 2131034777 means ids are not contiguous across name groups;
     * never compute one id from another by offset.
     */
    public static final int pay_color_btn = 2131034777;
    public static final int pay_color_desc_text = 2131034778;
    public static final int pay_color_manage_btn_text = 2131034779;
    public static final int pay_color_manage_text = 2131034780;
    public static final int pay_color_point = 2131034781;
    public static final int pay_color_price = 2131034782;
    public static final int pay_color_status_bar = 2131034784;
    public static final int pay_color_tool_bar = 2131034785;
    public static final int pay_color_ua = 2131034786;
    public static final int pay_color_white = 2131034787;
    public static final int popup_bg_gradient = 2131034791;
    public static final int product_cycle_color_selector = 2131034800;
    public static final int product_price_color_selector = 2131034801;
}
