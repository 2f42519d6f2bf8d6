package com.mimelio.measure;

/**
 * Attribute ids are what the styleable arrays list; the value of toolbar_bg reappears as the only
 * entry of R$styleable.AIToolBar, so the two must stay equal.
 */
public final class R$attr {
    public static final int toolbar_bg = 2130904146;
    public static final int useFontName = 2130904195;
    /**
     * The seven wheelview ids run consecutively from 2130904209 to 2130904215 and are copied in
     * this order into R$styleable.PickerviewWheelview.
     */
    public static final int wheelview_dividerColor = 2130904209;
    public static final int wheelview_dividerWidth = 2130904210;
    public static final int wheelview_gravity = 2130904211;
    public static final int wheelview_lineSpacingMultiplier = 2130904212;
    public static final int wheelview_textColorCenter = 2130904213;
    public static final int wheelview_textColorOut = 2130904214;
    public static final int wheelview_textSize = 2130904215;
}
