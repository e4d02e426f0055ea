package com.wm.csj;

/**
 * The adapter's hidden log and message texts. They stay hidden: no decoder is written here
 * (README), so a text is handed back as it is stored.
 */
public class StringDecoder {

    public static String decode(String stored) {
        return stored;
    }
}
