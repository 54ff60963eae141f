/*
 * Holds int identifiers for views, one public static final field per name, in a final class that
 * cannot be instantiated or subclassed. Each field is a compile-time constant, so a class that
 * reads one gets the number copied into its own bytecode when it is compiled, instead of loading
 * it from here at run time. All values share the upper 16 bits 0x7f0a and differ only in the lower
 * 16 bits. Names are listed in raw byte order, with uppercase letters and underscores sorted by
 * their character codes, and the values rise with them. There is no mutable state and no method
 * besides the private constructor, so no call order applies.
 */
package in.weldalix.vitunes;

/**
 * Only static members live here, so the class works as a namespace: callers write R$id followed by
 * a field name. The dollar sign is a legal identifier character in Java, so this is an ordinary
 * top-level class whose name happens to contain it. Both the class and every field are final, so
 * nothing here can be reassigned or overridden at run time.
 */
public final class R$id {
    /**
     * Only field whose name starts with an uppercase letter; it comes first because 'L' (0x4C)
     * sorts below every lowercase letter. It is not the same constant as linearLayout, which holds
     * 0x7f0a03cc. Java names are case-sensitive, so typing one for the other still compiles and
     * silently refers to a different view. In decimal the value is 2131361800: 0x7f0a0000 is 127 ×
     * 16777216 + 10 × 65536 = 2131361792, and the low half adds 8.
     */
    public static final int LinearLayout_2 = 0x7f0a0008;

    /**
     * The step from the previous value is 0x41 − 0x08 = 57, not 1, so neighbouring fields are not
     * a consecutive run, and one id must not be derived from another by adding an offset. Because
     * each field is a constant expression, it may serve as a case label in a switch over an int
     * such as a clicked view's id. Two labels with the same value would fail to compile, and the
     * rising values keep every pair here distinct.
     */
    public static final int action_button_layout = 0x7f0a0041;

    public static final int active_call_component_layout = 0x7f0a004d;

    /**
     * The two row fields sit at 0x4e and 0x4f, directly after the layout at 0x4d, only because the
     * three names share a prefix and sort next to each other. Their decimal values are 2131361869,
     * 2131361870 and 2131361871. This closeness is a side effect of the ordering and not a
     * grouping that any shown code relies on.
     */
    public static final int active_call_component_row_one = 0x7f0a004e;

    public static final int active_call_component_row_two = 0x7f0a004f;

    public static final int active_pause_video_txt = 0x7f0a0050;

    /**
     * add_dialer_bg_layout at 0x53 is a different number from set_dialer_bg_layout at 0x59a and
     * from txt_set_dialer_bg at 0x76a. Each is its own value, so a view lookup with the wrong one
     * finds a different view or none at all.
     */
    public static final int add_dialer_bg_layout = 0x7f0a0053;

    public static final int add_existing_contact = 0x7f0a0054;

    public static final int add_more_story = 0x7f0a0055;

    /**
     * add_story at 0x56 comes before add_story_as_text at 0x57 and the rest of the add_story_
     * names, which run through 0x5d, because a name that is a prefix of another sorts first.
     * add_text_on_story_layout, at 0x62, follows after a step of 5 rather than 1, since 't' sorts
     * after 's' and that breaks the run.
     */
    public static final int add_story = 0x7f0a0056;

    public static final int add_story_as_text = 0x7f0a0057;

    public static final int add_story_camera_layout = 0x7f0a0058;

    public static final int add_story_from_camera = 0x7f0a0059;

    public static final int add_story_from_gallery = 0x7f0a005a;

    public static final int add_story_gallery_layout = 0x7f0a005b;

    public static final int add_story_layout = 0x7f0a005c;

    public static final int add_story_text_layout = 0x7f0a005d;

    public static final int add_text_on_story_layout = 0x7f0a0062;

    /**
     * addcall is a separate field from iv_addcall (0x7f0a0339) and tv_addcall (0x7f0a06b9). The
     * three share a word but differ in value, so code that finds a view by one of them will not
     * match the other two.
     */
    public static final int addcall = 0x7f0a0063;

    public static final int answer_call = 0x7f0a006f;

    public static final int answer_loading_lottie = 0x7f0a0070;

    /**
     * appCompatImageView (0x73) lands before app_icon (0x76) because 'C' is 0x43 and '_' is 0x5F.
     * The ordering follows raw character codes, not a case-insensitive or word-aware sort.
     */
    public static final int appCompatImageView = 0x7f0a0073;

    public static final int app_icon = 0x7f0a0076;

    public static final int app_share_layout = 0x7f0a0077;

    public static final int appbar = 0x7f0a0078;

    /**
     * backButton (0x84) and back_button (0x88) are two separate constants four apart.
     * backToCallLayout and backUrlButton fall between them because 'B', 'T' and 'U' all sort below
     * '_'. Choosing the wrong spelling compiles without complaint and resolves to another view.
     */
    public static final int backButton = 0x7f0a0084;

    public static final int backToCallLayout = 0x7f0a0085;

    public static final int backUrlButton = 0x7f0a0086;

    public static final int back_button = 0x7f0a0088;

    public static final int back_layout = 0x7f0a0089;

    public static final int back_progress = 0x7f0a008a;

    public static final int backspace = 0x7f0a008d;

    /**
     * bannerView, bannerViewBottom, bannerViewCategory, bannerViewHome and bannerViewTop run from
     * 0x8f to 0x93. Only after them come bannerviewBottom (0x95) and bannerviewTop (0x96), since
     * 'V' is 0x56 and 'v' is 0x76. bannerViewBottom and bannerviewBottom therefore hold 0x7f0a0090
     * and 0x7f0a0095 and cannot be swapped for each other.
     */
    public static final int bannerView = 0x7f0a008f;

    public static final int bannerViewBottom = 0x7f0a0090;

    public static final int bannerViewCategory = 0x7f0a0091;

    public static final int bannerViewHome = 0x7f0a0092;

    public static final int bannerViewTop = 0x7f0a0093;

    public static final int bannerviewBottom = 0x7f0a0095;

    public static final int bannerviewTop = 0x7f0a0096;

    public static final int base_container = 0x7f0a0098;

    public static final int beautifySeekBar = 0x7f0a009a;

    public static final int beautifySeekBarLayout = 0x7f0a009b;

    public static final int beautify_recycler = 0x7f0a009c;

    /**
     * The five blank_state_ fields take the consecutive values 0xa0 to 0xa4 because they share a
     * prefix and no other name sorts between them; 0xa0 is 160, so blank_state_description is
     * 2131361952.
     */
    public static final int blank_state_description = 0x7f0a00a0;

    public static final int blank_state_header = 0x7f0a00a1;

    public static final int blank_state_icon = 0x7f0a00a2;

    public static final int blank_state_layout = 0x7f0a00a3;

    public static final int blank_state_retry = 0x7f0a00a4;

    public static final int block = 0x7f0a00a5;

    public static final int bluetooth_bottom_sheet = 0x7f0a00a9;

    public static final int bluetooth_radio_grp = 0x7f0a00aa;

    public static final int bluetooth_selected = 0x7f0a00ab;

    /**
     * The camel-case names from bottomButtons to bottomSheetTextStickers (0xad to 0xb2) all come
     * before the underscore names, which start at bottom_call_screen (0xb3), because uppercase
     * letters sort below the underscore.
     */
    public static final int bottomButtons = 0x7f0a00ad;

    public static final int bottomSheet = 0x7f0a00ae;

    public static final int bottomSheetBeautify = 0x7f0a00af;

    public static final int bottomSheetLayout = 0x7f0a00b0;

    public static final int bottomSheetStickers = 0x7f0a00b1;

    public static final int bottomSheetTextStickers = 0x7f0a00b2;

    public static final int bottom_call_screen = 0x7f0a00b3;

    public static final int bottom_contacts = 0x7f0a00b4;

    public static final int bottom_discover = 0x7f0a00b5;

    public static final int bottom_favourites = 0x7f0a00b6;

    public static final int bottom_keypad = 0x7f0a00b8;

    public static final int bottom_layout = 0x7f0a00b9;

    public static final int bottom_phone = 0x7f0a00ba;

    public static final int bottom_play = 0x7f0a00bb;

    public static final int bottom_recent = 0x7f0a00bc;

    /**
     * bottom_sheet (0xbd), bottom_sheet1 (0xbe) and bottomSheet (0xae) are three separate values;
     * the trailing digit and the change of case each make a new field.
     */
    public static final int bottom_sheet = 0x7f0a00bd;

    public static final int bottom_sheet1 = 0x7f0a00be;

    public static final int bottom_view = 0x7f0a00bf;

    public static final int bottom_view_player = 0x7f0a00c0;

    public static final int brightness_panel = 0x7f0a00c6;

    public static final int btnDoneSelection = 0x7f0a00ce;

    public static final int btnSelectAll = 0x7f0a00cf;

    public static final int btnSubmit = 0x7f0a00d0;

    public static final int btn_arrow_downward = 0x7f0a00d1;

    public static final int btn_arrow_upward = 0x7f0a00d2;

    public static final int btn_ask_for_tune = 0x7f0a00d3;

    public static final int btn_back = 0x7f0a00d4;

    public static final int btn_cancel = 0x7f0a00d7;

    public static final int btn_keep_all = 0x7f0a00db;

    public static final int btn_layout = 0x7f0a00dc;

    public static final int btn_layout_for_select_only = 0x7f0a00dd;

    public static final int btn_layout_manage = 0x7f0a00de;

    public static final int btn_manage_or_set_layout = 0x7f0a00df;

    public static final int btn_manage_tune = 0x7f0a00e0;

    public static final int btn_no = 0x7f0a00e1;

    public static final int btn_ok = 0x7f0a00e2;

    public static final int btn_public_private = 0x7f0a00e4;

    public static final int btn_reject_message = 0x7f0a00e5;

    public static final int btn_set_individual = 0x7f0a00e7;

    public static final int btn_set_remove = 0x7f0a00e8;

    public static final int btn_set_vi_tune = 0x7f0a00e9;

    public static final int btn_set_vi_tune_already = 0x7f0a00ea;

    public static final int btn_set_vi_tune_explore_contact = 0x7f0a00eb;

    public static final int btn_set_vi_tune_for_all = 0x7f0a00ec;

    public static final int btn_set_vi_tune_for_exploreTune = 0x7f0a00ed;

    public static final int btn_set_vi_tune_for_more_contact = 0x7f0a00ee;

    public static final int btn_set_vi_tune_for_only = 0x7f0a00ef;

    public static final int btn_update_app = 0x7f0a00f2;

    public static final int btn_upload_ugc = 0x7f0a00f3;

    public static final int btn_yes = 0x7f0a00f4;

    public static final int buttonCallDisconnect = 0x7f0a00f6;

    public static final int button_background_holder = 0x7f0a00f8;

