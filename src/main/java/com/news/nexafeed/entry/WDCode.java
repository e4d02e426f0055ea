package com.news.nexafeed.entry;

/**
 * The auth code a WeChat (type 0) or Douyin (type 1) sign-in handed back.
 */
public class WDCode {

    private int type;
    private String code;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
