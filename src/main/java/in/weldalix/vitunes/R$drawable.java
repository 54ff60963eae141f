/*
 * Maps drawable resource names to the int IDs that Android resource calls such as getDrawable or
 * setImageResource take, with one public static final field per name, so callers name a resource
 * instead of writing its number. Every value starts with 0x7f08, and the values strictly rise from
 * the first field to the last, so no two names share an ID and none is 0. The class has no state
 * and no behavior; a private constructor and the final modifier leave it usable only as a holder
 * of constants. Each field is a compile-time constant, so javac copies its number into each class
 * that reads it, and a caller compiled against older values keeps them until it is rebuilt.
 */
package in.weldalix.vitunes;

/**
 * Fields for all the resources in the {@code drawable/} directory.
 */
public final class R$drawable {

    /**
     * Smallest value in the class. 0x7f080080 prints as 2131230848 in a log or debugger:
     * 0x7f000000 is 2130706432, 0x080000 is 524288 and 0x80 is 128. Under the Android resource ID
     * layout, id >>> 24 gives the package byte 0x7f, (id >>> 16) & 0xFF gives the type byte 0x08
     * that every field below shares, and id & 0xFFFF gives the entry 0x0080.
     */
    public static final int adapter_gradient = 0x7f080080;

    /**
     * Differs from adapter_gradient only in the low byte, 0x81 against 0x80, so the two never
     * compare equal. Both may appear as case labels in one switch; a repeated value there would be
     * a duplicate-label compile error.
     */
    public static final int adapter_gradient_2 = 0x7f080081;

    /**
     * add_call_active, add_call_disabled and add_call_inactive hold the consecutive entries 0x82,
     * 0x83 and 0x84. Nothing in the class ties them together beyond that numbering. Code that
     * steps from one to the next by adding 1 depends on it, while code that names each constant
     * keeps working if the numbers change.
     */
    public static final int add_call_active = 0x7f080082;

    public static final int add_call_disabled = 0x7f080083;

    public static final int add_call_inactive = 0x7f080084;

    public static final int add_contact = 0x7f080085;

    public static final int add_dialer_icon = 0x7f080086;

    public static final int add_existing_contact = 0x7f080087;

    public static final int add_to_story = 0x7f080088;

    public static final int app_notification = 0x7f080089;

    public static final int app_switch_track = 0x7f08008a;

    public static final int ask_permission_fragment_bg = 0x7f08008e;

    /**
     * back, like every field here, is a constant variable in the Java sense, so it can stand where
     * the language demands a constant, such as a switch case label or an int annotation element.
     * javac folds 0x7f080091 into that use, and the reading class no longer touches this field at
     * run time.
     */
    public static final int back = 0x7f080091;

    public static final int background_border_red = 0x7f080094;

    public static final int background_circle_bg_with_text = 0x7f080095;

    /**
     * backspace (0x7f080096) and ic_backspace (0x7f0801ed) are different IDs despite the shared
     * word. ic_backspace_dark and ic_backspace_selector follow ic_backspace at 0x1ee and 0x1ef, so
     * the choice of prefix decides which group a caller gets.
     */
    public static final int backspace = 0x7f080096;

    public static final int bg_addd_story_btn = 0x7f080098;

    public static final int bg_btn_pressed = 0x7f080099;

    public static final int bg_circle_counter = 0x7f08009a;

    public static final int bg_dark = 0x7f08009b;

    public static final int bg_icoming_5 = 0x7f08009c;

    public static final int bg_icoming_6 = 0x7f08009d;

    public static final int bg_rounded_corner_orange = 0x7f08009e;

    public static final int bg_search = 0x7f08009f;

    public static final int bg_selector_story_gallery = 0x7f0800a0;

    public static final int bg_upload_media = 0x7f0800a1;

    /**
     * blue_circle and blue_circle_shadow sit at 0x7f0800a3 and 0x7f0800a4, and blue_message_circle
     * follows at 0x7f0800a5. A name that extends another still gets its own value, so a prefix
     * match on names says nothing about the IDs.
     */
    public static final int blue_circle = 0x7f0800a3;

    public static final int blue_circle_shadow = 0x7f0800a4;

    public static final int blue_message_circle = 0x7f0800a5;

    public static final int blue_tick = 0x7f0800a6;

    public static final int bluetooht_active = 0x7f0800a7;

    public static final int bottom_bar_line = 0x7f0800a8;

    public static final int bottom_bar_line_selector = 0x7f0800a9;

    public static final int bottom_home_bg_active = 0x7f0800aa;

    public static final int bottom_nav_colors = 0x7f0800ab;

    public static final int bottom_oval_bg = 0x7f0800ac;

    public static final int bottom_play = 0x7f0800ad;

    public static final int bottom_play_selector = 0x7f0800ae;

    public static final int bottom_radius_corner_bg = 0x7f0800af;

    public static final int bottom_sheet_add_story_bg = 0x7f0800b0;

    public static final int bottom_sheet_arrow_bg = 0x7f0800b1;

    public static final int bottom_sheet_bg_options = 0x7f0800b2;

    public static final int bottomsheet_permission_bg = 0x7f0800b3;

    /**
     * button_background_disabled (0x7f0800bd) and button_background_enabled (0x7f0800be) are
     * separate constants with no value in between. A boolean choice is written as enabled ?
     * button_background_enabled : button_background_disabled, and swapping the operands still
     * compiles.
     */
    public static final int button_background_disabled = 0x7f0800bd;

    public static final int button_background_enabled = 0x7f0800be;

    public static final int button_bg_round = 0x7f0800bf;

    public static final int button_bg_with_radius_corner = 0x7f0800c0;

    /**
     * The double underscore is part of the identifier, so a reference must write
     * call_conference__manage_img exactly. The single-underscore spelling names no field here and
     * fails to compile.
     */
    public static final int call_conference__manage_img = 0x7f0800c1;

    public static final int call_contact = 0x7f0800c2;

    public static final int call_display_gradient = 0x7f0800c3;

