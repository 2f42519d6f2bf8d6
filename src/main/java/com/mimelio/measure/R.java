package com.mimelio.measure;

/**
 * Resource ids of the app, one nested class per resource type.
 */
public final class R {
    /**
     * Each constant is a resource id for an animation, passed to framework calls that load animations;
     * the values only have meaning together with the packaged resource table.
     */
    public static final class anim {
        public static final int ai_dialog_zoom_in = 2130771980;
        public static final int ai_dialog_zoom_out = 2130771981;
        public static final int popup_in = 2130772016;
        public static final int popup_out = 2130772017;
        public static final int uploading_anim = 2130772020;
    }
    /**
     * Attribute ids are what the styleable arrays list; the value of toolbar_bg reappears as the only
     * entry of R$styleable.AIToolBar, so the two must stay equal.
     */
    public static final class attr {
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
    /**
     * Color resource ids share the 0x7f high byte and a per-type middle byte with the other R classes,
     * so one int tells the resource system both package and type.
     */
    public static final class color {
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
    /**
     * Dimension ids resolve to sizes at runtime; a name like ai_dimen_13_3 reads as 13.3, but the
     * resolved size comes from the resource, not from the name.
     */
    public static final class dimen {
        public static final int ai_dimen_0 = 2131099729;
        public static final int ai_dimen_0_33 = 2131099730;
        public static final int ai_dimen_10 = 2131099731;
        public static final int ai_dimen_11 = 2131099732;
        public static final int ai_dimen_12 = 2131099733;
        public static final int ai_dimen_13_3 = 2131099734;
        public static final int ai_dimen_14 = 2131099735;
        public static final int ai_dimen_15 = 2131099736;
        public static final int ai_dimen_150 = 2131099737;
        public static final int ai_dimen_16 = 2131099738;
        public static final int ai_dimen_18 = 2131099739;
        public static final int ai_dimen_194 = 2131099740;
        public static final int ai_dimen_2 = 2131099741;
        public static final int ai_dimen_20 = 2131099742;
        public static final int ai_dimen_21 = 2131099743;
        public static final int ai_dimen_23 = 2131099744;
        public static final int ai_dimen_24 = 2131099745;
        public static final int ai_dimen_26 = 2131099746;
        public static final int ai_dimen_266_7 = 2131099747;
        public static final int ai_dimen_29 = 2131099748;
        public static final int ai_dimen_30 = 2131099749;
        public static final int ai_dimen_32 = 2131099750;
        public static final int ai_dimen_33_3 = 2131099751;
        public static final int ai_dimen_34 = 2131099752;
        public static final int ai_dimen_4 = 2131099753;
        public static final int ai_dimen_40 = 2131099754;
        public static final int ai_dimen_42 = 2131099755;
        public static final int ai_dimen_46 = 2131099756;
        public static final int ai_dimen_48 = 2131099757;
        public static final int ai_dimen_49 = 2131099758;
        public static final int ai_dimen_4_67 = 2131099759;
        public static final int ai_dimen_5 = 2131099760;
        public static final int ai_dimen_50 = 2131099761;
        public static final int ai_dimen_52 = 2131099762;
        public static final int ai_dimen_55 = 2131099763;
        public static final int ai_dimen_64 = 2131099764;
        public static final int ai_dimen_7 = 2131099765;
        public static final int ai_dimen_8 = 2131099766;
        public static final int ai_dimen_9_33 = 2131099767;
        /**
         * These two ids sit far past the ai_dimen block, so code must reference them by name rather
         * than by position.
         */
        public static final int product_item_price_margin_bottom = 2131100385;
        public static final int product_item_price_margin_top = 2131100386;
    }
    /**
     * Drawable ids identify images and shape or selector resources; passing one to a loader of the
     * wrong resource type fails at runtime, not at compile time.
     */
    public static final class drawable {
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
    /**
     * View, destination and action ids share one number space, so each name here maps to exactly one
     * int even where layouts reuse the name.
     */
    public static final class id {
        /**
         * action_ ids name navigation actions; navigating with one while the current destination lacks
         * that action throws at runtime.
         */
        public static final int action_cropFragment_to_commonClassifyFragment = 2131230778;
        public static final int action_cropFragment_to_multiClassifyFragment = 2131230779;
        public static final int action_cropFragment_to_objectClassifyFragment = 2131230780;
        public static final int action_mainMenuFragment_to_nav_classify = 2131230783;
        public static final int action_mainMenuFragment_to_nav_plant = 2131230784;
        public static final int action_mainMenuFragment_to_nav_range = 2131230785;
        public static final int action_pictureTakeFragment_to_cropFragment = 2131230791;
        public static final int action_rangeFragment_to_rangeResultFragment = 2131230792;
        public static final int ai_animal_classify = 2131230797;
        public static final int ai_animal_classify_desc = 2131230798;
        public static final int ai_animal_classify_text = 2131230799;
        public static final int ai_camera_permission = 2131230800;
        public static final int ai_cancel = 2131230801;
        public static final int ai_confirm = 2131230802;
        public static final int ai_container = 2131230803;
        public static final int ai_crop_completed = 2131230804;
        public static final int ai_debug_page = 2131230805;
        public static final int ai_desc = 2131230806;
        public static final int ai_dishes_classify = 2131230807;
        public static final int ai_dishes_classify_desc = 2131230808;
        public static final int ai_dishes_classify_text = 2131230809;
        public static final int ai_empty_img = 2131230810;
        public static final int ai_empty_txt = 2131230811;
        /**
         * ai_fruits here is a view id and differs from R$drawable.ai_fruits; the same name under
         * different types yields different ints.
         */
        public static final int ai_fruits = 2131230812;
        public static final int ai_fruits_desc = 2131230813;
        public static final int ai_fruits_text = 2131230814;
        public static final int ai_image = 2131230815;
        public static final int ai_menu_about_us = 2131230816;
        public static final int ai_menu_feedback = 2131230817;
        public static final int ai_msg_content = 2131230818;
        public static final int ai_msg_time = 2131230819;
        public static final int ai_msg_title = 2131230820;
        public static final int ai_multi_classify = 2131230821;
        public static final int ai_multi_classify_desc = 2131230822;
        public static final int ai_multi_classify_text = 2131230823;
        public static final int ai_object_classify = 2131230824;
        public static final int ai_object_classify_desc = 2131230825;
        public static final int ai_object_classify_text = 2131230826;
        public static final int ai_object_ranging = 2131230827;
        public static final int ai_object_ranging_desc = 2131230828;
        public static final int ai_object_ranging_text = 2131230829;
        public static final int ai_plant_classify = 2131230830;
        public static final int ai_plant_desc = 2131230831;
        public static final int ai_plant_help = 2131230832;
        public static final int ai_plant_help_desc = 2131230833;
        public static final int ai_plant_help_text = 2131230834;
        public static final int ai_plant_text = 2131230835;
        public static final int ai_preview = 2131230836;
        public static final int ai_result = 2131230837;
        public static final int ai_result_statement = 2131230838;
        public static final int ai_rv = 2131230839;
        public static final int ai_select_photo = 2131230840;
        public static final int ai_switch_camera = 2131230841;
        public static final int ai_switch_flash = 2131230842;
        public static final int ai_take_photo = 2131230843;
        public static final int ai_title = 2131230844;
        public static final int ai_toolbar = 2131230845;
        public static final int app_copyright = 2131230854;
        public static final int app_link = 2131230856;
        /**
         * app_name as a view id is unrelated to R$string.app_name; passing one where the other is
         * expected compiles but finds the wrong resource or none.
         */
        public static final int app_name = 2131230857;
        public static final int app_version = 2131230858;
        public static final int articleDetailFragment = 2131230860;
        public static final int authorize = 2131230863;
        public static final int banner_view = 2131230871;
        public static final int bg = 2131230876;
        public static final int btn_go_on = 2131230880;
        public static final int btn_ok = 2131230881;
        public static final int cac_privacy_cancel = 2131230883;
        public static final int cac_privacy_confirm = 2131230884;
        public static final int cac_privacy_message = 2131230885;
        public static final int cac_privacy_title = 2131230886;
        public static final int center = 2131230891;
        public static final int classifyActivity = 2131230902;
        public static final int close_btn = 2131230908;
        public static final int commonClassifyFragment = 2131230910;
        public static final int confirm_cancel_btn = 2131230914;
        public static final int confirm_message = 2131230915;
        public static final int confirm_ok_btn = 2131230916;
        public static final int content_bg = 2131230920;
        public static final int count_result_frame = 2131230926;
        public static final int cover = 2131230928;
        public static final int cropFragment = 2131230930;
        public static final int crop_view = 2131230931;
        public static final int crown_center = 2131230932;
        public static final int cycle_desc = 2131230936;
        public static final int desc_img_0 = 2131230944;
        public static final int desc_img_00 = 2131230945;
        public static final int desc_img_1 = 2131230946;
        public static final int desc_img_2 = 2131230947;
        public static final int desc_img_3 = 2131230948;
        public static final int desc_img_4 = 2131230949;
        public static final int desc_text_0 = 2131230950;
        public static final int desc_text_00 = 2131230951;
        public static final int desc_text_1 = 2131230952;
        public static final int desc_text_2 = 2131230953;
        public static final int desc_text_3 = 2131230954;
        public static final int desc_text_4 = 2131230955;
        public static final int desc_title = 2131230956;
        public static final int description_tv = 2131230957;
        public static final int detail = 2131230963;
        public static final int dialog_cancel_btn = 2131230965;
        public static final int dialog_desc = 2131230966;
        public static final int dialog_height_picker = 2131230967;
        public static final int dialog_ok_btn = 2131230968;
        public static final int dialog_title = 2131230969;
        public static final int dirNameTv = 2131230971;
        public static final int fail_layout_stub = 2131230999;
        public static final int focus = 2131231015;
        public static final int folderNameView = 2131231016;
        public static final int folderNameViewCard = 2131231017;
        public static final int folderPopLocation = 2131231018;
        public static final int head_img = 2131231031;
        public static final int height = 2131231033;
        public static final int help_to_article_detail = 2131231034;
        public static final int hint_text = 2131231036;
        public static final int image_view = 2131231046;
        public static final int item_divide = 2131231057;
        public static final int item_switch = 2131231058;
        public static final int item_title = 2131231059;
        public static final int iv_close = 2131231061;
        public static final int iv_crown = 2131231062;
        public static final int iv_sub_success = 2131231063;
        public static final int iv_tehui_flag = 2131231064;
        public static final int land_thing = 2131231068;
        public static final int left = 2131231073;
        public static final int loading_bg = 2131231080;
        public static final int loading_pre = 2131231081;
        public static final int logo = 2131231083;
        public static final int mainMenuFragment = 2131231087;
        public static final int main_menu = 2131231088;
        public static final int media_thumb = 2131231113;
        public static final int message = 2131231116;
        public static final int messageContent = 2131231117;
        public static final int messageTitle = 2131231118;
        public static final int multiClassifyFragment = 2131231151;
        public static final int name = 2131231153;
        public static final int nav_classify = 2131231154;
        /**
         * nav_graph appears both here and in R$navigation with different values; the id form names the
         * graph inside navigation, the navigation form names the resource file.
         */
        public static final int nav_graph = 2131231156;
        public static final int nav_host_fragment = 2131231157;
        public static final int nav_range = 2131231159;
        public static final int negativeBtn = 2131231167;
        public static final int next_pay_price = 2131231173;
        public static final int next_pay_price_label = 2131231174;
        public static final int next_pay_sub_mana = 2131231175;
        public static final int next_pay_sub_mana_label = 2131231176;
        public static final int next_pay_time = 2131231177;
        public static final int next_pay_time_label = 2131231178;
        public static final int next_pay_type = 2131231179;
        public static final int next_pay_type_label = 2131231180;
        public static final int no_data_bg = 2131231182;
        public static final int no_data_group = 2131231183;
        public static final int no_data_img = 2131231184;
        public static final int no_data_tips = 2131231185;
        public static final int no_permission_bg = 2131231186;
        public static final int no_permission_group = 2131231187;
        public static final int no_permission_img = 2131231188;
        public static final int no_permission_tips = 2131231189;
        public static final int non_landing = 2131231190;
        public static final int objectClassifyFragment = 2131231196;
        public static final int pay_btn = 2131231212;
        public static final int pay_btn_container = 2131231213;
        public static final int pay_channel_check = 2131231215;
        public static final int pay_channel_desc = 2131231216;
        public static final int pay_confirm_small_icon = 2131231218;
        public static final int pay_fail_stub = 2131231219;
        public static final int pay_once_bubble_hint = 2131231221;
        public static final int pay_once_confirm_check = 2131231222;
        public static final int pay_sub_desc = 2131231223;
        public static final int pay_sub_desc_start_line = 2131231224;
        public static final int pay_success_close = 2131231225;
        public static final int pay_success_status = 2131231226;
        public static final int pay_success_stub = 2131231227;
        public static final int pay_success_text = 2131231228;
        public static final int pay_toolbar = 2131231229;
        public static final int pay_trial_check_group = 2131231230;
        public static final int person_height = 2131231234;
        public static final int pictureTakeFragment = 2131231235;
        public static final int plantActivity = 2131231237;
        public static final int plantHelpFragment = 2131231238;
        public static final int positiveBtn = 2131231240;
        public static final int price_text = 2131231243;
        public static final int price_unit_text = 2131231244;
        public static final int product_1 = 2131231246;
        public static final int product_2 = 2131231247;
        public static final int product_area = 2131231248;
        public static final int product_bg = 2131231249;
        public static final int product_item = 2131231250;
        public static final int rangeActivity = 2131231254;
        public static final int rangeFragment = 2131231255;
        public static final int rangeResultFragment = 2131231256;
        public static final int recyclerView = 2131231259;
        public static final int renew_tx = 2131231260;
        public static final int renewal_desc = 2131231261;
        public static final int res_view = 2131231262;
        public static final int result_height_icon = 2131231264;
        public static final int result_height_label = 2131231265;
        public static final int result_object_height = 2131231266;
        public static final int result_object_height_unit = 2131231267;
        public static final int result_object_ranging = 2131231268;
        public static final int result_object_ranging_unit = 2131231269;
        public static final int result_ranging_icon = 2131231270;
        public static final int result_ranging_label = 2131231271;
        public static final int result_ranging_result_tips = 2131231272;
        public static final int result_ranging_result_tips_icon = 2131231273;
        public static final int result_title = 2131231274;
        public static final int right = 2131231277;
        public static final int rubik_medium = 2131231286;
        public static final int rubik_regular = 2131231287;
        public static final int scan = 2131231293;
        public static final int score = 2131231294;
        public static final int select = 2131231325;
        public static final int selectedIvFlag = 2131231328;
        public static final int settings_rv = 2131231330;
        public static final int space_statusbar = 2131231345;
        public static final int split_line = 2131231350;
        public static final int status_bar_space = 2131231367;
        public static final int sub_canceled = 2131231370;
        public static final int subtitle_view = 2131231373;
        public static final int tehui_group = 2131231388;
        public static final int text_view = 2131231399;
        public static final int time = 2131231409;
        public static final int tips = 2131231410;
        public static final int title = 2131231411;
        public static final int title_bar = 2131231413;
        public static final int title_bar_back = 2131231414;
        public static final int title_bar_btn = 2131231415;
        public static final int title_bar_btn_more = 2131231416;
        public static final int title_bar_btn_msg = 2131231417;
        public static final int title_bar_title = 2131231418;
        public static final int title_flag = 2131231419;
        public static final int title_right_btn_container = 2131231420;
        public static final int title_view = 2131231422;
        public static final int toolbar = 2131231425;
        public static final int unread_flag = 2131231450;
        public static final int update_dlg = 2131231452;
        public static final int username = 2131231466;
        public static final int vip_debug_switch = 2131231474;
        public static final int vip_desc = 2131231475;
        public static final int vip_manager_btn = 2131231476;
        public static final int vip_not_show_group = 2131231477;
        public static final int webView = 2131231480;
        public static final int webview_container = 2131231481;
    }
    /**
     * Layout ids are passed to inflation calls; each identifies one layout file in the package.
     */
    public static final class layout {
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
    /**
     * Mipmap ids hold launcher-style icons; ic_launcher and ic_launcher_round are adjacent, though no
     * rule here depends on that.
     */
    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623937;
        public static final int icon_down_arrow = 2131623938;
        public static final int icon_folder_selected = 2131623939;
    }
    /**
     * Navigation ids load whole graphs; a graph's own id inside R$id differs from these values.
     */
    public static final class navigation {
        public static final int nav_classify = 2131689472;
        public static final int nav_graph = 2131689473;
        public static final int nav_plant = 2131689474;
        public static final int nav_range = 2131689475;
    }
    /**
     * String ids resolve to localized text at runtime, so the displayed value can differ by device
     * language even though the int stays fixed.
     */
    public static final class string {
        public static final int ai_about_us = 2131820571;
        public static final int ai_agree = 2131820572;
        public static final int ai_animal_classify = 2131820573;
        public static final int ai_animal_classify_desc = 2131820574;
        public static final int ai_article_text = 2131820575;
        public static final int ai_cancel = 2131820576;
        public static final int ai_classify_failure = 2131820577;
        public static final int ai_confirm = 2131820578;
        public static final int ai_contact_customer_service = 2131820579;
        public static final int ai_current_language = 2131820580;
        public static final int ai_disagree = 2131820581;
        public static final int ai_dishes_classify = 2131820582;
        public static final int ai_dishes_classify_desc = 2131820583;
        public static final int ai_falling_object = 2131820584;
        public static final int ai_feedback = 2131820585;
        public static final int ai_fruits_classify = 2131820586;
        public static final int ai_fruits_classify_desc = 2131820587;
        public static final int ai_height = 2131820588;
        public static final int ai_height_dialog_desc = 2131820589;
        public static final int ai_height_dialog_title = 2131820590;
        public static final int ai_img_identify = 2131820591;
        public static final int ai_message_center = 2131820592;
        public static final int ai_multi_classify = 2131820593;
        public static final int ai_multi_classify_desc = 2131820594;
        public static final int ai_network_exception = 2131820595;
        public static final int ai_no_data = 2131820596;
        public static final int ai_non_landing_objects = 2131820597;
        public static final int ai_notification_switch = 2131820598;
        public static final int ai_object_classify = 2131820599;
        public static final int ai_object_classify_desc = 2131820600;
        public static final int ai_object_ranging = 2131820601;
        public static final int ai_object_ranging_desc = 2131820602;
        public static final int ai_pay = 2131820603;
        public static final int ai_pay_desc = 2131820604;
        public static final int ai_permission_camera_desc = 2131820605;
        public static final int ai_permission_camera_title = 2131820606;
        public static final int ai_piece_unit = 2131820607;
        public static final int ai_plant_classify = 2131820608;
        public static final int ai_plant_classify_desc = 2131820609;
        public static final int ai_plant_help = 2131820610;
        public static final int ai_plant_help_desc = 2131820611;
        public static final int ai_privacy_message = 2131820612;
        public static final int ai_privacy_policy_uac = 2131820613;
        public static final int ai_range_tips_1 = 2131820614;
        public static final int ai_range_tips_2 = 2131820615;
        public static final int ai_range_tips_3 = 2131820616;
        public static final int ai_ranging_object_height = 2131820617;
        public static final int ai_ranging_object_ranging_h = 2131820618;
        public static final int ai_ranging_result_tips = 2131820619;
        public static final int ai_ranging_result_title = 2131820620;
        public static final int ai_request_permission = 2131820621;
        public static final int ai_result_statement = 2131820622;
        public static final int ai_settings = 2131820623;
        public static final int ai_start_identify = 2131820624;
        public static final int ai_user_agreement_privacy_policy = 2131820625;
        public static final int ai_user_agreement_uac = 2131820626;
        public static final int ai_user_feedback = 2131820627;
        public static final int ai_user_feedback_desc = 2131820628;
        public static final int ai_vip_channle_wx = 2131820629;
        public static final int all_picture = 2131820630;
        public static final int app_name = 2131820632;
        public static final int authorize = 2131820641;
        public static final int buy_vip_fail = 2131820648;
        public static final int buy_vip_success = 2131820649;
        public static final int cancel = 2131820650;
        public static final int contact_customer_service = 2131820655;
        public static final int copyright = 2131820656;
        /**
         * Entries such as this id and the url strings hold configuration text; read them through the
         * resource system, never hard-code the ids.
         */
        public static final int customer_service_applet_id = 2131820657;
        public static final int feedback_message = 2131820663;
        public static final int feedback_title = 2131820664;
        public static final int load_product_fail = 2131820668;
        public static final int local_pic = 2131820669;
        public static final int new_function = 2131820767;
        public static final int not_find_product = 2131820768;
        public static final int not_have_conent = 2131820769;
        public static final int open_applet_error = 2131820771;
        public static final int picture_permission = 2131820817;
        public static final int pm_to_detail = 2131820818;
        public static final int privacy_policy_url = 2131820819;
        public static final int renew = 2131820820;
        public static final int renew_contract = 2131820821;
        public static final int sub_auto_renewal_hint = 2131820829;
        public static final int sub_go_on = 2131820830;
        public static final int sub_pay_vip_desc = 2131820831;
        public static final int sub_pay_vip_hint = 2131820832;
        public static final int sure = 2131820833;
        public static final int time_limited_offer = 2131820834;
        public static final int total = 2131820835;
        public static final int user_agreement_url = 2131820844;
        public static final int vip_automatic_renewal_canceled = 2131820845;
        public static final int vip_cancel_sub = 2131820846;
        public static final int vip_checkout = 2131820847;
        public static final int vip_confirm_cancel = 2131820848;
        public static final int vip_desc = 2131820849;
        public static final int vip_desc_0 = 2131820850;
        public static final int vip_desc_1 = 2131820851;
        public static final int vip_desc_2 = 2131820852;
        public static final int vip_desc_3 = 2131820853;
        public static final int vip_desc_4 = 2131820854;
        public static final int vip_desc_title = 2131820855;
        public static final int vip_finish_time = 2131820856;
        public static final int vip_forever_vip = 2131820857;
        public static final int vip_let_me_think_again = 2131820858;
        public static final int vip_manager_subinfo = 2131820859;
        public static final int vip_manager_title = 2131820860;
        public static final int vip_message_center = 2131820861;
        public static final int vip_next_price = 2131820862;
        public static final int vip_not_vip = 2131820863;
        public static final int vip_notification_permission_desc = 2131820864;
        public static final int vip_once_bubble_hint = 2131820865;
        public static final int vip_open = 2131820866;
        public static final int vip_pay_desc_text = 2131820867;
        public static final int vip_pay_type_alipay = 2131820868;
        public static final int vip_pay_type_label = 2131820869;
        public static final int vip_plant_classify = 2131820870;
        public static final int vip_sub_btn = 2131820871;
        public static final int vip_sub_canceled_fail = 2131820872;
        public static final int vip_sub_canceled_message = 2131820873;
        public static final int vip_sub_day = 2131820874;
        public static final int vip_sub_free_desc = 2131820875;
        public static final int vip_sub_month = 2131820876;
        public static final int vip_sub_months = 2131820877;
        public static final int vip_sub_next_manage_label = 2131820878;
        public static final int vip_sub_next_price_label = 2131820879;
        public static final int vip_sub_next_text = 2131820880;
        public static final int vip_sub_next_time_label = 2131820881;
        public static final int vip_sub_price = 2131820882;
        public static final int vip_sub_unit_day = 2131820883;
        public static final int vip_sub_unit_day_one = 2131820884;
        public static final int vip_sub_unit_forever = 2131820885;
        public static final int vip_sub_unit_forever_persion = 2131820886;
        public static final int vip_sub_unit_month = 2131820887;
        public static final int vip_sub_unit_month_one = 2131820888;
        public static final int vip_sub_unit_months = 2131820889;
        public static final int vip_sub_unit_week = 2131820890;
        public static final int vip_sub_unit_week_one = 2131820891;
        public static final int vip_sub_unit_year = 2131820892;
        public static final int vip_sub_unit_year_one = 2131820893;
        public static final int vip_sub_week = 2131820894;
        public static final int vip_sub_year = 2131820895;
        public static final int vip_tehui_flag = 2131820896;
    }
    /**
     * Style ids are applied as themes or view styles; underscores in names like
     * Theme_AppCompat_Translucent replace the dots of the resource names.
     */
    public static final class style {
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
    /**
     * Each int[] lists attribute ids in the order a styled-attributes lookup returns them; the plain
     * ints give positions in that array.
     */
    public static final class styleable {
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
    /**
     * XML resource ids refer to raw XML files that the platform reads by reference.
     */
    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;
        public static final int network_security_config = 2132017154;
    }
}