    public static final int button_background_shape = 0x7f0a00f9;

    public static final int button_pill_background_holder = 0x7f0a00fa;

    public static final int button_pill_background_shape = 0x7f0a00fb;

    /**
     * call is 0x7f0a00fd, decimal 2131362045. It shares its word with iv_call, tv_call, img_call
     * and utility_call, and each of those has its own value further down.
     */
    public static final int call = 0x7f0a00fd;

    public static final int call_conference_manage_layout = 0x7f0a00ff;

    /**
     * Here the low half crosses a byte boundary: call_conference_manage_layout above is 0xff
     * (2131362047) and this field is 0x100 (2131362048). The increase is still exactly 1, which
     * shows the values are plain ints counted upward rather than separate bytes.
     */
    public static final int call_hangup_button = 0x7f0a0100;

    public static final int call_screen = 0x7f0a0101;

    public static final int caller_detail_img_layout = 0x7f0a0102;

    public static final int caller_detail_layout = 0x7f0a0103;

    public static final int caller_info_layout = 0x7f0a0104;

    public static final int caller_profile_status_txt = 0x7f0a0105;

    public static final int camera_brightness = 0x7f0a0106;

    public static final int camera_flash = 0x7f0a0107;

    public static final int camera_flip = 0x7f0a0108;

    public static final int camera_profile_pic = 0x7f0a0109;

    public static final int camera_profile_pic_layout = 0x7f0a010a;

    public static final int camera_record_layout = 0x7f0a010b;

    public static final int camera_root = 0x7f0a010c;

    public static final int camera_speed = 0x7f0a010d;

    public static final int camera_timer = 0x7f0a010e;

    /**
     * cancel (0x10f), cancel_dialog (0x113), cancel_story (0x114) and cancel_txt (0x115) sit close
     * together, but btn_cancel (0xd7), tv_cancel, txt_cancel and text_cancel hold values elsewhere
     * in the list. Sharing a word does not place fields near each other unless the names begin
     * with the same characters.
     */
    public static final int cancel = 0x7f0a010f;

    public static final int cancel_dialog = 0x7f0a0113;

    public static final int cancel_story = 0x7f0a0114;

    public static final int cancel_txt = 0x7f0a0115;

    public static final int caption_edit_layout = 0x7f0a0116;

    public static final int caption_edit_text = 0x7f0a0117;

    public static final int card_view = 0x7f0a0128;

    public static final int carousel_conferences = 0x7f0a0129;

    public static final int carousel_stories = 0x7f0a012a;

    public static final int category_img = 0x7f0a012c;

    public static final int cb_block_contact = 0x7f0a012d;

    public static final int cb_report_contact = 0x7f0a012e;

    public static final int cbx = 0x7f0a012f;

    public static final int cbx_layout = 0x7f0a0130;

    public static final int cbx_lbl = 0x7f0a0131;

    public static final int cc_login_success = 0x7f0a0132;

    public static final int center_layout = 0x7f0a0139;

    /**
     * channelDownload_progress (0x13e) comes before channel_category_name (0x13f) because 'D'
     * sorts below '_', and it is a different field from channel_download_progress at 0x142.
     */
    public static final int channelDownload_progress = 0x7f0a013e;

    public static final int channel_category_name = 0x7f0a013f;

    public static final int channel_download_cancle = 0x7f0a0140;

    public static final int channel_download_failed_layout = 0x7f0a0141;

    public static final int channel_download_progress = 0x7f0a0142;

    public static final int channel_download_retry = 0x7f0a0143;

    public static final int channel_name = 0x7f0a0144;

    public static final int channel_title_layout = 0x7f0a0145;

    public static final int checkBox = 0x7f0a0146;

    public static final int checkBox_tune_active_pause = 0x7f0a0147;

    public static final int checkRememberChoice = 0x7f0a0148;

    public static final int checkbox_caller_profile_active_pause = 0x7f0a014a;

    public static final int checkbox_mute_vitune_audio = 0x7f0a014b;

    public static final int checked_layout = 0x7f0a014d;

    public static final int checked_layout_filter = 0x7f0a014e;

    public static final int chronometer = 0x7f0a0150;

    public static final int circular_status_view = 0x7f0a0153;

    /**
     * civ_1 through civ_5 are consecutive, 0x154 to 0x158, so civ_1 + 2 equals civ_3 with the
     * present values. That holds only while no other name sorts between them, so arithmetic on
     * these ids ties code to the exact ordering; naming each field keeps working if the values
     * move.
     */
    public static final int civ_1 = 0x7f0a0154;

    public static final int civ_2 = 0x7f0a0155;

    public static final int civ_3 = 0x7f0a0156;

    public static final int civ_4 = 0x7f0a0157;

    public static final int civ_5 = 0x7f0a0158;

    public static final int cl_contact_view = 0x7f0a0159;

    public static final int cl_main = 0x7f0a015a;

    public static final int cl_muted_contacts = 0x7f0a015b;

    public static final int cl_no_data = 0x7f0a015c;

    public static final int cl_root = 0x7f0a015d;

    public static final int cl_stories = 0x7f0a015e;

    public static final int cl_story_privacy = 0x7f0a015f;

    public static final int cl_top = 0x7f0a0160;

    public static final int clickme = 0x7f0a0162;

    public static final int close = 0x7f0a0166;

    public static final int close_btn = 0x7f0a0168;

    public static final int close_camera = 0x7f0a0169;

    public static final int close_dialog = 0x7f0a016a;

    public static final int close_icon = 0x7f0a016b;

    public static final int close_memory_view = 0x7f0a016c;

    public static final int close_postcall = 0x7f0a016d;

    public static final int close_preview = 0x7f0a016e;

    public static final int close_sticker = 0x7f0a016f;

    public static final int close_story = 0x7f0a0170;

    public static final int close_txt = 0x7f0a0171;

    public static final int close_watch_video_dialog = 0x7f0a0172;

    public static final int collapsing_toolbar = 0x7f0a0177;

    public static final int conference_caller_name = 0x7f0a018c;

    /**
     * constraintLayout (0x190) through constraintLayout4 (0x193) follow the same pattern as the
     * civ_ fields: the bare name first, then the digit suffixes in order, each one apart.
     */
    public static final int constraintLayout = 0x7f0a0190;

    public static final int constraintLayout2 = 0x7f0a0191;

    public static final int constraintLayout3 = 0x7f0a0192;

    public static final int constraintLayout4 = 0x7f0a0193;

    public static final int contact_blocked = 0x7f0a0194;

    public static final int contact_info = 0x7f0a0195;

    public static final int contact_info_layout = 0x7f0a0196;

    public static final int contact_name = 0x7f0a0197;

    public static final int contact_number = 0x7f0a0198;

    public static final int contact_tune_explore_layout = 0x7f0a0199;

    public static final int contacts = 0x7f0a019a;

    public static final int container = 0x7f0a019b;

    public static final int contentLayout = 0x7f0a019e;

    public static final int continue_btn_layout = 0x7f0a01a1;

    public static final int contrast_panel = 0x7f0a01a3;

    public static final int coordinatorLayout = 0x7f0a01a5;

    public static final int copy_number = 0x7f0a01a6;

    public static final int create_new = 0x7f0a01aa;

    public static final int create_new_contact = 0x7f0a01ab;

    public static final int creator_profile_icon = 0x7f0a01ac;

    public static final int creator_profile_text = 0x7f0a01ad;

    public static final int crop_panel = 0x7f0a01b5;

    public static final int crop_story_layout = 0x7f0a01b6;

    public static final int crossButton = 0x7f0a01b7;

    public static final int current_audio_ringtone_name_txt = 0x7f0a01b9;

    public static final int current_bg_img = 0x7f0a01ba;

    public static final int current_ringtone_name_layout = 0x7f0a01bb;

    public static final int current_ringtone_name_txt = 0x7f0a01bc;

    public static final int cv_caller = 0x7f0a01c3;

    public static final int cv_dialer = 0x7f0a01c4;

    public static final int cv_imageViewThumbToolbar = 0x7f0a01c5;

    public static final int cv_main = 0x7f0a01c6;

    public static final int cv_user_img = 0x7f0a01c7;

    public static final int dashboard_controller_layout = 0x7f0a01c9;

    public static final int dashboard_set_manage_btn = 0x7f0a01ca;

    public static final int dashboard_set_ringtone_txt = 0x7f0a01cb;

    public static final int decline = 0x7f0a01d0;

    public static final int default_layout = 0x7f0a01d3;

    public static final int default_tune = 0x7f0a01d4;

    public static final int deleteAccountLayout = 0x7f0a01d5;

    public static final int delete_profile_pic = 0x7f0a01d6;

    public static final int delete_profile_pic_layout = 0x7f0a01d7;

    public static final int delete_task = 0x7f0a01d8;

    public static final int description_text = 0x7f0a01db;

    public static final int device_specific_working = 0x7f0a01e1;

    public static final int dialog_error_text = 0x7f0a01e3;

    public static final int dialog_loading_progress_indicator = 0x7f0a01e4;

    public static final int dialog_negative_button = 0x7f0a01e5;

    public static final int dialog_positive_button = 0x7f0a01e6;

    public static final int discover = 0x7f0a01ed;

    public static final int divider_layout = 0x7f0a01f0;

    public static final int dl_main_menu = 0x7f0a01f1;

    public static final int doneBtn = 0x7f0a01f2;

    public static final int duration = 0x7f0a01fc;

    public static final int earpiece_selected = 0x7f0a01fd;

    /**
     * editTextDeleteAccount is 0x203, which is 515 in the low half and 2131362307 in full.
     * til_editTextDeleteAccount at 0x666 and tvDeleteAccountLabel at 0x6a2 are separate fields
     * despite the shared words.
     */
    public static final int editTextDeleteAccount = 0x7f0a0203;

    public static final int edt_caption = 0x7f0a0205;

    public static final int edt_country_search = 0x7f0a0206;

    public static final int edt_mobile = 0x7f0a0207;

    public static final int effect_name = 0x7f0a0208;

    public static final int effects_name = 0x7f0a0209;

    public static final int emailLayout = 0x7f0a020b;

    public static final int emailVerifiedLayout = 0x7f0a020c;

    public static final int endCallLayout = 0x7f0a0210;

    public static final int end_call = 0x7f0a0212;

    public static final int etEmail = 0x7f0a0218;

    public static final int et_compose_message = 0x7f0a0219;

    public static final int et_other_reason = 0x7f0a021a;

    public static final int et_text_sticker = 0x7f0a021b;

    /**
     * explore is 54 above et_text_sticker (0x21b to 0x251), another case where the distance
     * between neighbouring fields varies and carries no meaning for callers.
     */
    public static final int explore = 0x7f0a0251;

    public static final int explore_view = 0x7f0a0252;

    public static final int fastscroll_bubble = 0x7f0a0254;

