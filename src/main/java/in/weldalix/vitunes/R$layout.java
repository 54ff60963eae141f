/*
 * Maps each layout name to one fixed int id in the 0x7f0d range, and does nothing else. Every
 * field is a static final int with a constant initializer, so Java copies the value into each
 * class that reads it. A changed value therefore reaches those classes only after they are
 * recompiled. The same property lets the ids serve as switch case labels. Values rise strictly in
 * declaration order, which keeps every id in the class distinct.
 */
package in.weldalix.vitunes;

/**
 * Final, with a private constructor, so it can be neither subclassed nor instantiated, and only
 * its static fields are ever read.
 */
public final class R$layout {
  /**
   * Lowest id in the class, which means no field here holds 0x7f0d0000 through 0x7f0d001b.
   */
  public static final int action_bottom_sheet = 0x7f0d001c;
  public static final int activity_ask_phone_app_permission_dialog = 0x7f0d001d;
  public static final int activity_base_layout = 0x7f0d001e;
  public static final int activity_blocked_contacts = 0x7f0d001f;
  public static final int activity_call = 0x7f0d0020;
  public static final int activity_call_preview_from_informative = 0x7f0d0021;
  public static final int activity_call_test = 0x7f0d0022;
  public static final int activity_camera_portrate = 0x7f0d0023;
  public static final int activity_contact_search = 0x7f0d0024;
  public static final int activity_contacts = 0x7f0d0025;
  public static final int activity_continue_watch_video_player = 0x7f0d0026;
  public static final int activity_delete_user_account = 0x7f0d0027;
  public static final int activity_delete_user_account_info = 0x7f0d0028;
  public static final int activity_dialer_background_preview = 0x7f0d0029;
  public static final int activity_dialer_view_all = 0x7f0d002a;
  public static final int activity_edit_profile = 0x7f0d002b;
  public static final int activity_enter_otp = 0x7f0d002c;
  /**
   * Ids are not packed: activity_enter_otp is 0x7f0d002c but this one is 0x7f0d002e, so adding 1
   * to an id can give a value no field declares; reach each layout by its own name.
   */
  public static final int activity_image_picker_main_lib = 0x7f0d002e;
  public static final int activity_image_preview_screen = 0x7f0d002f;
  public static final int activity_information_video = 0x7f0d0030;
  public static final int activity_login = 0x7f0d0031;
  public static final int activity_low_memory = 0x7f0d0032;
  public static final int activity_main = 0x7f0d0033;
  public static final int activity_main_dialer = 0x7f0d0034;
  /**
   * Another single gap: activity_main_dialer is 0x7f0d0034 and this is 0x7f0d0036.
   */
  public static final int activity_muted_contacts = 0x7f0d0036;
  public static final int activity_my_tune_video_player = 0x7f0d0037;
  public static final int activity_paused_video_preview_call = 0x7f0d0038;
  public static final int activity_permission = 0x7f0d0039;
  public static final int activity_post_call = 0x7f0d003a;
  public static final int activity_preview = 0x7f0d003b;
  public static final int activity_read_video_from_folder = 0x7f0d003c;
  public static final int activity_saved_tunes = 0x7f0d003d;
  public static final int activity_saved_video_view = 0x7f0d003e;
  public static final int activity_screen_option = 0x7f0d003f;
  public static final int activity_set_video_ringtone_preview = 0x7f0d0040;
  public static final int activity_setting = 0x7f0d0041;
  public static final int activity_splash = 0x7f0d0042;
  public static final int activity_story_player = 0x7f0d0043;
  public static final int activity_story_privacy = 0x7f0d0044;
  public static final int activity_trimmer = 0x7f0d0045;
  public static final int activity_ugcvideo_upload = 0x7f0d0046;
  public static final int activity_upload_text_story = 0x7f0d0047;
  public static final int activity_user_otp_verification = 0x7f0d0048;
  public static final int activity_video_preview_screen = 0x7f0d0049;
  public static final int activity_web_view_1 = 0x7f0d004a;
  public static final int activity_webview = 0x7f0d004b;
  public static final int adapter_contacts = 0x7f0d004c;
  public static final int adapter_dialer_background = 0x7f0d004d;
  public static final int adapter_favourites = 0x7f0d004e;
  public static final int adapter_inner_main = 0x7f0d004f;
  public static final int adapter_mytunes = 0x7f0d0050;
  public static final int adapter_phone_numbers = 0x7f0d0051;
  public static final int adapter_recents = 0x7f0d0052;
  public static final int adapter_saved_tune = 0x7f0d0053;
  public static final int adapter_saved_tune_player = 0x7f0d0054;
  public static final int adapter_story_viewed = 0x7f0d0055;
  public static final int add_mydialerbg_layout = 0x7f0d0056;
  public static final int add_new_story_bottomsheet = 0x7f0d0057;
  public static final int app_invoking_service_notif = 0x7f0d0058;
  public static final int app_toolbar = 0x7f0d0059;
  public static final int autocompletelistview_test = 0x7f0d005a;
  public static final int beauty_row = 0x7f0d005c;
  public static final int blank_state = 0x7f0d005d;
  public static final int blutooth_connected_sheet = 0x7f0d005e;
  public static final int bottom_bar_layout = 0x7f0d005f;
  public static final int bottom_sheet_call_reject = 0x7f0d0060;
  public static final int bottom_sheet_dialer_bottom = 0x7f0d0061;
  public static final int bottom_sheet_item = 0x7f0d0062;
  public static final int bottom_sheet_permission = 0x7f0d0063;
  /**
   * bottom_sheet_permission is 0x7f0d0063 and this is 0x7f0d0067, so three values in between
   * belong to no field here.
   */
  public static final int caller_display_ui_exo = 0x7f0d0067;
  public static final int ccavenue_toolbar = 0x7f0d0068;
  public static final int channel_download_notification = 0x7f0d0069;
  public static final int collection_private_dialog = 0x7f0d006a;
  public static final int compose_message_dialog = 0x7f0d0071;
  public static final int conference_call_manage_item = 0x7f0d0072;
  public static final int conference_manage_sheet_layout = 0x7f0d0073;
  public static final int contact_mute_unmute_dialog = 0x7f0d0074;
  public static final int contact_tune_explore = 0x7f0d0075;
  public static final int contacts_adapter = 0x7f0d0076;
  public static final int country_code_layout = 0x7f0d0077;
  public static final int county_list_layout = 0x7f0d0078;
  public static final int default_tune_item = 0x7f0d007c;
  /**
   * default_tune_item is 0x7f0d007c and this is 0x7f0d008c, a difference of 16, so the 15 values
   * between them are unused by this class.
   */
  public static final int dialer_bg_main_adapter = 0x7f0d008c;
  public static final int dialer_bg_preview_adapter = 0x7f0d008d;
  public static final int dialer_bottom = 0x7f0d008e;
  public static final int dialer_view_all_adapter = 0x7f0d008f;
  public static final int dialog_ask_caller = 0x7f0d0090;
  public static final int dialog_ask_contact_sync = 0x7f0d0091;
  public static final int dialog_ask_play_tune = 0x7f0d0092;
  public static final int dialog_bottom_set_vitune = 0x7f0d0093;
  public static final int dialog_bottom_sheet_story_view = 0x7f0d0094;
  public static final int dialog_custom_progress = 0x7f0d0095;
  public static final int dialog_dont_ask_again = 0x7f0d0096;
  public static final int dialog_draw_over_other_app = 0x7f0d0097;
  public static final int dialog_for_add_to_story = 0x7f0d0099;
  public static final int dialog_for_reward_video = 0x7f0d009a;
  public static final int dialog_information_new = 0x7f0d009b;
  public static final int dialog_layout_one_last_step = 0x7f0d009c;
  public static final int dialog_list_with_remember = 0x7f0d009d;
  public static final int dialog_logout = 0x7f0d009e;
  public static final int dialog_max_retry = 0x7f0d009f;
  public static final int dialog_oppo_support = 0x7f0d00a0;
  public static final int dialog_permission_denied = 0x7f0d00a1;
  public static final int dialog_rate_us_dialog = 0x7f0d00a2;
  public static final int dialog_replace_paly_tune = 0x7f0d00a3;
  public static final int dialog_set_now_latter = 0x7f0d00a4;
  public static final int dialog_shuffle = 0x7f0d00a5;
  public static final int dialog_singlechoice_item = 0x7f0d00a6;
  public static final int dialog_something_went_wrong = 0x7f0d00a7;
  public static final int dialog_transaction = 0x7f0d00a8;
  public static final int dialog_video_capture_info = 0x7f0d00a9;
  public static final int dialog_view = 0x7f0d00aa;
  public static final int filter_row = 0x7f0d00b8;
  public static final int filter_row_setting = 0x7f0d00b9;
  public static final int floating_widget_layout = 0x7f0d00ba;
  public static final int floating_widget_layout_incoming_call = 0x7f0d00bb;
  public static final int floating_widget_layout_incoming_call_dialog = 0x7f0d00bc;
  public static final int fragment_camera2 = 0x7f0d00be;
  public static final int fragment_camera2_pic = 0x7f0d00bf;
  public static final int fragment_contacts = 0x7f0d00c0;
  public static final int fragment_contacts_categrories = 0x7f0d00c1;
  public static final int fragment_customize = 0x7f0d00c2;
  public static final int fragment_dialer_screen_option = 0x7f0d00c3;
  public static final int fragment_downloaded = 0x7f0d00c4;
  /**
   * fragment_downloaded is 0x7f0d00c4 and this is 0x7f0d00d0, a difference of 12 with 11 values
   * skipped.
   */
  public static final int fragment_favourites = 0x7f0d00d0;
  public static final int fragment_featured = 0x7f0d00d1;
  public static final int fragment_home_keypad = 0x7f0d00d2;
  public static final int fragment_home_player = 0x7f0d00d3;
  public static final int fragment_keypad = 0x7f0d00d4;
  public static final int fragment_permission = 0x7f0d00d5;
  public static final int fragment_pick_video = 0x7f0d00d6;
  public static final int fragment_recents = 0x7f0d00d7;
  public static final int fragment_saved_tune = 0x7f0d00d8;
  public static final int fragment_screen_options = 0x7f0d00d9;
  public static final int fragment_story_player = 0x7f0d00da;
  public static final int fragment_story_view_contacts = 0x7f0d00db;
  public static final int fragment_trending = 0x7f0d00dc;
  public static final int fragment_uploads = 0x7f0d00dd;
  public static final int fragment_video_list = 0x7f0d00de;
  public static final int generic_error_dialog = 0x7f0d00e0;
  public static final int generic_loading_dialog = 0x7f0d00e1;
  public static final int header_row_image_picker = 0x7f0d00e2;
  public static final int inital_image_image_picker = 0x7f0d00e4;
  public static final int item_add_story = 0x7f0d00e5;
  public static final int item_add_story_post_call = 0x7f0d00e6;
  public static final int item_muted_contact = 0x7f0d00e7;
  public static final int item_play_tune = 0x7f0d00e8;
  public static final int item_selected_contact = 0x7f0d00e9;
  public static final int item_selected_video = 0x7f0d00ea;
  public static final int item_story = 0x7f0d00eb;
  public static final int item_story_conference = 0x7f0d00ec;
  public static final int item_story_post_call = 0x7f0d00ed;
  public static final int item_video_view = 0x7f0d00ee;
  public static final int item_videos_container = 0x7f0d00ef;
  /**
   * The six incoming call screen ids run consecutively from 0x7f0d00f0 to 0x7f0d00f5, and the two
   * preview ids continue at 0x7f0d00f6 and 0x7f0d00f7; nothing in the class links them, so this
   * run holds only because of the current values.
   */
  public static final int layout_call_screen_incoming_1 = 0x7f0d00f0;
  public static final int layout_call_screen_incoming_2 = 0x7f0d00f1;
  public static final int layout_call_screen_incoming_3 = 0x7f0d00f2;
  public static final int layout_call_screen_incoming_4 = 0x7f0d00f3;
  public static final int layout_call_screen_incoming_5 = 0x7f0d00f4;
  public static final int layout_call_screen_incoming_6 = 0x7f0d00f5;
  public static final int layout_call_screen_preview_1 = 0x7f0d00f6;
  public static final int layout_call_screen_preview_2 = 0x7f0d00f7;
  public static final int layout_contacts_default_tune_spot_light = 0x7f0d00f8;
  public static final int layout_contacts_personalized_spot_light = 0x7f0d00f9;
  public static final int layout_customized_spot_light = 0x7f0d00fa;
  /**
   * The two dialer call ids and two dialer preview ids also form one unbroken run, 0x7f0d00fb to
   * 0x7f0d00fe.
   */
  public static final int layout_dialer_screen_call_1 = 0x7f0d00fb;
  public static final int layout_dialer_screen_call_2 = 0x7f0d00fc;
  public static final int layout_dialer_screen_preview_1 = 0x7f0d00fd;
  public static final int layout_dialer_screen_preview_2 = 0x7f0d00fe;
  public static final int line_saperator = 0x7f0d00ff;
  public static final int main_content = 0x7f0d0105;
  public static final int main_image_image_picker = 0x7f0d0106;
  /**
   * Largest jump in the class: main_image_image_picker is 0x7f0d0106 and this is 0x7f0d018c, a
   * difference of 0x86 (134), so 133 values in between match no field here.
   */
  public static final int mydialerbackground_item = 0x7f0d018c;
  public static final int nav_header_main = 0x7f0d018d;
  /**
   * nav_header_main is 0x7f0d018d and this is 0x7f0d019d, another difference of 16.
   */
  public static final int pausable_progress = 0x7f0d019d;
  public static final int pause_video_dialog = 0x7f0d019e;
  public static final int permission_detail_adapter = 0x7f0d019f;
  public static final int phone_account_select = 0x7f0d01a0;
  public static final int pop_up_contact = 0x7f0d01a1;
  public static final int pop_up_copy_paste = 0x7f0d01a2;
  public static final int pop_up_more = 0x7f0d01a3;
  public static final int pop_up_story_bg = 0x7f0d01a4;
  public static final int pop_up_story_more = 0x7f0d01a5;
  public static final int pop_up_story_view_more = 0x7f0d01a6;
  public static final int post_video_pause_dialog = 0x7f0d01a7;
  public static final int preview_image_adapter_item = 0x7f0d01a8;
  public static final int preview_player_adapter_item = 0x7f0d01a9;
  public static final int report_story_dialog = 0x7f0d01aa;
  public static final int report_story_reason_dialog = 0x7f0d01ab;
  public static final int seprator_layout = 0x7f0d01af;
  public static final int set_ringtone_dialog = 0x7f0d01b0;
  /**
   * set_ringtone_dialog is 0x7f0d01b0 and this is 0x7f0d01c0, again 16 apart.
   */
  public static final int song_download_progress_layout = 0x7f0d01c0;
  public static final int sticker_row = 0x7f0d01c1;
  public static final int story_player_view = 0x7f0d01c2;
  public static final int subscription_successfull_dialog = 0x7f0d01c3;
  public static final int text_row = 0x7f0d01c5;
  public static final int toolbar_default = 0x7f0d01c6;
  public static final int top_player_view = 0x7f0d01c7;
  public static final int tv = 0x7f0d01c8;
  public static final int update_app_dialog = 0x7f0d01c9;
  public static final int user_concent_layout = 0x7f0d01ca;
  public static final int user_concent_layout_new = 0x7f0d01cb;
  public static final int video_player_adapter_layout = 0x7f0d01cc;
  /**
   * video_player_adapter_layout is 0x7f0d01cc and this is 0x7f0d01d5, a difference of 9.
   */
  public static final int vw_activity_video_pick = 0x7f0d01d5;
  public static final int vw_layout_item_folder_list = 0x7f0d01d6;
  public static final int vw_layout_item_image_pick = 0x7f0d01d7;
  public static final int vw_layout_item_video_pick = 0x7f0d01d8;
  /**
   * Highest id in the class. Keep ids distinct when adding a field: where two of them appear as
   * switch case labels, Java rejects duplicate case constants.
   */
  public static final int watermark = 0x7f0d01d9;

  /**
   * Blocks instantiation from outside the class, and nothing inside calls it.
   */
  private R$layout() {}
}
