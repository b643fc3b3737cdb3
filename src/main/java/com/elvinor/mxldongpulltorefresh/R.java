package com.elvinor.mxldongpulltorefresh;

public final class R {

    public static final class anim {
        public static final int pophidden_anim = 2130968580;
        public static final int popshow_anim = 2130968581;
        public static final int slide_in_from_bottom = 2130968593;
        public static final int slide_in_from_top = 2130968594;
        public static final int slide_out_to_bottom = 2130968595;
        public static final int slide_out_to_top = 2130968596;
    }

    public static final class attr {
        public static final int buttonBackgroundColorFocused = 2130771998;
        public static final int buttonBackgroundColorNormal = 2130771996;
        public static final int buttonBackgroundColorPressed = 2130771997;
        public static final int buttonSeparatorColor = 2130771995;
        public static final int buttonTextColor = 2130771994;
        public static final int dialogBackground = 2130771990;
        public static final int messageTextColor = 2130771993;
        public static final int ptrAdapterViewBackground = 2130771984;
        public static final int ptrAnimationStyle = 2130771980;
        public static final int ptrDrawable = 2130771974;
        public static final int ptrDrawableBottom = 2130771986;
        public static final int ptrDrawableEnd = 2130771976;
        public static final int ptrDrawableStart = 2130771975;
        public static final int ptrDrawableTop = 2130771985;
        public static final int ptrHeaderBackground = 2130771969;
        public static final int ptrHeaderSubTextColor = 2130771971;
        public static final int ptrHeaderTextAppearance = 2130771978;
        public static final int ptrHeaderTextColor = 2130771970;
        public static final int ptrListViewExtrasEnabled = 2130771982;
        public static final int ptrMode = 2130771972;
        public static final int ptrOverScroll = 2130771977;
        public static final int ptrRefreshableViewBackground = 2130771968;
        public static final int ptrRotateDrawableWhilePulling = 2130771983;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
        public static final int ptrShowIndicator = 2130771973;
        public static final int ptrSubHeaderTextAppearance = 2130771979;
        public static final int sdlDialogStyle = 2130771987;
        public static final int sdlMessageTextStyle = 2130771989;
        public static final int sdlTitleTextStyle = 2130771988;
        public static final int titleSeparatorColor = 2130771992;
        public static final int titleTextColor = 2130771991;
    }

