/*
 * Describes one video address as a mutable bean: a main and backup URL, a file hash, size, expiry,
 * definition and type labels, bitrate and pixel dimensions. Accessors store and return values as
 * given, with no checks.
 */
package com.bytedance.sdk.djx.model;

public class VideoUrl {
    /**
     * Stored beside mBackupUrl; nothing here chooses between the two.
     */
    private String mUrl;
    private String mBackupUrl;
    private String mFileHash;
    private long mSize = 0L;
    /**
     * Has no initializer, yet as a long field it still reads 0 before setExpire, like mSize.
     */
    private long mExpire;
    private String mDefinition;
    private String mVideoType;
    private int mBitrate = 0;
    private int mWidth = 0;
    private int mHeight = 0;

    public String getUrl() {
        return mUrl;
    }

    /**
     * Each setter's parameter has its field's name, so the this. prefix is what makes the
     * assignment reach the field; without it the field would stay unchanged.
     */
    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getBackupUrl() {
        return mBackupUrl;
    }

    public void setBackupUrl(String mBackupUrl) {
        this.mBackupUrl = mBackupUrl;
    }

    public String getFileHash() {
        return mFileHash;
    }

    public void setFileHash(String mFileHash) {
        this.mFileHash = mFileHash;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long mSize) {
        this.mSize = mSize;
    }

    public long getExpire() {
        return mExpire;
    }

    public void setExpire(long mExpire) {
        this.mExpire = mExpire;
    }

    public String getDefinition() {
        return mDefinition;
    }

    public void setDefinition(String mDefinition) {
        this.mDefinition = mDefinition;
    }

    public String getVideoType() {
        return mVideoType;
    }

    public void setVideoType(String mVideoType) {
        this.mVideoType = mVideoType;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public void setBitrate(int mBitrate) {
        this.mBitrate = mBitrate;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }
}