    public static final int call_image_with_text = 0x7f0800c4;

    public static final int call_logs = 0x7f0800c5;

    public static final int call_manage_bg = 0x7f0800c6;

    public static final int call_record_active = 0x7f0800c7;

    public static final int call_record_inactive = 0x7f0800c8;

    public static final int call_screen = 0x7f0800c9;

    public static final int call_screen_active = 0x7f0800ca;

    public static final int call_screen_bg = 0x7f0800cb;

    public static final int call_screen_selected = 0x7f0800cc;

    public static final int call_screen_selector = 0x7f0800cd;

    public static final int call_small_gray = 0x7f0800ce;

    public static final int callrecord_menu_icon = 0x7f0800cf;

    public static final int camera_container_text_bg = 0x7f0800d0;

    public static final int camera_info = 0x7f0800d1;

    public static final int cancel_dialog = 0x7f0800d2;

    public static final int cancel_tune = 0x7f0800d3;

    public static final int capture_image_icon = 0x7f0800d4;

    public static final int checkbox_selector = 0x7f0800d5;

    public static final int checked = 0x7f0800d6;

    public static final int chronometer_bg = 0x7f0800d7;

    /**
     * circle is 0x7f0800d8, or 2131230936 in decimal: 2131230720 for the shared 0x7f080000 part
     * plus 0xd8, which is 216. Each of the circle_ names after it carries its own higher value.
     */
    public static final int circle = 0x7f0800d8;

    public static final int circle_add_personalize = 0x7f0800d9;

    public static final int circle_bg_add_story = 0x7f0800da;

    public static final int circle_bg_contacts_menu_btn = 0x7f0800db;

    public static final int circle_bg_incoming_6 = 0x7f0800dc;

    public static final int circle_bg_post_call_btn = 0x7f0800dd;

    public static final int circle_bg_with_text = 0x7f0800de;

    public static final int circle_button_background_ripple = 0x7f0800df;

    public static final int circle_call_incoming_6 = 0x7f0800e0;

    public static final int circle_delete = 0x7f0800e1;

    public static final int circle_gray_border = 0x7f0800e2;

    public static final int circle_light_black = 0x7f0800e3;

    public static final int circle_missed_call = 0x7f0800e4;

    public static final int circle_more = 0x7f0800e5;

    public static final int circle_notification = 0x7f0800e6;

    public static final int circle_white = 0x7f0800e7;

    public static final int circle_white_border = 0x7f0800e8;

    public static final int circular_button = 0x7f0800e9;

    public static final int close_black = 0x7f0800ea;

    public static final int close_grey = 0x7f0800eb;

    public static final int collapse = 0x7f0800ec;

    public static final int collapse_white = 0x7f0800ed;

    public static final int comment_box_bg = 0x7f080105;

    public static final int contact_image_circular = 0x7f080119;

    public static final int contact_inactive = 0x7f08011a;

    public static final int contact_select = 0x7f08011b;

    public static final int contact_selected = 0x7f08011c;

    public static final int contact_tab_active = 0x7f08011d;

    public static final int contact_tab_bg_shadow = 0x7f08011e;

    public static final int contact_tab_inactive = 0x7f08011f;

    public static final int contact_tab_selector = 0x7f080120;

    public static final int contact_tabs_selector = 0x7f080121;

    public static final int contact_unselect = 0x7f080122;

    public static final int contacts = 0x7f080123;

    /**
     * contacts_selector at 0x7f080124 and contacts_tabs_selector at 0x7f080125 are one letter away
     * from contact_tab_selector (0x7f080120) and contact_tabs_selector (0x7f080121). Each spelling
     * compiles, so a slip between them yields a valid but different ID rather than an error.
     */
    public static final int contacts_selector = 0x7f080124;

    public static final int contacts_tabs_selector = 0x7f080125;

    public static final int continue_circle_bg = 0x7f080127;

    public static final int continue_circle_bg_active = 0x7f080128;

    public static final int control_layout_gradient = 0x7f080129;

    public static final int corner_serch_bg = 0x7f08012a;

    public static final int create_new_contact = 0x7f08012b;

    public static final int cross = 0x7f080130;

    public static final int custom_checkbox_selector = 0x7f080131;

    public static final int customize_btn_bg = 0x7f080132;

    public static final int customize_dialer_selected_bg = 0x7f080133;

    public static final int customize_indicator_bg = 0x7f080134;

    public static final int customize_option_btn_bg = 0x7f080135;

    public static final int customize_option_btn_bg_2 = 0x7f080136;

    public static final int customize_tabs_selector = 0x7f080137;

    public static final int dark_gray_circle = 0x7f080138;

    public static final int dashboard_share = 0x7f080139;

    public static final int dashboard_vitune_logo = 0x7f08013a;

    public static final int decline_arrow = 0x7f08013b;

    public static final int default_black = 0x7f08013c;

    public static final int default_pager_dot = 0x7f08013d;

    public static final int default_tune_thumb = 0x7f08013e;

    public static final int delete_sticker = 0x7f08013f;

    /**
     * dialer_1 and dialer_2 are 0x7f080145 and 0x7f080146. A table such as new int[] { dialer_1,
     * dialer_2 }, indexed from 0, maps choice 2 to 0x7f080146 and stays correct if the numbers
     * change, unlike arithmetic on the values.
     */
    public static final int dialer_1 = 0x7f080145;

    public static final int dialer_2 = 0x7f080146;

    public static final int dialog_bg = 0x7f080147;

    public static final int dialog_bottom_gradient = 0x7f080148;

    public static final int dialog_orange_rounded_bg = 0x7f080149;

    public static final int dialog_white_rounded_bg = 0x7f08014a;

    public static final int discover_active = 0x7f08014b;

    public static final int discover_bottom = 0x7f08014c;

    public static final int discover_selected = 0x7f08014d;

    public static final int discover_selector = 0x7f08014e;

    public static final int down_arrow = 0x7f08014f;

