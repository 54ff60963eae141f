/*
 * Holds color resource ids as static final ints written in hex, all sharing the prefix 0x7f06. A
 * caller passes one to a lookup such as ContextCompat.getColor or Resources.getColor to get the
 * actual color, because the constant itself is only an id and not a color value. The ids rise as
 * the names are compared as text, with gaps between some neighbours, so they must be used by name.
 */
package in.weldalix.vitunes;

/**
 * Every field is a static final int with a constant initializer, so Java copies its value into
 * each class that reads it; a changed id reaches those readers only when they are rebuilt.
 */
public final class R$color {
    /**
     * Names sort as plain text and the underscore sorts before lowercase letters, so _gray
     * (0x7f060000) and _green (0x7f060001) hold the lowest ids in this class.
     */
    public static final int _gray = 0x7f060000;
    public static final int _green = 0x7f060001;
    public static final int aa = 0x7f060002;
    /**
     * The ids jump here from 0x7f060002 to 0x7f06001e, a step of 28, so an id cannot be found by
     * counting fields.
     */
    public static final int active_ringtone_color = 0x7f06001e;
    public static final int ad_action_btn_bg = 0x7f06001f;
    public static final int add_story_bg = 0x7f060020;
    public static final int add_story_border = 0x7f060021;
    public static final int add_story_divider = 0x7f060022;
    public static final int ads_bg = 0x7f060023;
    public static final int allow_access = 0x7f060024;
    public static final int ask_cancel = 0x7f060027;
    public static final int autocomplete_color = 0x7f060028;
    public static final int base_frame_border_color = 0x7f06002f;
    public static final int base_frame_solid_color = 0x7f060030;
    /**
     * bg_call_decline (0x7f060031) and bg_call_decline_hover (0x7f060032) are separate ids and are
     * looked up separately.
     */
    public static final int bg_call_decline = 0x7f060031;
    public static final int bg_call_decline_hover = 0x7f060032;
    /**
     * The plain, _2, _3 and _4 forms of bg_call_semi_transparent hold consecutive ids 0x7f060033
     * to 0x7f060036; the suffix is part of the name and no code here reads it as a number.
     */
    public static final int bg_call_semi_transparent = 0x7f060033;
    public static final int bg_call_semi_transparent_2 = 0x7f060034;
    public static final int bg_call_semi_transparent_3 = 0x7f060035;
    public static final int bg_call_semi_transparent_4 = 0x7f060036;
    public static final int bg_call_sub_title = 0x7f060037;
    public static final int bg_call_sub_title_2 = 0x7f060038;
    public static final int bg_contact = 0x7f060039;
    public static final int bg_popup_color = 0x7f06003a;
    public static final int bg_popup_color_dark = 0x7f06003b;
    public static final int bg_profile_contact = 0x7f06003c;
    public static final int bg_spot_light = 0x7f06003d;
    public static final int bg_tag_default = 0x7f06003e;
    public static final int bg_title = 0x7f06003f;
    public static final int black = 0x7f060040;
    /**
     * Uppercase sorts before the underscore, so blackOlive (0x7f060041) comes ahead of black_2
     * (0x7f060042) and black_overlay (0x7f060043).
     */
    public static final int blackOlive = 0x7f060041;
    public static final int black_2 = 0x7f060042;
    public static final int black_overlay = 0x7f060043;
    public static final int block_user_warning_bg_color = 0x7f060045;
    public static final int blocked_layout = 0x7f060046;
    public static final int blue = 0x7f060047;
    public static final int border_color = 0x7f060048;
    public static final int bottom_line_color = 0x7f060049;
    public static final int bottom_nav_bg = 0x7f06004a;
    public static final int bottom_navigation_bg_end = 0x7f06004b;
    public static final int bottom_navigation_bg_start = 0x7f06004c;
    public static final int bottomsheet_permission_bg = 0x7f06004d;
    /**
     * The ids step from bottomsheet_permission_bg at 0x7f06004d to 0x7f060058 here, a gap of 11.
     */
    public static final int button_bg_color = 0x7f060058;
    public static final int call_button_color = 0x7f06005b;
    public static final int call_button_dark_color = 0x7f06005c;
    public static final int call_screen_number = 0x7f06005f;
    public static final int call_screen_txt_color = 0x7f060060;
    public static final int caller_profile_text_color = 0x7f060061;
    /**
     * colorAccent through colorSurface take 0x7f060066 to 0x7f060069, ahead of
     * color_setIndexBarColor at 0x7f06006a, because 'A', 'P' and 'S' sort below '_'.
     */
    public static final int colorAccent = 0x7f060066;
    public static final int colorPrimary = 0x7f060067;
    public static final int colorPrimaryDark = 0x7f060068;
    public static final int colorSurface = 0x7f060069;
    public static final int color_setIndexBarColor = 0x7f06006a;
    public static final int color_setIndexBarHighLightTextColor = 0x7f06006b;
    public static final int color_setIndexBarStrokeColor = 0x7f06006c;
    public static final int color_setIndexBarTextColor = 0x7f06006d;
    public static final int color_setPreviewColor = 0x7f06006e;
    public static final int color_setPreviewTextColor = 0x7f06006f;
    public static final int comment_disable_color = 0x7f060081;
    public static final int contact_ask_text_color = 0x7f06008d;
    /**
     * contact_bg_color_vitune (0x7f06008e) and contact_bg_color_vitune_ (0x7f06008f) differ only
     * by a trailing underscore, yet both exist, so a slip in that underscore compiles and silently
     * selects the other resource.
     */
    public static final int contact_bg_color_vitune = 0x7f06008e;
    public static final int contact_bg_color_vitune_ = 0x7f06008f;
    public static final int contact_bottom_gray_color = 0x7f060090;
    public static final int contact_delete_bg = 0x7f060091;
    public static final int contact_header_text_color = 0x7f060092;
    public static final int contact_image_dark = 0x7f060093;
    public static final int contact_image_light = 0x7f060094;
    public static final int contact_menu_bg = 0x7f060095;
    public static final int contact_menu_text = 0x7f060096;
    public static final int contact_sub_title = 0x7f060097;
    public static final int contact_tab_bg = 0x7f060098;
    public static final int contact_tab_bg_shadow = 0x7f060099;
    public static final int contact_title = 0x7f06009a;
    public static final int contacts_tab_selector = 0x7f06009b;
    public static final int country_code_bg = 0x7f06009c;
    public static final int country_code_bg_border = 0x7f06009d;
    public static final int current_dialer_bg_txt = 0x7f06009e;
    public static final int customize_featured_bg = 0x7f06009f;
    public static final int customize_tab_selector = 0x7f0600a0;
    /**
     * dark_gray (0x7f0600a2) and darkgray (0x7f0600a4) are different ids with near-identical
     * names; since both compile, choosing the wrong one raises no error.
     */
    public static final int dark_black = 0x7f0600a1;
    public static final int dark_gray = 0x7f0600a2;
    public static final int dark_gray2 = 0x7f0600a3;
    public static final int darkgray = 0x7f0600a4;
    public static final int darkred = 0x7f0600a5;
    public static final int defaultTagsTextColor = 0x7f0600a6;
    public static final int delete_bg = 0x7f0600a7;
    /**
     * From delete_bg at 0x7f0600a7 to dialer_bottom_active at 0x7f0600ce the ids step by 39.
     */
    public static final int dialer_bottom_active = 0x7f0600ce;
    public static final int dialer_bottom_background = 0x7f0600cf;
    public static final int dialer_bottom_inactive = 0x7f0600d0;
    public static final int dialer_bottom_sheet_color = 0x7f0600d1;
    public static final int dialog = 0x7f0600d2;
    public static final int dialog_bg_light = 0x7f0600d3;
    public static final int dialog_desc = 0x7f0600d4;
    public static final int dialog_gray = 0x7f0600d5;
    public static final int dialog_msg_color = 0x7f0600d6;
    public static final int divider_color_cover = 0x7f0600db;
    public static final int downloading_for_share_bg = 0x7f0600dc;
    public static final int edit_bg = 0x7f0600dd;
    public static final int edit_hint = 0x7f0600de;
    public static final int error = 0x7f0600df;
    public static final int explore_bg = 0x7f0600ea;
    public static final int gray = 0x7f0600ed;
    public static final int gray_scale = 0x7f0600ee;
    public static final int graymedium = 0x7f0600ef;
    public static final int green = 0x7f0600f0;
    public static final int green_gallery = 0x7f0600f1;
    public static final int grey_border = 0x7f0600f2;
    public static final int hash_color = 0x7f0600f3;
    public static final int header_customize_bg = 0x7f0600f4;
    public static final int highlighted_text_color = 0x7f0600f5;
    public static final int home_bottom_active = 0x7f0600f9;
    public static final int home_bottom_active_bg = 0x7f0600fa;
    public static final int home_bottom_inactive = 0x7f0600fb;
    public static final int home_tab_item_foreground = 0x7f0600fc;
    public static final int icon_shadow_color = 0x7f0600fd;
    public static final int incoming_bg_5_color = 0x7f0600fe;
    public static final int incoming_end_color = 0x7f0600ff;
    public static final int info_circle_bg = 0x7f060100;
    public static final int intro_desc = 0x7f060101;
    /**
     * The ids step by 23 here, from intro_desc at 0x7f060101 to keypad_button_color at 0x7f060118.
     */
    public static final int keypad_button_color = 0x7f060118;
    public static final int keypad_button_hover_color = 0x7f060119;
    public static final int light_black = 0x7f06011a;
    public static final int light_black_gray = 0x7f06011b;
    public static final int light_gray = 0x7f06011c;
    public static final int light_gray_1 = 0x7f06011d;
    /**
     * light_green (0x7f06011e) and light_green_ (0x7f06011f) are another pair differing only by a
     * trailing underscore, so either name compiles where the other was meant.
     */
    public static final int light_green = 0x7f06011e;
    public static final int light_green_ = 0x7f06011f;
    public static final int light_red = 0x7f060120;
    /**
     * lightgray (0x7f060121) and light_gray (0x7f06011c) are likewise distinct ids for easily
     * confused names.
     */
    public static final int lightgray = 0x7f060121;
    public static final int line = 0x7f060122;
    public static final int line_color = 0x7f060124;
    public static final int line_color_2 = 0x7f060125;
    public static final int login_bg = 0x7f060126;
    public static final int login_border = 0x7f060127;
    public static final int login_continue_btn_bg_inactive = 0x7f060128;
    public static final int login_desc = 0x7f060129;
    public static final int logout_bg = 0x7f06012a;
    /**
     * main_adapter_bg is 0x7f06027a while logout_bg just above is 0x7f06012a, a step of 336, the
     * widest in this class; md_sys_color_outline then follows at 0x7f060302, another step of 136.
     */
    public static final int main_adapter_bg = 0x7f06027a;
    public static final int md_sys_color_outline = 0x7f060302;
    public static final int menu_item_text_color_red = 0x7f060303;
    public static final int message_circle_color = 0x7f060304;
    public static final int message_end_color = 0x7f060305;
    public static final int more_bg = 0x7f060309;
    public static final int mtrl_switch_track = 0x7f060334;
    public static final int mtrl_switch_track_decoration = 0x7f060335;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f06033e;
    public static final int nav_bg = 0x7f060343;
    public static final int nav_bg_color = 0x7f060344;
    public static final int nav_bg_color_1 = 0x7f060345;
    public static final int nav_bg_color_2 = 0x7f060346;
    public static final int nav_divider_color = 0x7f060347;
    public static final int nav_item_line_color = 0x7f060348;
    public static final int nav_line_color = 0x7f060349;
    public static final int nav_tint_bottom = 0x7f06034a;
    public static final int notif_bg = 0x7f06034b;
    public static final int off_white = 0x7f06034f;
    public static final int orange = 0x7f060350;
    public static final int orange_camera = 0x7f060351;
    public static final int orange_postcall = 0x7f060352;
    public static final int otp_enter_box = 0x7f060353;
    public static final int otp_header_text = 0x7f060354;
    public static final int otp_text = 0x7f060355;
    public static final int otp_view_background = 0x7f060356;
    public static final int overlay_bg = 0x7f060357;
    public static final int permission_adapter_bg = 0x7f060358;
    public static final int permission_sub_header = 0x7f060359;
    public static final int pink = 0x7f06035a;
    public static final int placeholdergray = 0x7f06035b;
    public static final int plan_bg = 0x7f06035c;
    public static final int player_top_layout = 0x7f06035d;
    public static final int post_call_btn_bg = 0x7f06035e;
    public static final int post_call_btn_border = 0x7f06035f;
    public static final int post_count_color = 0x7f060360;
    public static final int preview_call_bg = 0x7f060361;
    public static final int primary = 0x7f060362;
    public static final int profile_edit = 0x7f06036b;
    public static final int profile_info_text = 0x7f06036c;
    public static final int progress_max_active = 0x7f06036e;
    public static final int progress_primary = 0x7f06036f;
    public static final int progress_secondary = 0x7f060370;
    public static final int pumpkin_orange = 0x7f060371;
    /**
     * purple_200, purple_500 and purple_700 are consecutive ids 0x7f060372 to 0x7f060374; the
     * digits in the names do not match the step between ids.
     */
    public static final int purple_200 = 0x7f060372;
    public static final int purple_500 = 0x7f060373;
    public static final int purple_700 = 0x7f060374;
    public static final int rating_activated = 0x7f060375;
    public static final int red = 0x7f060376;
    public static final int resend_otp = 0x7f060377;
    public static final int retey_selector = 0x7f060378;
    /**
     * The rounded_bg names follow text order, not number order: five (0x7f06037b), four, one,
     * three, then two (0x7f06037f), so adding one to the id of rounded_bg_one reaches
     * rounded_bg_three, not rounded_bg_two.
     */
    public static final int rounded_bg_five = 0x7f06037b;
    public static final int rounded_bg_four = 0x7f06037c;
    public static final int rounded_bg_one = 0x7f06037d;
    public static final int rounded_bg_three = 0x7f06037e;
    public static final int rounded_bg_two = 0x7f06037f;
    public static final int saved_tune_tab_selector = 0x7f060380;
    public static final int screen_background = 0x7f060381;
    public static final int search_bg = 0x7f060382;
    public static final int see_you_user_text = 0x7f060387;
    public static final int selection = 0x7f060388;
    public static final int seprater = 0x7f060389;
    public static final int seprater2 = 0x7f06038a;
    public static final int serach_toolbar_bg = 0x7f06038b;
    public static final int shadow_color = 0x7f06038c;
    public static final int slide_text_color = 0x7f06038e;
    public static final int slider_switch = 0x7f06038f;
    public static final int story_border_color = 0x7f060390;
    public static final int story_text_color = 0x7f060391;
    public static final int story_time = 0x7f060392;
    public static final int sub_title = 0x7f060393;
    public static final int sub_title_color = 0x7f060394;
    public static final int sub_title_contact = 0x7f060395;
    public static final int switch_thumb_color = 0x7f060396;
    public static final int switch_thumb_icon_color = 0x7f060399;
    /**
     * Within this run the suffix does track the id: t1_color through t6_color hold 0x7f06039d plus
     * n, so t4_color is 0x7f06039d + 4 = 0x7f0603a1; this holds only inside the run.
     */
    public static final int t1_color = 0x7f06039e;
    public static final int t2_color = 0x7f06039f;
    public static final int t3_color = 0x7f0603a0;
    public static final int t4_color = 0x7f0603a1;
    public static final int t5_color = 0x7f0603a2;
    public static final int t6_color = 0x7f0603a3;
    public static final int tab_background = 0x7f0603a4;
    public static final int tab_home_item_foreground = 0x7f0603a5;
    public static final int tab_item_foreground = 0x7f0603a6;
    public static final int teal_200 = 0x7f0603a7;
    public static final int teal_700 = 0x7f0603a8;
    public static final int terms_text_color = 0x7f0603a9;
    public static final int test_call = 0x7f0603aa;
    public static final int text_color_4e = 0x7f0603ac;
    public static final int text_dark_blue = 0x7f0603ae;
    public static final int text_input_hint_selector = 0x7f0603af;
    public static final int text_secondary_gray_hint = 0x7f0603b0;
    public static final int text_shadow = 0x7f0603b1;
    /**
     * text_story_bg_1 to text_story_bg_5 form a similar run, each being 0x7f0603b1 plus its
     * suffix, for example text_story_bg_3 at 0x7f0603b4.
     */
    public static final int text_story_bg_1 = 0x7f0603b2;
    public static final int text_story_bg_2 = 0x7f0603b3;
    public static final int text_story_bg_3 = 0x7f0603b4;
    public static final int text_story_bg_4 = 0x7f0603b5;
    public static final int text_story_bg_5 = 0x7f0603b6;
    public static final int text_title_secondary = 0x7f0603b7;
    public static final int theme_background = 0x7f0603b8;
    public static final int title_contacts = 0x7f0603b9;
    public static final int toggle_color = 0x7f0603ba;
    public static final int tom_color = 0x7f0603bb;
    public static final int tool_tip = 0x7f0603bc;
    public static final int tool_tip_color = 0x7f0603bd;
    public static final int toolbar_bg = 0x7f0603be;
    public static final int toolbar_color = 0x7f0603bf;
    /**
     * transparent_black_30 (0x7f0603c5) is followed by transparent_black_90 (0x7f0603c7); no field
     * here uses 0x7f0603c6.
     */
    public static final int transparent = 0x7f0603c2;
    public static final int transparent_black = 0x7f0603c3;
    public static final int transparent_black_29 = 0x7f0603c4;
    public static final int transparent_black_30 = 0x7f0603c5;
    public static final int transparent_black_90 = 0x7f0603c7;
    public static final int transparent_showcase = 0x7f0603c8;
    /**
     * transparent_white_10 to transparent_white_40 hold six consecutive ids 0x7f0603c9 to
     * 0x7f0603ce while their suffixes step by 2, 8, 6, 4 and 10, so neither can be derived from
     * the other.
     */
    public static final int transparent_white_10 = 0x7f0603c9;
    public static final int transparent_white_12 = 0x7f0603ca;
    public static final int transparent_white_20 = 0x7f0603cb;
    public static final int transparent_white_26 = 0x7f0603cc;
    public static final int transparent_white_30 = 0x7f0603cd;
    public static final int transparent_white_40 = 0x7f0603ce;
    public static final int transparent_with_dark_shade = 0x7f0603cf;
    public static final int transparent_with_shade = 0x7f0603d0;
    public static final int transparent_with_shade_half = 0x7f0603d1;
    /**
     * transprant_white, spelled as it stands, is its own id 0x7f0603d2, separate from the
     * transparent_white_ run above.
     */
    public static final int transprant_white = 0x7f0603d2;
    public static final int update_btn_stroke = 0x7f0603d3;
    public static final int user_profile_tag_text_color = 0x7f0603d4;
    public static final int white = 0x7f0603d5;
    public static final int white_off = 0x7f0603d6;
    public static final int widget_dialog_bg = 0x7f0603d7;
    public static final int widget_dialog_bg_user = 0x7f0603d8;
    public static final int widget_text = 0x7f0603d9;
    public static final int widget_text_black = 0x7f0603da;
    public static final int widget_text_green = 0x7f0603db;
    /**
     * widget_text_red holds 0x7f0603dc, the highest id here, so every color id in this class lies
     * between 0x7f060000 and 0x7f0603dc.
     */
    public static final int widget_text_red = 0x7f0603dc;

    /**
     * A private constructor in a final class leaves R$color as a holder of static constants with
     * no instances.
     */
    private R$color() {
    }
}
