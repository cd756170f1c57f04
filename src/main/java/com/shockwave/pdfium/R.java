package com.shockwave.pdfium;

public final class R {
    private R() {}

    public static final class attr {
        public static final int font = 2130969173;
        public static final int fontProviderAuthority = 2130969175;
        public static final int fontProviderCerts = 2130969176;
        public static final int fontProviderFetchStrategy = 2130969177;
        public static final int fontProviderFetchTimeout = 2130969178;
        public static final int fontProviderPackage = 2130969179;
        public static final int fontProviderQuery = 2130969180;
        public static final int fontStyle = 2130969182;
        public static final int fontWeight = 2130969184;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100426;
        public static final int notification_icon_bg_color = 2131100427;
        public static final int notification_material_background_media_default_color = 2131100428;
        public static final int primary_text_default_material_dark = 2131100435;
        public static final int ripple_material_light = 2131100443;
        public static final int secondary_text_default_material_dark = 2131100444;
        public static final int secondary_text_default_material_light = 2131100445;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165275;
        public static final int compat_button_inset_vertical_material = 2131165276;
        public static final int compat_button_padding_horizontal_material = 2131165277;
        public static final int compat_button_padding_vertical_material = 2131165278;
        public static final int compat_control_corner_material = 2131165279;
        public static final int notification_action_icon_size = 2131165975;
        public static final int notification_action_text_size = 2131165976;
        public static final int notification_big_circle_margin = 2131165977;
        public static final int notification_content_margin_start = 2131165978;
        public static final int notification_large_icon_height = 2131165979;
        public static final int notification_large_icon_width = 2131165980;
        public static final int notification_main_column_padding_top = 2131165981;
        public static final int notification_media_narrow_margin = 2131165982;
        public static final int notification_right_icon_size = 2131165983;
        public static final int notification_right_side_padding_top = 2131165984;
        public static final int notification_small_icon_background_padding = 2131165985;
        public static final int notification_small_icon_size_as_large = 2131165986;
        public static final int notification_subtext_size = 2131165987;
        public static final int notification_top_pad = 2131165988;
        public static final int notification_top_pad_large_text = 2131165989;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231296;
        public static final int notification_bg = 2131231297;
        public static final int notification_bg_low = 2131231298;
        public static final int notification_bg_low_normal = 2131231299;
        public static final int notification_bg_low_pressed = 2131231300;
        public static final int notification_bg_normal = 2131231301;
        public static final int notification_bg_normal_pressed = 2131231302;
        public static final int notification_icon_background = 2131231303;
        public static final int notification_template_icon_bg = 2131231304;
        public static final int notification_template_icon_low_bg = 2131231305;
        public static final int notification_tile_bg = 2131231306;
        public static final int notify_panel_notification_icon_bg = 2131231307;

        private drawable() {}
    }

    public static final class id {
        public static final int action0 = 2131361926;
        public static final int action_container = 2131361937;
        public static final int action_divider = 2131361939;
        public static final int action_image = 2131361940;
        public static final int action_text = 2131361946;
        public static final int actions = 2131361947;
        public static final int async = 2131361969;
        public static final int blocking = 2131361982;
        public static final int cancel_action = 2131362006;
        public static final int chronometer = 2131362028;
        public static final int end_padder = 2131362126;
        public static final int forever = 2131362176;
        public static final int icon = 2131362215;
        public static final int icon_group = 2131362216;
        public static final int info = 2131362232;
        public static final int italic = 2131362235;
        public static final int line1 = 2131362252;
        public static final int line3 = 2131362253;
        public static final int media_actions = 2131362296;
        public static final int normal = 2131362354;
        public static final int notification_background = 2131362357;
        public static final int notification_main_column = 2131362361;
        public static final int notification_main_column_container = 2131362362;
        public static final int right_icon = 2131362447;
        public static final int right_side = 2131362448;
        public static final int status_bar_latest_event_content = 2131362522;
        public static final int text = 2131362557;
        public static final int text2 = 2131362558;
        public static final int time = 2131362582;
        public static final int title = 2131362584;

        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427332;
        public static final int status_bar_notification_info_maxnum = 2131427397;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 2131558576;
        public static final int notification_action_tombstone = 2131558577;
        public static final int notification_media_action = 2131558578;
        public static final int notification_media_cancel_action = 2131558579;
        public static final int notification_template_big_media = 2131558580;
        public static final int notification_template_big_media_custom = 2131558581;
        public static final int notification_template_big_media_narrow = 2131558582;
        public static final int notification_template_big_media_narrow_custom = 2131558583;
        public static final int notification_template_custom_big = 2131558584;
        public static final int notification_template_icon_group = 2131558585;
        public static final int notification_template_lines_media = 2131558586;
        public static final int notification_template_media = 2131558587;
        public static final int notification_template_media_custom = 2131558588;
        public static final int notification_template_part_chronometer = 2131558589;
        public static final int notification_template_part_time = 2131558590;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131951848;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017624;
        public static final int TextAppearance_Compat_Notification_Info = 2132017625;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2132017626;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017627;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2132017628;
        public static final int TextAppearance_Compat_Notification_Media = 2132017629;
        public static final int TextAppearance_Compat_Notification_Time = 2132017630;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2132017631;
        public static final int TextAppearance_Compat_Notification_Title = 2132017632;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2132017633;
        public static final int Widget_Compat_NotificationActionContainer = 2132017995;
        public static final int Widget_Compat_NotificationActionText = 2132017996;

        private style() {}
    }

    public static final class styleable {
        public static final int[] FontFamily = {
            2130969175, 2130969176, 2130969177, 2130969178, 
            2130969179, 2130969180, 2130969181
        };
        public static final int[] FontFamilyFont = {
            16844082, 16844083, 16844095, 16844143, 
            16844144, 2130969173, 2130969182, 2130969183, 
            2130969184, 2130969944
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;

        private styleable() {}
    }
}
