package com.mitetro.testgame.onone.android;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f01000c;
        public static final int adSizes=0x7f01000d;
        public static final int adUnitId=0x7f01000e;
        public static final int cameraBearing=0x7f010010;
        public static final int cameraTargetLat=0x7f010011;
        public static final int cameraTargetLng=0x7f010012;
        public static final int cameraTilt=0x7f010013;
        public static final int cameraZoom=0x7f010014;
        public static final int com_facebook_auxiliary_view_position=0x7f01000a;
        public static final int com_facebook_confirm_logout=0x7f010000;
        public static final int com_facebook_foreground_color=0x7f010006;
        public static final int com_facebook_horizontal_alignment=0x7f01000b;
        public static final int com_facebook_is_cropped=0x7f010005;
        public static final int com_facebook_login_text=0x7f010001;
        public static final int com_facebook_logout_text=0x7f010002;
        public static final int com_facebook_object_id=0x7f010007;
        public static final int com_facebook_object_type=0x7f010008;
        public static final int com_facebook_preset_size=0x7f010004;
        public static final int com_facebook_style=0x7f010009;
        public static final int com_facebook_tooltip_mode=0x7f010003;
        public static final int mapType=0x7f01000f;
        public static final int uiCompass=0x7f010015;
        public static final int uiRotateGestures=0x7f010016;
        public static final int uiScrollGestures=0x7f010017;
        public static final int uiTiltGestures=0x7f010018;
        public static final int uiZoomControls=0x7f010019;
        public static final int uiZoomGestures=0x7f01001a;
        public static final int useViewLifecycle=0x7f01001b;
        public static final int zOrderOnTop=0x7f01001c;
    }
    public static final class color {
        public static final int com_facebook_blue=0x7f060000;
        public static final int com_facebook_likeview_text_color=0x7f060001;
        public static final int com_facebook_likeboxcountview_border_color=0x7f060002;
        public static final int com_facebook_likeboxcountview_text_color=0x7f060003;
        public static final int com_facebook_share_button_text_color=0x7f060004;
        public static final int com_facebook_button_background_color=0x7f060005;
        public static final int com_facebook_button_background_color_disabled=0x7f060006;
        public static final int com_facebook_button_background_color_pressed=0x7f060007;
        public static final int com_facebook_button_like_background_color_selected=0x7f060008;
        public static final int com_facebook_button_login_silver_background_color=0x7f060009;
        public static final int com_facebook_button_login_silver_background_color_pressed=0x7f06000a;
        public static final int com_facebook_button_send_background_color=0x7f06000b;
        public static final int com_facebook_button_send_background_color_pressed=0x7f06000c;
        public static final int common_signin_btn_dark_text_default=0x7f06000d;
        public static final int common_signin_btn_dark_text_pressed=0x7f06000e;
        public static final int common_signin_btn_dark_text_disabled=0x7f06000f;
        public static final int common_signin_btn_dark_text_focused=0x7f060010;
        public static final int common_signin_btn_light_text_default=0x7f060011;
        public static final int common_signin_btn_light_text_pressed=0x7f060012;
        public static final int common_signin_btn_light_text_disabled=0x7f060013;
        public static final int common_signin_btn_light_text_focused=0x7f060014;
        public static final int common_signin_btn_default_background=0x7f060015;
        public static final int common_action_bar_splitter=0x7f060016;
        public static final int common_signin_btn_text_dark=0x7f060017;
        public static final int common_signin_btn_text_light=0x7f060018;
    }
    public static final class dimen {
        public static final int com_facebook_likeview_text_size=0x7f070000;
        public static final int com_facebook_likeview_edge_padding=0x7f070001;
        public static final int com_facebook_likeview_internal_padding=0x7f070002;
        public static final int com_facebook_likeboxcountview_caret_width=0x7f070003;
        public static final int com_facebook_likeboxcountview_caret_height=0x7f070004;
        public static final int com_facebook_likeboxcountview_border_radius=0x7f070005;
        public static final int com_facebook_likeboxcountview_border_width=0x7f070006;
        public static final int com_facebook_likeboxcountview_text_size=0x7f070007;
        public static final int com_facebook_likeboxcountview_text_padding=0x7f070008;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f070009;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f07000a;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f07000b;
        public static final int com_facebook_share_button_compound_drawable_padding=0x7f07000c;
        public static final int com_facebook_share_button_padding_bottom=0x7f07000d;
        public static final int com_facebook_share_button_padding_left=0x7f07000e;
        public static final int com_facebook_share_button_padding_right=0x7f07000f;
        public static final int com_facebook_share_button_padding_top=0x7f070010;
        public static final int com_facebook_share_button_text_size=0x7f070011;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f070012;
    }
    public static final class drawable {
        public static final int com_facebook_button_background=0x7f020000;
        public static final int com_facebook_button_icon=0x7f020001;
        public static final int com_facebook_button_like_background=0x7f020002;
        public static final int com_facebook_button_like_icon_selected=0x7f020003;
        public static final int com_facebook_button_login_silver_background=0x7f020004;
        public static final int com_facebook_button_send_background=0x7f020005;
        public static final int com_facebook_button_send_icon=0x7f020006;
        public static final int com_facebook_close=0x7f020007;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020008;
        public static final int com_facebook_profile_picture_blank_square=0x7f020009;
        public static final int com_facebook_tooltip_black_background=0x7f02000a;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f02000b;
        public static final int com_facebook_tooltip_black_topnub=0x7f02000c;
        public static final int com_facebook_tooltip_black_xout=0x7f02000d;
        public static final int com_facebook_tooltip_blue_background=0x7f02000e;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f02000f;
        public static final int com_facebook_tooltip_blue_topnub=0x7f020010;
        public static final int com_facebook_tooltip_blue_xout=0x7f020011;
        public static final int common_signin_btn_icon_dark=0x7f020012;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020013;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020014;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020015;
        public static final int common_signin_btn_icon_disabled_light=0x7f020016;
        public static final int common_signin_btn_icon_focus_dark=0x7f020017;
        public static final int common_signin_btn_icon_focus_light=0x7f020018;
        public static final int common_signin_btn_icon_light=0x7f020019;
        public static final int common_signin_btn_icon_normal_dark=0x7f02001a;
        public static final int common_signin_btn_icon_normal_light=0x7f02001b;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02001c;
        public static final int common_signin_btn_icon_pressed_light=0x7f02001d;
        public static final int common_signin_btn_text_dark=0x7f02001e;
        public static final int common_signin_btn_text_disabled_dark=0x7f02001f;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020020;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020021;
        public static final int common_signin_btn_text_disabled_light=0x7f020022;
        public static final int common_signin_btn_text_focus_dark=0x7f020023;
        public static final int common_signin_btn_text_focus_light=0x7f020024;
        public static final int common_signin_btn_text_light=0x7f020025;
        public static final int common_signin_btn_text_normal_dark=0x7f020026;
        public static final int common_signin_btn_text_normal_light=0x7f020027;
        public static final int common_signin_btn_text_pressed_dark=0x7f020028;
        public static final int common_signin_btn_text_pressed_light=0x7f020029;
        public static final int ic_plusone_medium_off_client=0x7f02002a;
        public static final int ic_plusone_small_off_client=0x7f02002b;
        public static final int ic_plusone_standard_off_client=0x7f02002c;
        public static final int ic_plusone_tall_off_client=0x7f02002d;
        public static final int letsfarm_launcher=0x7f02002e;
        public static final int messenger_bubble_large_blue=0x7f02002f;
        public static final int messenger_bubble_large_white=0x7f020030;
        public static final int messenger_bubble_small_blue=0x7f020031;
        public static final int messenger_bubble_small_white=0x7f020032;
        public static final int messenger_button_blue_bg_round=0x7f020033;
        public static final int messenger_button_blue_bg_selector=0x7f020034;
        public static final int messenger_button_send_round_shadow=0x7f020035;
        public static final int messenger_button_white_bg_round=0x7f020036;
        public static final int messenger_button_white_bg_selector=0x7f020037;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0022;
        public static final int automatic=0x7f0a0000;
        public static final int display_always=0x7f0a0001;
        public static final int never_display=0x7f0a0002;
        public static final int large=0x7f0a0003;
        public static final int normal=0x7f0a0004;
        public static final int small=0x7f0a0005;
        public static final int open_graph=0x7f0a0006;
        public static final int page=0x7f0a0007;
        public static final int unknown=0x7f0a0008;
        public static final int box_count=0x7f0a0009;
        public static final int button=0x7f0a000a;
        public static final int standard=0x7f0a000b;
        public static final int bottom=0x7f0a000c;
        public static final int inline=0x7f0a000d;
        public static final int top=0x7f0a000e;
        public static final int center=0x7f0a000f;
        public static final int left=0x7f0a0010;
        public static final int right=0x7f0a0011;
        public static final int hybrid=0x7f0a0012;
        public static final int none=0x7f0a0013;
        public static final int satellite=0x7f0a0014;
        public static final int terrain=0x7f0a0015;
        public static final int com_facebook_fragment_container=0x7f0a0016;
        public static final int com_facebook_login_activity_progress_bar=0x7f0a0017;
        public static final int com_facebook_body_frame=0x7f0a0018;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f0a0019;
        public static final int com_facebook_button_xout=0x7f0a001a;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0a001b;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0a001c;
        public static final int instructionsOrLink=0x7f0a001d;
        public static final int textView1=0x7f0a001e;
        public static final int gobackBt=0x7f0a001f;
        public static final int messenger_send_button=0x7f0a0020;
        public static final int webView1=0x7f0a0021;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080000;
    }
    public static final class layout {
        public static final int com_facebook_activity_layout=0x7f030000;
        public static final int com_facebook_login_fragment=0x7f030001;
        public static final int com_facebook_tooltip_bubble=0x7f030002;
        public static final int facebook_activity=0x7f030003;
        public static final int messenger_button_send_blue_large=0x7f030004;
        public static final int messenger_button_send_blue_round=0x7f030005;
        public static final int messenger_button_send_blue_small=0x7f030006;
        public static final int messenger_button_send_white_large=0x7f030007;
        public static final int messenger_button_send_white_round=0x7f030008;
        public static final int messenger_button_send_white_small=0x7f030009;
        public static final int mycard_activity=0x7f03000a;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int messenger_send_button_text=0x7f040000;
        public static final int com_facebook_like_button_not_liked=0x7f040001;
        public static final int com_facebook_like_button_liked=0x7f040002;
        public static final int com_facebook_loginview_log_in_button=0x7f040004;
        public static final int com_facebook_loginview_log_in_button_long=0x7f040005;
        public static final int com_facebook_loginview_log_out_button=0x7f040003;
        public static final int com_facebook_loginview_logged_in_as=0x7f040006;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f040007;
        public static final int com_facebook_loginview_log_out_action=0x7f040008;
        public static final int com_facebook_loginview_cancel_action=0x7f040009;
        public static final int com_facebook_loading=0x7f04000a;
        public static final int com_facebook_internet_permission_error_title=0x7f04000b;
        public static final int com_facebook_internet_permission_error_message=0x7f04000c;
        public static final int com_facebook_tooltip_default=0x7f04000d;
        public static final int com_facebook_image_download_unknown_error=0x7f04000e;
        public static final int com_facebook_share_button_text=0x7f04000f;
        public static final int com_facebook_send_button_text=0x7f040010;
        public static final int common_google_play_services_install_title=0x7f040011;
        public static final int common_google_play_services_install_text_phone=0x7f040012;
        public static final int common_google_play_services_install_text_tablet=0x7f040013;
        public static final int common_google_play_services_install_button=0x7f040014;
        public static final int common_google_play_services_enable_title=0x7f040015;
        public static final int common_google_play_services_enable_text=0x7f040016;
        public static final int common_google_play_services_enable_button=0x7f040017;
        public static final int common_google_play_services_update_title=0x7f040018;
        public static final int common_google_play_services_update_text=0x7f040019;
        public static final int common_google_play_services_network_error_title=0x7f04001a;
        public static final int common_google_play_services_network_error_text=0x7f04001b;
        public static final int common_google_play_services_invalid_account_title=0x7f04001c;
        public static final int common_google_play_services_invalid_account_text=0x7f04001d;
        public static final int common_google_play_services_unknown_issue=0x7f04001e;
        public static final int common_google_play_services_unsupported_title=0x7f04001f;
        public static final int common_google_play_services_unsupported_text=0x7f040020;
        public static final int common_google_play_services_unsupported_date_text=0x7f040021;
        public static final int common_google_play_services_update_button=0x7f040022;
        public static final int common_signin_button_text=0x7f040023;
        public static final int common_signin_button_text_long=0x7f040024;
        public static final int auth_client_using_bad_version_title=0x7f040025;
        public static final int auth_client_needs_enabling_title=0x7f040026;
        public static final int auth_client_needs_installation_title=0x7f040027;
        public static final int auth_client_needs_update_title=0x7f040028;
        public static final int auth_client_play_services_err_notification_msg=0x7f040029;
        public static final int auth_client_requested_by_msg=0x7f04002a;
        public static final int app_name=0x7f04002b;
        public static final int action_settings=0x7f04002c;
        public static final int hello_world=0x7f04002d;
        public static final int app_id=0x7f04002e;
        public static final int goback=0x7f04002f;
    }
    public static final class style {
        public static final int MessengerButtonText=0x7f050007;
        public static final int MessengerButtonText_Blue=0x7f050008;
        public static final int MessengerButtonText_Blue_Large=0x7f050009;
        public static final int MessengerButtonText_Blue_Small=0x7f05000a;
        public static final int MessengerButtonText_White=0x7f05000b;
        public static final int MessengerButtonText_White_Large=0x7f05000c;
        public static final int MessengerButtonText_White_Small=0x7f05000d;
        public static final int MessengerButton=0x7f050000;
        public static final int MessengerButton_Blue=0x7f050001;
        public static final int MessengerButton_Blue_Large=0x7f050002;
        public static final int MessengerButton_Blue_Small=0x7f050003;
        public static final int MessengerButton_White=0x7f050004;
        public static final int MessengerButton_White_Large=0x7f050005;
        public static final int MessengerButton_White_Small=0x7f050006;
        public static final int com_facebook_button_share=0x7f050014;
        public static final int com_facebook_button_send=0x7f050013;
        public static final int com_facebook_loginview_default_style=0x7f050011;
        public static final int com_facebook_button=0x7f05000f;
        public static final int com_facebook_button_like=0x7f050010;
        public static final int com_facebook_loginview_silver_style=0x7f050012;
        public static final int GdxTheme=0x7f050015;
        public static final int tooltip_bubble_text=0x7f05000e;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AdsAttrs_adSize com.mitetro.testgame.onone.android:adSize}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adSizes com.mitetro.testgame.onone.android:adSizes}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adUnitId com.mitetro.testgame.onone.android:adUnitId}</code></td><td></td></tr>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
        */
        public static final int[] AdsAttrs = {
            0x7f01000c, 0x7f01000d, 0x7f01000e
        };
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.mitetro.testgame.onone.android:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.mitetro.testgame.onone.android:adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.mitetro.testgame.onone.android:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a MapAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MapAttrs_cameraBearing com.mitetro.testgame.onone.android:cameraBearing}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLat com.mitetro.testgame.onone.android:cameraTargetLat}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLng com.mitetro.testgame.onone.android:cameraTargetLng}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTilt com.mitetro.testgame.onone.android:cameraTilt}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraZoom com.mitetro.testgame.onone.android:cameraZoom}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_mapType com.mitetro.testgame.onone.android:mapType}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiCompass com.mitetro.testgame.onone.android:uiCompass}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiRotateGestures com.mitetro.testgame.onone.android:uiRotateGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiScrollGestures com.mitetro.testgame.onone.android:uiScrollGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiTiltGestures com.mitetro.testgame.onone.android:uiTiltGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomControls com.mitetro.testgame.onone.android:uiZoomControls}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomGestures com.mitetro.testgame.onone.android:uiZoomGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_useViewLifecycle com.mitetro.testgame.onone.android:useViewLifecycle}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_zOrderOnTop com.mitetro.testgame.onone.android:zOrderOnTop}</code></td><td></td></tr>
           </table>
           @see #MapAttrs_cameraBearing
           @see #MapAttrs_cameraTargetLat
           @see #MapAttrs_cameraTargetLng
           @see #MapAttrs_cameraTilt
           @see #MapAttrs_cameraZoom
           @see #MapAttrs_mapType
           @see #MapAttrs_uiCompass
           @see #MapAttrs_uiRotateGestures
           @see #MapAttrs_uiScrollGestures
           @see #MapAttrs_uiTiltGestures
           @see #MapAttrs_uiZoomControls
           @see #MapAttrs_uiZoomGestures
           @see #MapAttrs_useViewLifecycle
           @see #MapAttrs_zOrderOnTop
        */
        public static final int[] MapAttrs = {
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c
        };
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mitetro.testgame.onone.android:cameraBearing
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mitetro.testgame.onone.android:cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mitetro.testgame.onone.android:cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mitetro.testgame.onone.android:cameraTilt
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mitetro.testgame.onone.android:cameraZoom
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mitetro.testgame.onone.android:mapType
        */
        public static final int MapAttrs_mapType = 0;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mitetro.testgame.onone.android:uiCompass
        */
        public static final int MapAttrs_uiCompass = 6;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mitetro.testgame.onone.android:uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mitetro.testgame.onone.android:uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mitetro.testgame.onone.android:uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mitetro.testgame.onone.android:uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mitetro.testgame.onone.android:uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mitetro.testgame.onone.android:useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mitetro.testgame.onone.android:zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop = 13;
        /** Attributes that can be used with a com_facebook_like_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_like_view_com_facebook_auxiliary_view_position com.mitetro.testgame.onone.android:com_facebook_auxiliary_view_position}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_com_facebook_foreground_color com.mitetro.testgame.onone.android:com_facebook_foreground_color}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_com_facebook_horizontal_alignment com.mitetro.testgame.onone.android:com_facebook_horizontal_alignment}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_com_facebook_object_id com.mitetro.testgame.onone.android:com_facebook_object_id}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_com_facebook_object_type com.mitetro.testgame.onone.android:com_facebook_object_type}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_like_view_com_facebook_style com.mitetro.testgame.onone.android:com_facebook_style}</code></td><td></td></tr>
           </table>
           @see #com_facebook_like_view_com_facebook_auxiliary_view_position
           @see #com_facebook_like_view_com_facebook_foreground_color
           @see #com_facebook_like_view_com_facebook_horizontal_alignment
           @see #com_facebook_like_view_com_facebook_object_id
           @see #com_facebook_like_view_com_facebook_object_type
           @see #com_facebook_like_view_com_facebook_style
        */
        public static final int[] com_facebook_like_view = {
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b
        };
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#com_facebook_auxiliary_view_position}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          @attr name com.mitetro.testgame.onone.android:com_facebook_auxiliary_view_position
        */
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#com_facebook_foreground_color}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          @attr name com.mitetro.testgame.onone.android:com_facebook_foreground_color
        */
        public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#com_facebook_horizontal_alignment}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          @attr name com.mitetro.testgame.onone.android:com_facebook_horizontal_alignment
        */
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#com_facebook_object_id}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          @attr name com.mitetro.testgame.onone.android:com_facebook_object_id
        */
        public static final int com_facebook_like_view_com_facebook_object_id = 1;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#com_facebook_object_type}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          @attr name com.mitetro.testgame.onone.android:com_facebook_object_type
        */
        public static final int com_facebook_like_view_com_facebook_object_type = 2;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#com_facebook_style}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          @attr name com.mitetro.testgame.onone.android:com_facebook_style
        */
        public static final int com_facebook_like_view_com_facebook_style = 3;
        /** Attributes that can be used with a com_facebook_login_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_login_view_com_facebook_confirm_logout com.mitetro.testgame.onone.android:com_facebook_confirm_logout}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_com_facebook_login_text com.mitetro.testgame.onone.android:com_facebook_login_text}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_com_facebook_logout_text com.mitetro.testgame.onone.android:com_facebook_logout_text}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_com_facebook_tooltip_mode com.mitetro.testgame.onone.android:com_facebook_tooltip_mode}</code></td><td></td></tr>
           </table>
           @see #com_facebook_login_view_com_facebook_confirm_logout
           @see #com_facebook_login_view_com_facebook_login_text
           @see #com_facebook_login_view_com_facebook_logout_text
           @see #com_facebook_login_view_com_facebook_tooltip_mode
        */
        public static final int[] com_facebook_login_view = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#com_facebook_confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.mitetro.testgame.onone.android:com_facebook_confirm_logout
        */
        public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#com_facebook_login_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.mitetro.testgame.onone.android:com_facebook_login_text
        */
        public static final int com_facebook_login_view_com_facebook_login_text = 1;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#com_facebook_logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.mitetro.testgame.onone.android:com_facebook_logout_text
        */
        public static final int com_facebook_login_view_com_facebook_logout_text = 2;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#com_facebook_tooltip_mode}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.mitetro.testgame.onone.android:com_facebook_tooltip_mode
        */
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
        /** Attributes that can be used with a com_facebook_profile_picture_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_profile_picture_view_com_facebook_is_cropped com.mitetro.testgame.onone.android:com_facebook_is_cropped}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_profile_picture_view_com_facebook_preset_size com.mitetro.testgame.onone.android:com_facebook_preset_size}</code></td><td></td></tr>
           </table>
           @see #com_facebook_profile_picture_view_com_facebook_is_cropped
           @see #com_facebook_profile_picture_view_com_facebook_preset_size
        */
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#com_facebook_is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
          @attr name com.mitetro.testgame.onone.android:com_facebook_is_cropped
        */
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
        /**
          <p>This symbol is the offset where the {@link com.mitetro.testgame.onone.android.R.attr#com_facebook_preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
          @attr name com.mitetro.testgame.onone.android:com_facebook_preset_size
        */
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
    };
}
