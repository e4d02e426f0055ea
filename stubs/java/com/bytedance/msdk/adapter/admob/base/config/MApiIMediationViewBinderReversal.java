// Stand-in for the mediation adapter base's MApiIMediationViewBinderReversal: reads the host's view binder, a function that answers each id by its name ("titleId", ...).
package com.bytedance.msdk.adapter.admob.base.config;

import java.util.Map;
import java.util.function.Function;

public class MApiIMediationViewBinderReversal {
    private final Function function;

    public MApiIMediationViewBinderReversal(Function function) {
        this.function = function;
    }

    // An id the binder doesn't hold is 0, no view.
    private int id(String name) {
        Object id = function.apply(name);
        return id == null ? 0 : (Integer) id;
    }

    public int getLayoutId() {
        return id("layoutId");
    }

    public int getTitleId() {
        return id("titleId");
    }

    public int getDecriptionTextId() {
        return id("decriptionTextId");
    }

    public int getCallToActionId() {
        return id("callToActionId");
    }

    public int getIconImageId() {
        return id("iconImageId");
    }

    public int getMainImageId() {
        return id("mainImageId");
    }

    public int getMediaViewId() {
        return id("mediaViewId");
    }

    public int getSourceId() {
        return id("sourceId");
    }

    public int getGroupImage1Id() {
        return id("groupImage1Id");
    }

    public int getGroupImage2Id() {
        return id("groupImage2Id");
    }

    public int getGroupImage3Id() {
        return id("groupImage3Id");
    }

    public int getLogoLayoutId() {
        return id("logoLayoutId");
    }

    public int getShakeViewContainerId() {
        return id("shakeViewContainerId");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Integer> getExtras() {
        return (Map<String, Integer>) function.apply("extras");
    }
}
