/*
 * Holds named int constants for layout resources in the same form as the drawable class: static
 * final fields only, each a compile-time constant copied into calling code, so callers must be
 * recompiled after a value changes. All values lie between 2131427328 and 2131427486, which is
 * above the highest drawable value, 2131165416. This means no layout constant is equal to a
 * drawable constant.
 */
package app.resources;

/**
 * Final with only static members; reference fields as LayoutRes.name.
 */
public final class LayoutRes {
    /**
     * Starts a run of 28 consecutive values, 2131427328 to 2131427355, ending at abc_tooltip.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_menu_item_layout = 2131427330;
    public static final int abc_action_menu_layout = 2131427331;
    public static final int abc_action_mode_bar = 2131427332;
    public static final int abc_action_mode_close_item_material = 2131427333;
    public static final int abc_activity_chooser_view = 2131427334;
    public static final int abc_activity_chooser_view_list_item = 2131427335;
    public static final int abc_alert_dialog_button_bar_material = 2131427336;
    public static final int abc_alert_dialog_material = 2131427337;
    public static final int abc_alert_dialog_title_material = 2131427338;
    public static final int abc_cascading_menu_item_layout = 2131427339;
    public static final int abc_dialog_title_material = 2131427340;
    public static final int abc_expanded_menu_layout = 2131427341;
    public static final int abc_list_menu_item_checkbox = 2131427342;
    public static final int abc_list_menu_item_icon = 2131427343;
    public static final int abc_list_menu_item_layout = 2131427344;
    public static final int abc_list_menu_item_radio = 2131427345;
    public static final int abc_popup_menu_header_item_layout = 2131427346;
    public static final int abc_popup_menu_item_layout = 2131427347;
    public static final int abc_screen_content_include = 2131427348;
    public static final int abc_screen_simple = 2131427349;
    public static final int abc_screen_simple_overlay_action_mode = 2131427350;
    public static final int abc_screen_toolbar = 2131427351;
    public static final int abc_search_dropdown_item_icons_2line = 2131427352;
    public static final int abc_search_view = 2131427353;
    public static final int abc_select_dialog_material = 2131427354;
    public static final int abc_tooltip = 2131427355;
    /**
     * Jumps from 2131427355 to 2131427383, after which most fields stand alone or in short runs.
     */
    public static final int custom_dialog = 2131427383;
    public static final int notification_action = 2131427463;
    public static final int notification_action_tombstone = 2131427464;
    public static final int notification_template_custom_big = 2131427471;
    public static final int notification_template_icon_group = 2131427472;
    public static final int notification_template_part_chronometer = 2131427476;
    public static final int notification_template_part_time = 2131427477;
    public static final int select_dialog_item_material = 2131427482;
    public static final int select_dialog_multichoice_material = 2131427483;
    public static final int select_dialog_singlechoice_material = 2131427484;
    /**
     * The highest layout value, 2131427486. It follows 2131427484 with 2131427485 left unassigned
     * here.
     */
    public static final int support_simple_spinner_dropdown_item = 2131427486;
}
