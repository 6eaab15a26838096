package com.valteza.ct.share;

/**
 * 友盟相关资源
 */
public final class R {

    private R() {
    }

    public static final class style {

        private style() {
        }

        public static final int umeng_socialize_popup_dialog = 2131755413;

        public static final int Theme_UMDefault = 2131755312;
    }

    //string
    public static final class string {

        private string() {
        }

        public static final int umeng_socialize_sharetolinkin = 2131690133;

        public static final int umeng_socialize_sharetorenren = 2131690134;

        public static final int umeng_socialize_sharetosina = 2131690135;

        public static final int umeng_socialize_sharetotencent = 2131690136;

        public static final int umeng_socialize_sharetotwitter = 2131690137;

        public static final int umeng_socialize_sharetodouban = 2131690132;

        public static final int app_name = 2131689504;
    }

    public static final class layout {

        private layout() {
        }
        public static final int socialize_share_menu_item = 2131427459;

        public static final int umeng_socialize_oauth_dialog = 2131427462;

        public static final int umeng_socialize_share = 2131427463;
    }

    public static final class id {

        private id() {
        }

        public static final int webView = 2131296728;

        public static final int umeng_socialize_follow_check = 2131296700;

        public static final int umeng_image_edge = 2131296696;
        public static final int umeng_web_title = 2131296707;
        public static final int umeng_share_btn = 2131296697;
        public static final int progress_bar_parent = 2131296552;
        public static final int umeng_back = 2131296694;
        public static final int umeng_del = 2131296695;
        public static final int socialize_text_view = 2131296620;
        public static final int root = 2131296580;
        public static final int umeng_socialize_follow = 2131296699;
        public static final int umeng_socialize_share_word_num = 2131296704;
        public static final int socialize_image_view = 2131296619;
        public static final int umeng_socialize_share_titlebar = 2131296703;
        public static final int umeng_socialize_titlebar = 2131296705;
        public static final int umeng_socialize_share_bottom_area = 2131296701;
        public static final int umeng_share_icon = 2131296698;
        public static final int umeng_socialize_share_edittext = 2131296702;
        public static final int umeng_title = 2131296706;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int umeng_socialize_wechat = 2131231101;

        public static final int umeng_socialize_fav = 2131231091;

        public static final int umeng_socialize_menu_default = 2131231093;

        public static final int umeng_socialize_wxcircle = 2131231102;

        public static final int umeng_socialize_copy = 2131231087;

        public static final int ic_default_share = 2131230873;

        public static final int umeng_socialize_share_video = 2131231098;

        public static final int umeng_socialize_file_copy = 2131231092;

        public static final int umeng_socialize_share_web = 2131231099;

        public static final int umeng_socialize_share_music = 2131231097;

        public static final int umeng_socialize_more = 2131231094;

        public static final int ic_launcher = 2131230885;

        public static final int umeng_socialize_copyurl = 2131231088;

        public static final int ic_bar_share = 2131230865;

        public static final int umeng_socialize_sina = 2131231100;

        public static final int umeng_socialize_back_icon = 2131231085;

        public static final int umeng_socialize_delete = 2131231089;

        public static final int umeng_socialize_qq = 2131231095;

        public static final int umeng_socialize_btn_bg = 2131231086;

        public static final int umeng_socialize_qzone = 2131231096;

        public static final int umeng_socialize_edit_bg = 2131231090;
    }
}