    public static final class color {
        public static final int background = 2131230734;
        public static final int background_dark = 2131230743;
        public static final int black = 2131230721;
        public static final int choose_eara_item_press_color = 2131230722;
        public static final int dialog_button_focused = 2131230732;
        public static final int dialog_button_focused_dark = 2131230741;
        public static final int dialog_button_normal = 2131230730;
        public static final int dialog_button_normal_dark = 2131230739;
        public static final int dialog_button_pressed = 2131230731;
        public static final int dialog_button_pressed_dark = 2131230740;
        public static final int dialog_button_separator = 2131230733;
        public static final int dialog_button_separator_dark = 2131230742;
        public static final int dialog_button_text = 2131230729;
        public static final int dialog_button_text_dark = 2131230738;
        public static final int dialog_message_text = 2131230726;
        public static final int dialog_message_text_dark = 2131230735;
        public static final int dialog_title_separator = 2131230728;
        public static final int dialog_title_separator_dark = 2131230737;
        public static final int dialog_title_text = 2131230727;
        public static final int dialog_title_text_dark = 2131230736;
        public static final int full_transparent = 2131230725;
        public static final int no_color = 2131230724;
        public static final int popup_main_background = 2131230720;
        public static final int sdl_bright_foreground_disabled_holo_dark = 2131230762;
        public static final int sdl_bright_foreground_disabled_holo_light = 2131230763;
        public static final int sdl_bright_foreground_holo_dark = 2131230760;
        public static final int sdl_bright_foreground_holo_light = 2131230761;
        public static final int sdl_button_focused_dark = 2131230750;
        public static final int sdl_button_focused_light = 2131230758;
        public static final int sdl_button_normal_dark = 2131230748;
        public static final int sdl_button_normal_light = 2131230756;
        public static final int sdl_button_pressed_dark = 2131230749;
        public static final int sdl_button_pressed_light = 2131230757;
        public static final int sdl_button_separator_dark = 2131230751;
        public static final int sdl_button_separator_light = 2131230759;
        public static final int sdl_button_text_dark = 2131230747;
        public static final int sdl_button_text_light = 2131230755;
        public static final int sdl_message_text_dark = 2131230744;
        public static final int sdl_message_text_light = 2131230752;
        public static final int sdl_primary_text_holo_dark = 2131230877;
        public static final int sdl_primary_text_holo_light = 2131230878;
        public static final int sdl_title_separator_dark = 2131230746;
        public static final int sdl_title_separator_light = 2131230754;
        public static final int sdl_title_text_dark = 2131230745;
        public static final int sdl_title_text_light = 2131230753;
        public static final int white = 2131230723;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296270;
        public static final int button_text_size = 2131296261;
        public static final int dp10 = 2131296265;
        public static final int expand_tab_eara_height = 2131296263;
        public static final int expand_tab_item_height = 2131296262;
        public static final int grid_1 = 2131296271;
        public static final int grid_10 = 2131296280;
        public static final int grid_11 = 2131296281;
        public static final int grid_12 = 2131296282;
        public static final int grid_13 = 2131296283;
        public static final int grid_14 = 2131296284;
        public static final int grid_15 = 2131296285;
        public static final int grid_16 = 2131296286;
        public static final int grid_17 = 2131296287;
        public static final int grid_18 = 2131296288;
        public static final int grid_2 = 2131296272;
        public static final int grid_20 = 2131296289;
        public static final int grid_26 = 2131296290;
        public static final int grid_27 = 2131296291;
        public static final int grid_28 = 2131296292;
        public static final int grid_3 = 2131296273;
        public static final int grid_4 = 2131296274;
        public static final int grid_43 = 2131296293;
        public static final int grid_44 = 2131296294;
        public static final int grid_45 = 2131296295;
        public static final int grid_46 = 2131296296;
        public static final int grid_5 = 2131296275;
        public static final int grid_55 = 2131296297;
        public static final int grid_57 = 2131296298;
        public static final int grid_58 = 2131296299;
        public static final int grid_6 = 2131296276;
        public static final int grid_7 = 2131296277;
        public static final int grid_8 = 2131296278;
        public static final int grid_9 = 2131296279;
        public static final int grid_90 = 2131296300;
        public static final int head_bar_height = 2131296264;
        public static final int header_footer_left_right_padding = 2131296259;
        public static final int header_footer_top_bottom_padding = 2131296260;
        public static final int indicator_corner_radius = 2131296257;
        public static final int indicator_internal_padding = 2131296258;
        public static final int indicator_right_padding = 2131296256;
        public static final int popupWindow_margin = 2131296269;
        public static final int popupWindow_width = 2131296268;
        public static final int sp14 = 2131296266;
        public static final int sp20 = 2131296267;
    }