    public static final int downarrow_black = 0x7f080150;

    public static final int download_bg_for_share = 0x7f080151;

    public static final int drawable_bottom_round_corner = 0x7f080152;

    public static final int drawer_call = 0x7f080153;

    public static final int drawer_call_green = 0x7f080154;

    public static final int drawer_call_green_reversed = 0x7f080155;

    public static final int earpiece_active = 0x7f080157;

    public static final int edit_text_corner = 0x7f080158;

    public static final int edit_text_with_grey_corner = 0x7f080159;

    public static final int edittext_background_drawable = 0x7f08015a;

    public static final int edittext_shape = 0x7f08015b;

    public static final int edittext_shape_2 = 0x7f08015c;

    public static final int end_call = 0x7f08015d;

    public static final int exclamation_icon = 0x7f08015e;

    public static final int expand_red = 0x7f0801ae;

    public static final int f1 = 0x7f0801af;

    public static final int favourites = 0x7f0801b0;

    public static final int favourites_selected = 0x7f0801b1;

    public static final int favourites_selector = 0x7f0801b2;

    public static final int flash_light_circle = 0x7f0801c0;

    public static final int focus_oval_inner = 0x7f0801c1;

    public static final int focus_oval_outer = 0x7f0801c2;

    public static final int follow_button_bg = 0x7f0801c3;

    public static final int gradient_bg_player = 0x7f0801c6;

    public static final int gradient_setting_filter = 0x7f0801c7;

    public static final int gradient_shadow = 0x7f0801c8;

    public static final int gray_circle = 0x7f0801c9;

    public static final int gray_circle_selector = 0x7f0801ca;

    public static final int gray_message_6 = 0x7f0801cb;

    public static final int gray_with_white_stroke_circle_background = 0x7f0801cc;

    public static final int green_circle = 0x7f0801cd;

    public static final int green_circle_pressed = 0x7f0801ce;

    /**
     * green_semi_circle (0x7f0801cf) and green_semicircle on the next field (0x7f0801d0) differ
     * only by an underscore. Both compile, so javac never catches one written for the other; the
     * caller just receives the other ID. red_semi_circle and red_semicircle further down follow
     * the same pattern at 0x7f0803c7 and 0x7f0803c8.
     */
    public static final int green_semi_circle = 0x7f0801cf;

    public static final int green_semicircle = 0x7f0801d0;

    public static final int half_circle = 0x7f0801d1;

    public static final int half_circle_semi_transprant = 0x7f0801d2;

    public static final int handle = 0x7f0801d3;

    public static final int hold_active = 0x7f0801d4;

    public static final int hold_inactive = 0x7f0801d5;

    public static final int ic_add = 0x7f0801d6;

    public static final int ic_add_contact_new = 0x7f0801d7;

    public static final int ic_add_contact_white = 0x7f0801d8;

    public static final int ic_add_grey = 0x7f0801d9;

    public static final int ic_add_more_story = 0x7f0801da;

    public static final int ic_add_person = 0x7f0801db;

    public static final int ic_add_personalize = 0x7f0801dc;

    public static final int ic_add_status = 0x7f0801dd;

    public static final int ic_add_story = 0x7f0801de;

    public static final int ic_add_story_camera = 0x7f0801df;

    public static final int ic_add_story_gellery = 0x7f0801e0;

    public static final int ic_add_story_text = 0x7f0801e1;

    public static final int ic_all_contacts = 0x7f0801e3;

    public static final int ic_answer_button_background = 0x7f0801e4;

    public static final int ic_arrow_back = 0x7f0801e5;

    public static final int ic_arrow_back_black_24dp = 0x7f0801e7;

    public static final int ic_arrow_blue = 0x7f0801e8;

    public static final int ic_arrow_right = 0x7f0801e9;

    public static final int ic_back = 0x7f0801ea;

    public static final int ic_back_country = 0x7f0801eb;

    public static final int ic_back_to_call = 0x7f0801ec;

    public static final int ic_backspace = 0x7f0801ed;

    public static final int ic_backspace_dark = 0x7f0801ee;

    public static final int ic_backspace_selector = 0x7f0801ef;

    public static final int ic_block_white = 0x7f0801f0;

    public static final int ic_blocked = 0x7f0801f1;

    public static final int ic_bottom_info = 0x7f0801f2;

    public static final int ic_bottom_vitune = 0x7f0801f3;

    public static final int ic_bottom_vitune_selected = 0x7f0801f4;

    public static final int ic_brightness_icon = 0x7f0801f5;

    /**
     * ic_cal at 0x7f0801f8 and ic_calendar at 0x7f0801f9 are separate IDs even though one name is
     * a prefix of the other. Code that trims or matches names must compare whole names to tell
     * them apart.
     */
    public static final int ic_cal = 0x7f0801f8;

    public static final int ic_calendar = 0x7f0801f9;

    public static final int ic_call_end = 0x7f080200;

    public static final int ic_call_end_red = 0x7f080201;

    public static final int ic_call_icon = 0x7f080202;

    public static final int ic_call_icon_pref = 0x7f080203;

    public static final int ic_call_icon_white = 0x7f080204;

    public static final int ic_call_message = 0x7f080205;

    public static final int ic_call_white = 0x7f080206;

    public static final int ic_camera = 0x7f080207;

    public static final int ic_camera_profile = 0x7f080208;

    public static final int ic_check_black_24dp = 0x7f080209;

    public static final int ic_check_box = 0x7f08020a;

    public static final int ic_checked = 0x7f08020c;

    public static final int ic_checked_filter = 0x7f08020d;

    public static final int ic_close_country = 0x7f080212;

    public static final int ic_close_post = 0x7f080213;

    public static final int ic_close_preview = 0x7f080214;

    public static final int ic_contact_call = 0x7f080215;

    public static final int ic_contact_defaut = 0x7f080216;

    public static final int ic_contact_menu_call = 0x7f080217;

    public static final int ic_contact_menu_info = 0x7f080218;

    public static final int ic_contact_menu_message = 0x7f080219;

