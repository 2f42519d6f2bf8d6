package com.mimelio.measure;

/**
 * Style ids are applied as themes or view styles; underscores in names like
 * Theme_AppCompat_Translucent replace the dots of the resource names.
 */
public final class R$style {
    public static final int AppTheme = 2131886089;
    public static final int CommonDialogAnim = 2131886365;
    public static final int CustomDialog = 2131886366;
    public static final int PermissionXDefaultDialog = 2131886388;
    public static final int Theme_AppCompat_Translucent = 2131886615;
    public static final int Theme_AppCompat_Translucent_Splash = 2131886616;
    public static final int Theme_CustomDialog = 2131886617;
    public static final int main_tx_desc = 2131887183;
    public static final int popwin_anim_style = 2131887184;
    public static final int roundedCornerStyle = 2131887185;
}
