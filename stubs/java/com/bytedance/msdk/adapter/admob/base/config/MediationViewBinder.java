// Stand-in for the mediation adapter base's MediationViewBinder: the ids of the host layout's views that a native ad binds; the ids no adapter reads only chain.
package com.bytedance.msdk.adapter.admob.base.config;

import java.util.Map;

public class MediationViewBinder {
    public int titleId;
    public int decriptionTextId;
    public int callToActionId;
    public int iconImageId;
    public int mainImageId;
    public int mediaViewId;
    public int sourceId;

    public static class Builder {
        private final MediationViewBinder binder = new MediationViewBinder();

        /**
         * The layout id is dropped and the binder has no field for it, unlike the SDK's binder,
         * which keeps it.
         */
        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder descriptionTextId(int id) {
            binder.decriptionTextId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            binder.iconImageId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            binder.mainImageId = id;
            return this;
        }

        public Builder mediaViewIdId(int id) {
            binder.mediaViewId = id;
            return this;
        }

        public Builder sourceId(int id) {
            binder.sourceId = id;
            return this;
        }

        public Builder groupImage1Id(int id) {
            return this;
        }

        public Builder groupImage2Id(int id) {
            return this;
        }

        public Builder groupImage3Id(int id) {
            return this;
        }

        public Builder logoLayoutId(int id) {
            return this;
        }

        public Builder shakeViewContainerId(int id) {
            return this;
        }

        public Builder addExtras(Map<String, Integer> extras) {
            return this;
        }

        public MediationViewBinder build() {
            return binder;
        }
    }
}