    public static final int ic_contact_menu_request = 0x7f08021a;

    public static final int ic_contact_menu_whatsapp = 0x7f08021b;

    public static final int ic_contact_menu_whatsapp_call = 0x7f08021c;

    public static final int ic_contact_message = 0x7f08021d;

    public static final int ic_contact_tune = 0x7f08021e;

    public static final int ic_contact_white = 0x7f08021f;

    public static final int ic_contacts_guide_2 = 0x7f080220;

    public static final int ic_contrast_icon = 0x7f080221;

    public static final int ic_crop_story = 0x7f080222;

    public static final int ic_cross = 0x7f080223;

    public static final int ic_customize = 0x7f080224;

    public static final int ic_customize_bg = 0x7f080225;

    public static final int ic_customize_featured_selected = 0x7f080226;

    public static final int ic_customize_theme = 0x7f080227;

    public static final int ic_customize_uploads_unselected = 0x7f080228;

    public static final int ic_default_setting = 0x7f080229;

    public static final int ic_delete = 0x7f08022a;

    public static final int ic_delete_acct_sad_face = 0x7f08022b;

    public static final int ic_delete_icon = 0x7f08022c;

    public static final int ic_delete_minus = 0x7f08022d;

    public static final int ic_delete_profile = 0x7f08022e;

    public static final int ic_delete_status = 0x7f08022f;

    public static final int ic_delete_tune = 0x7f080230;

    public static final int ic_delete_white = 0x7f080231;

    public static final int ic_down_arrow_red = 0x7f080233;

    public static final int ic_drop_down = 0x7f080234;

    /**
     * ic_drop_down_arrow (0x7f080235) and ic_drop_down_arrow_ on the next field (0x7f080236)
     * differ only by the trailing underscore, which Java allows in an identifier. They are
     * distinct constants, and a reference picks exactly the one it spells.
     */
    public static final int ic_drop_down_arrow = 0x7f080235;

    public static final int ic_drop_down_arrow_ = 0x7f080236;

    public static final int ic_duration = 0x7f080237;

    public static final int ic_edit = 0x7f080238;

    public static final int ic_edit_email = 0x7f080239;

    public static final int ic_edit_gray = 0x7f08023a;

    public static final int ic_end_call = 0x7f08023b;

    public static final int ic_end_call_small = 0x7f08023c;

    public static final int ic_explore = 0x7f08023f;

    public static final int ic_eye_story = 0x7f080240;

    public static final int ic_eye_videos = 0x7f080241;

    public static final int ic_filter_icon = 0x7f080242;

    public static final int ic_filter_on_story = 0x7f080243;

    public static final int ic_flash_auto = 0x7f080244;

    public static final int ic_flash_icon = 0x7f080245;

    public static final int ic_flash_off = 0x7f080246;

    public static final int ic_flash_on = 0x7f080247;

    public static final int ic_flip_icon = 0x7f080248;

    public static final int ic_full_video_icon = 0x7f080249;

    public static final int ic_gallery = 0x7f08024a;

    public static final int ic_go_next = 0x7f08024b;

    public static final int ic_hangup_button_background = 0x7f08024c;

    public static final int ic_header_add = 0x7f08024d;

    public static final int ic_header_more = 0x7f08024e;

    public static final int ic_heart = 0x7f08024f;

    public static final int ic_heart_unlike = 0x7f080250;

    public static final int ic_high_shodow = 0x7f080251;

    public static final int ic_india_flag = 0x7f080252;

    public static final int ic_info = 0x7f080253;

    public static final int ic_info_blue = 0x7f080254;

    public static final int ic_info_secure = 0x7f080255;

    public static final int ic_info_semi_transprant_circle = 0x7f080256;

    public static final int ic_info_video_close = 0x7f080257;

    public static final int ic_info_video_mute = 0x7f080258;

    public static final int ic_info_video_speaker = 0x7f080259;

    public static final int ic_keypad_call = 0x7f08025b;

    /**
     * ic_launcher is 0x7f08025c: entry 0x25c, or 604, and 2131231324 in decimal. Android's
     * Resources.getResourceEntryName maps such an ID back to its entry name at run time, which
     * helps when a log shows only the decimal number.
     */
    public static final int ic_launcher = 0x7f08025c;

    public static final int ic_launcher_background = 0x7f08025d;

    public static final int ic_like_heart = 0x7f08025e;

    public static final int ic_like_icon = 0x7f08025f;

    public static final int ic_like_icon_filled = 0x7f080260;

    public static final int ic_manage_tune = 0x7f080265;

    public static final int ic_menu = 0x7f080266;

    public static final int ic_menu_delete = 0x7f080267;

    public static final int ic_menu_share = 0x7f080268;

    public static final int ic_message_5 = 0x7f080269;

    public static final int ic_message_6 = 0x7f08026a;

    public static final int ic_message_bg = 0x7f08026b;

    public static final int ic_message_blue = 0x7f08026c;

    public static final int ic_message_white = 0x7f08026d;

    public static final int ic_more_list = 0x7f08026e;

    public static final int ic_movie_play = 0x7f08026f;

    public static final int ic_msg = 0x7f080270;

    public static final int ic_mute = 0x7f080275;

    public static final int ic_mute_contact = 0x7f080276;

    public static final int ic_nav_app_icon = 0x7f080277;

    public static final int ic_nav_blue = 0x7f080278;

    public static final int ic_nav_edit_profile = 0x7f080279;

    public static final int ic_nav_faq = 0x7f08027a;

    public static final int ic_nav_feedback = 0x7f08027b;

    public static final int ic_nav_invite_friends = 0x7f08027c;

    public static final int ic_nav_logout = 0x7f08027d;

    public static final int ic_nav_notification = 0x7f08027e;

    public static final int ic_nav_privacy_policy = 0x7f08027f;

    public static final int ic_nav_rate_us = 0x7f080280;

    public static final int ic_nav_saved_tunes = 0x7f080281;

