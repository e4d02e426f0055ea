package com.weigan.loopview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int awv_centerTextColor = 2130968637;
        public static final int awv_dividerTextColor = 2130968638;
        public static final int awv_enableRound = 2130968639;
        public static final int awv_initialPosition = 2130968640;
        public static final int awv_isCurve = 2130968641;
        public static final int awv_isLoop = 2130968642;
        public static final int awv_itemsVisibleCount = 2130968643;
        public static final int awv_lineSpace = 2130968644;
        public static final int awv_outerTextColor = 2130968645;
        public static final int awv_roundMode = 2130968646;
        public static final int awv_roundRadius = 2130968647;
        public static final int awv_scaleX = 2130968648;
        public static final int awv_textAlign = 2130968649;
        public static final int awv_textMarginLeft = 2130968650;
        public static final int awv_textMarginRight = 2130968651;
        public static final int awv_textMarginTop = 2130968652;
        public static final int awv_textsize = 2130968653;
        private attr() {}
    }

    public static final class id {
        public static final int all = 2131296429;
        public static final int bottom = 2131296645;
        public static final int center = 2131296798;
        public static final int left = 2131298185;
        public static final int none = 2131298533;
        public static final int right = 2131298894;
        public static final int top = 2131299156;
        private id() {}
    }

    public static final class styleable {
        public static final int[] LoopView = new int[] {
                2130968637,
                2130968638,
                2130968639,
                2130968640,
                2130968641,
                2130968642,
                2130968643,
                2130968644,
                2130968645,
                2130968646,
                2130968647,
                2130968648,
                2130968649,
                2130968650,
                2130968651,
                2130968652,
                2130968653
        };
        public static final int LoopView_awv_centerTextColor = 0;
        public static final int LoopView_awv_dividerTextColor = 1;
        public static final int LoopView_awv_enableRound = 2;
        public static final int LoopView_awv_initialPosition = 3;
        public static final int LoopView_awv_isCurve = 4;
        public static final int LoopView_awv_isLoop = 5;
        public static final int LoopView_awv_itemsVisibleCount = 6;
        public static final int LoopView_awv_lineSpace = 7;
        public static final int LoopView_awv_outerTextColor = 8;
        public static final int LoopView_awv_roundMode = 9;
        public static final int LoopView_awv_roundRadius = 10;
        public static final int LoopView_awv_scaleX = 11;
        public static final int LoopView_awv_textAlign = 12;
        public static final int LoopView_awv_textMarginLeft = 13;
        public static final int LoopView_awv_textMarginRight = 14;
        public static final int LoopView_awv_textMarginTop = 15;
        public static final int LoopView_awv_textsize = 16;
        private styleable() {}
    }
}