    public static final int fastscroll_handle = 0x7f0a0255;

    public static final int fastscroll_scrollbar = 0x7f0a0256;

    public static final int fastscroll_track = 0x7f0a0257;

    public static final int favourites = 0x7f0a0258;

    public static final int filterSeekBar = 0x7f0a025e;

    public static final int filterSeekBarLayout = 0x7f0a025f;

    public static final int filterViewLayout = 0x7f0a0260;

    public static final int filter_layout = 0x7f0a0262;

    public static final int filter_layout_container = 0x7f0a0263;

    public static final int filter_name = 0x7f0a0264;

    public static final int filter_recycler = 0x7f0a0265;

    public static final int filter_recycler_setting = 0x7f0a0266;

    public static final int finishBtn = 0x7f0a0267;

    public static final int fl_add_story = 0x7f0a0272;

    public static final int fl_arrow = 0x7f0a0273;

    public static final int fl_bottom = 0x7f0a0274;

    public static final int fl_icon = 0x7f0a0275;

    public static final int fl_layout = 0x7f0a0276;

    public static final int fl_main = 0x7f0a0277;

    public static final int fl_phone = 0x7f0a0278;

    public static final int fl_profile_img = 0x7f0a0279;

    public static final int flash = 0x7f0a027a;

    public static final int flash_img = 0x7f0a027b;

    public static final int focus = 0x7f0a027f;

    public static final int focusView = 0x7f0a0281;

    public static final int folder_list_card_view = 0x7f0a0282;

    public static final int follow_verified_layout = 0x7f0a0283;

    public static final int forwardUrlButton = 0x7f0a0285;

    public static final int fragment_container = 0x7f0a0286;

    public static final int fragment_container_layout = 0x7f0a0287;

    public static final int fragment_main_dialer = 0x7f0a0289;

    /**
     * frameLayout through frameLayout5 take 0x28a to 0x28e, one apart each, with the unsuffixed
     * name first, as with constraintLayout.
     */
    public static final int frameLayout = 0x7f0a028a;

    public static final int frameLayout2 = 0x7f0a028b;

    public static final int frameLayout3 = 0x7f0a028c;

    public static final int frameLayout4 = 0x7f0a028d;

    public static final int frameLayout5 = 0x7f0a028e;

    public static final int frame_container = 0x7f0a028f;

    public static final int frm_view = 0x7f0a0290;

    public static final int front = 0x7f0a0291;

    public static final int front_progress = 0x7f0a0292;

    public static final int full_story_view_layout = 0x7f0a0294;

    public static final int gallery = 0x7f0a0296;

    public static final int galley_image_plus = 0x7f0a0297;

    public static final int get_otp_text = 0x7f0a0298;

    /**
     * The names skip the suffixes 3 and 6, but the values do not: group_item_1 to group_item_8
     * take the six consecutive values 0x2a4 to 0x2a9. So group_item_4 is 0x2a6, two above
     * group_item_1 rather than three; a number in a name gives no guide to its offset.
     */
    public static final int group_item_1 = 0x7f0a02a4;

    public static final int group_item_2 = 0x7f0a02a5;

    public static final int group_item_4 = 0x7f0a02a6;

    public static final int group_item_5 = 0x7f0a02a7;

    public static final int group_item_7 = 0x7f0a02a8;

    public static final int group_item_8 = 0x7f0a02a9;

    public static final int hangup_layout = 0x7f0a02ac;

    public static final int header = 0x7f0a02ae;

    public static final int header_text = 0x7f0a02b1;

    public static final int hint = 0x7f0a02b8;

    public static final int hold = 0x7f0a02b9;

    public static final int icDelete = 0x7f0a02e1;

    public static final int icDeleteAccount = 0x7f0a02e2;

    public static final int ic_add = 0x7f0a02e3;

    public static final int ic_check_user_name = 0x7f0a02e4;

    public static final int ic_story_minimize = 0x7f0a02e5;

    public static final int ic_story_more = 0x7f0a02e6;

    public static final int ignore = 0x7f0a02eb;

    /**
     * image (0x2ed), imageView (0x2ef) and image_view (0x2fc) are three distinct constants.
     * imageView and image_view are 13 apart because every camel-case imageView name, such as
     * imageViewPlayTune, sorts ahead of the underscore forms.
     */
    public static final int image = 0x7f0a02ed;

    public static final int imageView = 0x7f0a02ef;

    public static final int imageView2 = 0x7f0a02f0;

    public static final int imageViewPlayTune = 0x7f0a02f1;

    public static final int imageViewPlayTune_bg = 0x7f0a02f2;

    public static final int imageViewPlayTune_explore_bg = 0x7f0a02f3;

    public static final int imageViewPlayTune_shadow = 0x7f0a02f4;

    public static final int imageViewThumbToolbar = 0x7f0a02f5;

    public static final int imageView_share = 0x7f0a02f6;

    public static final int image_card_view = 0x7f0a02f7;

    public static final int image_check = 0x7f0a02f8;

    public static final int image_no_video = 0x7f0a02f9;

    public static final int image_preview_layout = 0x7f0a02fa;

    public static final int image_story_thumbnail = 0x7f0a02fb;

    public static final int image_view = 0x7f0a02fc;

    public static final int imgCallHangLayout = 0x7f0a02fe;

    /**
     * imgCallPickLayout is 0x2ff (2131362559) and imgCallPickLayout_slide, right after it, is
     * 0x300 (2131362560). This is another point where the low half rolls into a new byte while the
     * step stays 1.
     */
    public static final int imgCallPickLayout = 0x7f0a02ff;

    public static final int imgCallPickLayout_slide = 0x7f0a0300;

    public static final int imgCallRejectLayout_slide = 0x7f0a0301;

    public static final int imgCollapseContact = 0x7f0a0302;

    public static final int imgRejectMessageLayout_slide = 0x7f0a0303;

    public static final int imgRemove = 0x7f0a0304;

    public static final int imgUserContact = 0x7f0a0305;

    public static final int img_btn_close = 0x7f0a0306;

    public static final int img_call = 0x7f0a0307;

    public static final int img_call_answer_hangup = 0x7f0a0308;

    public static final int img_call_answer_hangup_slide = 0x7f0a0309;

    public static final int img_call_answer_hangup_slide_img = 0x7f0a030a;

    public static final int img_call_hangup = 0x7f0a030b;

    public static final int img_call_hangup_2 = 0x7f0a030c;

    public static final int img_call_reject = 0x7f0a030d;

    public static final int img_call_reject_hangup_slide = 0x7f0a030e;

    public static final int img_call_reject_hangup_slide_img = 0x7f0a030f;

    public static final int img_close = 0x7f0a0310;

    public static final int img_count = 0x7f0a0311;

    public static final int img_dialer_bg_preview = 0x7f0a0312;

    public static final int img_layout = 0x7f0a0313;

    public static final int img_left_arrow = 0x7f0a0314;

    public static final int img_menu = 0x7f0a0315;

    public static final int img_minimize_list = 0x7f0a0316;

    public static final int img_non_stream_thumb = 0x7f0a0317;

    public static final int img_out_btn = 0x7f0a0318;

    public static final int img_reject_message_hangup_slide = 0x7f0a0319;

    public static final int img_reject_message_hangup_slide_img = 0x7f0a031a;

    public static final int img_return_to_small_story_view = 0x7f0a031b;

    public static final int incoming_call_handling_button = 0x7f0a031e;

    public static final int incoming_controls_layout_ui = 0x7f0a031f;

    public static final int info_imageView = 0x7f0a0322;

    public static final int input_profile_dob = 0x7f0a0325;

    public static final int input_profile_gender = 0x7f0a0326;

    public static final int input_profile_name = 0x7f0a0327;

    public static final int input_profile_user_id = 0x7f0a0328;

    public static final int instantRecyclerView = 0x7f0a0329;

    /**
     * ivBack (0x32f) and the other iv names with an uppercase letter after the prefix come before
     * iv_accept_call (0x334) for the same byte-order reason. ivMobVerified (0x331) and
     * ivMobileVerified (0x332) are also two separate fields, one apart.
     */
    public static final int ivBack = 0x7f0a032f;

    public static final int ivEmailVerified = 0x7f0a0330;

    public static final int ivMobVerified = 0x7f0a0331;

    public static final int ivMobileVerified = 0x7f0a0332;

    public static final int ivVerified = 0x7f0a0333;

    public static final int iv_accept_call = 0x7f0a0334;

    public static final int iv_add = 0x7f0a0335;

    public static final int iv_add_personalize = 0x7f0a0336;

    public static final int iv_add_story = 0x7f0a0337;

    public static final int iv_add_your_story = 0x7f0a0338;

    public static final int iv_addcall = 0x7f0a0339;

    public static final int iv_app_icon = 0x7f0a033a;

    public static final int iv_back_to_call = 0x7f0a033b;

    public static final int iv_background_color = 0x7f0a033c;

    public static final int iv_backspace = 0x7f0a033d;

    public static final int iv_beautification = 0x7f0a033e;

    public static final int iv_bg_selector = 0x7f0a033f;

    public static final int iv_bottom_up_arrow = 0x7f0a0340;

    public static final int iv_call = 0x7f0a0341;

    public static final int iv_call_screen_bg = 0x7f0a0342;

    public static final int iv_call_whatsapp = 0x7f0a0343;

    public static final int iv_calling_sim = 0x7f0a0344;

    public static final int iv_camera = 0x7f0a0345;

    public static final int iv_close = 0x7f0a0346;

    public static final int iv_close_activity = 0x7f0a0347;

    public static final int iv_close_activity_ugc = 0x7f0a0348;

    public static final int iv_close_preview = 0x7f0a0349;

    public static final int iv_contacts = 0x7f0a034a;

    public static final int iv_content_img = 0x7f0a034b;

    public static final int iv_delete = 0x7f0a034c;

    public static final int iv_delete_tune = 0x7f0a034d;

    public static final int iv_dialer_preview = 0x7f0a034e;

    public static final int iv_dialer_screen_bg = 0x7f0a034f;

    public static final int iv_edit_profile = 0x7f0a0350;

    public static final int iv_effect_image = 0x7f0a0351;

    public static final int iv_end_call = 0x7f0a0352;

    public static final int iv_filter = 0x7f0a0353;

    public static final int iv_flash = 0x7f0a0354;

    public static final int iv_flip = 0x7f0a0355;

    public static final int iv_folder = 0x7f0a0356;

    public static final int iv_font_color = 0x7f0a0357;

    public static final int iv_gallery = 0x7f0a0358;

    public static final int iv_hide = 0x7f0a0359;

    public static final int iv_hide_2 = 0x7f0a035a;

    public static final int iv_hold = 0x7f0a035b;

    public static final int iv_incoming_call_preview = 0x7f0a035c;

    public static final int iv_info = 0x7f0a035d;