    public static final int ic_nav_settings = 0x7f080282;

    public static final int ic_nav_term_service = 0x7f080283;

    public static final int ic_navigate_player = 0x7f080286;

    public static final int ic_new_update = 0x7f080287;

    public static final int ic_no_video_search = 0x7f080288;

    public static final int ic_no_videos = 0x7f080289;

    public static final int ic_orange_tick = 0x7f08028a;

    public static final int ic_outgoing_call = 0x7f08028b;

    public static final int ic_paint_story = 0x7f08028c;

    public static final int ic_permission_check = 0x7f08028f;

    public static final int ic_permission_check_bg = 0x7f080290;

    public static final int ic_permission_contacts = 0x7f080291;

    public static final int ic_permission_logs = 0x7f080292;

    public static final int ic_permission_phone_state = 0x7f080293;

    public static final int ic_permission_safe = 0x7f080294;

    public static final int ic_permission_uncheck = 0x7f080295;

    public static final int ic_personalize_contacts = 0x7f080296;

    public static final int ic_personalize_no_contact_video = 0x7f080297;

    public static final int ic_personalize_spot_light = 0x7f080298;

    public static final int ic_photo_camera = 0x7f080299;

    public static final int ic_place_holder = 0x7f08029a;

    /**
     * None of the constants is 0, the value Android resource calls treat as no resource
     * (Resources.ID_NULL). An int field left at its default of 0 therefore never collides with any
     * ID here.
     */
    public static final int ic_play = 0x7f08029b;

    public static final int ic_play_big = 0x7f08029c;

    public static final int ic_play_white = 0x7f08029d;

    public static final int ic_player_add_story = 0x7f08029e;

    public static final int ic_player_share = 0x7f08029f;

    public static final int ic_post_call = 0x7f0802a0;

    public static final int ic_profile = 0x7f0802a1;

    public static final int ic_profile_bg = 0x7f0802a2;

    public static final int ic_ready_to_go = 0x7f0802a3;

    public static final int ic_record_icon = 0x7f0802a4;

    public static final int ic_report_contact = 0x7f0802a6;

    public static final int ic_right_arrow_white = 0x7f0802a8;

    public static final int ic_right_arrowo_orange = 0x7f0802a9;

    public static final int ic_saved_video = 0x7f0802ac;

    public static final int ic_search = 0x7f0802ad;

    public static final int ic_search_close = 0x7f0802af;

    public static final int ic_search_country = 0x7f0802b0;

    public static final int ic_search_default = 0x7f0802b1;

    public static final int ic_search_text_clear = 0x7f0802b2;

    public static final int ic_select_contacts = 0x7f0802b3;

    public static final int ic_send_sms = 0x7f0802b4;

    public static final int ic_setting_icon = 0x7f0802b5;

    public static final int ic_setting_noti = 0x7f0802b6;

    public static final int ic_setting_ringtone = 0x7f0802b7;

    public static final int ic_settings_mute = 0x7f0802b9;

    public static final int ic_settings_tick = 0x7f0802ba;

    public static final int ic_share = 0x7f0802bb;

    public static final int ic_sound_blank_state = 0x7f0802bc;

    public static final int ic_speaker_active_widgets = 0x7f0802bd;

    public static final int ic_speaker_widget = 0x7f0802be;

    public static final int ic_speed_icon = 0x7f0802bf;

    public static final int ic_sticker = 0x7f0802c0;

    public static final int ic_sticker_story = 0x7f0802c1;

    public static final int ic_story_add_new = 0x7f0802c3;

    public static final int ic_story_bg_color = 0x7f0802c4;

    public static final int ic_story_delete = 0x7f0802c5;

    public static final int ic_story_expand_arrows = 0x7f0802c6;

    public static final int ic_story_filter = 0x7f0802c7;

    public static final int ic_story_font = 0x7f0802c8;

    public static final int ic_story_like = 0x7f0802c9;

    public static final int ic_story_minimize = 0x7f0802ca;

    public static final int ic_story_more = 0x7f0802cb;

    public static final int ic_story_mute = 0x7f0802cc;

    public static final int ic_story_mute_more = 0x7f0802cd;

    public static final int ic_story_player_menu = 0x7f0802ce;

    public static final int ic_story_privacy = 0x7f0802cf;

    public static final int ic_story_report = 0x7f0802d0;

    public static final int ic_story_save = 0x7f0802d1;

    public static final int ic_story_share = 0x7f0802d2;

    public static final int ic_story_unmute = 0x7f0802d3;

    public static final int ic_story_views = 0x7f0802d4;

    public static final int ic_success = 0x7f0802d5;

    public static final int ic_template_fav = 0x7f0802d6;

    public static final int ic_text_selected = 0x7f0802d7;

    public static final int ic_text_sticker = 0x7f0802d8;

    public static final int ic_text_story = 0x7f0802d9;

    public static final int ic_text_un_selected = 0x7f0802da;

    public static final int ic_tick_info = 0x7f0802db;

    public static final int ic_tick_info_white = 0x7f0802dc;

    /**
     * Within the four ic_timer_ fields, the values follow the string order of the names, not the
     * numbers in them. ic_timer_10 is 0x7f0802dd, below ic_timer_3 at 0x7f0802de, ic_timer_5 at
     * 0x7f0802df and ic_timer_7 at 0x7f0802e0, because '1' sorts before '3'. Mapping a second
     * count to one of them needs an explicit case per value, such as 3 to ic_timer_3 and 10 to
     * ic_timer_10, not an index into this order.
     */
    public static final int ic_timer_10 = 0x7f0802dd;

    public static final int ic_timer_3 = 0x7f0802de;

    public static final int ic_timer_5 = 0x7f0802df;

    public static final int ic_timer_7 = 0x7f0802e0;

    public static final int ic_timer_icon = 0x7f0802e1;

    public static final int ic_toolbar_back = 0x7f0802e2;

    public static final int ic_trending_channel = 0x7f0802e3;

    public static final int ic_trimmer_icon = 0x7f0802e4;

