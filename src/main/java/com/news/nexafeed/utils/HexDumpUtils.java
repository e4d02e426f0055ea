/*
 * Turns a byte array into lowercase hex text, two digits per byte, e.g. {0x0A, -1} gives "0aff".
 */
package com.news.nexafeed.utils;

public class HexDumpUtils {

    /**
     * Two lowercase hex digits per byte.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff makes negative bytes print as 00 to ff.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
