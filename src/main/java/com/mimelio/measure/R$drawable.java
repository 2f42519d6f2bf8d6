package com.mimelio.measure;

/**
 * Drawable ids identify images and shape or selector resources; passing one to a loader of the
 * wrong resource type fails at runtime, not at compile time.
 */
public final class R$drawable {
    public static final int ai_animal = 2131165303;
    public static final int ai_back = 2131165304;
    public static final int ai_bg_animal = 2131165305;
    public static final int ai_bg_btn_detail = 2131165306;
    public static final int ai_bg_count = 2131165307;
    public static final int ai_bg_dishes = 2131165308;
    public static final int ai_bg_fruit = 2131165309;
    public static final int ai_bg_height = 2131165310;
    /**
     * Selector drawables such as this one pick a state-specific image, so the result depends on
     * the view state when it is drawn.
     */
    public static final int ai_bg_pay_product_desc_selector = 2131165311;
    public static final int ai_bg_photo = 2131165312;
    public static final int ai_bg_plant = 2131165313;
    public static final int ai_bg_plant_help = 2131165314;
    public static final int ai_bg_product_desc = 2131165315;
    public static final int ai_bg_radio_switch = 2131165316;
    public static final int ai_bg_range = 2131165317;
    public static final int ai_bg_range_select = 2131165318;
    public static final int ai_bg_ranging = 2131165319;
    public static final int ai_bg_result = 2131165320;
    public static final int ai_bg_tehui = 2131165321;
    public static final int ai_bg_tips = 2131165322;
    public static final int ai_bg_white_round = 2131165323;
    public static final int ai_black_back = 2131165324;
    public static final int ai_black_bg_btn = 2131165325;
    public static final int ai_classify = 2131165326;
    public static final int ai_count_result_frame = 2131165327;
    public static final int ai_focus_blue = 2131165328;
    public static final int ai_focus_green = 2131165329;
    public static final int ai_focus_red = 2131165330;
    public static final int ai_fruits = 2131165331;
    public static final int ai_gray_color_bg_btn = 2131165332;
    public static final int ai_height_tips = 2131165333;
    public static final int ai_icon_about_us = 2131165334;
    public static final int ai_icon_flash_off = 2131165335;
    public static final int ai_icon_flash_on = 2131165336;
    public static final int ai_icon_gallery = 2131165337;
    public static final int ai_icon_knowledge = 2131165338;
    public static final int ai_icon_left_arraw = 2131165339;
    public static final int ai_icon_logo = 2131165340;
    public static final int ai_icon_more = 2131165341;
    public static final int ai_icon_msg = 2131165342;
    public static final int ai_icon_photo_count = 2131165343;
    public static final int ai_icon_photo_count_fore_1 = 2131165344;
    public static final int ai_icon_photo_count_fore_2 = 2131165345;
    public static final int ai_icon_ranging_result = 2131165346;
    public static final int ai_icon_right_arraw = 2131165347;
    public static final int ai_icon_splash_logo = 2131165348;
    public static final int ai_icon_storage_permission = 2131165349;
    public static final int ai_icon_sub_me = 2131165350;
    public static final int ai_icon_sub_vip = 2131165351;
    public static final int ai_icon_switch_camera = 2131165352;
    public static final int ai_icon_take_photo = 2131165353;
    public static final int ai_identify_bg_btn = 2131165354;
    public static final int ai_loading_bg = 2131165355;
    public static final int ai_loading_pre = 2131165356;
    public static final int ai_multi_classify = 2131165357;
    public static final int ai_new_function = 2131165358;
    public static final int ai_no_message_data = 2131165359;
    public static final int ai_permissionx_default_dialog_bg = 2131165360;
    public static final int ai_primary_color_bg_btn = 2131165361;
    public static final int ai_radio_switch_off = 2131165362;
    public static final int ai_radio_switch_on = 2131165363;
    public static final int ai_range = 2131165364;
    public static final int ai_splash_bg = 2131165365;
    public static final int ai_sure = 2131165366;
    public static final int ai_toolbar_pop_menu_bg = 2131165367;
    public static final int ai_transparent = 2131165368;
    public static final int ai_unread_dot = 2131165369;
    public static final int ai_white_bg_btn = 2131165370;
    public static final int bg_cancel_sub = 2131165378;
    public static final int bg_cancel_sub_2 = 2131165379;
    public static final int bg_confirm_cancel = 2131165380;
    public static final int bg_confirm_ok = 2131165381;
    public static final int bg_height = 2131165382;
    public static final int bg_once_bubble_hint = 2131165383;
    public static final int bg_pay_btn = 2131165384;
    public static final int bg_pay_confirm_popup = 2131165385;
    public static final int bg_pay_manager_btn = 2131165386;
    public static final int bg_pay_product_checked = 2131165387;
    public static final int bg_pay_product_normal = 2131165388;
    public static final int bg_pay_product_selector = 2131165389;
    public static final int bg_shadow_grey = 2131165391;
    public static final int bg_tehui_flag = 2131165392;
    public static final int btn_feed_back = 2131165398;
    public static final int customer = 2131165403;
    public static final int gray_color_bg_btn = 2131165409;
    public static final int icon_banner_1 = 2131165422;
    public static final int icon_close = 2131165423;
    public static final int icon_close_grey = 2131165424;
    public static final int icon_crown = 2131165425;
    public static final int icon_dialog_close = 2131165426;
    public static final int icon_empty = 2131165427;
    public static final int icon_pay_alipay = 2131165428;
    public static final int icon_point = 2131165429;
    public static final int icon_popup_close = 2131165430;
    public static final int icon_user_head_img = 2131165431;
    public static final int icon_wx = 2131165432;
    public static final int indicator_checked = 2131165433;
    public static final int indicator_normal = 2131165434;
    public static final int indicator_selector = 2131165435;
    public static final int not_select = 2131165495;
    public static final int pay_icon_black_back = 2131165508;
    public static final int pay_icon_network_error = 2131165509;
    public static final int renew_selector = 2131165517;
    public static final int slected = 2131165518;
    public static final int vip_unread_dot = 2131165541;
}
