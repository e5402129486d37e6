package androidx.core;

public final class R {
  private R() {}
  
  public static final class attr {
    private attr() {}
    
    public static final int alpha = 2130968618;
    
    public static final int font = 2130968784;
    
    public static final int fontProviderAuthority = 2130968786;
    
    public static final int fontProviderCerts = 2130968787;
    
    public static final int fontProviderFetchStrategy = 2130968788;
    
    public static final int fontProviderFetchTimeout = 2130968789;
    
    public static final int fontProviderPackage = 2130968790;
    
    public static final int fontProviderQuery = 2130968791;
    
    public static final int fontStyle = 2130968792;
    
    public static final int fontVariationSettings = 2130968793;
    
    public static final int fontWeight = 2130968794;
    
    public static final int ttcIndex = 2130969045;
  }
  
  public static final class color {
    private color() {}
    
    public static final int notification_action_color_filter = 2131099763;
    
    public static final int notification_icon_bg_color = 2131099764;
    
    public static final int ripple_material_light = 2131099774;
    
    public static final int secondary_text_default_material_light = 2131099776;
  }
  
  public static final class dimen {
    private dimen() {}
    
    public static final int compat_button_inset_horizontal_material = 2131165266;
    
    public static final int compat_button_inset_vertical_material = 2131165267;
    
    public static final int compat_button_padding_horizontal_material = 2131165268;
    
    public static final int compat_button_padding_vertical_material = 2131165269;
    
    public static final int compat_control_corner_material = 2131165270;
    
    public static final int compat_notification_large_icon_max_height = 2131165271;
    
    public static final int compat_notification_large_icon_max_width = 2131165272;
    
    public static final int notification_action_icon_size = 2131165377;
    
    public static final int notification_action_text_size = 2131165378;
    
    public static final int notification_big_circle_margin = 2131165379;
    
    public static final int notification_content_margin_start = 2131165380;
    
    public static final int notification_large_icon_height = 2131165381;
    
    public static final int notification_large_icon_width = 2131165382;
    
    public static final int notification_main_column_padding_top = 2131165383;
    
    public static final int notification_media_narrow_margin = 2131165384;
    
    public static final int notification_right_icon_size = 2131165385;
    
    public static final int notification_right_side_padding_top = 2131165386;
    
    public static final int notification_small_icon_background_padding = 2131165387;
    
    public static final int notification_small_icon_size_as_large = 2131165388;
    
    public static final int notification_subtext_size = 2131165389;
    
    public static final int notification_top_pad = 2131165390;
    
    public static final int notification_top_pad_large_text = 2131165391;
  }
  
  public static final class drawable {
    private drawable() {}
    
    public static final int notification_action_background = 2131230829;
    
    public static final int notification_bg = 2131230830;
    
    public static final int notification_bg_low = 2131230831;
    
    public static final int notification_bg_low_normal = 2131230832;
    
    public static final int notification_bg_low_pressed = 2131230833;
    
    public static final int notification_bg_normal = 2131230834;
    
    public static final int notification_bg_normal_pressed = 2131230835;
    
    public static final int notification_icon_background = 2131230836;
    
    public static final int notification_template_icon_bg = 2131230837;
    
    public static final int notification_template_icon_low_bg = 2131230838;
    
    public static final int notification_tile_bg = 2131230839;
    
    public static final int notify_panel_notification_icon_bg = 2131230840;
  }
  
  public static final class id {
    private id() {}
    
    public static final int action_container = 2131296269;
    
    public static final int action_divider = 2131296271;
    
    public static final int action_image = 2131296272;
    
    public static final int action_text = 2131296278;
    
    public static final int actions = 2131296279;
    
    public static final int async = 2131296285;
    
    public static final int blocking = 2131296288;
    
    public static final int chronometer = 2131296300;
    
    public static final int forever = 2131296331;
    
    public static final int icon = 2131296337;
    
    public static final int icon_group = 2131296338;
    
    public static final int info = 2131296341;
    
    public static final int italic = 2131296342;
    
    public static final int line1 = 2131296348;
    
    public static final int line3 = 2131296349;
    
    public static final int normal = 2131296362;
    
    public static final int notification_background = 2131296363;
    
    public static final int notification_main_column = 2131296364;
    
    public static final int notification_main_column_container = 2131296365;
    
    public static final int right_icon = 2131296375;
    
    public static final int right_side = 2131296376;
    
    public static final int tag_transition_group = 2131296418;
    
    public static final int tag_unhandled_key_event_manager = 2131296419;
    
    public static final int tag_unhandled_key_listeners = 2131296420;
    
    public static final int text = 2131296421;
    
    public static final int text2 = 2131296422;
    
    public static final int time = 2131296430;
    
    public static final int title = 2131296431;
  }
  
  public static final class integer {
    private integer() {}
    
    public static final int status_bar_notification_info_maxnum = 2131361807;
  }
  
  public static final class layout {
    private layout() {}
    
    public static final int notification_action = 2131492912;
    
    public static final int notification_action_tombstone = 2131492913;
    
    public static final int notification_template_custom_big = 2131492914;
    
    public static final int notification_template_icon_group = 2131492915;
    
    public static final int notification_template_part_chronometer = 2131492916;
    
    public static final int notification_template_part_time = 2131492917;
  }
  
  public static final class string {
    private string() {}
    
    public static final int status_bar_notification_info_overflow = 2131624021;
  }
  
  public static final class style {
    private style() {}
    
    public static final int TextAppearance_Compat_Notification = 2131689745;
    
    public static final int TextAppearance_Compat_Notification_Info = 2131689746;
    
    public static final int TextAppearance_Compat_Notification_Line2 = 2131689747;
    
    public static final int TextAppearance_Compat_Notification_Time = 2131689748;
    
    public static final int TextAppearance_Compat_Notification_Title = 2131689749;
    
    public static final int Widget_Compat_NotificationActionContainer = 2131689916;
    
    public static final int Widget_Compat_NotificationActionText = 2131689917;
  }
  
  public static final class styleable {
    private styleable() {}
    
    public static final int[] ColorStateListItem = new int[] { 16843173, 16843551, 2130968618 };
    
    public static final int ColorStateListItem_alpha = 2;
    
    public static final int ColorStateListItem_android_alpha = 1;
    
    public static final int ColorStateListItem_android_color = 0;
    
    public static final int[] FontFamily = new int[] { 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791 };
    
    public static final int FontFamilyFont_android_font = 0;
    
    public static final int FontFamilyFont_android_fontStyle = 2;
    
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    
    public static final int FontFamilyFont_android_fontWeight = 1;
    
    public static final int FontFamilyFont_android_ttcIndex = 3;
    
    public static final int[] FontFamilyFont = new int[] { 
        16844082, 16844083, 16844095, 16844143, 16844144, 2130968784, 2130968792, 2130968793, 
        2130968794, 2130969045 };
    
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
    
    public static final int[] GradientColor = new int[] { 
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 
        16844048, 16844049, 16844050, 16844051 };
    
    public static final int GradientColorItem_android_color = 0;
    
    public static final int[] GradientColorItem = new int[] { 16843173, 16844052 };
    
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
  }
}
