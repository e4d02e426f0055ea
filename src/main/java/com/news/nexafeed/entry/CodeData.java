/*
 * A status-only reply whose fields have no setters and are filled by deserialisation; toString
 * prints both for logging.
 */
package com.news.nexafeed.entry;

/**
 * The plain {code, msg} reply; code 0 means success.
 */
public class CodeData {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "CodeData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
