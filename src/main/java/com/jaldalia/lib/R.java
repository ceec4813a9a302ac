package com.jaldalia.lib;

public final class R {
    public static final class drawable {
        public static final int btn_white=0x7f020001;
        public static final int ic_launcher=0x7f02001c;
        public static final int ll_white=0x7f020021;
    }
    public static final class string {
        public static final int app_name=0x7f060023;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050005;
        public static final int AppTheme=0x7f050006;
        public static final int label=0x7f050008;
        public static final int label_cell=0x7f05000a;
        public static final int label_cell_title=0x7f050009;
        public static final int label_title=0x7f050007;
    }
}
