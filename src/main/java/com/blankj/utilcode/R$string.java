/*
 * Holds a fixed table of named int constants, one per string key, which other code reads by name
 * rather than by value. Every field is public, static and final, the class is final, and its only
 * constructor is private. It carries no state, cannot be instantiated from outside or subclassed,
 * and is used only through its static fields.
 */
package com.blankj.utilcode;

public final class R$string {
    /**
     * Each initializer is a constant expression, so Java inlines the value into any class that
     * reads the field; changing a number here does not reach those callers until they are rebuilt
     * as well.
     */
    public static final int abc_action_bar_home_description = 0x7f110000;
    public static final int abc_action_bar_up_description = 0x7f110001;
    public static final int abc_action_menu_overflow_description = 0x7f110002;
    public static final int abc_action_mode_done = 0x7f110003;
    public static final int abc_activity_chooser_view_see_all = 0x7f110004;
    public static final int abc_activitychooserview_choose_application = 0x7f110005;
    public static final int abc_capital_off = 0x7f110006;
    public static final int abc_capital_on = 0x7f110007;
    public static final int abc_menu_alt_shortcut_label = 0x7f110008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
    public static final int abc_menu_function_shortcut_label = 0x7f11000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
    public static final int abc_menu_space_shortcut_label = 0x7f11000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f110010;
    public static final int abc_prepend_shortcut_label = 0x7f110011;
    public static final int abc_search_hint = 0x7f110012;
    public static final int abc_searchview_description_clear = 0x7f110013;
    public static final int abc_searchview_description_query = 0x7f110014;
    public static final int abc_searchview_description_search = 0x7f110015;
    public static final int abc_searchview_description_submit = 0x7f110016;
    public static final int abc_searchview_description_voice = 0x7f110017;
    public static final int abc_shareactionprovider_share_with = 0x7f110018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
    public static final int abc_toolbar_collapse_description = 0x7f11001a;
    /**
     * Values rise with the alphabetical order of the names but are not contiguous: after
     * 0x7f11001a comes 0x7f11001d, so 0x7f11001b and 0x7f11001c belong to no field here, and no
     * value can be worked out from its neighbour.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f11001d;
    public static final int bottom_sheet_behavior = 0x7f110020;
    public static final int character_counter_content_description = 0x7f11002b;
    public static final int character_counter_pattern = 0x7f11002d;
    public static final int fab_transformation_scrim_behavior = 0x7f110035;
    public static final int fab_transformation_sheet_behavior = 0x7f110036;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f110039;
    public static final int mtrl_chip_close_icon_content_description = 0x7f11006a;
    public static final int password_toggle_content_description = 0x7f110094;
    public static final int path_password_eye = 0x7f110095;
    public static final int path_password_eye_mask_strike_through = 0x7f110096;
    public static final int path_password_eye_mask_visible = 0x7f110097;
    public static final int path_password_strike_through = 0x7f110098;
    public static final int search_menu_title = 0x7f1100f3;
    public static final int status_bar_notification_info_overflow = 0x7f11010c;

    /**
     * Private and empty, this constructor only stops instances from being created, since the class
     * holds nothing but static constants.
     */
    private R$string() {
    }
}
