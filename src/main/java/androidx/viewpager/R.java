package androidx.viewpager;

public final class R {

    public static final class attr {
        public static final int alpha = 2130968629;
        public static final int font = 2130969103;
        public static final int fontProviderAuthority = 2130969105;
        public static final int fontProviderCerts = 2130969106;
        public static final int fontProviderFetchStrategy = 2130969108;
        public static final int fontProviderFetchTimeout = 2130969109;
        public static final int fontProviderPackage = 2130969110;
        public static final int fontProviderQuery = 2130969111;
        public static final int fontStyle = 2130969113;
        public static final int fontVariationSettings = 2130969114;
        public static final int fontWeight = 2130969115;
        public static final int ttcIndex = 2130969873;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100472;
        public static final int notification_icon_bg_color = 2131100473;
        public static final int ripple_material_light = 2131100487;
        public static final int secondary_text_default_material_light = 2131100490;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165280;
        public static final int compat_button_inset_vertical_material = 2131165281;
        public static final int compat_button_padding_horizontal_material = 2131165282;
        public static final int compat_button_padding_vertical_material = 2131165283;
        public static final int compat_control_corner_material = 2131165284;
        public static final int compat_notification_large_icon_max_height = 2131165285;
        public static final int compat_notification_large_icon_max_width = 2131165286;
        public static final int notification_action_icon_size = 2131166017;
        public static final int notification_action_text_size = 2131166018;
        public static final int notification_big_circle_margin = 2131166019;
        public static final int notification_content_margin_start = 2131166020;
        public static final int notification_large_icon_height = 2131166021;
        public static final int notification_large_icon_width = 2131166022;
        public static final int notification_main_column_padding_top = 2131166023;
        public static final int notification_media_narrow_margin = 2131166024;
        public static final int notification_right_icon_size = 2131166025;
        public static final int notification_right_side_padding_top = 2131166026;
        public static final int notification_small_icon_background_padding = 2131166027;
        public static final int notification_small_icon_size_as_large = 2131166028;
        public static final int notification_subtext_size = 2131166029;
        public static final int notification_top_pad = 2131166030;
        public static final int notification_top_pad_large_text = 2131166031;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231038;
        public static final int notification_bg = 2131231039;
        public static final int notification_bg_low = 2131231040;
        public static final int notification_bg_low_normal = 2131231041;
        public static final int notification_bg_low_pressed = 2131231042;
        public static final int notification_bg_normal = 2131231043;
        public static final int notification_bg_normal_pressed = 2131231044;
        public static final int notification_icon_background = 2131231045;
        public static final int notification_template_icon_bg = 2131231047;
        public static final int notification_template_icon_low_bg = 2131231048;
        public static final int notification_tile_bg = 2131231049;
        public static final int notify_panel_notification_icon_bg = 2131231050;
    }

    public static final class id {
        public static final int action_container = 2131296323;
        public static final int action_divider = 2131296325;
        public static final int action_image = 2131296326;
        public static final int action_text = 2131296332;
        public static final int actions = 2131296333;
        public static final int async = 2131296360;
        public static final int blocking = 2131296384;
        public static final int chronometer = 2131296435;
        public static final int forever = 2131296636;
        public static final int icon = 2131296665;
        public static final int icon_group = 2131296666;
        public static final int info = 2131296681;
        public static final int italic = 2131296687;
        public static final int line1 = 2131296701;
        public static final int line3 = 2131296702;
        public static final int normal = 2131296807;
        public static final int notification_background = 2131296809;
        public static final int notification_main_column = 2131296810;
        public static final int notification_main_column_container = 2131296811;
        public static final int right_icon = 2131296885;
        public static final int right_side = 2131296886;
        public static final int tag_transition_group = 2131296985;
        public static final int tag_unhandled_key_event_manager = 2131296986;
        public static final int tag_unhandled_key_listeners = 2131296987;
        public static final int text = 2131296991;
        public static final int text2 = 2131296992;
        public static final int time = 2131297011;
        public static final int title = 2131297012;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361861;
    }

    public static final class layout {
        public static final int notification_action = 2131493020;
        public static final int notification_action_tombstone = 2131493021;
        public static final int notification_template_custom_big = 2131493028;
        public static final int notification_template_icon_group = 2131493029;
        public static final int notification_template_part_chronometer = 2131493033;
        public static final int notification_template_part_time = 2131493034;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131820897;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886557;
        public static final int TextAppearance_Compat_Notification_Info = 2131886558;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886560;
        public static final int TextAppearance_Compat_Notification_Time = 2131886563;
        public static final int TextAppearance_Compat_Notification_Title = 2131886565;
        public static final int Widget_Compat_NotificationActionContainer = 2131886929;
        public static final int Widget_Compat_NotificationActionText = 2131886930;
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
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
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968629, 2130969223};
        public static final int[] FontFamily = {2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110,
                2130969111, 2130969112};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969103,
                2130969113, 2130969114, 2130969115, 2130969873};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
    }
}
