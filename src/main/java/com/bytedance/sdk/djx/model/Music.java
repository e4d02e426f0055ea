/*
 * Holds one music track's cover, author name, title and numeric id as a plain mutable bean, where
 * each getter returns what its setter last stored.
 */
package com.bytedance.sdk.djx.model;

public class Music {
    private String mAlbumCover;
    private String mAuthorName;
    private String mTitle;
    /**
     * As a primitive long this reads 0 until setMusicId runs, while the String fields read null.
     */
    private long mMusicId;

    public String getAlbumCover() {
        return mAlbumCover;
    }

    public void setAlbumCover(String albumCover) {
        mAlbumCover = albumCover;
    }

    public String getAuthorName() {
        return mAuthorName;
    }

    public void setAuthorName(String authorName) {
        mAuthorName = authorName;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public long getMusicId() {
        return mMusicId;
    }

    public void setMusicId(long musicId) {
        mMusicId = musicId;
    }
}