    public static final int ic_undo = 0x7f0802e5;

    public static final int ic_unfold_more_black_24dp = 0x7f0802e7;

    public static final int ic_unmute = 0x7f0802e8;

    public static final int ic_unmute_story = 0x7f0802e9;

    public static final int ic_up_arrow_gray = 0x7f0802ea;

    public static final int ic_upload_no_data = 0x7f0802eb;

    public static final int ic_uploads_add = 0x7f0802ec;

    public static final int ic_uploads_folder = 0x7f0802ed;

    public static final int ic_user_default_circle = 0x7f0802ee;

    public static final int ic_verified_bg = 0x7f0802ef;

    public static final int ic_verified_tick = 0x7f0802f0;

    public static final int ic_verified_txt = 0x7f0802f1;

    public static final int ic_vi_tune_gray = 0x7f0802f2;

    public static final int ic_video_black = 0x7f0802f3;

    public static final int ic_videocam_white_24dp = 0x7f0802f9;

    public static final int ic_vitune_post_call = 0x7f0802fa;

    public static final int ic_vitune_setting_menu = 0x7f0802fb;

    public static final int ic_vitune_view_all = 0x7f0802fc;

    public static final int ic_wakau = 0x7f0802fd;

    public static final int ic_water_mark = 0x7f0802fe;

    public static final int ic_whats_app = 0x7f0802ff;

    public static final int ic_whatsapp_blue = 0x7f080300;

    public static final int ic_whatsapp_white = 0x7f080301;

    public static final int ic_white_cross = 0x7f080302;

    public static final int ic_widget_call_icon = 0x7f080303;

    public static final int ic_widget_user_deflt = 0x7f080304;

    /**
     * incoming_1 through incoming_6 take the consecutive entries 0x308 to 0x30d, so incoming_n
     * equals 0x7f080307 + n for n from 1 to 6; n = 4 gives 0x7f08030b. The formula has no bounds
     * check: n = 7 gives 0x7f08030e, which is info_blue, so a caller that uses arithmetic must
     * keep n within 1 to 6 itself.
     */
    public static final int incoming_1 = 0x7f080308;

    public static final int incoming_2 = 0x7f080309;

    public static final int incoming_3 = 0x7f08030a;

    public static final int incoming_4 = 0x7f08030b;

    public static final int incoming_5 = 0x7f08030c;

    public static final int incoming_6 = 0x7f08030d;

    public static final int info_blue = 0x7f08030e;

    public static final int keypad = 0x7f08030f;

    public static final int keypad_active = 0x7f080310;

    public static final int keypad_inactive = 0x7f080311;

    public static final int keypad_selected = 0x7f080312;

    public static final int keypad_selector = 0x7f080313;

    public static final int lay_round_white_bg = 0x7f080314;

    public static final int light_green_circle = 0x7f080315;

    public static final int light_red_circle = 0x7f080316;

    /**
     * login_1 to login_4 run from 0x7f080317 to 0x7f08031a in steps of one. The next value,
     * 0x7f08031b, is already login_bg, so extending the series by adding to login_4 lands on an
     * unrelated constant.
     */
    public static final int login_1 = 0x7f080317;

    public static final int login_2 = 0x7f080318;

    public static final int login_3 = 0x7f080319;

    public static final int login_4 = 0x7f08031a;

    public static final int login_bg = 0x7f08031b;

    public static final int login_bottom_sheet_bg = 0x7f08031c;

    public static final int login_checked = 0x7f08031d;

    public static final int login_country_code_bg = 0x7f08031e;

    public static final int login_uncheck = 0x7f08031f;

    public static final int logout_no_bg = 0x7f080320;

    public static final int logout_yes = 0x7f080321;

    public static final int manu_copy_number = 0x7f08032d;

    public static final int menu = 0x7f08033a;

    public static final int menu_block = 0x7f08033b;

    public static final int menu_call = 0x7f08033c;

    public static final int menu_divider = 0x7f08033d;

    public static final int menu_message = 0x7f08033e;

    public static final int menu_red_dot = 0x7f08033f;

    public static final int merge_inactive = 0x7f080340;

    public static final int message_circle = 0x7f080341;

    public static final int microphone_active = 0x7f08034b;

    public static final int microphone_inactive = 0x7f08034c;

    public static final int mobile_number_edit_bg = 0x7f08034d;

    public static final int mytunes_active = 0x7f08037e;

    public static final int nav_rounded_corner_bg = 0x7f08037f;

    public static final int nav_user_image = 0x7f080380;

    public static final int no_saved_dialer_icon = 0x7f080382;

    public static final int notification = 0x7f080383;

    public static final int notification_access = 0x7f080384;

    public static final int notification_pause_btn_bg = 0x7f08038d;

    public static final int permission_allow_bg = 0x7f080394;

    public static final int permission_btn_bg = 0x7f080395;

    public static final int permission_btn_bg_2 = 0x7f080396;

    public static final int permission_dialog_btn_bg = 0x7f080397;

    public static final int permission_dialog_continue_bg = 0x7f080398;

    public static final int permission_screen = 0x7f080399;

    public static final int phone_active = 0x7f08039a;

    public static final int phone_bottom = 0x7f08039b;

    public static final int phone_selected = 0x7f08039c;

    public static final int phone_selector = 0x7f08039d;

    public static final int pill_background = 0x7f08039e;

    public static final int placeholder = 0x7f08039f;

    public static final int play = 0x7f0803a0;

    public static final int play_bottom = 0x7f0803a1;

    public static final int play_bottom_active = 0x7f0803a2;

    public static final int play_selector = 0x7f0803a4;

    public static final int player_btn_bg = 0x7f0803a5;

    public static final int player_gradient = 0x7f0803a6;

    /**
     * Code that builds a name-to-ID table by reflection over this class cannot rely on
     * getDeclaredFields returning fields in declaration order, because the Java API promises no
     * order. The result has to be sorted by name or by value before any binary search, even though
     * the values rise down the source.
     */
    public static final int playtune_explore = 0x7f0803a7;