    public static final int iv_keypad = 0x7f0a035e;

    public static final int iv_like = 0x7f0a035f;

    public static final int iv_login_bg = 0x7f0a0360;

    public static final int iv_maximize = 0x7f0a0361;

    public static final int iv_menu = 0x7f0a0362;

    public static final int iv_message = 0x7f0a0363;

    public static final int iv_more = 0x7f0a0364;

    public static final int iv_mute = 0x7f0a0365;

    public static final int iv_muted_contacts = 0x7f0a0366;

    public static final int iv_my_contact_except = 0x7f0a0367;

    public static final int iv_mytunes_play = 0x7f0a0368;

    public static final int iv_mytunes_thumb = 0x7f0a0369;

    public static final int iv_next = 0x7f0a036a;

    public static final int iv_no_data = 0x7f0a036b;

    public static final int iv_notification = 0x7f0a036c;

    public static final int iv_only_share_with = 0x7f0a036d;

    public static final int iv_outgoing = 0x7f0a036e;

    public static final int iv_permission_logs = 0x7f0a036f;

    public static final int iv_permission_phone_contacts = 0x7f0a0370;

    public static final int iv_permission_phone_state = 0x7f0a0371;

    public static final int iv_play = 0x7f0a0372;

    public static final int iv_playPause = 0x7f0a0373;

    public static final int iv_ready_to_got = 0x7f0a0374;

    public static final int iv_record = 0x7f0a0375;

    public static final int iv_reject_call = 0x7f0a0376;

    public static final int iv_reject_sms = 0x7f0a0377;

    public static final int iv_remove = 0x7f0a0378;

    public static final int iv_selected = 0x7f0a0379;

    public static final int iv_selected_view = 0x7f0a037a;

    public static final int iv_speaker = 0x7f0a037b;

    public static final int iv_speed = 0x7f0a037c;

    public static final int iv_story_background = 0x7f0a037d;

    public static final int iv_story_more = 0x7f0a037e;

    public static final int iv_story_privacy = 0x7f0a037f;

    public static final int iv_story_view = 0x7f0a0380;

    public static final int iv_success = 0x7f0a0381;

    public static final int iv_thumbnail = 0x7f0a0382;

    public static final int iv_timer = 0x7f0a0383;

    public static final int iv_top_arrow = 0x7f0a0384;

    public static final int iv_up_arrow = 0x7f0a0385;

    public static final int iv_user_img = 0x7f0a0386;

    public static final int iv_user_profile_img = 0x7f0a0387;

    public static final int iv_verified_img = 0x7f0a0388;

    public static final int iv_vi_tune = 0x7f0a0389;

    public static final int iv_video_ringtone = 0x7f0a038a;

    public static final int iv_video_thumnail = 0x7f0a038b;

    public static final int iv_water_mark = 0x7f0a038c;

    public static final int iv_whatsapp = 0x7f0a038d;

    /**
     * keypad is 0x390; bottom_keypad, iv_keypad and tv_keypad each hold a different value, so the
     * bare name is not shorthand for any of them.
     */
    public static final int keypad = 0x7f0a0390;

    public static final int lLPrivacy = 0x7f0a0391;

    public static final int lLayoutDefaultPlayTune = 0x7f0a0392;

    public static final int label = 0x7f0a0393;

    public static final int lav_logo_animation = 0x7f0a0397;

    public static final int layoutBottomContact = 0x7f0a0399;

    public static final int layoutContactSelected = 0x7f0a039a;

    public static final int layoutImageContact = 0x7f0a039b;

    public static final int layoutOffline = 0x7f0a039c;

    public static final int layoutViewContactPlayTune = 0x7f0a039d;

    public static final int layout_active_call = 0x7f0a039e;

    public static final int layout_bluthooth = 0x7f0a039f;

    public static final int layout_bottom_bar = 0x7f0a03a0;

    public static final int layout_call_reject = 0x7f0a03a1;

    public static final int layout_circle = 0x7f0a03a2;

    public static final int layout_dialer = 0x7f0a03a3;

    public static final int layout_duration = 0x7f0a03a4;

    public static final int layout_no_internet = 0x7f0a03a5;

    public static final int layout_number = 0x7f0a03a6;

    public static final int layout_permission = 0x7f0a03a7;

    public static final int layout_process_downloading_tune = 0x7f0a03a8;

    public static final int layout_progress = 0x7f0a03a9;

    public static final int layout_return_call = 0x7f0a03aa;

    public static final int layout_root = 0x7f0a03ab;

    /**
     * The double underscore makes layout_root__explore_rt (0x3ac) sort before layout_root_rt
     * (0x3ad). After the shared layout_root_, the next characters compared are '_' (0x5F) and 'r'
     * (0x72), and the lower code wins.
     */
    public static final int layout_root__explore_rt = 0x7f0a03ac;

    public static final int layout_root_rt = 0x7f0a03ad;

    public static final int layout_searchbar = 0x7f0a03ae;

    public static final int lbl_layout = 0x7f0a03b0;

    public static final int leftContainer = 0x7f0a03b2;

    public static final int like_animation = 0x7f0a03b6;

    public static final int like_animation_view = 0x7f0a03b7;

    public static final int like_count = 0x7f0a03b8;

    public static final int like_icon = 0x7f0a03b9;

    public static final int like_layout = 0x7f0a03ba;

    public static final int like_layout_icon = 0x7f0a03bb;

    public static final int likes_des_txt = 0x7f0a03bc;

    public static final int lin_watch_full_vdo_list = 0x7f0a03bd;

    /**
     * line (0x3be) comes before line_1 (0x3c1) because a name that is a prefix of another sorts
     * first. The suffixed forms line_1, line_2, line_2nd_top and line_3 are then ordered by
     * character, not by their numbers.
     */
    public static final int line = 0x7f0a03be;

    public static final int line_1 = 0x7f0a03c1;

    public static final int line_2 = 0x7f0a03c2;

    public static final int line_2nd_top = 0x7f0a03c3;

    public static final int line_3 = 0x7f0a03c4;

    public static final int line_add = 0x7f0a03c5;

    public static final int line_create = 0x7f0a03c6;

    public static final int line_second = 0x7f0a03c7;

    public static final int line_top = 0x7f0a03c8;

    public static final int line_up = 0x7f0a03c9;

    public static final int linearContact = 0x7f0a03cb;

    public static final int linearLayout = 0x7f0a03cc;

    public static final int linearLayout2 = 0x7f0a03cd;

    public static final int linearLayoutBottom = 0x7f0a03ce;

    public static final int linearLayoutDigi = 0x7f0a03cf;

    public static final int llSetNowLater = 0x7f0a03d3;

    public static final int ll_all_set_done = 0x7f0a03d4;

    public static final int ll_banner_bottom = 0x7f0a03d5;

    public static final int ll_bottom = 0x7f0a03d6;

    public static final int ll_bottom_banner = 0x7f0a03d7;

    public static final int ll_bottom_expand = 0x7f0a03d8;

    public static final int ll_bottom_sheet = 0x7f0a03d9;

    public static final int ll_btn_layout = 0x7f0a03da;

    public static final int ll_child = 0x7f0a03db;

    public static final int ll_compose_new = 0x7f0a03dc;

    public static final int ll_contact = 0x7f0a03dd;

    public static final int ll_contact_detail = 0x7f0a03de;

    public static final int ll_delete_parts = 0x7f0a03df;

    public static final int ll_done_selection = 0x7f0a03e0;

    public static final int ll_download_status = 0x7f0a03e1;

    /**
     * The ll_ number words are ordered by spelling, not by value: ll_eight 0x3e2, ll_five 0x3e5,
     * ll_four 0x3e7, ll_nine 0x3f0, ll_one 0x3f1, ll_seven 0x3f9, ll_six 0x3fa, ll_three 0x3fd,
     * ll_two 0x400, ll_zero 0x402. Code that maps a digit to one of these ids needs an explicit
     * table; for example, ll_one is not ll_zero + 1.
     */
    public static final int ll_eight = 0x7f0a03e2;

    public static final int ll_email_info = 0x7f0a03e3;

    public static final int ll_explore = 0x7f0a03e4;

    public static final int ll_five = 0x7f0a03e5;

    public static final int ll_folder = 0x7f0a03e6;

    public static final int ll_four = 0x7f0a03e7;

    public static final int ll_hash = 0x7f0a03e8;

    public static final int ll_info_view_action = 0x7f0a03e9;

    public static final int ll_main = 0x7f0a03ea;

    public static final int ll_main_dialer = 0x7f0a03eb;

    public static final int ll_more = 0x7f0a03ec;

    public static final int ll_nav_header = 0x7f0a03ed;

    public static final int ll_nav_profile = 0x7f0a03ee;

    public static final int ll_new_contact = 0x7f0a03ef;

    public static final int ll_nine = 0x7f0a03f0;

    public static final int ll_one = 0x7f0a03f1;

    public static final int ll_options = 0x7f0a03f2;

    public static final int ll_parent = 0x7f0a03f3;

    public static final int ll_phone_detail = 0x7f0a03f4;

    public static final int ll_progress_cleaner = 0x7f0a03f5;

    public static final int ll_search = 0x7f0a03f6;

    public static final int ll_search_top = 0x7f0a03f7;

    public static final int ll_set_vitune = 0x7f0a03f8;

    public static final int ll_seven = 0x7f0a03f9;

    public static final int ll_six = 0x7f0a03fa;

    public static final int ll_songDownload = 0x7f0a03fb;

    public static final int ll_star = 0x7f0a03fc;

    public static final int ll_three = 0x7f0a03fd;

    public static final int ll_toolbar = 0x7f0a03fe;

    public static final int ll_top_banner = 0x7f0a03ff;

    /**
     * ll_two is 0x400 (2131362816), one above ll_top_banner at 0x3ff (2131362815); the low half
     * crosses a byte boundary again with no effect on the ordering.
     */
    public static final int ll_two = 0x7f0a0400;

    public static final int ll_update = 0x7f0a0401;

    public static final int ll_zero = 0x7f0a0402;

    public static final int load_animation = 0x7f0a0403;

    public static final int loader_layout = 0x7f0a0404;

    public static final int loader_view = 0x7f0a0405;

    public static final int loading_animation = 0x7f0a0406;

    public static final int loading_layout = 0x7f0a0407;

    public static final int loading_lottie_view = 0x7f0a0408;

    public static final int loading_progress_layout = 0x7f0a0409;

    public static final int login_bottom_sheet = 0x7f0a040a;

    public static final int lottieAnimation = 0x7f0a040b;

    public static final int lv_accept = 0x7f0a040d;

    public static final int lv_add_personalize = 0x7f0a040e;

    public static final int lv_pulse = 0x7f0a040f;

