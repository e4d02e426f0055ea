/*
 * Computes MD5 digests and turns them into text with HexDumpUtils.toHex. The input can be a string
 * encoded as UTF-8, a byte array, or a file read in chunks. The string and byte versions fail
 * loudly by wrapping exceptions in RuntimeException, while the file version prints the error and
 * returns null.
 */
package com.news.nexafeed.utils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class MD5Utils {
    /**
     * @Description : 将字符串转换为32位：
     */
    public static String getStringMD5(String sourceText) {
        // Null, empty or whitespace-only input such as "   " returns null instead of a digest,
        // because trim() leaves a length of 0.
        if(sourceText == null || sourceText.trim().length() < 1) {
            return null;
        }

        String md5 = null;
        try {
            md5 = getMD5(sourceText.getBytes("UTF-8"));
        } catch(UnsupportedEncodingException unsupportedEncodingException) {
            if (unsupportedEncodingException != null) {
                throw new RuntimeException(unsupportedEncodingException.getMessage(),unsupportedEncodingException);
            }
        }
        return md5;
    }

    public static String getMD5(byte[] source) {
        String s = "";

        try {
            // Any failure here, including a missing MD5 provider, is rethrown as an unchecked
            // RuntimeException that keeps the original cause.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] tmp = md.digest(source);

            s = HexDumpUtils.toHex(tmp);

            return s;

        } catch(Exception e) {
            if (e != null) {
                throw new RuntimeException(e.getMessage(),e);
            }
        }
        return s;
    }

    /**
     * @Description : 根据文件流来获取文件的MD5值（解决大文件的问题）
     */
    public static String getStreamMD5(String filePath) {

        // The file is hashed in 4096-byte chunks, so memory use stays flat however large it is. A
        // missing or unreadable file prints a stack trace and leaves md5Str null.
        byte[] readBuffer = new byte[4096];
        MessageDigest md;
        BufferedInputStream in = null;
        String md5Str = null;
        try {
            md = MessageDigest.getInstance("MD5");
            in = new BufferedInputStream(new FileInputStream(filePath));
            int readBufferSize;
            while((readBufferSize = in.read(readBuffer)) > 0) {
                md.update(readBuffer, 0, readBufferSize);
            }
            in.close();
            md5Str = HexDumpUtils.toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return md5Str;
    }
}
