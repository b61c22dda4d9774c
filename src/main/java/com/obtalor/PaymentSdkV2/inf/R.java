package com.obtalor.PaymentSdkV2.inf;

public final class R {
    /**
     * drawable 定义在 drawable 目录下
     */
    public static final class drawable {
        public final static int gsdk_webview_backgame = 2130837533;
        public final static int gsdk_webview_refresh = 2130837534;

        public final static int jsdk_base_tips_board = 2130837540;
        public final static int jsdk_base_tips_close = 2130837541;

        public final static int jsdk_login_tips_board = 2130837542;

        private drawable() {
        }
    }

    /**
     * layout 定义在 layout 目录下
     */
    public static final class layout {
        public final static int gsdk_webview_dialog = 2130968578;

        public final static int jsdk_base_tips_dialog = 2130968579;
        public final static int jsdk_login_tips_dialog = 2130968580;

        private layout() {
        }
    }

    /**
     * id 定义在 id 目录下
     */
    public static final class id {
        public final static int gsdk_webview_but = 2131296256;
        public final static int gsdk_webview_id_refresh = 2131296257;
        public final static int gsdk_webview_id_backgame = 2131296258;
        public final static int gsdk_webview_context = 2131296259;

        public final static int ltpay_header = 2131296260;
        public final static int tips_title = 2131296261;
        public final static int tips_colse = 2131296262;
        public final static int tips_body = 2131296263;
        public final static int tips_button = 2131296264;

        private id() {
        }
    }

    /**
     * string 定义在 string 目录下
     */
    public static final class string {
        public final static int app_name = 2131492864;

        private string() {
        }
    }

    /**
     * xml 定义在 xml 目录下
     */

    public static final class xml {
        public final static int network_security_config = 0x7f060003;
        public final static int ywfile_paths = 0x7f060005;

        private xml() {
        }
    }

    private R() {

    }
}
