package com.news.nexafeed.entry;

/**
 * A WeChat share or sign-in ended: 0 cancelled, 1 shared, 2 shared an invitation.
 */
public class ShareEvenBusBean {

    private final int typeId;

    public ShareEvenBusBean(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
