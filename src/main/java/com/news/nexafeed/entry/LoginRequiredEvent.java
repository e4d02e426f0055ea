package com.news.nexafeed.entry;

/**
 * The server refused the session (typeId 1): sign in again.
 */
public class LoginRequiredEvent {

    private final int typeId;

    public LoginRequiredEvent(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
