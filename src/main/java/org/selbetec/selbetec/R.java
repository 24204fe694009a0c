package org.selbetec.selbetec;

public final class R {
    public static final class anim {
        public static final int disappear=0x7f050000;
        public static final int fade_in=0x7f050001;
        public static final int fade_out=0x7f050002;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int back_btn=0x7f020000;
        public static final int error_img=0x7f020001;
        public static final int ic_notification=0x7f020002;
        public static final int launch_logo=0x7f020003;
        public static final int refresh_btn=0x7f020004;
    }
    public static final class id {
        public static final int close_button=0x7f090000;
        public static final int error_container=0x7f090003;
        public static final int fcm_check_box=0x7f090004;
        public static final int logout_button=0x7f090001;
        public static final int refresh_button=0x7f090006;
        public static final int version_text=0x7f090005;
        public static final int web_view=0x7f090002;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int activity_cms=0x7f040000;
        public static final int activity_logo=0x7f040001;
        public static final int activity_main=0x7f040002;
        public static final int activity_setting=0x7f040003;
        public static final int layout_network_error=0x7f040004;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int common_google_play_services_unknown_issue=0x7f060000;
        public static final int default_web_client_id=0x7f060002;
        public static final int firebase_database_url=0x7f060003;
        public static final int gcm_defaultSenderId=0x7f060004;
        public static final int google_api_key=0x7f060005;
        public static final int google_app_id=0x7f060006;
        public static final int google_crash_reporting_api_key=0x7f060007;
        public static final int google_storage_bucket=0x7f060008;
    }
    public static final class style {
        public static final int AppActionBar=0x7f080000;
        public static final int AppActionBarTitleText=0x7f080001;
        public static final int AppTheme=0x7f080002;
        public static final int AppTheme_CheckBox=0x7f080003;
        public static final int AppTheme_Dialog=0x7f080004;
        public static final int AppTheme_Dialog_LotDimAmount=0x7f080005;
        public static final int AppTheme_Dialog_LotDimAmount_NoTouchOutside=0x7f080006;
        public static final int AppTheme_Dialog_NoDim=0x7f080007;
        public static final int AppTheme_Dialog_NoTouchOutside=0x7f080008;
        public static final int AppTheme_Dialog_Transparent=0x7f080009;
        public static final int AppTheme_Dialog_Transparent_LotDimAmount=0x7f08000a;
        public static final int AppTheme_Dialog_Transparent_NoTouchOutside=0x7f08000b;
        public static final int TabletActivitySwitchAnimation=0x7f08000c;
    }
}
