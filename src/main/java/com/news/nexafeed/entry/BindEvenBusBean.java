package com.news.nexafeed.entry;

/**
 * A WeChat (1) or Douyin (2) auth code is ready to bind.
 */
public class BindEvenBusBean {

    private final int type;

    public BindEvenBusBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
