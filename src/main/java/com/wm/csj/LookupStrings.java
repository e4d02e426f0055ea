package com.wm.csj;

/**
 * Looks up the adapter's hidden key names. They stay hidden: no decoder is written here (README),
 * so a name is handed back as it is stored.
 */
public class LookupStrings {

    public static String lookup(String stored) {
        return stored;
    }
}
