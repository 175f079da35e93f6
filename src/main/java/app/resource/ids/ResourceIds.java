/*
 * Holds a flat table of named int constants for other code to pass wherever a numeric id is
 * expected. Most fields are initialized inline, so they are compile-time constants that the Java
 * compiler copies into every class that reads them. Four are blank finals filled in by the static
 * block at the end, which makes them ordinary static fields read at run time after class
 * initialization. Values rise through the list in declaration order but leave gaps.
 */
package app.resource.ids;

/**
 * Final, so no subclass can add or shadow ids. Every member is a static int, so callers read them
 * as ResourceIds.name without an instance.
 */
public final class ResourceIds {
    /**
     * This is initialized with a constant expression, so a change to its value only reaches other
     * classes once they are recompiled. The same holds for every inline-initialized field below.
     */
    public static final int abc_action_bar_home_description = 2131820554;

    public static final int abc_action_bar_up_description = 2131820555;

    public static final int abc_action_menu_overflow_description = 2131820556;

    public static final int abc_action_mode_done = 2131820557;

    public static final int abc_activity_chooser_view_see_all = 2131820558;

    public static final int abc_activitychooserview_choose_application = 2131820559;

    public static final int abc_capital_off = 2131820560;

    public static final int abc_capital_on = 2131820561;

    public static final int abc_menu_alt_shortcut_label = 2131820562;

    public static final int abc_menu_ctrl_shortcut_label = 2131820563;

    public static final int abc_menu_delete_shortcut_label = 2131820564;

    public static final int abc_menu_enter_shortcut_label = 2131820565;

    public static final int abc_menu_function_shortcut_label = 2131820566;

    public static final int abc_menu_meta_shortcut_label = 2131820567;

    public static final int abc_menu_shift_shortcut_label = 2131820568;

    public static final int abc_menu_space_shortcut_label = 2131820569;

    public static final int abc_menu_sym_shortcut_label = 2131820570;

    public static final int abc_prepend_shortcut_label = 2131820571;

    public static final int abc_search_hint = 2131820572;

    public static final int abc_searchview_description_clear = 2131820573;

    public static final int abc_searchview_description_query = 2131820574;

    public static final int abc_searchview_description_search = 2131820575;

    public static final int abc_searchview_description_submit = 2131820576;

    public static final int abc_searchview_description_voice = 2131820577;

    public static final int abc_shareactionprovider_share_with = 2131820578;

    public static final int abc_shareactionprovider_share_with_application = 2131820579;

    /**
     * This ends a gap-free run of 27 values that starts at 2131820554. The next field, app_name,
     * jumps to 2131820612, skipping 31 values.
     */
    public static final int abc_toolbar_collapse_description = 2131820580;

    public static final int app_name = 2131820612;

    public static final int appbar_scrolling_view_behavior = 2131820613;

    public static final int bottom_sheet_behavior = 2131820624;

    public static final int cancel = 2131820641;

    public static final int character_counter_content_description = 2131820647;

    public static final int character_counter_overflowed_content_description = 2131820648;

    public static final int character_counter_pattern = 2131820649;

    public static final int chip_text = 2131820651;

    public static final int clear_text_end_icon_content_description = 2131820655;

    public static final int done = 2131820741;

    public static final int error_icon_content_description = 2131820760;

    public static final int exposed_dropdown_menu_content_description = 2131820794;

    public static final int fab_transformation_scrim_behavior = 2131820797;

    public static final int fab_transformation_sheet_behavior = 2131820798;

    /**
     * Blank final with no initializer here. Its value, 2131820806, is set once in the static
     * block, and the compiler rejects the class if that assignment is removed or repeated. Unlike
     * its inline neighbours it is not a constant variable, so it cannot serve as a switch case
     * label, and other classes read its value at run time.
     */
    public static final int failure_error;

    public static final int fb = 2131820808;

    public static final int fb_failed = 2131820811;

    public static final int fb_succes = 2131820815;

    public static final int gp = 2131820837;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820842;

    public static final int icon_content_description = 2131820850;

    public static final int instagram = 2131820858;