    /**
     * lv_raject (0x410) and lv_reject (0x411) are two fields with neighbouring values. They are
     * not aliases, and each refers only to a view that carries that exact id.
     */
    public static final int lv_raject = 0x7f0a0410;

    public static final int lv_reject = 0x7f0a0411;

    public static final int lv_tap = 0x7f0a0412;

    public static final int mainFrameLayout = 0x7f0a0414;

    /**
     * mainFrameLayout (0x414) and mainParentLayout (0x415) come before main_background (0x416) and
     * the other main_ names, because 'F' and 'P' sort below the underscore.
     */
    public static final int mainParentLayout = 0x7f0a0415;

    public static final int main_background = 0x7f0a0416;

    public static final int main_content = 0x7f0a0417;

    public static final int main_layout = 0x7f0a0419;

    public static final int main_player_View = 0x7f0a041a;

    public static final int main_view = 0x7f0a041b;

    public static final int manage_call_recyclerView = 0x7f0a041c;

    /**
     * max_progress is 32 above manage_call_recyclerView (0x41c to 0x43c); the spacing between
     * neighbours is not fixed.
     */
    public static final int max_progress = 0x7f0a043c;

    public static final int message = 0x7f0a043f;

    public static final int mobLayout = 0x7f0a0446;

    public static final int mobVerifiedLayout = 0x7f0a0447;

    public static final int mobileLayout = 0x7f0a0448;

    public static final int mobile_number_edit = 0x7f0a0449;

    public static final int moreThanTenPost = 0x7f0a0451;

    public static final int movie_filter = 0x7f0a0453;

    /**
     * mute (0x46c), muteStoryView (0x46d) and mute_contact (0x46e) show all three ordering rules
     * at once: the bare name first, then the camel-case form, then the underscore form.
     */
    public static final int mute = 0x7f0a046c;

    public static final int muteStoryView = 0x7f0a046d;

    public static final int mute_contact = 0x7f0a046e;

    public static final int mute_contact_dialog_info_text = 0x7f0a046f;

    public static final int mute_story_sound = 0x7f0a0470;

    public static final int muted_contact_name = 0x7f0a0471;

    public static final int my_dialer_bg_img = 0x7f0a0472;

    public static final int name_first_later = 0x7f0a0473;

    public static final int name_number_image_layout = 0x7f0a0474;

    public static final int nav_edit_profile = 0x7f0a0475;

    public static final int nav_invite_friends = 0x7f0a0476;

    public static final int nav_login = 0x7f0a0477;

    public static final int nav_logout = 0x7f0a0478;

    public static final int nav_privacy_policy = 0x7f0a0479;

    public static final int nav_rate_us = 0x7f0a047a;

    public static final int nav_saved_tunes = 0x7f0a047b;

    public static final int nav_settings = 0x7f0a047c;

    public static final int nav_term_service = 0x7f0a047d;

    public static final int nav_user_img = 0x7f0a047e;

    public static final int nav_user_mobile = 0x7f0a047f;

    public static final int nav_user_name = 0x7f0a0480;

    public static final int nav_version = 0x7f0a0481;

    public static final int nav_view = 0x7f0a0482;

    public static final int no_contact_image = 0x7f0a0490;

    public static final int no_download_layout = 0x7f0a0491;

    public static final int no_download_tune_image = 0x7f0a0492;

    public static final int no_video_layout = 0x7f0a0493;

    public static final int no_video_text = 0x7f0a0494;

    public static final int not_contact_permission = 0x7f0a0498;

    public static final int number = 0x7f0a049c;

    public static final int ok = 0x7f0a049e;

    public static final int ok_dialog = 0x7f0a04a0;

    public static final int ok_pause_video_txt = 0x7f0a04a1;

    public static final int option_layout = 0x7f0a04a9;

    public static final int pager = 0x7f0a04b0;

    public static final int paint_story_layout = 0x7f0a04b1;

    public static final int parentScrollView = 0x7f0a04b6;

    public static final int parent_layout = 0x7f0a04b7;

    public static final int pauseVideo = 0x7f0a04bc;

    public static final int pb_gallery = 0x7f0a04bd;

    public static final int pb_video_player = 0x7f0a04be;

    public static final int pb_webview = 0x7f0a04bf;

    public static final int permisson_img = 0x7f0a04c2;

    public static final int phone = 0x7f0a04c3;

    /**
     * pinView (0x4c5) and pin_view (0x4c6) are separate neighbours, with the camel-case spelling
     * sorting first.
     */
    public static final int pinView = 0x7f0a04c5;

    public static final int pin_view = 0x7f0a04c6;

    public static final int play = 0x7f0a04c7;

    public static final int play_pause = 0x7f0a04c8;

    public static final int play_pause_video_button = 0x7f0a04c9;

    public static final int playerTopLayout = 0x7f0a04ca;

    public static final int player_left_side_component_layout = 0x7f0a04cb;

    public static final int player_right_side_component_layout = 0x7f0a04cc;

    public static final int player_view_layout = 0x7f0a04cd;

    public static final int popup_text = 0x7f0a04cf;

    public static final int portlet_datail_layout = 0x7f0a04d0;

    public static final int positionIcon = 0x7f0a04d2;

    public static final int postcall_top_layout = 0x7f0a04d4;

    public static final int postcall_utility_layout = 0x7f0a04d5;

    public static final int preview = 0x7f0a04d7;

    public static final int preview_call_txt = 0x7f0a04d8;

    public static final int preview_viewpager = 0x7f0a04d9;

    public static final int prgBarPermission = 0x7f0a04da;

    public static final int prgBarSearch = 0x7f0a04db;

    public static final int proceed = 0x7f0a04dc;

    public static final int profile_pic_layout = 0x7f0a04dd;

    public static final int profile_save_button = 0x7f0a04de;

    public static final int progress = 0x7f0a04df;

    public static final int progressLayout = 0x7f0a04e1;

    public static final int progress_bar = 0x7f0a04e2;

    /**
     * The radio_ names also follow character order. radio_12_hrs (0x4e6) comes before radio_1_hrs
     * (0x4e7) because, after the shared "radio_1", the next characters are '2' (0x32) and '_'
     * (0x5F). Then come radio_24_hrs, radio_30_min and radio_6_hrs, so the values say nothing
     * about the amounts in the names.
     */
    public static final int radio_12_hrs = 0x7f0a04e6;

    public static final int radio_1_hrs = 0x7f0a04e7;

    public static final int radio_24_hrs = 0x7f0a04e8;

    public static final int radio_30_min = 0x7f0a04e9;

    public static final int radio_6_hrs = 0x7f0a04ea;

    public static final int radio_group = 0x7f0a04eb;

    public static final int radio_keep_previous = 0x7f0a04ec;

    public static final int radio_update_for_all = 0x7f0a04ed;

    public static final int rb_my_contacts = 0x7f0a04f0;

    public static final int rb_my_contacts_excepts = 0x7f0a04f1;

    public static final int rb_only_share_with = 0x7f0a04f2;

    public static final int recents = 0x7f0a04f3;

    public static final int recieve_arrow = 0x7f0a04f4;

    public static final int record_animation = 0x7f0a04f5;

    public static final int recyclerPlayTune = 0x7f0a04f8;

    public static final int recyclerPlayTuneContact = 0x7f0a04f9;

    public static final int recyclerView = 0x7f0a04fa;

    public static final int recyclerViewReject = 0x7f0a04fb;

    public static final int recyclerview_country_code = 0x7f0a04fc;

    /**
     * refreshUrlButton is 0x501, which is 1281 in the low half and 2131363073 in full. It shares
     * the Url word with backUrlButton (0x86) and forwardUrlButton (0x285), yet the three lie far
     * apart because their first letters decide their places.
     */
    public static final int refreshUrlButton = 0x7f0a0501;

    public static final int reject_arrow = 0x7f0a0502;

    public static final int reject_loading_lottie = 0x7f0a0503;

    public static final int reject_message_loading_lottie = 0x7f0a0504;

    public static final int reject_with_sms_layout = 0x7f0a0505;

    public static final int rel_layout_main = 0x7f0a0506;

    public static final int rel_top = 0x7f0a0507;

    public static final int relativeLayout = 0x7f0a0508;

    public static final int remove = 0x7f0a0509;

    public static final int report_contact = 0x7f0a050a;

    public static final int rlFullVideo = 0x7f0a0514;

    public static final int rlRetry = 0x7f0a0515;

    /**
     * rl__story_contact_image_with_text (0x516) comes before rl_below_layout (0x517) because its
     * second underscore is compared with 'b', and 0x5F is below 0x62. rl_contact_image_with_text,
     * at 0x520, is a separate field.
     */
    public static final int rl__story_contact_image_with_text = 0x7f0a0516;

    public static final int rl_below_layout = 0x7f0a0517;

    public static final int rl_bottom_1 = 0x7f0a0518;

    public static final int rl_bottom_2 = 0x7f0a0519;

    public static final int rl_bottom_layout = 0x7f0a051a;

    public static final int rl_button_layout_parent = 0x7f0a051b;

    public static final int rl_call_button_layout = 0x7f0a051c;

    public static final int rl_car = 0x7f0a051d;

    public static final int rl_contact = 0x7f0a051e;

    public static final int rl_contact_card = 0x7f0a051f;

    public static final int rl_contact_image_with_text = 0x7f0a0520;

    public static final int rl_content_layout = 0x7f0a0521;

    public static final int rl_country_code = 0x7f0a0522;

    public static final int rl_country_group_layout = 0x7f0a0523;

    public static final int rl_country_not_found = 0x7f0a0524;

    public static final int rl_edit = 0x7f0a0525;

    public static final int rl_gradient_overlayout = 0x7f0a0526;

    public static final int rl_header = 0x7f0a0527;

    public static final int rl_hold_view = 0x7f0a0528;

    public static final int rl_hold_view_2 = 0x7f0a0529;

    public static final int rl_logged_in_user = 0x7f0a052a;

    public static final int rl_logged_out_user = 0x7f0a052b;

    public static final int rl_main = 0x7f0a052c;

    public static final int rl_main_header = 0x7f0a052d;

    public static final int rl_middle_layout = 0x7f0a052e;

    public static final int rl_more = 0x7f0a052f;

    public static final int rl_name_layout = 0x7f0a0530;

    public static final int rl_noContact = 0x7f0a0531;

    public static final int rl_no_internet = 0x7f0a0532;

    public static final int rl_overlay = 0x7f0a0533;

    public static final int rl_parent = 0x7f0a0534;

    public static final int rl_parent_something_went_wrong = 0x7f0a0535;

    public static final int rl_pauseVideo = 0x7f0a0536;

    public static final int rl_right = 0x7f0a0538;

    public static final int rl_searchbar = 0x7f0a0539;

    public static final int rl_tabs = 0x7f0a053a;

    public static final int rl_tool_bar = 0x7f0a053b;

    public static final int rl_upper_layout = 0x7f0a053c;

