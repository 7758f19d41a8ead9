package com.pelrizo.support.ad.ks;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int a = 2131230787;
        public static final int b = 2131230929;
        public static final int c = 2131231771;
        public static final int d = 2131231797;

        private id() {
        }
    }

    public static final class layout {
        public static final int a = 2131427384;
        public static final int b = 2131427385;

        private layout() {
        }
    }
}
