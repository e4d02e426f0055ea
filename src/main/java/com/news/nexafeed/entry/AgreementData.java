/*
 * A deserialised reply for one agreement. data.content holds the text, and code and msg give the
 * status. Fields have no setters and are filled only by deserialisation.
 */
package com.news.nexafeed.entry;

/**
 * The text of one agreement, picked by its type.
 */
public class AgreementData {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
