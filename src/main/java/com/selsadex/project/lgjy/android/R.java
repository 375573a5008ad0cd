package com.selsadex.project.lgjy.android;

public final class R {
    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f040000;
        public static final int activity_vertical_margin = 0x7f040001;
    }

    public static final class drawable {
        public static final int entry_button = 0x7f020000;
        public static final int ic_launcher = 0x7f020001;
        public static final int launch = 0x7f020002;
        public static final int skip_button = 0x7f020003;
        public static final int small_button1 = 0x7f020004;
        public static final int small_button2 = 0x7f020005;
        public static final int wxshare = 0x7f020006;
    }

    public static final class id {
        public static final int auto_focus = 0x7f050000;
        public static final int decode = 0x7f050001;
        public static final int decode_failed = 0x7f050002;
        public static final int decode_succeeded = 0x7f050003;
        public static final int encode_failed = 0x7f050004;
        public static final int encode_succeeded = 0x7f050005;
        public static final int launch_product_query = 0x7f050006;
        public static final int quit = 0x7f050007;
        public static final int restart_preview = 0x7f050008;
        public static final int return_scan_result = 0x7f050009;
        public static final int search_book_contents_failed = 0x7f05000a;
        public static final int search_book_contents_succeeded = 0x7f05000b;
    }

    public static final class layout {
        public static final int launch = 0x7f030000;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f060000;
        public static final int AppLaunch = 0x7f060002;
        public static final int AppTheme = 0x7f060001;
    }
}