    public static final int rootView = 0x7f0a053d;

    public static final int root_layout = 0x7f0a053e;

    public static final int rotate_panel = 0x7f0a0541;

    public static final int rowBG = 0x7f0a0544;

    public static final int rowFG = 0x7f0a0545;

    public static final int rv_category = 0x7f0a0548;

    public static final int rv_contact = 0x7f0a0549;

    public static final int rv_contacts = 0x7f0a054a;

    public static final int rv_default_set_tune = 0x7f0a054b;

    public static final int rv_dialer_backgroud = 0x7f0a054c;

    public static final int rv_dialer_inner_adapter = 0x7f0a054d;

    public static final int rv_downloaded_fragmet = 0x7f0a054e;

    public static final int rv_favourites = 0x7f0a054f;

    public static final int rv_folder = 0x7f0a0550;

    public static final int rv_muted_contacts = 0x7f0a0551;

    public static final int rv_permission = 0x7f0a0552;

    public static final int rv_recents = 0x7f0a0553;

    public static final int rv_saved_fragmet = 0x7f0a0554;

    public static final int rv_selected_video = 0x7f0a0555;

    public static final int rv_story_view_contacts = 0x7f0a0556;

    public static final int rv_uploads = 0x7f0a0557;

    public static final int rv_video_list = 0x7f0a0558;

    public static final int rv_video_pick = 0x7f0a0559;

    public static final int screen = 0x7f0a0561;

    public static final int scroll_view_main = 0x7f0a0566;

    /**
     * searchView (0x568) and searchView_ (0x569) differ only by a trailing underscore; the shorter
     * one sorts first, and the two are separate constants.
     */
    public static final int searchView = 0x7f0a0568;

    public static final int searchView_ = 0x7f0a0569;

    public static final int search_fragment = 0x7f0a0570;

    /**
     * second_15, second_30, second_45 and second_60 sit at 0x583 to 0x586. Here text order matches
     * numeric order only because all four suffixes have two digits; compare the timer_ fields
     * further down.
     */
    public static final int second_15 = 0x7f0a0583;

    public static final int second_30 = 0x7f0a0584;

    public static final int second_45 = 0x7f0a0585;

    public static final int second_60 = 0x7f0a0586;

    public static final int seekBarLayout = 0x7f0a0588;

    public static final int seek_bar = 0x7f0a0589;

    public static final int seek_bar_layout = 0x7f0a058a;

    public static final int seekbar_container_layout = 0x7f0a058b;

    public static final int select_from_gallery_layout = 0x7f0a058d;

    public static final int select_image_video_both_lbl = 0x7f0a058e;

    public static final int selection = 0x7f0a0590;

    public static final int selection_back = 0x7f0a0591;

    public static final int selection_check = 0x7f0a0592;

    public static final int selection_count = 0x7f0a0593;

    public static final int selection_ok = 0x7f0a0594;

    public static final int sendButton = 0x7f0a0596;

    public static final int send_otp_txt = 0x7f0a0597;

    public static final int set_dialer_bg_layout = 0x7f0a059a;

    public static final int set_later = 0x7f0a059b;

    public static final int set_now = 0x7f0a059c;

    public static final int set_ringtone_layout = 0x7f0a059d;

    public static final int shadow = 0x7f0a059f;

    public static final int shadow_limit_reach = 0x7f0a05a0;

    public static final int share_count = 0x7f0a05a1;

    public static final int share_layout = 0x7f0a05a2;

    public static final int share_layout_icon = 0x7f0a05a3;

    public static final int share_story = 0x7f0a05a4;

    public static final int sim1 = 0x7f0a05ab;

    public static final int sim2 = 0x7f0a05ac;

    /**
     * simpleExoPlayerView (0x5ad) comes before simpleplayer (0x5ae) because 'E' sorts below 'p'.
     * simpleplayer_full_story_View (0x5af) then follows as the longer name with the same prefix.
     */
    public static final int simpleExoPlayerView = 0x7f0a05ad;

    public static final int simpleplayer = 0x7f0a05ae;

    public static final int simpleplayer_full_story_View = 0x7f0a05af;

    public static final int song_name_tag_layout = 0x7f0a05bc;

    public static final int song_play_animation = 0x7f0a05bd;

    public static final int song_portlet_title = 0x7f0a05be;

    public static final int song_tags_text = 0x7f0a05bf;

    public static final int song_title = 0x7f0a05c0;

    public static final int space = 0x7f0a05c2;

    public static final int spaceViewBottom = 0x7f0a05c3;

    public static final int speaker = 0x7f0a05c5;

    public static final int speakerLayout = 0x7f0a05c6;

    public static final int speaker_selected = 0x7f0a05c7;

    /**
     * speed_control_layout is one of several speed names, along with camera_speed, iv_speed and
     * tv_speed. Each holds its own value, so they cannot stand in for one another.
     */
    public static final int speed_control_layout = 0x7f0a05c9;

    public static final int status_bar_bg = 0x7f0a05dc;

    public static final int sticker_container = 0x7f0a05df;

    public static final int sticker_panel = 0x7f0a05e1;

    public static final int sticker_recycler = 0x7f0a05e2;

    public static final int sticker_recycler_text = 0x7f0a05e3;

    public static final int sticker_story_layout = 0x7f0a05e4;

    public static final int stickers_progress = 0x7f0a05e6;

    public static final int stories_layout = 0x7f0a05ea;

    public static final int stories_progress = 0x7f0a05eb;

    public static final int storyMenuLayout = 0x7f0a05ec;

    public static final int storyRecyclerview = 0x7f0a05ed;

    public static final int storyShareOptionLayout = 0x7f0a05ee;

    public static final int storyShareOptionText = 0x7f0a05ef;

    public static final int storyUserProfileThumb = 0x7f0a05f0;

    public static final int storyUsersName = 0x7f0a05f1;

    public static final int storyVideoPager = 0x7f0a05f2;

    public static final int story_add_new = 0x7f0a05f3;

    public static final int story_card_view_existing = 0x7f0a05f4;

    public static final int story_contact_name = 0x7f0a05f5;

    public static final int story_like_layout = 0x7f0a05f6;

    public static final int story_list_layout = 0x7f0a05f7;

    public static final int story_loading_lottie = 0x7f0a05f8;

    public static final int story_mute_layout = 0x7f0a05f9;

    public static final int story_mute_unmute_layout = 0x7f0a05fa;

    public static final int story_preview_thumbnail = 0x7f0a05fb;

    public static final int story_thumbnail = 0x7f0a05fc;

    public static final int story_time = 0x7f0a05fd;

    public static final int story_user_mobile_number = 0x7f0a05fe;

    public static final int story_user_name = 0x7f0a05ff;

    /**
     * story_view_count is 0x600 (2131363328), one above story_user_name at 0x5ff (2131363327).
     */
    public static final int story_view_count = 0x7f0a0600;

    public static final int sub_title_no_contact = 0x7f0a0602;

    public static final int sub_title_no_saved_tune = 0x7f0a0603;

    public static final int submitBtnTopGuideline = 0x7f0a0605;

    public static final int subscription_menu = 0x7f0a0607;

    public static final int swch_mytunes_enable_disable = 0x7f0a060b;

    public static final int swipeRefreshLayout = 0x7f0a060c;

    /**
     * tabLayout (0x60d), tab_layout (0x60f) and tabs (0x611) are three separate ids, with the
     * uppercase spelling first.
     */
    public static final int tabLayout = 0x7f0a060d;

    public static final int tab_layout = 0x7f0a060f;

    public static final int tab_layout_parent = 0x7f0a0610;

    public static final int tabs = 0x7f0a0611;

    public static final int temp = 0x7f0a061f;

    public static final int terms_privacy_policy_text = 0x7f0a0620;

    /**
     * texIncomingCall (0x621) sorts ahead of text (0x622) because, after "tex", 'I' (0x49) is
     * below 't' (0x74). text then comes before textDescription (0x625) as the shorter name with
     * the same prefix.
     */
    public static final int texIncomingCall = 0x7f0a0621;

    public static final int text = 0x7f0a0622;

    public static final int textDescription = 0x7f0a0625;

    public static final int textDisplayCallerName = 0x7f0a0626;

    public static final int textDisplayCallerName_img = 0x7f0a0627;

    public static final int textPoweredBy = 0x7f0a062a;

    public static final int textUserContactName = 0x7f0a062f;

    public static final int textView = 0x7f0a0630;

    public static final int textView2 = 0x7f0a0631;

    public static final int textViewDefaultPlayTune = 0x7f0a0632;

    public static final int textViewHeader = 0x7f0a0633;

    public static final int textViewHeaderTune = 0x7f0a0634;

    public static final int textViewMessage = 0x7f0a0635;

    public static final int textViewPlayTuneName = 0x7f0a0636;

    public static final int textViewSelectContact = 0x7f0a0637;

    public static final int textViewTileContact = 0x7f0a0638;

    public static final int textViewTitle = 0x7f0a0639;

    public static final int textViewTitleTune = 0x7f0a063a;

    public static final int textViewTuneKeep = 0x7f0a063b;

    public static final int textViewTuneUpdateAll = 0x7f0a063c;

    public static final int text_callDetail = 0x7f0a063e;

    public static final int text_callNumber = 0x7f0a063f;

    public static final int text_cancel = 0x7f0a0640;

    public static final int text_category_title = 0x7f0a0641;

    public static final int text_clear_recent = 0x7f0a0642;

    public static final int text_detail = 0x7f0a0643;

    public static final int text_dialog_description = 0x7f0a0644;

    public static final int text_dialog_heading = 0x7f0a0645;

    public static final int text_dialog_msg = 0x7f0a0646;

    public static final int text_download_count = 0x7f0a0647;

    public static final int text_face = 0x7f0a0648;

    public static final int text_help_open_gallery = 0x7f0a0649;

    public static final int text_main_hold = 0x7f0a064d;

    public static final int text_main_title = 0x7f0a064e;

    public static final int text_max_otp_attempt = 0x7f0a064f;

    public static final int text_memory_cleaner = 0x7f0a0650;

    public static final int text_setting = 0x7f0a0651;

    public static final int text_sticker_panel = 0x7f0a0652;

    public static final int text_sticker_panel_frame = 0x7f0a0653;

    public static final int text_timer = 0x7f0a0655;

    public static final int text_video_title = 0x7f0a0656;

    public static final int text_view_count = 0x7f0a0657;

    public static final int text_yes = 0x7f0a0658;

    public static final int texture = 0x7f0a065f;

    public static final int thumbnail = 0x7f0a0662;

    public static final int thumbnail_layout = 0x7f0a0663;

    public static final int til_caption = 0x7f0a0664;

    public static final int til_country_short_code = 0x7f0a0665;

    public static final int til_editTextDeleteAccount = 0x7f0a0666;