    public static final class drawable {
        public static final int back_popup_more = 2130837539;
        public static final int choose_eara_item_selector = 2130837561;
        public static final int choose_item_right = 2130837562;
        public static final int choose_item_selected = 2130837563;
        public static final int choose_plate_item_selector = 2130837564;
        public static final int choosearea_bg_left = 2130837565;
        public static final int choosearea_bg_mid = 2130837566;
        public static final int choosearea_bg_right = 2130837567;
        public static final int choosebar_down = 2130837568;
        public static final int choosebar_line = 2130837569;
        public static final int choosebar_press_down = 2130837570;
        public static final int choosebar_press_up = 2130837571;
        public static final int ddd = 2130837587;
        public static final int default_ptr_flip = 2130837589;
        public static final int default_ptr_rotate = 2130837590;
        public static final int dis_popup_side = 2130837607;
        public static final int expand_tab_selector = 2130837617;
        public static final int goicon = 2130837624;
        public static final int ic_launcher = 2130837636;
        public static final int icon_spinner_delete = 2130837639;
        public static final int icon_spinner_down_arrow = 2130837640;
        public static final int icon_spinner_listview_background = 2130837641;
        public static final int icon_spinner_user = 2130837642;
        public static final int indicator_arrow = 2130837646;
        public static final int indicator_bg_bottom = 2130837647;
        public static final int indicator_bg_top = 2130837648;
        public static final int loading_bg = 2130837668;
        public static final int sd_back_fen = 2130837707;
        public static final int sd_back_wu_lan = 2130837712;
        public static final int sd_back_wui = 2130837713;
        public static final int sdl_background_dark = 2130837724;
        public static final int sdl_background_light = 2130837725;
        public static final int shurukuang_bg = 2130837732;
    }

    public static final class id {
        public static final int action_settings = 2131165820;
        public static final int both = 2131165187;
        public static final int dialog_button_panel = 2131165372;
        public static final int dialog_button_separator = 2131165373;
        public static final int dialog_horizontal_separator = 2131165371;
        public static final int disabled = 2131165184;
        public static final int fl_inner = 2131165560;
        public static final int flip = 2131165192;
        public static final int gridview = 2131165193;
        public static final int head_arrowImageView = 2131165569;
        public static final int head_progressBar = 2131165570;
        public static final int header_title = 2131165558;
        public static final int icon = 2131165514;
        public static final int items = 2131165559;
        public static final int listView = 2131165579;
        public static final int listView2 = 2131165789;
        public static final int load_progressBar = 2131165507;
        public static final int loading_bar = 2131165508;
        public static final int loading_text = 2131165509;
        public static final int manualOnly = 2131165188;
        public static final int pullDownFromTop = 2131165189;
        public static final int pullFromEnd = 2131165186;
        public static final int pullFromStart = 2131165185;
        public static final int pullUpFromBottom = 2131165190;
        public static final int pull_to_refresh_image = 2131165561;
        public static final int pull_to_refresh_progress = 2131165562;
        public static final int pull_to_refresh_sub_text = 2131165564;
        public static final int pull_to_refresh_text = 2131165563;
        public static final int refresh_hint = 2131165571;
        public static final int refresh_time = 2131165572;
        public static final int rotate = 2131165191;
        public static final int scrollview = 2131165195;
        public static final int sdl__button_panel = 2131165370;
        public static final int sdl__content = 2131165384;
        public static final int sdl__contentPanel = 2131165378;
        public static final int sdl__custom = 2131165375;
        public static final int sdl__customPanel = 2131165374;
        public static final int sdl__datepicker = 2131165376;
        public static final int sdl__listview = 2131165377;
        public static final int sdl__message = 2131165379;
        public static final int sdl__negative_button = 2131165198;
        public static final int sdl__neutral_button = 2131165197;
        public static final int sdl__positive_button = 2131165196;
        public static final int sdl__progress = 2131165381;
        public static final int sdl__progressPanel = 2131165380;
        public static final int sdl__title = 2131165382;
        public static final int sdl__titleDivider = 2131165383;
        public static final int tv_number = 2131165478;
        public static final int title = 2131165515;
        public static final int view_loading = 2131165506;
        public static final int webview = 2131165194;
    }