    public static final int playtuneimage_bg = 0x7f0803a8;

    public static final int playtuneimage_bg_orange = 0x7f0803a9;

    public static final int playtuneimage_button = 0x7f0803aa;

    public static final int plus = 0x7f0803ab;

    public static final int plus_cross = 0x7f0803ac;

    public static final int popup_layout_bg = 0x7f0803ad;

    public static final int popup_layout_bg_dark = 0x7f0803ae;

    public static final int popup_layout_story_more = 0x7f0803af;

    public static final int postcall_bg = 0x7f0803b0;

    public static final int postcall_card_bg = 0x7f0803b1;

    public static final int preview = 0x7f0803b2;

    public static final int privacy = 0x7f0803b3;

    public static final int profile_gradient = 0x7f0803b4;

    public static final int profile_save_bg = 0x7f0803b5;

    public static final int profile_tab_layout_bg = 0x7f0803b6;

    public static final int profile_toolbar_gradient = 0x7f0803b7;

    public static final int rate = 0x7f0803b8;

    public static final int receive_arrow = 0x7f0803b9;

    public static final int receiver = 0x7f0803ba;

    public static final int recent = 0x7f0803bb;

    public static final int recent_selected = 0x7f0803bc;

    public static final int recent_selector = 0x7f0803bd;

    /**
     * The rectangle_bg_ fields follow the string order of their number words: five, four, one,
     * three, two. rectangle_bg_one is 0x7f0803c0 and rectangle_bg_two is 0x7f0803c2, so picking
     * the nth by offset from rectangle_bg_one selects the wrong field; an array written out in
     * numeric order is needed.
     */
    public static final int rectangle_bg_five = 0x7f0803be;

    public static final int rectangle_bg_four = 0x7f0803bf;

    public static final int rectangle_bg_one = 0x7f0803c0;

    public static final int rectangle_bg_three = 0x7f0803c1;

    public static final int rectangle_bg_two = 0x7f0803c2;

    public static final int red_badge = 0x7f0803c3;

    public static final int red_circle = 0x7f0803c4;

    public static final int red_circle_pressed = 0x7f0803c5;

    public static final int red_semi_circle = 0x7f0803c7;

    public static final int red_semicircle = 0x7f0803c8;

    public static final int resize_sticker = 0x7f0803c9;

    public static final int right_arrow_gray = 0x7f0803ca;

    public static final int round_contact_profile = 0x7f0803cc;

    public static final int round_contact_profile_orange = 0x7f0803cd;

    public static final int round_corner = 0x7f0803ce;

    public static final int round_corner_selection = 0x7f0803d0;

    public static final int round_permission = 0x7f0803d1;

    public static final int round_story_available_bg = 0x7f0803d2;

    public static final int rounded_add_story_bg = 0x7f0803d3;

    public static final int rounded_add_story_bg_with_50_alpha = 0x7f0803d4;

    /**
     * rounded_backgroud_bg_one (0x7f0803d5) has a different spelling from the
     * rounded_background_bg_ fields that follow, yet it sits directly before
     * rounded_background_bg_five at 0x7f0803d6. Code that gathers this set by name prefix must
     * list this spelling on its own.
     */
    public static final int rounded_backgroud_bg_one = 0x7f0803d5;

    public static final int rounded_background_bg_five = 0x7f0803d6;

    public static final int rounded_background_bg_four = 0x7f0803d7;

    public static final int rounded_background_bg_three = 0x7f0803d8;

    /**
     * The rounded_background_bg_ group keeps the word order of rectangle_bg_: five 0x3d6, four
     * 0x3d7, three 0x3d8, two 0x3d9. A mapping from a rectangle_bg_ field to its rounded
     * counterpart has no fixed offset: it is 0x17 for two (0x3c2 to 0x3d9), 0x18 for five (0x3be
     * to 0x3d6) and 0x15 for one (0x3c0 to 0x3d5). It must be written out pair by pair.
     */
    public static final int rounded_background_bg_two = 0x7f0803d9;

    public static final int rounded_bg_default = 0x7f0803da;

    public static final int rounded_bg_message = 0x7f0803db;

    public static final int rounded_black = 0x7f0803dc;

    public static final int rounded_blue = 0x7f0803dd;

    public static final int rounded_blue_solid = 0x7f0803de;

    public static final int rounded_blur = 0x7f0803df;

    public static final int rounded_border_white = 0x7f0803e0;

    public static final int rounded_border_white_bottom = 0x7f0803e1;

    public static final int rounded_button = 0x7f0803e2;

    public static final int rounded_corner_bg_download = 0x7f0803e3;

    public static final int rounded_corner_light_gray = 0x7f0803e4;

    public static final int rounded_corner_logout = 0x7f0803e5;

    public static final int rounded_corner_post_call = 0x7f0803e6;

    public static final int rounded_corner_red = 0x7f0803e7;

    public static final int rounded_corner_white = 0x7f0803e8;

    public static final int rounded_corner_white_dialog = 0x7f0803e9;

    public static final int rounded_gray = 0x7f0803ea;

    public static final int rounded_gray_bg = 0x7f0803eb;

    public static final int rounded_gray_button = 0x7f0803ec;

    public static final int rounded_off_white = 0x7f0803ed;

    public static final int rounded_preview = 0x7f0803ef;

    public static final int rounded_red_button = 0x7f0803f0;

    public static final int rounded_retry_button = 0x7f0803f1;

    public static final int rounded_share_story_bg = 0x7f0803f2;

    public static final int rounded_stroke_red = 0x7f0803f3;

    public static final int rounded_transparent_bg = 0x7f0803f4;

    public static final int rounded_uploads_video = 0x7f0803f5;

    public static final int rounded_uploads_view = 0x7f0803f6;

    public static final int rounded_white = 0x7f0803f7;

    public static final int rounded_white_bluestroke = 0x7f0803f8;

    public static final int rounded_white_with_semi_tran_button = 0x7f0803f9;