    public static final int til_edt_mobile = 0x7f0a0667;

    public static final int til_etEmail = 0x7f0a0668;

    public static final int til_input_profile_dob = 0x7f0a0669;

    public static final int til_input_profile_name = 0x7f0a066a;

    public static final int til_input_profile_user_id = 0x7f0a066b;

    public static final int til_profile_gender = 0x7f0a066c;

    public static final int timeLine = 0x7f0a066e;

    public static final int timeSelection = 0x7f0a066f;

    /**
     * timer_10 (0x670) comes before timer_3 (0x671), timer_5 (0x672) and timer_7 (0x673) because
     * '1' sorts below '3'. A numeric sort would have put it last.
     */
    public static final int timer_10 = 0x7f0a0670;

    public static final int timer_3 = 0x7f0a0671;

    public static final int timer_5 = 0x7f0a0672;

    public static final int timer_7 = 0x7f0a0673;

    public static final int timer_control_layout = 0x7f0a0674;

    public static final int title_no_contact = 0x7f0a0677;

    public static final int title_no_download_tune = 0x7f0a0678;

    public static final int title_no_saved_tune = 0x7f0a0679;

    public static final int toLinear = 0x7f0a067c;

    public static final int toolbar = 0x7f0a067e;

    /**
     * toolbarLayout (0x67f) and toolbar_layout (0x681) are two different fields. toolbarMain, at
     * 0x680, sits between them because 'M' is also below '_'.
     */
    public static final int toolbarLayout = 0x7f0a067f;

    public static final int toolbarMain = 0x7f0a0680;

    public static final int toolbar_layout = 0x7f0a0681;

    public static final int toolbar_text = 0x7f0a0682;

    public static final int toolbar_title = 0x7f0a0683;

    public static final int topGuideline = 0x7f0a0686;

    public static final int top_layout = 0x7f0a0688;

    public static final int top_layout_static = 0x7f0a0689;

    public static final int topbar = 0x7f0a068a;

    public static final int transaction_icon = 0x7f0a068c;

    public static final int transparent_layout = 0x7f0a0695;

    public static final int transparent_shadow = 0x7f0a0696;

    public static final int trendingVideoPager = 0x7f0a0697;

    public static final int trending_loading_lottie = 0x7f0a0698;

    public static final int trending_swipe_refresh_layout = 0x7f0a0699;

    /**
     * tuneProgress (0x69b) comes before tune_name (0x69c) for the same uppercase-before-underscore
     * reason; both are apart from tv_tune_name at 0x74d.
     */
    public static final int tuneProgress = 0x7f0a069b;

    public static final int tune_name = 0x7f0a069c;

    public static final int tune_percentage = 0x7f0a069d;

    public static final int tune_remove_txt = 0x7f0a069e;

    public static final int tvDelete = 0x7f0a069f;

    public static final int tvDeleteAccountContent1 = 0x7f0a06a0;

    public static final int tvDeleteAccountContent2 = 0x7f0a06a1;

    public static final int tvDeleteAccountLabel = 0x7f0a06a2;

    public static final int tvEmailVerified = 0x7f0a06a3;

    public static final int tvEmailVerify = 0x7f0a06a4;

    public static final int tvInvalidOtp = 0x7f0a06a5;

    public static final int tvMobVerified = 0x7f0a06a6;

    public static final int tvMobileOtpLabel = 0x7f0a06a7;

    public static final int tvMobileVerify = 0x7f0a06a8;

    public static final int tvResendOtp = 0x7f0a06a9;

    public static final int tvSeeYouContent = 0x7f0a06aa;

    public static final int tvTimer = 0x7f0a06ab;

    public static final int tvToolbarTitle = 0x7f0a06ac;

    public static final int tvVerifyLabel = 0x7f0a06ad;

    public static final int tvVerifyOtp = 0x7f0a06ae;

    public static final int tvWebView = 0x7f0a06af;

    /**
     * tv_1_x, tv_2_x and tv_3_x take 0x6b0 to 0x6b2, while tv_p_2_x and tv_p_5_x sit far off at
     * 0x71e and 0x71f because the letter 'p' decides their place.
     */
    public static final int tv_1_x = 0x7f0a06b0;

    public static final int tv_2_x = 0x7f0a06b1;

    public static final int tv_3_x = 0x7f0a06b2;

    public static final int tv_add_Story = 0x7f0a06b3;

    public static final int tv_add_background = 0x7f0a06b4;

    public static final int tv_add_existing_contact = 0x7f0a06b5;

    public static final int tv_add_new = 0x7f0a06b6;

    public static final int tv_add_number = 0x7f0a06b7;

    public static final int tv_add_your_story = 0x7f0a06b8;

    public static final int tv_addcall = 0x7f0a06b9;

    public static final int tv_all = 0x7f0a06ba;

    public static final int tv_allow_permission = 0x7f0a06bb;

    public static final int tv_answer = 0x7f0a06bc;

    public static final int tv_app_name = 0x7f0a06bd;

    public static final int tv_ask_now = 0x7f0a06be;

    public static final int tv_available_tune_text = 0x7f0a06bf;

    public static final int tv_back_to_call = 0x7f0a06c0;

    public static final int tv_beautification = 0x7f0a06c1;

    public static final int tv_block_report = 0x7f0a06c2;

    public static final int tv_blocked = 0x7f0a06c3;

    public static final int tv_call = 0x7f0a06c4;

    public static final int tv_call_duration = 0x7f0a06c5;

    public static final int tv_call_to_user = 0x7f0a06c6;

    public static final int tv_caller_info = 0x7f0a06c7;

    public static final int tv_caller_name = 0x7f0a06c8;

    public static final int tv_caller_number = 0x7f0a06c9;

    public static final int tv_cancel = 0x7f0a06ca;

    public static final int tv_caption_mini = 0x7f0a06cb;

    public static final int tv_channel_stopped = 0x7f0a06cc;

    public static final int tv_channel_txt = 0x7f0a06cd;

    public static final int tv_clear = 0x7f0a06ce;

    public static final int tv_contact_image = 0x7f0a06cf;

    public static final int tv_contact_name = 0x7f0a06d0;

    public static final int tv_contact_name_2 = 0x7f0a06d1;

    public static final int tv_contact_name_2_2 = 0x7f0a06d2;

    public static final int tv_contacts = 0x7f0a06d3;

    public static final int tv_content_name = 0x7f0a06d4;

    public static final int tv_continue = 0x7f0a06d5;

    public static final int tv_copy = 0x7f0a06d6;

    public static final int tv_copy_number = 0x7f0a06d7;

    public static final int tv_counter = 0x7f0a06d8;

    public static final int tv_country_code = 0x7f0a06d9;

    public static final int tv_country_name = 0x7f0a06da;

    public static final int tv_country_short_code = 0x7f0a06db;

    public static final int tv_create_new_contact = 0x7f0a06dc;

    public static final int tv_custom_progress = 0x7f0a06dd;

    public static final int tv_custom_text = 0x7f0a06de;

    public static final int tv_custom_text_2 = 0x7f0a06df;

    public static final int tv_customize_call = 0x7f0a06e0;

    public static final int tv_customize_dialer = 0x7f0a06e1;

    public static final int tv_date_time = 0x7f0a06e2;

    public static final int tv_default = 0x7f0a06e3;

    public static final int tv_default_txt = 0x7f0a06e4;

    public static final int tv_delete = 0x7f0a06e5;

    public static final int tv_delete_account = 0x7f0a06e6;

    public static final int tv_desc = 0x7f0a06e7;

    public static final int tv_details = 0x7f0a06e8;

    public static final int tv_device_audio = 0x7f0a06e9;

    public static final int tv_done = 0x7f0a06ea;

    public static final int tv_download_status = 0x7f0a06eb;

    public static final int tv_duration = 0x7f0a06ec;

    public static final int tv_edit = 0x7f0a06ed;

    public static final int tv_email = 0x7f0a06ee;

    public static final int tv_enable_txt = 0x7f0a06ef;

    public static final int tv_exclude = 0x7f0a06f0;

    public static final int tv_filter = 0x7f0a06f1;

    public static final int tv_first_time = 0x7f0a06f2;

    public static final int tv_flash = 0x7f0a06f3;

    public static final int tv_flip = 0x7f0a06f4;

    public static final int tv_folder = 0x7f0a06f5;

    public static final int tv_folder_sub_title = 0x7f0a06f6;

    public static final int tv_folder_title = 0x7f0a06f7;

    public static final int tv_full_video_count = 0x7f0a06f8;

    public static final int tv_got_it = 0x7f0a06f9;

    public static final int tv_great = 0x7f0a06fa;

    public static final int tv_header = 0x7f0a06fb;

    public static final int tv_header_title = 0x7f0a06fc;

    public static final int tv_hold = 0x7f0a06fd;

    public static final int tv_hold_caller_name = 0x7f0a06fe;

    public static final int tv_hold_caller_name_2 = 0x7f0a06ff;

    /**
     * tv_hold_caller_timer is 0x700 (2131363584), one above tv_hold_caller_name_2 at 0x6ff
     * (2131363583).
     */
    public static final int tv_hold_caller_timer = 0x7f0a0700;

    public static final int tv_hold_caller_timer_2 = 0x7f0a0701;

    public static final int tv_include = 0x7f0a0702;

    public static final int tv_internet_maintanence = 0x7f0a0703;

    public static final int tv_keypad = 0x7f0a0704;

    public static final int tv_lock_time = 0x7f0a0705;

    public static final int tv_login = 0x7f0a0706;

    public static final int tv_main = 0x7f0a0707;

    public static final int tv_manage = 0x7f0a0708;

    public static final int tv_manage_or_set = 0x7f0a0709;

    public static final int tv_message = 0x7f0a070a;

    public static final int tv_missed = 0x7f0a070b;

    public static final int tv_missed_call_count = 0x7f0a070c;

    public static final int tv_mobile_type = 0x7f0a070d;

    public static final int tv_more = 0x7f0a070e;

    public static final int tv_mute = 0x7f0a070f;

    public static final int tv_muted_contacts = 0x7f0a0710;

    public static final int tv_mytunes_name = 0x7f0a0711;

    public static final int tv_negative = 0x7f0a0712;

    public static final int tv_next = 0x7f0a0713;

    public static final int tv_no_contacts = 0x7f0a0714;

    public static final int tv_no_data = 0x7f0a0715;

    public static final int tv_no_date = 0x7f0a0716;

    public static final int tv_no_internet_txt = 0x7f0a0717;

    public static final int tv_no_record = 0x7f0a0718;

    public static final int tv_not_in_contacts = 0x7f0a0719;

    public static final int tv_not_now = 0x7f0a071a;

    public static final int tv_number = 0x7f0a071b;

    public static final int tv_ok = 0x7f0a071c;

    public static final int tv_ok_button = 0x7f0a071d;