    public static final class layout {
        public static final int activity_main = 2130903056;
        public static final int choose_eara_item_selector = 2130903070;
        public static final int choose_item = 2130903071;
        public static final int dialog_part_button = 2130903077;
        public static final int dialog_part_button_panel = 2130903078;
        public static final int dialog_part_button_separator = 2130903079;
        public static final int dialog_part_custom = 2130903080;
        public static final int dialog_part_datepicker = 2130903081;
        public static final int dialog_part_list = 2130903082;
        public static final int dialog_part_message = 2130903083;
        public static final int dialog_part_progress = 2130903084;
        public static final int dialog_part_title = 2130903085;
        public static final int item_spinner_numbers = 2130903104;
        public static final int loading_layout = 2130903112;
        public static final int loadingdialog = 2130903113;
        public static final int menu_list_item = 2130903116;
        public static final int popup_menu = 2130903124;
        public static final int pull_to_refresh_header_horizontal = 2130903125;
        public static final int pull_to_refresh_header_vertical = 2130903126;
        public static final int refresh_top_item = 2130903128;
        public static final int toggle_button = 2130903150;
        public static final int view_distance = 2130903187;
        public static final int view_region = 2130903188;
    }

    public static final class menu {
        public static final int main = 2131623936;
    }

    public static final class raw {
        public static final int beep = 2131099649;
    }

    public static final class string {
        public static final int action_settings = 2131361800;
        public static final int app_name = 2131361799;
        public static final int dialog_close = 2131361798;
        public static final int hello_world = 2131361801;
        public static final int no_data = 2131361802;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131361795;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131361797;
        public static final int pull_to_refresh_from_bottom_release_label = 2131361796;
        public static final int pull_to_refresh_pull_label = 2131361792;
        public static final int pull_to_refresh_refreshing_label = 2131361794;
        public static final int pull_to_refresh_release_label = 2131361793;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427348;
        public static final int AppTheme = 2131427349;
        public static final int CustomDarkTheme = 2131427354;
        public static final int CustomLightTheme = 2131427355;
        public static final int Dialog = 2131427351;
        public static final int DefaultDarkTheme = 2131427352;
        public static final int DefaultLightTheme = 2131427353;
        public static final int DialogStyleDark = 2131427330;
        public static final int DialogStyleDark_Custom = 2131427357;
        public static final int DialogStyleLight = 2131427331;
        public static final int DialogStyleLight_Custom = 2131427356;
        public static final int PopupWindowAnimation = 2131427350;
        public static final int SDL = 2131427328;
        public static final int SDL_Button = 2131427341;
        public static final int SDL_ButtonSeparator = 2131427339;
        public static final int SDL_DatePicker = 2131427342;
        public static final int SDL_Dialog = 2131427329;
        public static final int SDL_Group = 2131427332;
        public static final int SDL_Group_ButtonPanel = 2131427333;
        public static final int SDL_Group_Content = 2131427334;
        public static final int SDL_Group_Horizontal = 2131427335;
        public static final int SDL_Group_Horizontal_ButtonPanel = 2131427336;
        public static final int SDL_Group_Wrap = 2131427337;
        public static final int SDL_HorizontalSeparator = 2131427338;
        public static final int SDL_ListView = 2131427343;
        public static final int SDL_Progress = 2131427347;
        public static final int SDL_TextView = 2131427344;
        public static final int SDL_TextView_Message = 2131427345;
        public static final int SDL_TextView_Title = 2131427346;
        public static final int SDL_TitleSeparator = 2131427340;
    }

    public static final class styleable {
        public static final int DialogStyle_buttonBackgroundColorFocused = 8;
        public static final int DialogStyle_buttonBackgroundColorNormal = 6;
        public static final int DialogStyle_buttonBackgroundColorPressed = 7;
        public static final int DialogStyle_buttonSeparatorColor = 5;
        public static final int DialogStyle_buttonTextColor = 4;
        public static final int DialogStyle_dialogBackground = 0;
        public static final int DialogStyle_messageTextColor = 3;
        public static final int DialogStyle_titleSeparatorColor = 2;
        public static final int DialogStyle_titleTextColor = 1;
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int StyledDialogs_sdlDialogStyle = 0;
        public static final int StyledDialogs_sdlMessageTextStyle = 2;
        public static final int StyledDialogs_sdlTitleTextStyle = 1;
        public static final int[] PullToRefresh = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986};
        public static final int[] StyledDialogs = {2130771987, 2130771988, 2130771989};
        public static final int[] DialogStyle = {2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998};
    }
}
