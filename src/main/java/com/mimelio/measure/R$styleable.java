package com.mimelio.measure;

/**
 * Each int[] lists attribute ids in the order a styled-attributes lookup returns them; the plain
 * ints give positions in that array.
 */
public final class R$styleable {
    /**
     * One-entry array whose element equals R$attr.toolbar_bg, so AIToolBar_toolbar_bg is index 0.
     */
    public static final int[] AIToolBar = {2130904146};
    public static final int AIToolBar_toolbar_bg = 0;
    public static final int[] FontTextView = {2130904195};
    public static final int FontTextView_useFontName = 0;
    /**
     * Order must match the index constants below: for example index 3 reads lineSpacingMultiplier,
     * which is 2130904212, the fourth element.
     */
    public static final int[] PickerviewWheelview = {2130904209, 2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215};
    public static final int pickerview_wheelview_dividerColor = 0;
    public static final int pickerview_wheelview_dividerWidth = 1;
    public static final int pickerview_wheelview_gravity = 2;
    public static final int pickerview_wheelview_lineSpacingMultiplier = 3;
    public static final int pickerview_wheelview_textColorCenter = 4;
    public static final int pickerview_wheelview_textColorOut = 5;
    /**
     * textSize is index 6, the last of the seven entries; any index above 6 throws
     * ArrayIndexOutOfBoundsException on this array.
     */
    public static final int pickerview_wheelview_textSize = 6;
}
