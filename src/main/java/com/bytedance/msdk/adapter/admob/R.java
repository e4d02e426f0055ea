package com.bytedance.msdk.adapter.admob;

public final class R {
    private R() {}

    public static final class id {
        public static final int tt_mediation_admob_developer_view_root_tag_key = 0x7f090b70;
        public static final int tt_mediation_admob_developer_view_tag_key = 0x7f090b71;

        private id() {
        }
    }
}
