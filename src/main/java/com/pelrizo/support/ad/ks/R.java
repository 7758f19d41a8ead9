package com.pelrizo.support.ad.ks;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int fl_ad_img = 2131230787;
        public static final int fl_video = 2131230929;
        public static final int iv_logo = 2131231771;
        public static final int tv_desc = 2131231797;

        private id() {
        }
    }

    public static final class layout {
        public static final int native_image_layout = 2131427384;
        public static final int native_video_layout = 2131427385;

        private layout() {
        }
    }
}