    public static final int rounder_current_call_bg = 0x7f0803fa;

    public static final int sample_background = 0x7f0803fb;

    public static final int saved_tunes_tabs_selector = 0x7f0803fc;

    public static final int search = 0x7f0803fd;

    public static final int search_inactive = 0x7f0803fe;

    public static final int search_recommended = 0x7f0803ff;

    public static final int selected_pager_dot = 0x7f080400;

    public static final int selector_rounded_gray_red = 0x7f080402;

    public static final int semi_transprant_blur = 0x7f080403;

    public static final int semi_transprant_circle = 0x7f080404;

    public static final int semi_transprant_circle_2 = 0x7f080405;

    public static final int semi_transprant_oval = 0x7f080406;

    public static final int share_profile_bg = 0x7f080407;

    /**
     * sim_one, sim_one_white, sim_two and sim_two_white interleave at entries 0x408 to 0x40b.
     * sim_one + 1 is therefore sim_one_white, not sim_two, and the step from sim_one to sim_two is
     * 2.
     */
    public static final int sim_one = 0x7f080408;

    public static final int sim_one_white = 0x7f080409;

    public static final int sim_two = 0x7f08040a;

    public static final int sim_two_white = 0x7f08040b;

    public static final int smiley_accept = 0x7f08040c;

    public static final int smiley_message = 0x7f08040d;

    public static final int smiley_reject = 0x7f08040e;

    public static final int speaker_active = 0x7f08040f;

    public static final int speaker_inactive = 0x7f080410;

    public static final int square_disable = 0x7f080411;

    public static final int square_disable2 = 0x7f080412;

    public static final int sticker_select_bg = 0x7f080413;

    public static final int storage = 0x7f080414;

    public static final int story_go_next_bg = 0x7f080415;

    /**
     * The suffixes 60 and 80 are only part of the names. The IDs are 0x7f080416 and 0x7f080417 and
     * have no numeric tie to those suffixes.
     */
    public static final int story_like_icon_bg_60 = 0x7f080416;

    public static final int story_like_icon_bg_80 = 0x7f080417;

    public static final int story_player_gredient = 0x7f080418;

    public static final int story_player_green_tick = 0x7f080419;

    public static final int story_view_bg_80 = 0x7f08041a;

    public static final int story_view_tabs_selector = 0x7f08041b;

    public static final int subscription_plan_bg = 0x7f08041c;

    public static final int swap_inactive = 0x7f08041d;

    public static final int tab_background = 0x7f08041e;

    public static final int tab_contacts_background = 0x7f08041f;

    public static final int tab_pager_selector = 0x7f080420;

    public static final int text_bg_gray = 0x7f080423;

    public static final int text_bg_with_stoke = 0x7f080424;

    public static final int text_view_round = 0x7f080425;

    public static final int text_view_round_us = 0x7f080426;

    public static final int toggle_active = 0x7f08042a;

    public static final int toggle_inactive = 0x7f08042b;

    public static final int toggle_selector = 0x7f08042c;

    public static final int toolbar_bg = 0x7f08042d;

    public static final int trigger = 0x7f080430;

    public static final int up_arrow = 0x7f080433;

    public static final int update_app = 0x7f080434;

    public static final int update_app_img_bg = 0x7f080435;

    public static final int upload_progress_bg = 0x7f080436;

    public static final int upload_progress_bg_white = 0x7f080437;

    public static final int user_default = 0x7f080438;

    public static final int user_image = 0x7f080439;

    public static final int user_profile_tag_text_bg = 0x7f08043a;

    public static final int verifed_button_bg = 0x7f08043b;

    public static final int verify_button_bg = 0x7f08043c;

    /**
     * vi_tune, vi_tune_contact_gray, vi_tune_gray and vi_tune_gray_login occupy entries 0x43d to
     * 0x440. vi_tune_gray (0x7f08043f) is a different constant from ic_vi_tune_gray (0x7f0802f2)
     * earlier in the class, so the ic_ prefix decides which one a caller gets.
     */
    public static final int vi_tune = 0x7f08043d;

    public static final int vi_tune_contact_gray = 0x7f08043e;

    public static final int vi_tune_gray = 0x7f08043f;

    public static final int vi_tune_gray_login = 0x7f080440;

    public static final int vi_tune_of_day_gradient_1 = 0x7f080441;

    public static final int vi_tune_of_day_gradient_bg = 0x7f080442;

    public static final int vi_tune_of_day_txt_bg = 0x7f080443;

    public static final int vi_tune_otp = 0x7f080444;

    public static final int vi_tune_selected = 0x7f080445;

    /**
     * All values lie between 0x7f080080 and 0x7f080452, below 0x80000000, so each is a positive
     * int. Signed comparisons, Integer.compare and Arrays.sort order them the same way their hex
     * forms read, with no sign flip.
     */
    public static final int video_default_artwork = 0x7f080446;

    public static final int video_play = 0x7f080447;

    public static final int video_view_btn_bg_circular = 0x7f080448;

    public static final int video_view_btn_bg_circular_camera = 0x7f080449;

    public static final int view_all_round_bg = 0x7f08044a;

    public static final int view_all_rounded_gray_bg = 0x7f08044b;

    public static final int wapp_logo = 0x7f08044c;

    public static final int white_circle = 0x7f08044e;

    public static final int white_circle_shadow = 0x7f08044f;

    public static final int white_cursor = 0x7f080450;

    public static final int white_tick = 0x7f080451;

    /**
     * widget holds the largest value, 0x7f080452: entry 0x452, or 1106, and 2131231826 in decimal.
     * Across the class the low 16 bits run from 0x0080 to 0x0452, well inside the 0xFFFF entry
     * range of the ID layout.
     */
    public static final int widget = 0x7f080452;

    /**
     * Private and empty, so no code outside the class can create an instance. With the class also
     * final, nothing can be constructed or extended, and every use goes through the static fields.
     */
    private R$drawable() {
    }
}
