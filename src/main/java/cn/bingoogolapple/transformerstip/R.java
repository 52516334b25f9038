package cn.bingoogolapple.transformerstip;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int ad_arrowExtraOffsetX = 2130903095;
        public static int ad_arrowExtraOffsetY = 2130903096;
        public static int ad_arrowGravity = 2130903097;
        public static int ad_arrowHeight = 2130903098;
        public static int ad_bgColor = 2130903099;
        public static int ad_radius = 2130903102;
        public static int ad_shadowColor = 2130903103;
        public static int ad_shadowSize = 2130903104;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int ArrowDrawable_ad_arrowExtraOffsetX = 0;
        public static int ArrowDrawable_ad_arrowExtraOffsetY = 1;
        public static int ArrowDrawable_ad_arrowGravity = 2;
        public static int ArrowDrawable_ad_arrowHeight = 3;
        public static int ArrowDrawable_ad_bgColor = 4;
        public static int ArrowDrawable_ad_radius = 5;
        public static int ArrowDrawable_ad_shadowColor = 6;
        public static int ArrowDrawable_ad_shadowSize = 7;
        public static int[] ArrowDrawable = {
                2130903095, 2130903096, 2130903097, 2130903098,
                2130903099, 2130903102, 2130903103, 2130903104
        };
    }
}