    public static final int linkedin = 2131820894;

    public static final int linkedin_failed = 2131820895;

    public static final int linkedin_succes = 2131820899;

    public static final int menu_item_aspect_ratio_locked = 2131820918;

    public static final int menu_item_aspect_ratio_unlocked = 2131820919;

    public static final int menu_item_crop = 2131820920;

    public static final int mtrl_badge_numberless_content_description = 2131820932;

    public static final int mtrl_chip_close_icon_content_description = 2131820933;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131820935;

    public static final int mtrl_picker_a11y_next_month = 2131820936;

    public static final int mtrl_picker_a11y_prev_month = 2131820937;

    public static final int mtrl_picker_announce_current_selection = 2131820938;

    public static final int mtrl_picker_cancel = 2131820939;

    public static final int mtrl_picker_confirm = 2131820940;

    public static final int mtrl_picker_date_header_selected = 2131820941;

    public static final int mtrl_picker_date_header_title = 2131820942;

    public static final int mtrl_picker_date_header_unselected = 2131820943;

    public static final int mtrl_picker_day_of_week_column_header = 2131820944;

    public static final int mtrl_picker_invalid_format = 2131820945;

    public static final int mtrl_picker_invalid_format_example = 2131820946;

    public static final int mtrl_picker_invalid_format_use = 2131820947;

    public static final int mtrl_picker_invalid_range = 2131820948;

    public static final int mtrl_picker_navigate_to_year_description = 2131820949;

    public static final int mtrl_picker_out_of_range = 2131820950;

    public static final int mtrl_picker_range_header_only_end_selected = 2131820951;

    public static final int mtrl_picker_range_header_only_start_selected = 2131820952;

    public static final int mtrl_picker_range_header_selected = 2131820953;

    public static final int mtrl_picker_range_header_title = 2131820954;

    public static final int mtrl_picker_range_header_unselected = 2131820955;

    public static final int mtrl_picker_save = 2131820956;

    public static final int mtrl_picker_text_input_date_hint = 2131820957;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820958;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820959;

    public static final int mtrl_picker_text_input_day_abbr = 2131820960;

    public static final int mtrl_picker_text_input_month_abbr = 2131820961;

    public static final int mtrl_picker_text_input_year_abbr = 2131820962;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820963;

    public static final int mtrl_picker_toggle_to_day_selection = 2131820964;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820965;

    public static final int mtrl_picker_toggle_to_year_selection = 2131820966;

    /**
     * Also assigned in the static block, to 2131820981, so the same run-time read and switch-label
     * restriction as failure_error apply.
     */
    public static final int no_data_found;

    public static final int password_toggle_content_description = 2131821005;

    public static final int path_password_eye = 2131821006;

    public static final int path_password_eye_mask_strike_through = 2131821007;

    public static final int path_password_eye_mask_visible = 2131821008;

    public static final int path_password_strike_through = 2131821009;

    public static final int search_menu_title = 2131821092;

    public static final int status_bar_notification_info_overflow = 2131821116;

    /**
     * Its value, 2131821155, comes from the static block and sits between
     * status_bar_notification_info_overflow and twitter_consumer_key in numeric order.
     */
    public static final int twitter_callback;

    public static final int twitter_consumer_key = 2131821156;

    public static final int twitter_consumer_secret = 2131821157;

    /**
     * Set to 2131821160 in the static block, which keeps the ascending order between
     * twitter_consumer_secret at 2131821157 and twr at 2131821162.
     */
    public static final int twitter_oauth_verifier;

    public static final int twr = 2131821162;

    public static final int twr_failed = 2131821163;

    public static final int twr_succes = 2131821166;

    /**
     * Last and highest value in the table, 2131821212.
     */
    public static final int yelp = 2131821212;

    static {
        // Each of the four blank finals must receive exactly one assignment here. Accessing any of
        // them from another class triggers class initialization first, so those callers see these
        // values, and nothing earlier in this class reads them.
        failure_error = 2131820806;
        no_data_found = 2131820981;
        twitter_callback = 2131821155;
        twitter_oauth_verifier = 2131821160;
    }
}