    public static final int tv_p_2_x = 0x7f0a071e;

    public static final int tv_p_5_x = 0x7f0a071f;

    public static final int tv_paste = 0x7f0a0720;

    public static final int tv_permission_button = 0x7f0a0721;

    public static final int tv_permission_detail = 0x7f0a0722;

    public static final int tv_permission_dsc = 0x7f0a0723;

    public static final int tv_permission_name = 0x7f0a0724;

    public static final int tv_phone_number = 0x7f0a0725;

    public static final int tv_phone_type = 0x7f0a0726;

    public static final int tv_plan_detail_1 = 0x7f0a0727;

    public static final int tv_plan_detail_2 = 0x7f0a0728;

    public static final int tv_plan_expire = 0x7f0a0729;

    public static final int tv_portlet_name = 0x7f0a072a;

    public static final int tv_portlet_name_layout = 0x7f0a072b;

    public static final int tv_positive = 0x7f0a072c;

    public static final int tv_positive_second = 0x7f0a072d;

    public static final int tv_progress = 0x7f0a072e;

    public static final int tv_reject = 0x7f0a072f;

    public static final int tv_report = 0x7f0a0730;

    public static final int tv_report_story = 0x7f0a0731;

    public static final int tv_reported_spam = 0x7f0a0732;

    public static final int tv_retry = 0x7f0a0733;

    public static final int tv_save = 0x7f0a0734;

    public static final int tv_send = 0x7f0a0735;

    public static final int tv_set = 0x7f0a0736;

    public static final int tv_set_all = 0x7f0a0737;

    /**
     * tv_set_individual (0x738) and tv_set_indivisual (0x739) differ by one letter and are
     * separate constants. Code that refers to either one reaches only the view tagged with that
     * exact value.
     */
    public static final int tv_set_individual = 0x7f0a0738;

    public static final int tv_set_indivisual = 0x7f0a0739;

    public static final int tv_set_remove = 0x7f0a073a;

    public static final int tv_share = 0x7f0a073b;

    public static final int tv_share_contact = 0x7f0a073c;

    public static final int tv_share_story = 0x7f0a073d;

    public static final int tv_slide_answer = 0x7f0a073e;

    public static final int tv_slide_reject = 0x7f0a073f;

    public static final int tv_speaker = 0x7f0a0740;

    public static final int tv_speed = 0x7f0a0741;

    public static final int tv_story_contact_image = 0x7f0a0742;

    public static final int tv_story_privacy = 0x7f0a0743;

    public static final int tv_story_settings = 0x7f0a0744;

    public static final int tv_successful = 0x7f0a0745;

    public static final int tv_time_status_txt = 0x7f0a0746;

    public static final int tv_time_status_txt_2 = 0x7f0a0747;

    public static final int tv_time_status_txt_2_2 = 0x7f0a0748;

    public static final int tv_time_status_txt_img = 0x7f0a0749;

    public static final int tv_timer = 0x7f0a074a;

    public static final int tv_title = 0x7f0a074b;

    public static final int tv_title_big = 0x7f0a074c;

    public static final int tv_tune_name = 0x7f0a074d;

    public static final int tv_turn_on = 0x7f0a074e;

    public static final int tv_unblock_report = 0x7f0a074f;

    public static final int tv_unmute = 0x7f0a0750;

    public static final int tv_update_app = 0x7f0a0751;

    public static final int tv_upload = 0x7f0a0752;

    public static final int tv_user_name = 0x7f0a0753;

    public static final int tv_video_duration = 0x7f0a0754;

    public static final int tv_video_name = 0x7f0a0755;

    public static final int tv_video_ringtone = 0x7f0a0756;

    public static final int tv_view_count = 0x7f0a0757;

    /**
     * txtExit (0x759) and the other txt names with an uppercase letter after the prefix come
     * before txt_cancel (0x75f), again because uppercase codes are below the underscore.
     */
    public static final int txtExit = 0x7f0a0759;

    public static final int txtVideoType = 0x7f0a075b;

    public static final int txtVideoType_default = 0x7f0a075c;

    public static final int txtViewAllContacts = 0x7f0a075d;

    public static final int txtViewTitleDescToolbar = 0x7f0a075e;

    public static final int txt_cancel = 0x7f0a075f;

    public static final int txt_cancel_clear = 0x7f0a0760;

    public static final int txt_clear_cache = 0x7f0a0761;

    public static final int txt_counter = 0x7f0a0762;

    public static final int txt_duration = 0x7f0a0763;

    public static final int txt_header_title = 0x7f0a0764;

    public static final int txt_header_title_videos = 0x7f0a0765;

    public static final int txt_manage_tune = 0x7f0a0766;

    public static final int txt_message = 0x7f0a0767;

    public static final int txt_no_record = 0x7f0a0768;

    public static final int txt_option = 0x7f0a0769;

    public static final int txt_set_dialer_bg = 0x7f0a076a;

    public static final int txt_set_vi_tune = 0x7f0a076b;

    public static final int txt_set_vi_tune_already = 0x7f0a076c;

    public static final int txt_set_vi_tune_already2 = 0x7f0a076d;

    public static final int txt_set_vi_tune_explore_contact = 0x7f0a076e;

    public static final int txt_set_vi_tune_for_all = 0x7f0a076f;

    public static final int txt_set_vi_tune_for_exploreTune = 0x7f0a0770;

    public static final int txt_set_vi_tune_for_only = 0x7f0a0771;

    public static final int txt_title = 0x7f0a0772;

    public static final int txt_ughh = 0x7f0a0773;

    public static final int txt_unlock_msg_with_portletName = 0x7f0a0774;

    public static final int txt_watch_video = 0x7f0a0775;

    public static final int ugc_transparent = 0x7f0a0776;

    public static final int uh_oh_text = 0x7f0a0777;

    public static final int undo_story_layout = 0x7f0a077a;

    public static final int unique_contact_recyclerview = 0x7f0a077c;

    public static final int upload_media = 0x7f0a0780;

    public static final int user_icon = 0x7f0a0782;

    public static final int user_id_edit_info = 0x7f0a0783;

    public static final int user_id_edit_success_or_error = 0x7f0a0784;

    public static final int user_img = 0x7f0a0785;

    public static final int user_info_story_view = 0x7f0a0786;

    public static final int user_name = 0x7f0a0787;

    public static final int user_name_follow_layout = 0x7f0a0788;

    public static final int user_profile_image = 0x7f0a0789;

    public static final int user_profile_image_bg_layout = 0x7f0a078a;

    public static final int user_profile_name = 0x7f0a078b;

    public static final int user_profile_pic_layout = 0x7f0a078c;

    public static final int user_profile_tag_text_layout = 0x7f0a078d;

    public static final int user_story_img = 0x7f0a078e;

    public static final int user_story_profile_pic_layout = 0x7f0a078f;

    public static final int user_stoty_play_layout_on_dialer = 0x7f0a0790;

    public static final int user_tag_text = 0x7f0a0791;

    public static final int users_own_story_thumbnail = 0x7f0a0792;

    public static final int using_img_one = 0x7f0a0793;

    public static final int utility_add_contact = 0x7f0a0794;

    public static final int utility_block = 0x7f0a0795;

    public static final int utility_call = 0x7f0a0796;

    public static final int utility_contact_info = 0x7f0a0797;

    public static final int utility_sms = 0x7f0a0798;

    public static final int utility_w_sms = 0x7f0a0799;

    public static final int v_down = 0x7f0a079a;

    public static final int verified_layout = 0x7f0a079b;

    /**
     * videoView (0x7b0) and video_view (0x7c7) are 23 apart, and every video_ underscore name from
     * video_buffer_animation to video_tune_status_txt lies between them. They are not
     * interchangeable.
     */
    public static final int videoCam = 0x7f0a07ae;

    public static final int videoPlayIcon = 0x7f0a07af;

    public static final int videoView = 0x7f0a07b0;

    public static final int video_buffer_animation = 0x7f0a07b1;

    public static final int video_create_animation = 0x7f0a07b2;

    public static final int video_creation_progress = 0x7f0a07b3;

    public static final int video_frames_layout = 0x7f0a07b5;

    public static final int video_frames_recyclerView = 0x7f0a07b6;

    public static final int video_image = 0x7f0a07b7;

    public static final int video_image_fragment_viewpager = 0x7f0a07b8;

    public static final int video_list_recycler_view = 0x7f0a07b9;

    public static final int video_load_progress = 0x7f0a07ba;

    public static final int video_loader = 0x7f0a07bb;

    public static final int video_loader_animation = 0x7f0a07bc;

    public static final int video_pause_status_txt = 0x7f0a07bd;

    public static final int video_paused_des_txt = 0x7f0a07be;

    public static final int video_paused_time = 0x7f0a07bf;

    public static final int video_play_btn = 0x7f0a07c0;

    public static final int video_preview_thumbnail = 0x7f0a07c1;

    public static final int video_progress = 0x7f0a07c2;

    public static final int video_select_layout = 0x7f0a07c3;

    public static final int video_tune_resume_time = 0x7f0a07c5;

    public static final int video_tune_status_txt = 0x7f0a07c6;

    public static final int video_view = 0x7f0a07c7;

    /**
     * view2 (0x7c8) comes before viewPager (0x7ce) because the digit '2' (0x32) sorts below 'P'
     * (0x50).
     */
    public static final int view2 = 0x7f0a07c8;

    public static final int viewPager = 0x7f0a07ce;

    public static final int view_count_layout = 0x7f0a07cf;

    public static final int view_line = 0x7f0a07d0;

    public static final int vitune_using_count = 0x7f0a07d9;

    public static final int volumnToggleButton = 0x7f0a07da;

    public static final int warnign_img = 0x7f0a07db;

    public static final int warning_animation = 0x7f0a07dc;

    public static final int watch_video_text = 0x7f0a07dd;

    public static final int water_mark_layout = 0x7f0a07de;

    public static final int wb_web_activity = 0x7f0a07df;

    public static final int webview = 0x7f0a07e0;

    public static final int whats_consent_text = 0x7f0a07e2;

    public static final int whatsapp_consent = 0x7f0a07e3;

    public static final int whatsapp_layout = 0x7f0a07e4;

    public static final int work_space = 0x7f0a07ec;

    /**
     * wrap_view holds the largest value here, 0x7f0a07f0, which is 2131363824 in decimal
     * (2131361792 + 2032). The top byte 0x7f is below 0x80, so every value here is a positive int,
     * and a test such as id > 0 holds for all of them.
     */
    public static final int wrap_view = 0x7f0a07f0;

    /**
     * The private constructor blocks instances from outside the class, and with no instance fields
     * an object would hold nothing anyway. Callers get the field values inlined when they are
     * compiled, so editing a number here reaches only classes compiled afterwards; code built
     * earlier keeps the old number.
     */
    private R$id() {
    }
}
