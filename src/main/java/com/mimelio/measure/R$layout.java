package com.mimelio.measure;

/**
 * Layout ids are passed to inflation calls; each identifies one layout file in the package.
 */
public final class R$layout {
    public static final int activity_noti_permission = 2131427357;
    public static final int activity_sub_manager = 2131427358;
    public static final int ai_acitivity_splash = 2131427359;
    public static final int ai_activity_about = 2131427360;
    public static final int ai_activity_alipay = 2131427361;
    public static final int ai_activity_classify = 2131427362;
    public static final int ai_activity_debug = 2131427363;
    public static final int ai_activity_main = 2131427364;
    public static final int ai_activity_plant = 2131427365;
    public static final int ai_activity_range = 2131427366;
    public static final int ai_activity_settings = 2131427367;
    public static final int ai_dialog = 2131427368;
    public static final int ai_dialog_camera_permission = 2131427369;
    public static final int ai_dialog_camera_permission_confirm = 2131427370;
    public static final int ai_dialog_feedback = 2131427371;
    public static final int ai_dialog_ua_privacy = 2131427372;
    public static final int ai_fragment_crop = 2131427373;
    public static final int ai_fragment_loading = 2131427374;
    public static final int ai_fragment_main_menu = 2131427375;
    public static final int ai_fragment_palnt_help = 2131427376;
    public static final int ai_fragment_picture_range = 2131427377;
    public static final int ai_fragment_picture_take = 2131427378;
    public static final int ai_fragment_plant_detail = 2131427379;
    public static final int ai_fragment_ranging_result = 2131427380;
    public static final int ai_fragment_result = 2131427381;
    public static final int ai_item_plant_detail_image = 2131427382;
    public static final int ai_item_plant_detail_subtitle = 2131427383;
    public static final int ai_item_plant_detail_text = 2131427384;
    public static final int ai_item_plant_detail_title = 2131427385;
    public static final int ai_item_plant_help = 2131427386;
    public static final int ai_item_result = 2131427387;
    public static final int ai_layout_empty = 2131427388;
    public static final int ai_layout_height_set_dialog = 2131427389;
    public static final int ai_main_menu = 2131427390;
    public static final int ai_main_toolbar_right_buttons = 2131427391;
    public static final int ai_media_picker_activity = 2131427392;
    public static final int ai_media_picker_item = 2131427393;
    public static final int ai_media_picker_item_directory = 2131427394;
    public static final int ai_permissionx_default_dialog_layout = 2131427395;
    public static final int ai_settings_item_radio = 2131427396;
    public static final int ai_settings_item_txt = 2131427397;
    public static final int ai_toolbar_layout = 2131427398;
    public static final int ai_webview_activity = 2131427399;
    public static final int dialog_feedback = 2131427416;
    public static final int dialog_sub_renewal = 2131427417;
    public static final int fragment_msg_detail = 2131427418;
    public static final int fragment_msg_list = 2131427419;
    public static final int item_message_top = 2131427420;
    public static final int item_message_tx = 2131427421;
    public static final int layout_pay_success = 2131427422;
    public static final int layout_product_item = 2131427423;
    public static final int pay_layout_confirm_dialog = 2131427481;
    public static final int pay_layout_empty = 2131427482;
}
